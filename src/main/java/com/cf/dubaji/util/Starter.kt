package com.cf.dubaji.util

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.module.createcharacter.CharacterRepresentationActivity
import com.cf.dubaji.module.dubaji.DubajiActivity
import com.cf.dubaji.module.feedback.FeedbackCustomServiceActivity
import com.cf.dubaji.module.feedback.FeedbackResultActivity
import com.cf.dubaji.module.mine.about.AboutActivity
import com.cf.dubaji.module.mine.usercenter.UserCenterActivity
import com.cf.dubaji.module.satisfied.SatisfiedCondition
import com.cf.dubaji.module.satisfied.SatisfiedDialog
import com.cf.dubaji.module.skill.AIChatActivity
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog

private const val TAG = "Starter"
/**
 * One day in milliseconds as a Float: 24 × 3600000 = 86400000.
 */
private const val daysMillis: Float = 24 * 3600_000f
// Activity 通用函数

/**
 * 隐藏输入法
 */
fun Context.hideSoftInput(v: View?) {
    // A null view does nothing.
    v?.let {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken,0)
    }

}

/**
 * 显示输入法
 */
/** The same as [Context.hideSoftInput], in the two-argument form the screens call. */
@JvmName("hideSoftInputOf")
fun hideSoftInput(context: Context, v: View?) = context.hideSoftInput(v)

/** The same as [Context.showSoftInput], in the two-argument form the screens call. */
@JvmName("showSoftInputOf")
fun showSoftInput(context: Context, v: View?) = context.showSoftInput(v)

fun Context.showSoftInput(v: View?) {
    v?.let {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v,0)
    }
}

/**
 * 显示用户态度Dialog
 */
fun Context.showSatisfiedDialog(functionTitle: String?, callback:(()->Unit)? = null): Dialog? {
    // When the dialog may not pop, the callback runs at once and null is returned, so the caller's
    // flow continues without the dialog.
    if(!SatisfiedCondition.checkSatisfiedDlgCanPop(DataRptCommonParam.functionId)) {
        callback?.invoke()
        return null
    }

    val dialog = SatisfiedDialog(this)
    // The dialog serves as its own dismiss listener.
    dialog.setOnDismissListener(dialog)
    dialog.setCallBack(callback)
    dialog.setTitleParam(functionTitle)
    dialog.show()
    return dialog
}

/** The same as [Context.showSatisfiedDialog], in the form with the context first that the chat screens call. */
@JvmName("showSatisfiedDialogOf")
fun showSatisfiedDialog(context: Context, functionTitle: String?, callback: (() -> Unit)? = null) =
    context.showSatisfiedDialog(functionTitle, callback)

/***
 * 启动 AI 对话的Activity
 */
fun Context.startAISkillChatActivity(skill: AssistantInfo, bFromRecCard: Boolean = false,
                                     tabId: String, categoryName: String, isRelease : Boolean = true) {
    Log.d(TAG, "startAISkillChatActivity: $skill $isRelease")
    // These extra keys must match the ones AIChatActivity reads.
    val intent = Intent(this, AIChatActivity::class.java).apply {
        putExtra("extra_assistant_info", skill)
        putExtra("extra_is_release", isRelease)
        putExtra("extra_is_from_rec_card", bFromRecCard)
        putExtra("extra_cur_tab", tabId)
        putExtra("extra_cur_category", categoryName)
    }
    startActivity(intent)

    // Recorded after starting the activity, always under allSkillCategoryId, whatever tabId or
    // categoryName was passed.
    SkillLatestUseStorage.addLatestUse(skill, SkillLatestUseStorage.allSkillCategoryId)
}

fun Context.startAboutActivity() {
    startActivity(Intent(this, AboutActivity::class.java))
}

fun Context.startCreatorAvatarCropActivity(characterId: String) {
    val intent = Intent(this, CharacterRepresentationActivity::class.java)
    intent.putExtra("extra_character_id", characterId)
    startActivity(intent)
}

fun Context.startDubajiActivity() {
    startActivity(Intent(this, DubajiActivity::class.java))
}

fun Context.startFeedbackResultActivity() {
    startActivity(Intent(this, FeedbackResultActivity::class.java))
}

/***
 * 启动 AI meet detail页面的Activity
 */
fun Context.startMeetChatActivity(assistInfo: AssistantInfo, skillPos: Int, listCnt: Int,
                                  bFromRecCard: Boolean = false,
                                  tabId: String, categoryName: String,
                                  categoryId: String) {
    CFLog.d(TAG, "startMeetChatActivity: $assistInfo")
    // The category id uses the key "cur_category_id", which has no "extra_" prefix, and the
    // receiver must read that exact key.
    val intent = Intent(this, MeetChatActivity::class.java).apply {
        putExtra("extra_assistant_info", assistInfo)
        putExtra("extra_assistant_info_pos", skillPos)
        putExtra("extra_assistant_info_cnt", listCnt)
        putExtra("extra_is_from_rec_card", bFromRecCard)

        putExtra("extra_cur_tab", tabId)
        putExtra("extra_cur_category", categoryName)
        putExtra("cur_category_id", categoryId)
    }
    startActivity(intent)
    // As with AI chat, the use is stored under allSkillCategoryId, not under categoryId.
    SkillLatestUseStorage.addLatestUse(assistInfo, SkillLatestUseStorage.allSkillCategoryId)
}

fun Context.startUserCenterActivity() {
    startActivity(Intent(this, UserCenterActivity::class.java));
}

fun Context.startFeedbackActivity(from: DataRptWrapper.FEED_BACK_FROM) {
    FeedbackCustomServiceActivity.start(this, from)
}
