/*
 * Known component ids, each tied to its snake_case string, which InputComponent.getComponentId
 * uses to turn a raw id into a constant.
 */
package com.cf.dubaji.bean

enum class InputComponentId(val id: String) {
    Undefined("undefined"),
    CharacterDesc("character_desc"),
    CharacterGender("character_gender"),
    CharacterName("character_name"),
    CharacterAge("character_age"),
    CharacterVisible("character_visible"),
    CharacterDisposition("character_disposition"),
    CharacterPublicBackground("character_public_background"),
    CharacterHiddenBackground("character_hidden_background"),
    StoryTitle("story_title"),
    StoryPrologue("story_prologue"),
    StoryBackground("story_background"),
    StoryRelationship("story_relationship"),
    StoryUserCall("story_user_call"),
    StoryCharacterTarget("story_character_target"),
    StoryDialogExamples("story_dialog_examples");

    companion object {
        /**
         * Linear, case-sensitive search over entries; an unmatched string gives null, and only the
         * literal "undefined" gives Undefined.
         */
        fun fromId(id: String): InputComponentId? = entries.find { it.id == id }
    }
}
