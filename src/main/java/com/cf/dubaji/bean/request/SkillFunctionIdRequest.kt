/*
 * Carries one function ID, serialized under the same name, function_id.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class SkillFunctionIdRequest(
    @SerializedName("function_id")
    val function_id:String
):BaseRequest()
