/*
 * Failure details for character creation: a numeric code and the ids of inputs flagged sensitive,
 * implementing FailInfo.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.FailInfo
import com.google.gson.annotations.SerializedName

data class CreatedCharacterFailInfo(
    @SerializedName("code")
    val code: Int,

    @SerializedName("sensitive_input_ids")
    val sensitiveInputIds: List<String>
) : FailInfo
