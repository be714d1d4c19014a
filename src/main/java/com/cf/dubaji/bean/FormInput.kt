/*
 * Gson-mapped, serializable form field model; the JSON keys maxlength, number_range and input_type
 * fill the camel-case properties, and other keys match property names.
 */
package com.cf.dubaji.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FormInput(
    @SerializedName("field")
    val field: String,
    @SerializedName("maxlength")
    val maxLength: Int?,
    val name: String,
    val options: List<String>?,
    val placeholder: String?,
    val required: Boolean?,
    val type: String,
    @SerializedName("number_range")
    val numberRange: String?,
    @SerializedName("input_type")
    val inputType: String?
) : Serializable {
}
