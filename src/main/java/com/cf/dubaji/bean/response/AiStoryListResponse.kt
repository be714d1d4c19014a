/*
 * Models a list of story tasks plus the current story id and a generation flag, which Gson reads
 * from snake_case JSON into a BaseResponse.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The three snapshot fields arrive with the same reply as the list, and tip is kept as a raw Int
 * with no mapping in this class.
 */
data class AiStoryListResponse(
    @SerializedName("is_generate_model")
    val isGenerateModel: Boolean,
    @SerializedName("curr_story_id")
    val currStoryId: String,
    @SerializedName("story_task_list")
    val storyTaskList: List<StoryTaskInfo>,
    @SerializedName("snapshot_id")
    val snapshotId: String,
    @SerializedName("snapshot_cursor")
    val snapshotCursor: Int,
    @SerializedName("snapshot_has_more")
    val snapshotHasMore: Boolean,
    @SerializedName("tip")
    val tip: Int
) : BaseResponse()
