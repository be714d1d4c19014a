/*
 * Preset voice read from JSON by Gson and made Parcelable, nesting a Voice, so it can be written
 * into a Parcel.
 */
package unnamed

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PresetVoice(
    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("voice")
    val voice: Voice,

    @SerializedName("voice_url")
    val voiceUrl: String
) : Parcelable
