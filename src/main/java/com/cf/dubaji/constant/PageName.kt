/*
 * Page-name strings sit in a source-retained annotation's companion, and the StringDef admits only
 * seven of them, MAIN through SMALL_VIDEO, without EVA_INTRO. EVA_INTRO and every name from
 * AI_SKILL onward are plain constants outside the lint check.
 */
package com.cf.dubaji.constant

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PageName.MAIN,
    PageName.LOGIN,
    PageName.DEBUGVIEW,
    PageName.HOME,
    PageName.ABOUT,
    PageName.MINE,
    PageName.SMALL_VIDEO
)
annotation class PageName {
    companion object {
        const val MAIN = "main"
        const val LOGIN = "login"
        const val DEBUGVIEW = "debugview"
        const val HOME = "home"
        const val ABOUT = "about"
        const val MINE = "mine"
        const val EVA_INTRO = "eva_intro"
        const val SMALL_VIDEO = "small_video"

        const val AI_SKILL = "ai_skill"
        const val ENCOUNTER = "encounter"
        const val USER_CENTER = "usercenter"
        const val USER_GUIDE = "userguide"
        const val AI_CHAT = "ai_chat"
        const val FEEDBACK = "feedback"
        const val WEB_VIEW = "web_view"

        /**
         * This value is uppercase while the other page names are lowercase, and strings compare
         * case-sensitively.
         */
        const val ASSISTANT = "ASSISTANT"
    }
}
