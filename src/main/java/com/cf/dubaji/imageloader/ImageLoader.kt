/*
 * Adds a chainable scale-type setter to Glide's RequestOptions, driven by the ScaleType enum.
 */
package com.cf.dubaji.imageloader

import android.annotation.SuppressLint

import com.bumptech.glide.request.RequestOptions

@SuppressLint("CheckResult")
fun RequestOptions.scaleType(scaleType: ScaleType): RequestOptions {
    when (scaleType) {
        ScaleType.CENTER_CROP -> {
            this.centerCrop()
        }
        ScaleType.FIT_CENTER -> {
            this.fitCenter()
        }
        ScaleType.NONE -> {
            // no scaling applied
        }
    }
    // The values returned by centerCrop and fitCenter are ignored and the receiver is returned
    // instead; the lint suppression is for that.
    return this
}
