/*
 * Holds a set of share texts and a link in mutable singleton fields, and opens share dialogs for
 * general or skill sharing. Each dialog entry point first refills those fields through
 * getShareParam, then builds a ShareUrlDialog and shows it.
 */
package com.cf.dubaji.module.share

import android.content.Context
import androidx.fragment.app.Fragment
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper

object ShareUtils {
    var shareUrl = ""
    var shareHomeTitle = ""
    var shareHomeDesc = ""
    var shareSkillTitle = ""
    var shareSkillDesc = ""
    var shareImgBigUrl = ""
    var shareImgSmallUrl = ""

    /**
     * Overwrites all seven fields with fixed values on every call, discarding anything set
     * elsewhere; shareSkillDesc keeps one %s placeholder for formatting.
     */
    fun getShareParam() {
        shareUrl = "https://share.example/d1032"
        shareHomeTitle = "这个“梦与城”中的毒霸姬太有趣啦，你也来试试"
        shareHomeDesc = "可以聊天，文案写作，方案策划，好多技能等你来体验"
        shareSkillTitle = "这个“梦与城”太有趣啦，你也来试试"
        shareSkillDesc = "我正在和%s聊天，还可以创作个性角色，文案写作，方案策划，好多技能等你来体验"
        shareImgBigUrl = ""
        shareImgSmallUrl = ""
    }

    /**
     * Returns true only while the stored flag is unset, and sets it at once, so every later call
     * returns false.
     */
    fun isNeedShowShareTip(): Boolean {
        if (AweKeyValue.getBoolean("key_share_tip_show")) {
            return false
        }
        AweKeyValue.putBoolean("key_share_tip_show", true)
        return true
    }

    fun showShareDialog(context: Context, fragment: Fragment, from: DataRptWrapper.ShareFrom) {
        ShareUtils.getShareParam()
        val dialog = ShareUrlDialog(context, fragment).setParam(from, "")
        dialog.show()
    }

    fun showSkillShareDialog(
        context: Context,
        fragment: Fragment,
        skillTitle: String,
        skillImg: String,
        shareCallback: ((Boolean) -> Unit)?
    ) {
        ShareUtils.getShareParam()
        val dialog =
            ShareUrlDialog(context, fragment).setParam(DataRptWrapper.ShareFrom.FROM_SKILL, skillTitle, skillImg, shareCallback)
        dialog.show()
    }
}
