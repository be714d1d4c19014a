/*
 * Voice settings whose equality allows tiny speed differences but needs exact pitch and timbre
 * weights.
 */
package unnamed

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.math.abs

@Parcelize
data class Voice(
    @SerializedName("speed")
    val speed: Double,

    @SerializedName("pitch")
    val pitch: Int,

    @SerializedName("timbre_weights")
    val timbreWeights: List<TimbreWeight>
) : Parcelable {
    // Speeds are compared with a small tolerance
    override fun equals(other: Any?): Boolean {
        // Null or non-Voice falls back to the Any identity check, so the result is false.
        if (other == null || other !is Voice) return super.equals(other)
        // Speeds 1.0 and 1.0000001 differ by 1e-7, so they count as equal.
        return abs(other.speed - speed) < 1e-6
                && other.pitch == pitch
                && other.timbreWeights == timbreWeights
    }

    /**
     * Speed is skipped so voices equal within the tolerance still hash alike.
     */
    override fun hashCode(): Int {
        var result = pitch
        result = 31 * result + timbreWeights.hashCode()
        return result
    }
}
