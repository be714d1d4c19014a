package com.cf.dubaji.module.createcharacter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.dialog.OriginalDeclareDialog
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.adapter.CharacterDialogueSampleAdapter
import com.cf.dubaji.module.createcharacter.adapter.CharacterSoundAdapter
import com.cf.dubaji.module.createcharacter.adapter.MyCharacterTabListAdapter
import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment
import com.cf.dubaji.module.createcharacter.fragment.CharacterImageViewerFragment
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterSoundViewModel
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.dubaji.widget.form.CharacterTextInputFormView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.TimbreWeight
import unnamed.Voice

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

    /** What a character was made with: the steps' picks, read off their screens. */
    private class Made(val id: String, val name: String, val portrait: String, val timbre: String, val rounds: List<DialogueRound>)

    /**
     * One character from the home's centre button to "released": [description], male or not, the first portrait of
     * page [page], the first timbre the voice step offers for the gender; the dialogue generated from the profile's 自动生成 entry.
     */
    private fun create(main: MainActivity, description: String, male: Boolean, page: Int): Made {
        main.findViewById<View>(R.id.cl_tab_center)!!.performClick()
        // The description; a generated portrait picked and confirmed in the portrait panel.
        val avatarStep = next<CharacterAvatarActivity>(main)
        waitForMainLooper { avatarStep.viewBinding.tvRequired.visibility == View.VISIBLE }
        avatarStep.viewBinding.etTextInput.setText(description)
        (if (male) avatarStep.viewBinding.clMale else avatarStep.viewBinding.clFemale).performClick()
        avatarStep.viewBinding.btnOk.performClick()
        var panel: CharacterAvatarGenerateFragment? = null
        waitForMainLooper { panel = avatarStep.supportFragmentManager.fragments.filterIsInstance<CharacterAvatarGenerateFragment>().firstOrNull(); panel?.view != null }
        val pager = panel!!.viewBinding.viewPager
        // The page on show; once its portraits have come, its polls have ended.
        val slot = { position: Int ->
            val shown = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }.firstOrNull { it.left == pager.scrollX }
            shown?.findViewHolderForAdapterPosition(position) as CharacterAvatarGenerateFragment.ImageAdapter.ImageViewHolder?
        }
        waitForMainLooper { slot(3)?.previewBtn?.visibility == View.VISIBLE }
        if (page > 0) {
            pager.setCurrentItem(page, false)
            waitForMainLooper { pager.currentItem != page || pager.scrollX == page * pager.width && slot(3)?.previewBtn?.visibility == View.VISIBLE }
        }
        // The page stays, and its dots stay one a page however often the panel polled.
        assertEquals(page, pager.currentItem)
        assertEquals(3, panel!!.viewBinding.dotsLayout.childCount)
        // The preview opens the portrait over the panel; its close goes back.
        slot(1)!!.previewBtn.performClick()
        waitForMainLooper { avatarStep.supportFragmentManager.findFragmentByTag("CharacterImageViewerFragment")?.isResumed == true }
        (avatarStep.supportFragmentManager.findFragmentByTag("CharacterImageViewerFragment") as CharacterImageViewerFragment).viewBinding.ivClose.performClick()
        waitForMainLooper { avatarStep.supportFragmentManager.findFragmentByTag("CharacterImageViewerFragment") == null }
        // A tapped portrait shows its check mark.
        slot(0)!!.imageView.performClick()
        waitForMainLooper { slot(0)?.itemView?.findViewById<View>(R.id.iv_selected_check)?.isShown == true }
        val portrait = CharacterAvatarGenerateFragment.curSelectedImage!!.imageId
        panel!!.viewBinding.btnImgOk.performClick()

        // The round avatar cropped out of the picked portrait, then on to the profile, generated from the description in one tap.
        val cropStep = next<CharacterRepresentationActivity>(avatarStep)
        val id = cropStep.intent.getStringExtra("extra_character_id")!!
        cropStep.viewBinding.tvEditAvatar.performClick()
        val crop = shadowOf(cropStep).nextStartedActivityForResult
        val photo = CharacterDraftsManager.getCharacterDraft(id)!!.photo!!
        assertEquals(portrait, photo.imageId)
        assertEquals(photo.imageUrl, crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI).toString())
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        waitForMainLooper { cropper.isFinishing }
        shadowOf(cropStep).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitForMainLooper { CharacterDraftsManager.getCharacterDraft(id)!!.avatarUrl!!.startsWith("file:") }
        cropStep.viewBinding.btnNextStep.performClick()
        val profileStep = next<CharacterProfileCfgActivity>(cropStep)
        val fields = { profileStep.viewBinding.llFormContainer.let { c -> (0 until c.childCount).map { c.getChildAt(it) as CharacterTextInputFormView } } }
        waitForMainLooper { fields().isNotEmpty() }
        profileStep.viewBinding.llAutoCreate.performClick()
        waitForMainLooper { fields().all { !it.getValue().isNullOrEmpty() } }
        val name = fields().first { it.getComponentId() == InputComponentId.CharacterName }.getValue()!!
        // 自动生成 of the dialogue generates its rounds from the profile, which are saved.
        profileStep.viewBinding.tvAutoDialogue.performClick()
        val dialogueStep = next<CharacterDialogueSampleActivity>(profileStep)
        val dialogue = dialogueStep.viewBinding.rvConversationList.adapter as CharacterDialogueSampleAdapter
        waitForMainLooper { dialogue.getDialogueList().isNotEmpty() && dialogueStep.viewBinding.btnSave.isEnabled }
        val rounds = dialogue.getDialogueList()
        assertTrue("$rounds", rounds.any { description in it.answer })
        dialogueStep.viewBinding.btnSave.performClick()
        waitForMainLooper { dialogueStep.isFinishing }
        assertEquals(rounds, CharacterDraftsManager.getCharacterDraft(id)!!.dialogue)
        profileStep.viewBinding.btnNextStep.performClick()

        // A timbre in the mix at the normal speed and pitch, then the overview, released through the originality declaration.
        val voiceStep = next<CharacterSoundActivity>(profileStep)
        assertEquals(listOf("1.0", "0"), listOf(voiceStep.viewBinding.t.text.toString(), voiceStep.viewBinding.s.text.toString()))
        val timbres = voiceStep.viewBinding.o
        waitForMainLooper { timbres.findViewHolderForAdapterPosition(0) != null }
        (timbres.findViewHolderForAdapterPosition(0) as CharacterSoundAdapter.ViewHolder).viewBinding.btnAdd.performClick()
        val picked = (timbres.adapter as CharacterSoundAdapter).selectedTimbreList.single().id
        assertTrue(voiceStep.viewBinding.d.isEnabled)
        voiceStep.viewBinding.d.performClick()
        val overview = next<CharacterOverviewActivity>(voiceStep)
        assertTrue(overview.viewBinding.d.isShown)
        overview.viewBinding.d.performClick()
        (ShadowDialog.getLatestDialog() as OriginalDeclareDialog).viewBinding.dlgActionPositive.performClick()
        waitForMainLooper { overview.isFinishing }
        return Made(id, name, portrait, picked, rounds)
    }

    @Test
    fun twoCharactersGoFromDescriptionToReleased() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val made = listOf(create(main, "爱读书的少女，戴圆框眼镜", false, 0), create(main, "退休的老船长，爱讲航海故事", true, 1))
        assertEquals(2, made.map { it.portrait }.toSet().size)
        assertEquals(2, made.map { it.timbre }.toSet().size)
        // Each keeps its own picks: the avatar cropped from its portrait, the generated rounds, the voice at normal speed and pitch.
        made.forEach { m ->
            val info = runBlocking { NetworkApi.getCreatedCharacterInfo(m.id) }.getOrThrow().characterInfo
            assertTrue(info.basicInfo.avatarUrl, "avatar_crop_${m.id}_" in info.basicInfo.avatarUrl)
            assertEquals(m.rounds, info.storyInfo.dialogExamples)
            assertEquals(Voice(1.0, 0, listOf(TimbreWeight(m.timbre, 100))), info.basicInfo.voice)
        }

        // "My characters": its title and tabs, both characters under "released".
        val mine = Robolectric.buildActivity(MyCharacterCreatedActivity::class.java).setup().get()
        val released = mine.supportFragmentManager.fragments.filterIsInstance<MyCharacterTabListFragment>()[0].viewBinding.rvSkillListContainer
        waitForMainLooper { released.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, released.adapter!!.itemCount)
        val titles = (0..1).map { (released.findViewHolderForAdapterPosition(it) as MyCharacterTabListAdapter.SingLineReleaseViewHolder).binding.tvListItemTitle.text.toString() }
        assertTrue("$titles", made.reversed().map { it.name }.zip(titles).all { (name, title) -> title.startsWith(name) })
        val texts = { v: View -> generateSequence(listOf(v)) { l -> l.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }.flatten()
            .filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList() }
        assertTrue(texts(mine.viewBinding.navigationBar).contains(mine.getString(R.string.my_created_character_title)))
        assertEquals(listOf("已发布", "草稿箱"), texts(mine.viewBinding.tabLayout))
    }

    @Test
    fun aVoiceSaveThatFailsLeavesTheDraftAsItWas() {
        // A draft the server does not hold, so its voice save fails.
        CharacterDraftsManager.saveCharacterDrafts("c-unknown", mapOf(InputComponentId.CharacterName to "无名"))
        val draft = CharacterDraftsManager.getCharacterDraft("c-unknown")!!
        val voice = Voice(1.0, 0, listOf(TimbreWeight("t1", 100)))
        draft.voice = voice
        draft.voiceUrl = "http://voice/old.wav"
        val vm = CharacterSoundViewModel().apply { characterId = "c-unknown" }
        assertFalse(runBlocking { vm.saveSoundCfg(1.5, 2, listOf(TimbreWeight("t2", 100))) })
        assertEquals(voice, draft.voice)
        assertEquals("http://voice/old.wav", draft.voiceUrl)
    }

    @Test
    fun aDraftsVoiceOpensAtTheSpeedItWasSavedWith() {
        CharacterDraftsManager.saveCharacterDrafts("c-slow", mapOf(InputComponentId.CharacterName to "慢语"))
        CharacterDraftsManager.getCharacterDraft("c-slow")!!.voice = Voice(0.6, 0, emptyList())
        val intent = Intent(RuntimeEnvironment.getApplication(), CharacterSoundActivity::class.java).putExtra("extra_character_id", "c-slow")
        val voiceStep = Robolectric.buildActivity(CharacterSoundActivity::class.java, intent).setup().get()
        waitForMainLooper { voiceStep.viewBinding.o.adapter!!.itemCount > 0 }
        assertEquals(listOf("0.6", 1), listOf(voiceStep.viewBinding.t.text.toString(), voiceStep.viewBinding.sbSpeechRate.progress))
    }
}
