/*
 * Fetches every page of the AI story list by calling the story-list endpoint again and again,
 * following the snapshot id and cursor each page returns, and merges the tasks into one list.
 * Paging stops on an empty page, on a page whose snapshotHasMore flag is false, on a success
 * without a body, or after too many failures in a row. The result is one built success response
 * with the paging fields cleared.
 */
package com.cf.dubaji.network

import android.util.Log
import com.cf.dubaji.bean.request.AiStoryListRequest
import com.cf.dubaji.bean.response.AiStoryListResponse
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.network.model.ResponseCommon
import retrofit2.Response

internal suspend fun getAllAiStoryList(
    functionId: String
): Response<AiStoryListResponse> {
    // a failed page is retried up to this many times in a row
    val total2 = 3
    // Counts down on each failed response and is reset to total2 after every success; three
    // failures in a row bring it to 0 and end the loop.
    var count2 = 3
    var storyTaskList = arrayListOf<StoryTaskInfo>()
    var request = AiStoryListRequest(
        functionId = functionId,
        snapshotId = "",
        snapshotCursor = 0
    )
    Log.d("BaseNetworkApi", "getAllAiStoryList: request")
    var response = NetworkApi.service.getCharacterStoryList(request)
    var moreData = true
    var isGeneratingModel = false
    var currStoryId = ""
    var tip = 0
    while (moreData) {
        if (response.isSuccessful) {
            response.body()?.let { data ->
                isGeneratingModel = data.isGenerateModel
                currStoryId = data.currStoryId
                tip = data.tip
                // An empty page ends paging even if its snapshotHasMore flag is set, and adds
                // nothing to the list.
                if (data.storyTaskList.isEmpty()) {
                    Log.d(
                        "BaseNetworkApi",
                        "getAllAiStoryList: request ${data.storyTaskList.size} ${data.snapshotHasMore}"
                    )
                    moreData = false
                } else {
                    if (data.snapshotHasMore) {
                        storyTaskList.addAll(data.storyTaskList)
                        // The next request carries this page's snapshot id and cursor, whereas the
                        // first request used an empty id and cursor 0.
                        request = AiStoryListRequest(
                            functionId = functionId,
                            snapshotId = data.snapshotId,
                            snapshotCursor = data.snapshotCursor
                        )
                    } else {
                        moreData = false
                        storyTaskList.addAll(data.storyTaskList)
                    }
                }
                count2 = total2
            }?:run {
                // A success without a body ends paging and keeps whatever was collected so far.
                count2 = total2
                moreData = false
            }
        } else {
            // A failed response leaves request unchanged, so the same page is fetched again.
            count2--
        }
        if (count2 == 0) {
            moreData = false
        }
        if (moreData) {
            Log.d("BaseNetworkApi", "getAllAiStoryList: request")
            response = NetworkApi.service.getCharacterStoryList(request)
        }
    }
    Log.d("BaseNetworkApi", "getAllAiStoryList: success")
    // This is always a success with ret 0, even after giving up. The flags and tip come from
    // the last page that had a body.
    return Response.success(AiStoryListResponse(
        isGenerateModel = isGeneratingModel,
        currStoryId = currStoryId,
        storyTaskList = storyTaskList,
        snapshotId = "",
        snapshotCursor = 0,
        snapshotHasMore = false,
        tip = tip
    ).apply {
        responseCommon = ResponseCommon(
                ret = 0,
                msg = ""
            )
    })
}
