/*
 * Parses a '#'-prefixed hex color string into an ARGB int; lengths other than 7 or 9 return the
 * parsed value as it is.
 */
package com.cf.dubaji.util.reflect

import androidx.annotation.Size

object ColorUtil {
    @JvmStatic
    fun parseRGBAColor(
        @Size(min = 1) colorString: String
    ): Int {
        require(colorString[0] == '#') { "Unknown color" }
        var color = colorString.substring(1).toLong(16)
        if (colorString.length == 7) {
            // Set the alpha value
            color = color or 0xFF000000L
        } else if (colorString.length == 9) {
            // Moves the trailing alpha byte to the top: #11223344 gives 0x44112233.
            color = (color and 0xffL) shl 24 or (color ushr 8)
        }
        return color.toInt()
    }
}
