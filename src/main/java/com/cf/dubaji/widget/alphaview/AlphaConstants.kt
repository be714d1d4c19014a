/*
 * Alpha values on a 0 to 255 scale for enabled, pressed and disabled views.
 */
package com.cf.dubaji.widget.alphaview

object AlphaConstants {

    const val ALPHA_ENABLE = 255//255
    const val ALPHA_PRESSED = 127//127
    const val ALPHA_UNABLE = 71
}
