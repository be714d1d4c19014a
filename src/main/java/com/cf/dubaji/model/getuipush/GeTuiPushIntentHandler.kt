package com.cf.dubaji.model.getuipush

import android.content.Intent

/**
 * Keeps what the push that opened the app carried (the extras GeTuiPushMgr.createPushParam
 * shows), for the home page report; empty when the app was not opened from a push.
 */
object GeTuiPushIntentHandler {
    private var pushType = 0
    private var pushFunctionId = ""
    private var pushText = ""

    fun handleIntent(intent: Intent?) {
        pushType = intent?.getStringExtra("push_type")?.toIntOrNull() ?: 0
        pushFunctionId = intent?.getStringExtra("push_function_id") ?: ""
        pushText = intent?.getStringExtra("push_text") ?: ""
    }

    fun getPushType(): Int = pushType

    fun getPushFunctionId(): String = pushFunctionId

    fun getPushText(): String = pushText
}
