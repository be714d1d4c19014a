// Stand-in for YYEVA's util.ScaleType (com.yy.yyeva, not served): how the player fits the video into its view.
package com.yy.yyeva.util

enum class ScaleType {
    FIT_XY
}
