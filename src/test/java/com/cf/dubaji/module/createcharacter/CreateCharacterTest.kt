package com.cf.dubaji.module.createcharacter

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterAvatarViewModel
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterProfileViewModel
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterSoundViewModel
import com.cf.dubaji.module.createcharacter.viewmodel.MyCharacterViewModel
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.TimbreWeight
import android.view.View

/** Creating a character against the backend stand-in, step by step as the screens chain them. */
@RunWith(RobolectricTestRunner::class)
class CreateCharacterTest {
    @Before
    fun setUp() {
        BackendStandIn.reset()
        AweKeyValue.putBoolean("key_network_test", true)
        AweKeyValue.putString("key_test_env_url", BackendStandIn.start())
        AppInfo.init()
    }

    @Test
    fun characterGoesFromDescriptionToReleased() {
        val created = runBlocking { NetworkApi.preCreateCharacter() }.getOrThrow()
        val id = created.characterId
        CharacterCreatorTrackerWrapper.startTracker(id, CharacterPageMode.CREATE, roleId = created.roleId)

        // The description, then a generated portrait confirmed in the portrait panel.
        val avatarStep = CharacterAvatarViewModel().apply { characterId = id }
        avatarStep.commitCharacterInfo(2, "爱读书的少女，戴圆框眼镜", true)
        waitForMainLooper { avatarStep.characterIdLiveData.value?.isSuccess == true }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val panel = CharacterAvatarGenerateFragment().apply { arguments = bundleOf("characterId" to id) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        var portraits = listOf<com.cf.dubaji.bean.response.AvatarImages>()
        waitForMainLooper {
            portraits = runBlocking { NetworkApi.getCharacterImageGenerateResult(id) }.getOrThrow().images
            portraits.isNotEmpty()
        }
        panel.onChecked(portraits[0], true)
        panel.viewBinding.btnImgOk.performClick()
        waitForMainLooper { shadowOf(host).peekNextStartedActivity() != null }
        val cropStep = Robolectric.buildActivity(CharacterRepresentationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val draft = CharacterDraftsManager.getCharacterDraft(id)!!
        assertTrue(draft.photo!!.isHighDefinition)
        // An HD portrait offers no HD request.
        assertEquals(View.GONE, cropStep.viewBinding.tvGetHd.visibility)

        // The profile generated from the description, committed; the voice saved.
        val profileStep = CharacterProfileViewModel().apply { getCharacterDraft(id) }
        profileStep.generateCharacterData(draft.getInputComponentValues(InputComponentId.CharacterDesc)!!)
        waitForMainLooper { draft.getInputComponentValues(InputComponentId.CharacterName) != null }
        var committed: Boolean? = null
        profileStep.commitCharacterProfileData(draft.inputValues) { ok, _ -> committed = ok }
        waitForMainLooper { committed != null }
        assertTrue(committed!!)
        val voiceStep = CharacterSoundViewModel().apply { characterId = id }
        assertTrue(runBlocking { voiceStep.saveSoundCfg(1.0, 0, listOf(TimbreWeight("t2", 100))) })

        // Published as the overview does, it is listed under "released".
        assertTrue(runBlocking { NetworkApi.applyReleaseCharacter(id) }.isSuccess)
        val mine = MyCharacterViewModel().apply { getMyCharacterCreationPage() }
        waitForMainLooper { mine.releaseCharacterLiveList.value != null }
        assertEquals(listOf(id), mine.releaseCharacterLiveList.value!!.map { it.characterId })
        assertEquals(draft.getInputComponentValues(InputComponentId.CharacterName), mine.releaseCharacterLiveList.value!![0].basicInfo.name)
    }
}
