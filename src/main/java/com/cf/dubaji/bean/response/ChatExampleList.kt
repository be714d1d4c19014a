/*
 * Gson model whose list is read from the tutorial_list JSON array, extending BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class ChatExampleList(
    @SerializedName("tutorial_list")
    val list: List<ChatExample>
): BaseResponse()
