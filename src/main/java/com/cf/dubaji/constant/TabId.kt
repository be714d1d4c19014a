/*
 * Tab identifier strings; the StringDef admits five of them, leaving DISCOVERY, AI_CREATOR and
 * ASSISTANT outside the lint check.
 */
package com.cf.dubaji.constant

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    TabId.HOME,
    TabId.CREATE_CHARACTER,
    TabId.CHATED,
    TabId.MINE,
    TabId.DUBAJI
)
annotation class TabId {
    companion object {
        const val HOME = "home"
        const val DISCOVERY = "discovery"
        const val AI_CREATOR = "AI_CREATOR"
        const val CREATE_CHARACTER = "create_character"
        const val CHATED = "chated"
        const val MINE = "mine"
        /**
         * DUBAJI, AI_CREATOR and ASSISTANT use uppercase text and match only that exact case.
         */
        const val DUBAJI = "DUBAJI"

        const val ASSISTANT = "ASSISTANT"
    }

}
