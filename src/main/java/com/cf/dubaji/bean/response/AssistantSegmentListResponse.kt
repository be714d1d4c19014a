/*
 * Holds one segment of assistants with a nullable next_cursor string, while the list itself is
 * declared non-null.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class AssistantSegmentListResponse(
    @SerializedName("assistants")
    val assistants: List<AssistantInfo>,
    @SerializedName("next_cursor")
    val nextCursor: String?
) : BaseResponse()
