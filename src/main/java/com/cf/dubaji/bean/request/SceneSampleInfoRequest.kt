/*
 * Names one scene sample, and the property id is sent as the JSON key sample_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class SceneSampleInfoRequest(
    @SerializedName("sample_id")
    val id: String
) : BaseRequest()
