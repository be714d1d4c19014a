/*
 * Request body naming a function, a snapshot and an integer cursor within that snapshot,
 * serialized by Gson under snake_case keys.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class AiStoryListRequest(
    @SerializedName("function_id")
    val functionId: String,
    @SerializedName("snapshot_id")
    val snapshotId: String,
    @SerializedName("snapshot_cursor")
    val snapshotCursor: Int
) : BaseRequest()
