/*
 * Describes one server image by id, URL and an AvatarCoord, plus two mutable flags, is_hd and
 * status. When the object is built in Kotlin without those flags, they default to false and 0.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarImages(
    @SerializedName("image_id") val imageId: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("avatar_coord") val avatarCoord: AvatarCoord,
    @SerializedName("is_hd") var isHighDefinition: Boolean = false,
    @SerializedName("status") var imgStatus: Int = 0,
): Parcelable
{
    override fun toString(): String
    {
        // The nested avatarCoord is appended through its own toString, so it shows inline, e.g.
        // avatarCoord=AvatarCoord(x=3, y=5).
        val builder =
            StringBuilder("AvatarImages(imageId=").append(imageId).append(", imageUrl=").append(imageUrl)
                .append(", avatarCoord=")
                .append(avatarCoord).append(", isHighDefinition=").append(isHighDefinition)
                .append(", imgStatus=")
        return builder.append(imgStatus).append(')').toString()
    }

}
