package com.cf.dubaji.module.msgcenter

import androidx.lifecycle.MutableLiveData
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The unread count of the message centre: asked from the server at start and after each login,
 * cleared on logout; the "mine" tab shows it on its message-centre entry.
 */
object MsgCenterCtrl {

    private const val TAG = "MsgCenterCtrl"

    val unreadMsgCnt = MutableLiveData(0)

    fun requestHasNewMsg() {
        GlobalScope.launch {
            // A failed request leaves the last count in place.
            NetworkApi.getMsgCnt().onSuccess {
                unreadMsgCnt.postValue(it.unReadMsgCng)
            }.onFailure {
                CFLog.d(TAG, "requestHasNewMsg error: ${it.message}")
            }
        }
    }

    fun resetMsgCnt() {
        unreadMsgCnt.postValue(0)
    }
}
