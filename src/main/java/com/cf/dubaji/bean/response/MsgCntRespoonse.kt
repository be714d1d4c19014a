/*
 * Gson model carrying unread and total message counts, read from the unread_msg_num and msg_num
 * keys.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class MsgCntRespoonse(@SerializedName("unread_msg_num") val unReadMsgCng: Int,
                           @SerializedName("msg_num") val msgCnt: Int) : BaseResponse()
