/*
 * Poll request body pairing a doc_id with an answer_offset integer, both written by Gson.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class DocPollRequest(
    @SerializedName("doc_id")
    val id: String,
    @SerializedName("answer_offset")
    val answerOffset: Int

) : BaseRequest()
