package com.cf.dubaji.model.character

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.response.AvatarCoord
import com.cf.dubaji.bean.response.AvatarImages
import com.cf.dubaji.bean.response.CharacterInfo

/**
 * The drafts of the characters being created, by character id, for the time the app runs; the
 * server keeps each step's commit, and a draft is rebuilt from it with parseCharacterDraftFromCloud.
 */
object CharacterDraftsManager {
    private val drafts = mutableMapOf<String, CharacterDraft>()

    fun getCharacterDraft(characterId: String): CharacterDraft? = drafts[characterId]

    fun removeDraft(characterId: String) {
        drafts.remove(characterId)
    }

    /** Stores the values in the character's draft, which is made when there is none. */
    fun saveCharacterDrafts(characterId: String, values: Map<InputComponentId, String>) {
        val draft = drafts.getOrPut(characterId) { CharacterDraft(characterId) }
        values.forEach { (id, value) -> draft.putInputComponentValue(id, value) }
    }

    fun saveCharacterExamples(characterId: String, rounds: List<DialogueRound>) {
        drafts.getOrPut(characterId) { CharacterDraft(characterId) }.dialogue = rounds
    }

    /** Builds the draft of a character the server holds and keeps it in place of the local one. */
    fun parseCharacterDraftFromCloud(info: CharacterInfo): CharacterDraft {
        val draft = CharacterDraft(info.characterId)
        info.inputContents?.forEach { input ->
            InputComponentId.fromId(input.id)?.let { draft.putInputComponentValue(it, input.content) }
        }
        draft.dialogue = info.storyInfo?.dialogExamples
        // The saved portrait (the HD version, as the portrait panel saves it) is the story's background image.
        draft.photo = info.storyInfo?.backgroundImgUrl?.ifEmpty { null }?.let { AvatarImages("", it, AvatarCoord(0, 0), isHighDefinition = true) }
        draft.avatarUrl = info.basicInfo?.avatarUrl
        draft.voice = info.basicInfo?.voice
        draft.voiceUrl = info.storyInfo?.prologueVoiceUrl?.ifEmpty { null }
        draft.gender = info.basicInfo?.gender ?: 2
        draft.isPublic = info.basicInfo?.isVisible ?: true
        draft.isHidePublic = info.hiddenInputIds?.contains(InputComponentId.CharacterVisible.id) == true
        draft.status = info.status
        draft.isDirty = false
        drafts[info.characterId] = draft
        return draft
    }
}
