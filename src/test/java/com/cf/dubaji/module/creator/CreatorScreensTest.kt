/*
 * Runs the writer screens under Robolectric, one screen at a time: each test opens
 * CreatorFormActivity for a scene id, fills the sample or leaves the form empty, and submits.
 * Robolectric does not launch the activities a screen starts, so each next screen (result, detail)
 * is built from the intent its predecessor started, read with shadowOf(...).nextStartedActivity.
 * The history screen is built directly and reads whatever the earlier steps saved. Setup clears
 * BackendStandIn and stores its URL under the test-environment keys before AppInfo.init runs, so
 * each test starts with an empty article history.
 */
package com.cf.dubaji.module.creator

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.core.view.isVisible
import com.cf.dubaji.R
import com.cf.dubaji.bean.FormInput
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.dubaji.widget.form.TextInputFormView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The writer against the backend stand-in: form, generated article, detail, history, delete. */
@RunWith(RobolectricTestRunner::class)
class CreatorScreensTest {
    /**
     * A getter, not a stored value, so each use reads the application Robolectric created for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Order matters: reset, then store the switch and the freshly started URL, and only then
        // call AppInfo.init.
        BackendStandIn.reset()
        AweKeyValue.putBoolean("key_network_test", true)
        AweKeyValue.putString("key_test_env_url", BackendStandIn.start())
        AppInfo.init()
    }

    private fun openForm(sceneId: String): CreatorFormActivity {
        val intent = Intent(app, CreatorFormActivity::class.java).putExtra("scene_id", sceneId)
        val form = Robolectric.buildActivity(CreatorFormActivity::class.java, intent).setup().get()
        // Two children means the scene's form has arrived and both of its fields are laid out.
        waitForMainLooper { form.viewBinding.llFormContainer.childCount == 2 }
        return form
    }

    @Test
    fun generatedArticleIsInHistoryUntilDeleted() {
        val form = openForm("101")
        form.viewBinding.tvFillSample.performClick()
        form.viewBinding.tvSubmit.performClick()
        // The result screen starts generating as soon as it is set up, from the filled form
        // carried in the intent.
        val result = Robolectric.buildActivity(CreatorResultActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        // The detail link shows only once generation has finished, so this wait marks the end of
        // the article.
        waitForMainLooper { result.viewBinding.tvOpenDetail.isVisible }
        result.viewBinding.tvOpenDetail.performClick()
        val detail = Robolectric.buildActivity(CreatorArticleDetailActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        waitForMainLooper { detail.viewBinding.tvContent.text.isNotEmpty() }
        val article = detail.viewBinding.tvContent.text.toString()
        assertEquals(article, result.viewBinding.tvContent.text.toString())
        // The first three lines are the title and the two sample answers, for example "收信人：朋友。"
        // for the first field.
        assertEquals("《书信》\n收信人：朋友。\n想说的话：好久不见。", article.lines().take(3).joinToString("\n"))

        val history = Robolectric.buildActivity(CreatorHistoryArticleActivity::class.java).setup().get()
        val list = history.viewBinding.rvArticleList
        waitForMainLooper { list.adapter!!.itemCount == 1 }
        history.viewBinding.tvManage.performClick()
        history.viewBinding.cbSelectAll.performClick()
        history.viewBinding.tvDelete.performClick()
        waitForMainLooper { list.adapter!!.itemCount == 0 }
        // A second, newly built history screen must also be empty, so the delete did more than
        // clear the first screen's adapter.
        val again = Robolectric.buildActivity(CreatorHistoryArticleActivity::class.java).setup().get()
        waitForMainLooper { again.viewBinding.rvArticleList.adapter!!.itemCount == 0 }
    }

    @Test
    fun articleOutlivesRotationWhileGenerating() {
        val form = openForm("101")
        form.viewBinding.tvFillSample.performClick()
        form.viewBinding.tvSubmit.performClick()
        val screen = Robolectric.buildActivity(CreatorResultActivity::class.java, shadowOf(form).nextStartedActivity).setup()
        // Waiting only for some text recreates the screen while the article is still being
        // generated.
        waitForMainLooper { screen.get().viewBinding.tvContent.text.isNotEmpty() }
        val result = screen.recreate().get()
        waitForMainLooper { result.viewBinding.tvOpenDetail.isVisible }
        result.viewBinding.tvOpenDetail.performClick()
        val detail = Robolectric.buildActivity(CreatorArticleDetailActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        waitForMainLooper { detail.viewBinding.tvContent.text.isNotEmpty() }
        assertEquals(detail.viewBinding.tvContent.text.toString(), result.viewBinding.tvContent.text.toString())
        // One article: the rotation did not generate another.
        val history = Robolectric.buildActivity(CreatorHistoryArticleActivity::class.java).setup().get()
        // Waiting for more than zero rows and then asserting exactly one catches a second
        // generation started by the recreated screen.
        waitForMainLooper { history.viewBinding.rvArticleList.adapter!!.itemCount > 0 }
        assertEquals(1, history.viewBinding.rvArticleList.adapter!!.itemCount)
    }

    @Test
    fun emptyRequiredFieldIsRefused() {
        val form = openForm("101")
        form.viewBinding.tvSubmit.performClick()
        // One idle pass is enough: the refusal happens on the click itself, with no network wait.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(form).nextStartedActivity)
        assertEquals("请填写收信人", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun numberBetweenTheBoundsCanBeTyped() {
        val form = openForm("101")
        val field = TextInputFormView(form).apply {
            // The field is given the range "10-100" and the type "number".
            fillData(FormInput("age", null, "年龄", null, null, false, "input", "10-100", "number"))
        }
        val box = field.findViewById<EditText>(R.id.et_text_input)!!
        // "5" alone is below the lower bound of 10, yet the box must keep it so that "50", which
        // is inside the range, can be typed.
        box.setText("5")
        box.append("0")
        assertEquals("50", box.text.toString())
    }
}
