/*
 * Holds a Gson-mapped integer x/y pair that can travel between Android components as a Parcelable.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarCoord(
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int
): Parcelable
{
    override fun toString(): String
    {
        // For x=3, y=5 this builds AvatarCoord(x=3, y=5).
        val builder = StringBuilder("AvatarCoord(x=").append(x).append(", y=")
        return builder.append(y).append(')').toString()
    }

}
