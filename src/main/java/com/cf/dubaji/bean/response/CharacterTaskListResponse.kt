/*
 * Response model for a character's background-image tasks, holding the task title, the id of the
 * current background and the task list, each mapped from a snake_case JSON key.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CharacterTaskListResponse(
    //背景任务标题
    @SerializedName("background_img_task_title")
    val bgTaskTitle:String?,
    //当前背景图id
    @SerializedName("curr_background_img_id")
    var curBgImgId:String?,
    //背景任务列表
    @SerializedName("background_img_task_list")
    val bgTaskList:List<BgImgTaskInfo>
):BaseResponse()
