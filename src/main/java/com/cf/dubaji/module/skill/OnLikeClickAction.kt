package com.cf.dubaji.module.skill

import android.view.View

import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.model.chatop.ChatOpMgr

/**
 * Handles like/dislike click by delegating to [ChatOpMgr],
 * refreshing the matching chat item afterwards.
 */
suspend fun AISkillChatFragment.onLikeClickAction(view: View, record: ChatRecord, isLiked: Boolean) {
    // assistantInfo must be non-null; only the item with the returned message id is refreshed.
    ChatOpMgr.onLikeClick(view, record, isLiked, assistantInfo!!, fragmentActivity) {
        chatHistoryAdapter.notifyItemChangeByChatMessageId(it)
    }
}
