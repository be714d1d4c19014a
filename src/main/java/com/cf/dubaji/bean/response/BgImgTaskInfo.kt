/*
 * Holds one background image entry parsed from JSON by Gson. It pairs the image's id, name, full
 * and preview URLs with the task whose description, unlock state and unlock time say how it is
 * unlocked.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Only unlockInfo is nullable; Gson can still leave the other fields null if a key is missing.
 */
data class BgImgTaskInfo(
    @SerializedName("is_unlock")
    val isUnLock: Boolean,
    @SerializedName("task_desc")
    val taskDesc: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("background_img_id")
    val bgImgId: String,
    @SerializedName("background_img_name")
    val bgImgName: String,
    @SerializedName("background_img_url")
    val imgUrl: String,
    @SerializedName("background_preview_img_url")
    val previewImgUrl: String,
    @SerializedName("unlock_time")
    val unLockTime: String,
    @SerializedName("unlock_info")
    val unlockInfo: UnlockInfo?,
)
