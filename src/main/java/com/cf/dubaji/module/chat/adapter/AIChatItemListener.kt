package com.cf.dubaji.module.chat.adapter

import android.view.View
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.response.ChatExample
import com.cf.dubaji.widget.animator.OnTypeAnimatorListener

/**
 * What the chat rows report to their screen; the adapter also hands it to the type animator.
 */
interface AIChatItemListener : OnTypeAnimatorListener {

    fun onExampleClick(view: View, example: ChatExample)

    fun onRecommendQuestionClick(view: View, question: String)

    fun onMultiSelected(view: View, record: ChatRecord?, bSelected: Boolean)

    fun onAudioPlayClick(view: View, record: ChatRecord?)

    /** The warning mark of a failed question: ask again. */
    fun onMessageWarningClick(view: View, record: ChatRecord?)

    fun onMessageLongClick(view: View, record: ChatRecord?): Boolean

    fun onRefreshAnswerClick(view: View?, record: ChatRecord?)

    fun onFateCardClick(view: View, record: ChatRecord?)

    fun onCleanTopicClick(view: View?, record: ChatRecord?) {}

    fun onLikeClick(view: View, record: ChatRecord?, like: Boolean): Boolean = false

    /** The typed text grew: keep the list at its end. */
    fun needScrollToEnd(view: View) {}
}
