/*
 * Drives an AI script-generation screen: generatorDoc starts a streamed generation and records its
 * start time, then pollDoc fetches later results by doc id and offset. Both post into the shared
 * docResult as success or failure. Each poll must finish before a two-minute deadline measured
 * from that start time, so generatorDoc has to run before pollDoc. Separately, loadSceneInfo
 * fetches a scene plus one randomly picked sample and posts the pair, or null, on sceneLiveData.
 * All network work runs in viewModelScope and results are posted rather than set.
 */
package com.cf.dubaji.module.creator.viewmodel

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.SceneItem
import com.cf.dubaji.bean.response.SceneSampleItem
import com.cf.dubaji.bean.response.StreamGenerateDocResult
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class AICreatorResultViewModel : BaseViewModel() {

    /**
     * Written by both generatorDoc and pollDoc, so each poll result replaces the previous
     * generation state.
     */
    private val _docResult: MutableLiveData<Result<StreamGenerateDocResult>> = MutableLiveData()
    val docResult: LiveData<Result<StreamGenerateDocResult>>
        get() = _docResult

    /**
     * Uptime in ms at the last generatorDoc call. While it is still 0, calculatePollRemain gives
     * 120000 minus the device uptime, which is usually negative.
     */
    var startTimestamp = 0L
        private set

    /**
     * Picks the reported previous layer and decides whether the title is sent as the card name.
     */
    var bFromRecCard = false

    /**
     * 加载示例信息
     */
    private suspend fun loadSampleInfoInternal(sampleId: String): SceneSampleItem? {
        // A failed request returns null, the same as a response with no sample.
        val asyncResult = NetworkApi.getSceneSample(sampleId)
        if (asyncResult.isSuccess) {
            return asyncResult.getOrNull()?.data?.sample
        }
        return null
    }

    fun generatorDoc(sceneId: String, title: String, argument: Map<String, String>) {
        DataRptWrapper.reportQuestionSend(DataRptWrapper.QuestionFrom.ARTICLE,
            0,
            false,
            previousLayer = if (bFromRecCard) {
                DataRptWrapper.PreviousLayerType.FROM_REC_CARD
            } else {
                DataRptWrapper.PreviousLayerType.FROM_FUNCTION_LIST
            },
            recCardName = if (bFromRecCard) title else "",
            scriptAiSort = DataRptWrapper.ScriptAiSort.NONE.id,
            payType = DataRptWrapper.PayType.NONE.id
        )
        // uptimeMillis does not jump when the wall clock changes, so the poll deadline stays
        // stable.
        startTimestamp = SystemClock.uptimeMillis()
        viewModelScope.launch {
            val asyncResult = NetworkApi.streamGenerateSceneDoc(sceneId, title, argument)
            // Failures are posted as they are. A success without data becomes a VALUE_IS_NULL
            // failure, so observers only see success with data or failure.
            asyncResult.exceptionOrNull()?.let {
                _docResult.postValue(Result.failure(it))
            } ?: run {
                val dataResponse = asyncResult.getOrNull()
                if (dataResponse?.data != null) {
                    _docResult.postValue(Result.success(dataResponse.data))
                } else {
                    _docResult.postValue(Result.failure(NetworkException.of(ErrorCode.VALUE_IS_NULL, "")))
                }
            }
        }
    }

    private val _selectSceneLiveData = MutableLiveData<Pair<SceneItem, SceneSampleItem?>?>()
    val sceneLiveData: LiveData<Pair<SceneItem, SceneSampleItem?>?>
        get() = _selectSceneLiveData

    /**
     * 加载场景信息，并随机加载一个示例
     */
    fun loadSceneInfo(sceneId: String) {
        viewModelScope.launch {
            val asyncResult = NetworkApi.getSceneInfo(sceneId)
            if (!asyncResult.isSuccess) {
                _selectSceneLiveData.postValue(null)
                return@launch
            }
            val response = asyncResult.getOrNull()
            if (response == null) {
                _selectSceneLiveData.postValue(null)
                return@launch
            }
            val sceneInfo = response.data
            if (sceneInfo == null) {
                _selectSceneLiveData.postValue(null)
                return@launch
            }
            // If fetching the chosen sample fails, the scene is still posted, with a null sample.
            val sampleItem = if (sceneInfo.sample.isNotEmpty()) {
                val item = sceneInfo.sample.random()
                loadSampleInfoInternal(item.id)
            } else {
                null
            }
            _selectSceneLiveData.postValue(sceneInfo.scene to sampleItem)
        }
    }

    /**
     * 轮询剧本生成结果
     */
    fun pollDoc(docId: String, offset: Int, nextPollDelay: Int) {
        viewModelScope.launch {
            // Example: if generation started 100000 ms ago, 20000 ms remain for the delay plus the
            // request. After 120000 ms the value is zero or negative, and withTimeoutOrNull
            // returns null without running the block.
            val pollRemain = calculatePollRemain()
            val result = withTimeoutOrNull(pollRemain) {
                // Sets a 500 ms floor on the server-suggested delay: 200 becomes 500, and 800
                // stays 800.
                val delayTime: Long = if (nextPollDelay < 500) 500 else nextPollDelay.toLong()
                delay(delayTime)
                val asyncResult = NetworkApi.streamPollSceneDoc(docId, offset)
                asyncResult.exceptionOrNull()?.let {
                    if (it is NetworkException) {
                        // FORBID_WORDS ends the generation as a failure. Other network errors
                        // repost the current value unchanged. Failures that are not
                        // NetworkException post nothing.
                        if (it.code == ErrorCode.FORBID_WORDS) {
                            _docResult.postValue(Result.failure(it))
                        } else {
                            // 循环
                            _docResult.postValue(_docResult.value)
                        }
                    }
                } ?: run {
                    val dataResponse = asyncResult.getOrNull()
                    if (dataResponse?.data != null) {
                        _docResult.postValue(Result.success(dataResponse.data))
                    } else {
                        _docResult.postValue(Result.failure(NetworkException.of(-1, "")))
                    }
                }
            }
            // Null means the deadline passed before the block finished, and this is reported as a
            // failure with code -1.
            if (result == null) {
                _docResult.postValue(Result.failure(NetworkException.of(-1, "")))
            }
        }
    }

    private fun calculatePollRemain(): Long {
        return MAX_POLL_TIME - (SystemClock.uptimeMillis() - startTimestamp)
    }

    companion object {
        /**
         * A two-minute cap shared by every poll of one generation.
         */
        private const val MAX_POLL_TIME = 120 * 1000L
    }
}
