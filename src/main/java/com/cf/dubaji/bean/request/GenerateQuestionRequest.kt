/*
 * Request body naming a function id together with a batch number and a batch size, as annotated
 * JSON keys.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class GenerateQuestionRequest(
    @SerializedName("function_id")
    val functionId: String,
    @SerializedName("batch")
    val batch: Int,
    @SerializedName("batch_size")
    val batchSize: Int,
) : BaseRequest()
