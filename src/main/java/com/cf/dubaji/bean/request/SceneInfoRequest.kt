/*
 * Names one scene, and the Kotlin property id is serialized as scene_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class SceneInfoRequest(
    @SerializedName("scene_id")
    val id: String
) : BaseRequest()
