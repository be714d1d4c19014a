/*
 * Dialog callback that dismisses the dialog first, then calls the fragment's onShare with the
 * assistant's title, icon URL and function ID, plus the current tab and category.
 */
package com.cf.dubaji.module.skill

import android.app.Dialog

/**
 * 处理聊天会话分享操作
 */
class HandleChatSessionShareAction(private val fragment: AISkillVideoChatFragment) : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        fragment.onShare(
            fragment.fragmentActivity,
            fragment.assistantInfo.title,
            fragment.assistantInfo.iconUrl,
            fragment.tabId,
            fragment.curCategoryName,
            fragment.assistantInfo.functionId,
            true
        )
    }
}
