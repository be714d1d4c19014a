/*
 * Pairs a timbre id with a weight; either may be null when absent from the JSON.
 */
package unnamed

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimbreWeight(
    @SerializedName("timbre_id")
    val timbreId: String?,

    @SerializedName("weight")
    val weight: Int?
) : Parcelable
