package com.cf.dubaji.module.createcharacter

import android.view.View
import com.cf.dubaji.R
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The create-character screens as the home screen and "my characters" start them. */
@RunWith(RobolectricTestRunner::class)
class CreateCharacterFlowTest {
    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    @Test
    fun emptyDescriptionIsRefused() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.cl_tab_center)!!.performClick()
        waitForMainLooper { shadowOf(main).peekNextStartedActivity() != null }
        val avatarStep = Robolectric.buildActivity(CharacterAvatarActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The stand-in's form has come (its placeholder shows) and marks the description required.
        waitForMainLooper { !avatarStep.viewBinding.etTextInput.hint.isNullOrEmpty() }
        assertEquals(View.VISIBLE, avatarStep.viewBinding.tvRequired.visibility)
        // Empty even if an earlier test left a draft under the same id.
        avatarStep.viewBinding.etTextInput.setText("")
        avatarStep.viewBinding.btnOk.performClick()
        waitForMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请填写角色描述", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(avatarStep).nextStartedActivity)
    }

    @Test
    fun draftLeftAtProfileResumesThere() {
        val id = runBlocking { NetworkApi.preCreateCharacter() }.getOrThrow().characterId
        // A chosen portrait brings the draft to the profile step.
        runBlocking { NetworkApi.saveCharacterPhoto(id, "$id-0") }.getOrThrow()

        val mine = Robolectric.buildActivity(MyCharacterCreatedActivity::class.java).setup().get()
        mine.viewBinding.viewPager.currentItem = 1
        val drafts = mine.supportFragmentManager.fragments.filterIsInstance<MyCharacterTabListFragment>()[1].viewBinding.rvSkillListContainer
        waitForMainLooper { drafts.findViewHolderForAdapterPosition(0) != null }
        drafts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The avatar step is started under the profile, so back from the profile goes there.
        val started = listOf(shadowOf(mine).nextStartedActivity, shadowOf(mine).nextStartedActivity).associateBy { it.component!!.className }
        assertEquals(setOf(CharacterAvatarActivity::class.java.name, CharacterProfileCfgActivity::class.java.name), started.keys)
        assertEquals(id, started[CharacterProfileCfgActivity::class.java.name]!!.getStringExtra("extra_character_id"))
    }
}
