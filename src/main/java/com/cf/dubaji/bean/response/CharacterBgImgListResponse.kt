/*
 * Lists a character's background images with their unlock tasks, plus the id of the one now in
 * use.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * curBgImgId is the only var, so it can be reassigned after parsing.
 */
data class CharacterBgImgListResponse(
    @SerializedName("background_img_task_title")
    val bgTaskTitle: String?,
    @SerializedName("curr_background_img_id")
    var curBgImgId: String?,
    @SerializedName("background_img_list")
    val bgTaskList: List<BgImgTaskInfo>
) : BaseResponse()
