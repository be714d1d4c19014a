package com.cf.dubaji.module.createcharacter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.dialog.OriginalDeclareDialog
import com.cf.dubaji.module.createcharacter.adapter.CharacterSoundAdapter
import com.cf.dubaji.module.createcharacter.adapter.MyCharacterTabListAdapter
import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.dubaji.widget.form.CharacterTextInputFormView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Creating a character against the backend stand-in, screen by screen as the steps start each other. */
@RunWith(RobolectricTestRunner::class)
class CreateCharacterTest {
    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    /** The step [from] starts next (of the intents it started, the one for [A]), brought up. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        var intent: Intent? = null
        waitForMainLooper {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component!!.className == A::class.java.name }
            intent != null
        }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun RecyclerView.tapFirst(view: (RecyclerView.ViewHolder) -> View) {
        waitForMainLooper { findViewHolderForAdapterPosition(0) != null }
        view(findViewHolderForAdapterPosition(0)!!).performClick()
    }

    @Test
    fun characterGoesFromDescriptionToReleased() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.cl_tab_center)!!.performClick()
        // The description; a generated portrait picked and confirmed in the portrait panel.
        val avatarStep = next<CharacterAvatarActivity>(main)
        waitForMainLooper { avatarStep.viewBinding.tvRequired.visibility == View.VISIBLE }
        avatarStep.viewBinding.etTextInput.setText("爱读书的少女，戴圆框眼镜")
        avatarStep.viewBinding.btnOk.performClick()
        var panel: CharacterAvatarGenerateFragment? = null
        waitForMainLooper { panel = avatarStep.supportFragmentManager.fragments.filterIsInstance<CharacterAvatarGenerateFragment>().firstOrNull(); panel?.view != null }
        val portraits = { panel!!.viewBinding.viewPager.getChildAt(0) as RecyclerView? }
        // A slot takes the tap once its portrait has come.
        waitForMainLooper {
            (portraits()?.findViewHolderForAdapterPosition(0) as CharacterAvatarGenerateFragment.ImageAdapter.ImageViewHolder?)?.imageView?.performClick()
            CharacterAvatarGenerateFragment.curSelectedImage != null
        }
        panel!!.viewBinding.btnImgOk.performClick()

        // The portrait, on to the profile, generated from the description in one tap.
        val cropStep = next<CharacterRepresentationActivity>(avatarStep)
        cropStep.viewBinding.btnNextStep.performClick()
        val profileStep = next<CharacterProfileCfgActivity>(cropStep)
        val fields = { profileStep.viewBinding.llFormContainer.let { c -> (0 until c.childCount).map { c.getChildAt(it) as CharacterTextInputFormView } } }
        waitForMainLooper { fields().isNotEmpty() }
        profileStep.viewBinding.llAutoCreate.performClick()
        waitForMainLooper { fields().all { !it.getValue().isNullOrEmpty() } }
        val name = fields().first { it.getComponentId() == InputComponentId.CharacterName }.getValue()
        // Dialogue examples generated from the profile and saved.
        profileStep.viewBinding.tvAutoDialogue.performClick()
        val dialogueStep = next<CharacterDialogueSampleActivity>(profileStep)
        waitForMainLooper { dialogueStep.viewBinding.rvConversationList.adapter!!.itemCount > 0 && dialogueStep.viewBinding.btnSave.isEnabled }
        dialogueStep.viewBinding.btnSave.performClick()
        waitForMainLooper { dialogueStep.isFinishing }
        profileStep.viewBinding.btnNextStep.performClick()

        // A timbre in the mix, then the overview, released through the originality declaration.
        val voiceStep = next<CharacterSoundActivity>(profileStep)
        voiceStep.viewBinding.o.tapFirst { (it as CharacterSoundAdapter.ViewHolder).viewBinding.btnAdd }
        assertTrue(voiceStep.viewBinding.d.isEnabled)
        voiceStep.viewBinding.d.performClick()
        val overview = next<CharacterOverviewActivity>(voiceStep)
        assertTrue(overview.viewBinding.d.isShown)
        overview.viewBinding.d.performClick()
        (ShadowDialog.getLatestDialog() as OriginalDeclareDialog).viewBinding.dlgActionPositive.performClick()
        waitForMainLooper { overview.isFinishing }

        // "My characters" lists it under "released".
        val mine = Robolectric.buildActivity(MyCharacterCreatedActivity::class.java).setup().get()
        val released = mine.supportFragmentManager.fragments.filterIsInstance<MyCharacterTabListFragment>()[0].viewBinding.rvSkillListContainer
        waitForMainLooper { released.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, released.adapter!!.itemCount)
        val title = (released.findViewHolderForAdapterPosition(0) as MyCharacterTabListAdapter.SingLineReleaseViewHolder).binding.tvListItemTitle.text
        assertTrue("$title", title.startsWith(name!!))
    }
}
