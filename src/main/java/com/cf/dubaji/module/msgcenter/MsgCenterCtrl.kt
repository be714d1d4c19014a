package com.cf.dubaji.module.msgcenter

import com.cf.dubaji.network.NetworkApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 消息中心的未读数：登录后和启动时向 /msgbox/msg_num 查询，退出登录时清零。
 */
object MsgCenterCtrl {

    @Volatile
    var unreadMsgCnt = 0
        private set

    fun requestHasNewMsg() {
        GlobalScope.launch {
            NetworkApi.getMsgCnt().getOrNull()?.let { unreadMsgCnt = it.unReadMsgCng }
        }
    }

    fun resetMsgCnt() {
        unreadMsgCnt = 0
    }
}
