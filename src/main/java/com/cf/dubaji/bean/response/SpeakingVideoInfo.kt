/*
 * Holds a Gson-mapped video description: a preview image, the video URL, and start/end millisecond
 * marks for its waiting, greeting and speaking segments.
 */
package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets it travel in Intents or Bundles; each millisecond mark arrives as a String and
 * must be parsed before numeric use.
 */
@Parcelize
data class SpeakingVideoInfo(
    @SerializedName("preview_img")
    val previewImg: String,
    @SerializedName("video_url")
    val videoUrl: String,
    @SerializedName("waiting_start_ms")
    val waitingStartMs: String,
    @SerializedName("waiting_end_ms")
    val waitingEndMs: String,
    @SerializedName("greeting_start_ms")
    val greetingStartMs: String,
    @SerializedName("greeting_end_ms")
    val greetingEndMs: String,
    @SerializedName("speaking_start_ms")
    val speakingStartMs: String,
    @SerializedName("speaking_end_ms")
    val speakingEndMs: String
) : Parcelable
