/*
 * Wraps the assistants array, and because the list is nullable, callers must handle its absence.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class AssistList(
    @SerializedName("assistants")
    val assistList: List<AssistantInfo>?
) : BaseResponse()
