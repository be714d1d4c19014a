/*
 * Holds a read-only profile decoded by Gson, mixing text fields, integer gender and age, a
 * visibility flag and a nested Voice. Unlike the other beans here, it does not implement
 * Parcelable.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName
import unnamed.Voice

data class BasicInfo(
    @SerializedName("name") val name: String,
    @SerializedName("gender") val gender: Int,
    @SerializedName("age") val age: Int,
    @SerializedName("desc") val desc: String,
    @SerializedName("is_visible") val isVisible: Boolean,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("disposition") val disposition: String,
    @SerializedName("public_background") val publicBackground: String,
    @SerializedName("private_background") val privateBackground: String,
    @SerializedName("voice") val voice: Voice
)
{
    override fun toString(): String
    {
        // Fields are appended in declaration order, giving the same text as the data class
        // default.
        val builder = StringBuilder("BasicInfo(name=").append(name).append(", gender=")
            .append(gender).append(", age=").append(age).append(", desc=").append(desc)
            .append(", isVisible=")
            .append(isVisible).append(", avatarUrl=").append(avatarUrl).append(", disposition=")
            .append(disposition).append(", publicBackground=").append(publicBackground)
            .append(", privateBackground=")
        // voice is appended through its own toString, so that part of the output depends on the
        // Voice class.
        return builder.append(privateBackground).append(", voice=").append(voice)
            .append(')').toString()
    }

}
