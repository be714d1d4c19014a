/*
 * Confirm action that first returns to the source page, then deletes the draft for the activity's
 * character id.
 */
package com.cf.dubaji.module.createcharacter

import com.cf.dubaji.model.character.CharacterDraftsManager

/**
 * 确认删除草稿的回调
 * 跳转回来源页面并删除草稿
 */
class ConfirmDraftRemovalAction(
    private val activity: CharacterSoundActivity
) : () -> Unit {
    override fun invoke() {
        activity.jumpToSourcePage()
        CharacterDraftsManager.removeDraft(activity.characterId ?: "")
    }
}
