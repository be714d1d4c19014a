/*
 * Choices for RequestOptions.scaleType: crop, fit, or no scaling.
 */
package com.cf.dubaji.imageloader

enum class ScaleType {
    NONE,
    CENTER_CROP,
    FIT_CENTER
}
