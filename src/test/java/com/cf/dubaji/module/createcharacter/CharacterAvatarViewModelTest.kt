/*
 * Checks that CharacterAvatarViewModel.commitCharacterInfo refuses an empty description and a
 * 501-character one, and keeps a 500-character one. The character id comes from
 * preCreateCharacter, and its draft is removed first. Each commit's Result is collected from
 * characterIdLiveData in order. A refusal carries a ContentSensitiveException naming
 * character_desc and leaves no draft, while a success returns the id and stores the text.
 */
package com.cf.dubaji.module.createcharacter

import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.exception.ContentSensitiveException
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterAvatarViewModel
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The description step's commit: a description the form refuses (empty, or over its 500 characters) is not kept, and the screen hears which input. */
@RunWith(RobolectricTestRunner::class)
class CharacterAvatarViewModelTest {
    @Test
    fun aDescriptionTheFormRefusesIsNotKept() {
        pointAppAtStandIn()
        val id = runBlocking { NetworkApi.preCreateCharacter() }.getOrThrow().characterId
        // Removing any existing draft for this id makes the null checks below depend only on these
        // commits.
        CharacterDraftsManager.removeDraft(id)
        val vm = CharacterAvatarViewModel().apply { characterId = id }
        val results = mutableListOf<Result<String?>>()
        vm.characterIdLiveData.observeForever { results += it }
        // The three descriptions are tried in order: empty, one character over the limit, and
        // exactly at it.
        listOf("", "长".repeat(501), "长".repeat(500)).forEachIndexed { i, desc ->
            vm.commitCharacterInfo(2, desc, true)
            // Each commit answers through the LiveData, so the test waits for result i before
            // checking it.
            waitForMainLooper { results.size > i }
            if (i < 2) {
                assertEquals(listOf("character_desc"), (results[i].exceptionOrNull() as ContentSensitiveException).sensitiveInputIds)
                assertNull(CharacterDraftsManager.getCharacterDraft(id))
            }
        }
        // Only the third description, exactly 500 characters long, succeeds, and it returns the
        // id.
        assertEquals(id, results[2].getOrThrow())
        assertEquals("长".repeat(500), CharacterDraftsManager.getCharacterDraft(id)!!.getInputComponentValues(InputComponentId.CharacterDesc))
    }
}
