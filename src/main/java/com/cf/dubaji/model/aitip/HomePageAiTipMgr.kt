/*
 * Decides whether the home page list shows the AI tip, and supplies its text. Three things gate
 * it: a cloud switch, a flag the user sets by closing the tip, and non-empty cloud text. The
 * switch and text come from CFCloudConfigSDK. The close flag is kept in AweKeyValue, so it
 * persists once setHomePageListAiTipUserClosed is called.
 */
package com.cf.dubaji.model.aitip

import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.persistence.AweKeyValue

object HomePageAiTipMgr {

    //主页列表的 AiTip，可以线上关闭

    //是否开启 AiTip
    private fun isCloudHomePageListAiTipEnable(): Boolean {
        // The default of 1 keeps the tip enabled when no cloud value exists. Only exactly 1
        // enables it, so 0 or 2 both disable.
        return 1 == (CFCloudConfigSDK.getConfig(
            "homepage_tip_switch_android",
            "ai_home_page_list_tip_switch", 1
        ) as Number).toInt()
    }

    //云控的 AiTip文案
    fun getCloudHomePageListAiTipText(): String {
        // Falls back to the bundled string resource when the cloud has no text, so an empty result
        // means the cloud sent an empty string.
        return CFCloudConfigSDK.getConfig(
            "text_cfg_android",
            "ai_home_page_list_tip_text",
            AweApplication.context.getString(R.string.home_page_ai_tip)
        ) as String
    }

    /**
     * The cheap checks run first; the text lookup only happens when the switch is on and the user
     * has not closed the tip.
     */
    fun isHomePageListAiTipNeedShow(): Boolean {
        if (!isCloudHomePageListAiTipEnable()) {
            return false
        }

        //判断用户是否主动关闭了
        if (isHomePageListAiTipUserClosed()) {
            return false
        }

        //判断文案是不是空的，空的不显示
        return getCloudHomePageListAiTipText().isNotEmpty()
    }

    private fun isHomePageListAiTipUserClosed(): Boolean {
        // Reads the same key that setHomePageListAiTipUserClosed writes; there is no call here
        // that clears it.
        return AweKeyValue.getBoolean("key_ai_tip_user_closed", false)
    }

    fun setHomePageListAiTipUserClosed() {
        AweKeyValue.putBoolean("key_ai_tip_user_closed", true)
    }
}
