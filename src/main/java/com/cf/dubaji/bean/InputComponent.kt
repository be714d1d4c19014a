/*
 * Gson model of one input component with snake_case JSON keys, whose raw string id can be resolved
 * to an InputComponentId constant.
 */
package com.cf.dubaji.bean

import com.google.gson.annotations.SerializedName

data class InputComponent(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("placeholder")
    val placeholder: String?,
    @SerializedName("required")
    val required: Boolean?,
    @SerializedName("explain")
    val explain: String?,
    @SerializedName("explain_url")
    val explainUrl: String?,
    @SerializedName("has_optimize")
    val hasOptimize: Boolean?,
    @SerializedName("is_private")
    val isPrivate: Boolean?,
    @SerializedName("max_length")
    val maxLength: Int?,
    @SerializedName("number_range")
    val numberRange: String?,
    @SerializedName("type")
    val inputType: String?
) {

    /**
     * Gives null, not Undefined, when id matches no constant; for example "story_title" gives
     * StoryTitle.
     */
    fun getComponentId(): InputComponentId? = InputComponentId.fromId(id)
}
