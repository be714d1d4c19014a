/*
 * Reads the tutorial_list array into AssistantInfo entries, which are exposed under the name list.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class SkillList(
    @SerializedName("tutorial_list")
    val list: List<AssistantInfo>
): BaseResponse()
