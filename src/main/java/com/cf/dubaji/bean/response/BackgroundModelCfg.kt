/*
 * Wraps the reassignable list of background image URLs read from background_img_url, parcelable
 * for passing between components.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BackgroundModelCfg(
    @SerializedName(value = "background_img_url") var backgroundImageUrl: List<String>,
): Parcelable
{
    override fun toString(): String
    {
        val stringBuilder: StringBuilder =
            StringBuilder("BackgroundModelCfg(backgroundImageUrl=")
        // The list renders through its own toString, so two URLs appear as [a, b].
        return stringBuilder.append(backgroundImageUrl).append(')')
            .toString()
    }

}
