/*
 * Offers to open an assistant when the clipboard text contains a keyword from a table loaded from
 * the server. requestWordSource fills keywordMap (keyword to functionId) in the background, and
 * matchClipWord reads that table. matchClipWord finds a keyword in the clipboard text and gets its
 * functionId. It then fetches the assistant's info off the main thread and, back on the main
 * thread, shows a dialog. Confirming the dialog opens either the Dubaji screen or a chat screen.
 * Until a word list has loaded, the map is empty and matchClipWord returns without doing anything.
 */
package com.cf.dubaji.module.keywordjump

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.dialog.ActionType
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.dialog.DlgStyle
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.startDubajiActivity
import com.cf.dubaji.util.startMeetChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object KeywordJumpManager {

    private const val TAG = "KeywordJumpManager"

    /**
     * Filled on a background coroutine and read by matchClipWord's caller, so every access locks
     * on the map itself. It is a LinkedHashMap, so iteration follows the order of the server's
     * list.
     */
    private val keywordMap = mutableMapOf<String, String>()

    /**
     * 监测剪切板信息命中关键词，弹出弹框，点击进详情页
     */
    fun matchClipWord(activity: Activity, tabId: String, categoryName : String) {
        CFLog.d(TAG, "matchClipWord")
        val clip = ClipboardUtil.getClipboardFirstData(AweApplication.context)
        if (clip.isNullOrEmpty()) return
        CFLog.d(TAG, "matchClipWord1 $clip")
        val matchedWord = getMatchedWord(clip)
        if (matchedWord.isEmpty()) return
        val functionId = getMatchedFunctionId(matchedWord)
        if (functionId.isNullOrEmpty()) return
        // Set only once a keyword and a non-empty functionId are both found.
        DataRptWrapper.setShowFrom(DataRptWrapper.AppFrom.APP_FROM_KEYWORD)
        CFLog.d(TAG, "matchClipWord2 $functionId")
        // Reset before the request is sent, so this happens even if the assistant request later
        // fails and no dialog appears.
        ClipboardUtil.resetClipboard(AweApplication.context)
        requestAssist(functionId) {
            // This runs on the main thread after a network round trip, and the activity may have
            // closed in the meantime. Showing a dialog on a finished activity's window would fail.
            if (activity.isFinishing || activity.isDestroyed) return@requestAssist
            var assistName = it.title
            // A blank title falls back to the app name, so the dialog text always has a name to
            // highlight.
            if (assistName.trim().isEmpty()) {
                assistName = activity.getString(R.string.app_name)
            }
            showAskDialog(activity, assistName, matchedWord, functionId) {
                // `it` here is the AssistantInfo from the outer lambda, since okCallBack takes no
                // parameter.
                jumpToAssist(activity, it, tabId, categoryName)
            }
        }
    }

    /**
     * 跳转到对应的助手详情页
     */
    private fun jumpToAssist(activity: Activity, assist: AssistantInfo, tabId: String, categoryName: String) {
        // compareTo returning 0 means the two strings are equal.
        if (assist.functionId.compareTo(SkillCharacterStatusStorage.DUBAJI_FUNCTIONID) == 0) {
            activity.startDubajiActivity()
        } else {
            activity.startMeetChatActivity(assist, -1, 1,
                tabId = tabId, categoryName = categoryName, categoryId = "")
        }
    }

    /**
     * 弹出跳转询问弹框
     */
    private fun showAskDialog(
        activity: Activity,
        assistName: String,
        password : String,
        functionId : String,
        okCallBack: () -> Unit
    ) {
        // Only the confirm action reaches okCallBack. The close path passes BUTTON_NEGATIVE and is
        // ignored here.
        buildJumpAskDialog(activity, assistName, password, functionId, DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                okCallBack.invoke()
            }
        }).show()
    }

    /**
     * 构建请求询问弹框
     */
    private fun buildJumpAskDialog(
        activity: Activity,
        assistName: String,
        password : String,
        functionId: String,
        clickListener: DialogInterface.OnClickListener
    ): Dialog {
        // The show event is reported while the dialog is being built, just before show() is
        // called.
        DataRptWrapper.reportJumpClipAct(DataRptWrapper.JumpClipAct.ACT_SHOW, password, functionId)
        return CommonDialog.CustomBuilder(activity)
            .setContentView(getContentView(activity, assistName))
            .setCanceledOnTouchOutside(true)
            .setCancelable(true)
            .setStyle(DlgStyle.JUMP_ASK)
            .addAction(activity.getString(R.string.jump_ask_ok), ActionType.POSITIVE) {
                DataRptWrapper.reportJumpClipAct(DataRptWrapper.JumpClipAct.ACT_CLICK_OPEN, password, functionId)
                // -1 is the value of DialogInterface.BUTTON_POSITIVE, so showAskDialog's check
                // passes and the jump runs before the dialog is dismissed.
                clickListener.onClick(it, -1)
                it.dismiss()
            }
            .setCloseListener {
                DataRptWrapper.reportJumpClipAct(DataRptWrapper.JumpClipAct.ACT_CLICK_CLOSE, password, functionId)
                // -2 is the value of DialogInterface.BUTTON_NEGATIVE, so the listener takes no
                // jump.
                clickListener.onClick(it, -2)
                it.dismiss()
            }
            .setTopMargin(180.dp.toInt())
            .create()
    }

    /**
     * 返回弹框内容
     */
    private fun getContentView(context: Context, assistName: String): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_content_message, null, false)
        val dlgContent = layout.findViewById<TextView>(R.id.dlg_content_message)
        val totalString = context.getString(R.string.jump_ask_title, assistName)
        val spanTotalString = SpannableStringBuilder(totalString).apply {
            // The name's first occurrence is coloured. For example, if the formatted text were
            // "Open Ada?", start would be 5 and end 8.
            val start = totalString.indexOf(assistName)
            val end = start + assistName.length
            setSpan(ForegroundColorSpan(Color.parseColor("#FC97C3")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The whole message is bold, but only the name is coloured.
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // If the layout has no view with this id, the layout is returned without its text set.
        dlgContent?.text = spanTotalString
        return layout
    }

    /**
     * 查看粘贴板信息命中了关键词表中的哪个关键词
     */
    private fun getMatchedWord(clipWord: String): String {
        // An exact match is checked first, then the first key contained in the clip text. For
        // example, with the keys "cat" then "dog", the clip "dog cat" returns "cat".
        synchronized(keywordMap) {
            if (keywordMap[clipWord] != null) {
                return clipWord
            }
            for ((key, value) in keywordMap) {
                if (clipWord.contains(key)) return key
            }
        }
        // An empty string means no match, and matchClipWord stops on it.
        return ""
    }

    /**
     * 根据命中的key获取对应的functionId
     */
    private fun getMatchedFunctionId(key: String): String? {
        // The table can be refreshed between the two locked calls, so the result may be null and
        // the caller returns.
        return synchronized(keywordMap) { keywordMap[key] }
    }

    /**
     * 请求单个的数字助手信息
     */
    private fun requestAssist(functionId: String, callBack: (AssistantInfo) -> Unit) {
        // With no dispatcher given, launch runs on Dispatchers.Default. A failure or a null body
        // is only logged, so the callback never runs and no dialog is shown.
        GlobalScope.launch {
            val awaitResponse = NetworkApi.getAssistData(functionId)
            if (awaitResponse.isSuccess) {
                val response = awaitResponse.getOrNull()
                if (response == null) {
                    CFLog.d(TAG, "getAssistData", "null")
                    return@launch
                }
                CFLog.d(TAG, "getAssistData", response.toString())
                withContext(Dispatchers.Main) {
                    callBack.invoke(response.assistantData)
                }
            } else {
                awaitResponse.exceptionOrNull()?.printStackTrace()
                CFLog.d(TAG, "getAssistData error")
            }
        }
    }

    /**
     * 请求跳转匹配助手关键词表
     */
    fun requestWordSource() {
        GlobalScope.launch {
            val awaitResponse = NetworkApi.getJumpKeyWordList()
            if (awaitResponse.isSuccess) {
                val response = awaitResponse.getOrNull()
                if (response == null) {
                    CFLog.d(TAG, "getJumpKeyWordList", "null")
                    return@launch
                }
                CFLog.d(TAG, "getJumpKeyWordList", response.toString())
                // The map is cleared and refilled under one lock, so readers never see a
                // half-built table. If a keyword appears twice, its later functionId wins. A
                // failed request leaves the previous table in place.
                synchronized(keywordMap) {
                    keywordMap.clear()
                    response.keywordList.forEach {
                        keywordMap[it.keyword] = it.functionId
                    }
                }
            } else {
                awaitResponse.exceptionOrNull()?.printStackTrace()
                CFLog.d(TAG, "getJumpKeyWordList error")
            }
        }
    }
}
