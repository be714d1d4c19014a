/*
 * Polls the server for one story-generation task at a time and reports progress, the final result
 * and timing statistics through a callback. requestStoryTaskGenerate records the active function
 * and story IDs and a start time. It then hands off to request and handleStoryGenerateResult,
 * which loop until a response ends the run, waiting the server's poll interval between calls. Each
 * step re-checks the stored IDs, so results arriving after the query changed or stopped are
 * dropped. Polling runs only after setCurQuery has enabled AI mode, and stopCurQuery cancels a run
 * by clearing the IDs.
 */
package com.cf.dubaji.model.storytask

import com.cf.dubaji.bean.response.AiStoryGeneratingRespoonse
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.delay

object StoryTaskRequest {
    private const val TAG = "StoryTaskRequest"

    /**
     * Together with curStoryId, this identifies the only query whose responses are still acted on;
     * empty means there is none.
     */
    private var curFunctionId = ""
    private var curStoryId = ""
    /**
     * Only setCurQuery assigns this, and while it is false, request makes no network call.
     */
    private var curIsAiMode = false
    /**
     * Zero means no run is in progress; otherwise this holds the epoch millis used to compute
     * reported durations.
     */
    private var startTime = 0L
    private var curFrom = QUERY_FROM.FROM_NEW_START

    private suspend fun handleStoryGenerateResult(functionId: String, storyId: String,
                                          res: Result<AiStoryGeneratingRespoonse>,
                                          callBack: (Boolean, Long, StoryTaskInfo?) -> Unit) {
        // Because onSuccess and onFailure are inline, the bare returns inside them exit this whole
        // function when the IDs no longer match the active query.
        res.onSuccess { response ->
            if (functionId != curFunctionId || storyId != curStoryId) {
                return
            }
            // A remaining time of zero or less means generation has finished.
            if (response.remainingMs <= 0) {
                response.storyTaskInfo?.let { storyTaskInfo ->
                    val taskTime = System.currentTimeMillis() - startTime
                    // This only clears startTime to mark the run done; the IDs stay set, so
                    // curFunctionId is still valid below.
                    reset()

                    // The generation report is sent only if the reward for this story has not
                    // already been shown.
                    if (!SkillCharacterStatusStorage.isCharacterStoryRewordPoped(curFunctionId, storyTaskInfo.storyId)) {
                        val storyName = storyTaskInfo.storyName
                        val isAiGenerated = storyTaskInfo.isAiGenrated
                        val type = if (storyTaskInfo.previewImgUrl.isNullOrEmpty())
                            DataRptWrapper.StoryAiImgType.TEXT
                        else DataRptWrapper.StoryAiImgType.DRAW
                        // Only a freshly started run counts as SUCCESS; a run resumed from an
                        // earlier check reports CONTINUE_LAST.
                        val result = if (curFrom == QUERY_FROM.FROM_NEW_START)
                            DataRptWrapper.StoryResult.SUCCESS
                        else DataRptWrapper.StoryResult.CONTINUE_LAST
                        CFLog.d(TAG, "handleStoryGenerateResult, success")
                        DataRptWrapper.reportTaskStoryGererate(isAiGenerated == true,
                            storyName, type, result, taskTime)
                    } else {
                        CFLog.d(TAG, "handleStoryGenerateResult, success and poped")
                    }

                    callBack.invoke(true, 0, storyTaskInfo)
                }
            } else {
                // For example, remainingMs 5000 and pollIntervalMs 1000 give a callback with 5000,
                // a one-second wait, and then the next poll.
                callBack.invoke(true, response.remainingMs.toLong(), null)
                delay(response.pollIntervalMs.toLong())
                request(functionId, storyId, callBack)
            }
        }.onFailure { e ->
            if (functionId != curFunctionId || storyId != curStoryId) {
                return
            }
            val taskTime = System.currentTimeMillis() - startTime
            CFLog.d(TAG, "handleStoryGenerateResult, fail")
            reset()
            DataRptWrapper.reportTaskStoryGererate(true, "",
                DataRptWrapper.StoryAiImgType.UNKNOWN, DataRptWrapper.StoryResult.FAIL,
                taskTime)
            callBack.invoke(false, 0, null)
        }
    }



    private suspend fun request(functionId: String, storyId: String,
                        callBack: (Boolean, Long, StoryTaskInfo?) -> Unit) {
        // Polling ends here once the query has been replaced or stopped, or AI mode is off.
        if (functionId != curFunctionId || storyId != curStoryId || !curIsAiMode) {
            return
        }
        val res = NetworkApi.getStoryGenerating(functionId, storyId)
        handleStoryGenerateResult(functionId, storyId, res, callBack)
    }

    suspend fun requestStoryTaskGenerate(functionId: String, storyId: String,
                                         requestFrom: QUERY_FROM,
                                         callBack: (Boolean, Long, StoryTaskInfo?) -> Unit) {
        // If a run for the same IDs is already in progress, it keeps its own callback, and this
        // call returns without starting another.
        if (curStoryId == storyId && curFunctionId == functionId && startTime != 0L) {
            return
        }
        CFLog.d(TAG, "request $functionId $storyId $curIsAiMode $curFrom")
        // This reports any earlier in-flight run as a forced exit before switching to the new IDs.
        stopCurQuery()

        curFunctionId = functionId
        curStoryId = storyId
        curFrom = requestFrom
        startTime = System.currentTimeMillis()
        request(functionId, storyId, callBack)
    }

    fun setCurQuery(functionId: String, storyId: String, isAiMode: Boolean) {
        curFunctionId = functionId
        curStoryId = storyId
        curIsAiMode = isAiMode
    }

    fun stopCurQuery() {
        CFLog.d(TAG, "stopCurQuery")
        // Only an in-flight run, with IDs set and a nonzero startTime, is reported; one started at
        // T and stopped at T+8000 reports 8000 ms.
        if (curFunctionId.isNotEmpty() && curStoryId.isNotEmpty() && startTime != 0L) {
            CFLog.d(TAG, "stopCurQuery, forceexit")
            val taskTime = System.currentTimeMillis() - startTime
            DataRptWrapper.reportTaskStoryGererate(true, "",
                DataRptWrapper.StoryAiImgType.UNKNOWN, DataRptWrapper.StoryResult.FORCE_EXIT,
                taskTime)
        }
        // Emptying the IDs makes any pending poll response fail the ID checks, so it is ignored.
        curFunctionId = ""
        curStoryId = ""
        reset()
    }

    private fun reset() {
        startTime = 0L
    }

}
