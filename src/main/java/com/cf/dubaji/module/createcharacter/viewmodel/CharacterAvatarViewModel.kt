/*
 * Drives the avatar step and the description step of character creation. It asks AvatarImgRequest
 * for generated images and pushes the counts, the image list and a loading flag through LiveData.
 * When too few images exist, it can start a fresh generation. checkCreateCharacterImageList starts
 * a timer in queryStartTime that createCharacterImage and getImageGenerateResult carry on;
 * whichever path first reaches a finished, failed, cancel, leave or confirm point reports the
 * elapsed time and clears it. characterId must be set before commitCharacterInfo or
 * optimizeCharacterDescription, and loadInput falls back to a bundled JSON asset when the network
 * fetch fails.
 */
package com.cf.dubaji.module.createcharacter.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.AweApplication
import com.cf.dubaji.bean.InputComponent
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.response.AvatarImages
import com.cf.dubaji.bean.response.CreatedCharacterAvatarImgResponse
import com.cf.dubaji.bean.response.CreaterImgStatus
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.model.avatar.AvatarImgRequest
import com.cf.dubaji.module.createcharacter.CharacterCreatorTrackerWrapper
import com.cf.dubaji.module.createcharacter.exception.ContentSensitiveException
import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CharacterAvatarViewModel : ViewModel() {

    private val TAG = "CharacterAvatarViewModel"

    // 获取当前加载页面的当前索引图片数量
    private fun getCurLoadingImgSize(imgList: List<AvatarImages>?): Int {
        // Counts only entries with a non-empty URL, subtracts the images of all pages before
        // curLoadingPageIndex, and clamps the result at zero. For example, if pageImgSize were 4
        // and the page index 1, six ready images give 2 and three give 0.
        val imgSize = imgList?.count { !it.imageUrl.isNullOrEmpty() } ?: 0
        val result = imgSize - CharacterAvatarGenerateFragment.pageImgSize * curLoadingPageIndex
        return if (result > 0) result else 0
    }

    /**
     * Runs after createCharacterImage starts a new task. Unlike checkCreateCharacterImageList, it
     * does not restart queryStartTime, so the reported cost also covers the time before the new
     * task was created.
     */
    private fun getImageGenerateResult(characterId: String) {
        characterImgRequestLoading.postValue(true)
        viewModelScope.launch {
            AvatarImgRequest.getImageGenerateResult(characterId) { isSuccess, imgStatus, avatarRsp ->
                CFLog.d(TAG, "getImageGenerateResult: $avatarRsp")
                if (!isSuccess) {
                    characterImgRequestLoading.postValue(false)
                    characterAvatarImgList.postValue(avatarRsp)
                    // A zero start time means the cost was already reported or no timing is
                    // running, so each timed query is reported at most once.
                    if (queryStartTime != 0L) {
                        val costTime = System.currentTimeMillis() - queryStartTime
                        resetQueryTime()
                        DataRptWrapper.reportAvatarPictureGenerateInfo(
                            characterId,
                            getCurLoadingImgSize(avatarRsp.images),
                            costTime,
                            DataRptWrapper.AvatarPictureGenerateResult.TASK_FAILURE
                        )
                    }
                } else {
                    characterAvatarMaxImgCnt.postValue(avatarRsp.maxImageCount)
                    characterAvatarImgRemainCnt.postValue(avatarRsp.dailyRemaining)
                    characterAvatarImgRemainCntTip.postValue(avatarRsp.remainingContentTip)
                    characterAvatarImgList.postValue(avatarRsp)
                    // A missing failInfo counts as a failure, as does any non-zero code.
                    val isFail = avatarRsp.failInfo == null || avatarRsp.failInfo.code != 0
                    // ALL_FINISHED and LAST_FINISHED are handled alike here. Any other status
                    // leaves the loading flag on until a later callback.
                    if (imgStatus.id == CreaterImgStatus.ALL_FINISHED.id || imgStatus.id == CreaterImgStatus.LAST_FINISHED.id) {
                        if (queryStartTime != 0L) {
                            val costTime = System.currentTimeMillis() - queryStartTime
                            resetQueryTime()
                            // Failure takes precedence over continuing a previous task, which
                            // takes precedence over plain success.
                            val result = if (isFail) {
                                DataRptWrapper.AvatarPictureGenerateResult.TASK_FAILURE
                            } else if (isQueryContinue) {
                                DataRptWrapper.AvatarPictureGenerateResult.CONTINUE_LAST_TASK
                            } else {
                                DataRptWrapper.AvatarPictureGenerateResult.TASK_SUCCESS
                            }
                            DataRptWrapper.reportAvatarPictureGenerateInfo(
                                characterId,
                                getCurLoadingImgSize(avatarRsp.images),
                                costTime,
                                result
                            )
                        }
                        characterImgRequestLoading.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * Reports the wait as abandoned before sending the cancel request. The request runs in
     * viewModelScope, so it is cancelled along with the scope if the ViewModel is cleared first.
     */
    fun cancelImgTask(characterId: String) {
        if (queryStartTime != 0L) {
            val costTime = System.currentTimeMillis() - queryStartTime
            resetQueryTime()
            DataRptWrapper.reportAvatarPictureGenerateInfo(
                characterId,
                getCurLoadingImgSize(characterAvatarImgList.value?.images),
                costTime,
                DataRptWrapper.AvatarPictureGenerateResult.TASK_WAITING_EXIT
            )
        }
        viewModelScope.launch {
            NetworkApi.cancelGeneralCharacterImgTask(characterId)
        }
    }

    /**
     * needImgCnt is the number of ready images below which the first LAST_FINISHED response
     * triggers a new generation.
     */
    fun checkCreateCharacterImageList(
        characterId: String,
        needImgCnt: Int
    ) {
        CFLog.d(TAG, "checkCreateCharacterImageList $characterId")
        characterImgRequestLoading.postValue(true)
        // Cleared after each handled response, so only the first one can decide to create more
        // images. Later LAST_FINISHED responses just finish the query.
        var isFirst = true
        // Restarts timing for this query. The reports here and in getImageGenerateResult measure
        // from this point.
        queryStartTime = System.currentTimeMillis()
        viewModelScope.launch {
            AvatarImgRequest.getImageGenerateResult(
                characterId
            ) { isSuccess, imgStatus, avatarRsp ->
                CFLog.d(TAG, "checkCreateCharacterImageList getImageGenerateResult: $avatarRsp")
                if (!isSuccess) {
                    characterImgRequestLoading.postValue(false)
                    characterAvatarImgList.postValue(avatarRsp)
                    if (queryStartTime != 0L) {
                        val costTime = System.currentTimeMillis() - queryStartTime
                        resetQueryTime()
                        DataRptWrapper.reportAvatarPictureGenerateInfo(
                            characterId,
                            getCurLoadingImgSize(avatarRsp.images),
                            costTime,
                            DataRptWrapper.AvatarPictureGenerateResult.TASK_FAILURE
                        )
                    }
                    // Stops handling this response early, so isFirst stays true in this case.
                    return@getImageGenerateResult
                }
                characterAvatarMaxImgCnt.postValue(avatarRsp.maxImageCount)
                characterAvatarImgRemainCnt.postValue(avatarRsp.dailyRemaining)
                characterAvatarImgRemainCntTip.postValue(avatarRsp.remainingContentTip)
                characterAvatarImgList.postValue(avatarRsp)
                val isFail = avatarRsp.failInfo == null || avatarRsp.failInfo.code != 0
                if (imgStatus.id == CreaterImgStatus.LAST_FINISHED.id) {
                    val needCreateImage = if (isFirst) {
                        // Example: with needImgCnt 4, a response with two non-empty URLs gives
                        // true and a new task is created, while four or more gives false.
                        val imageCount =
                            avatarRsp.images?.count { !it.imageUrl.isNullOrEmpty() } ?: 0
                        imageCount < needImgCnt
                    } else {
                        false
                    }
                    if (needCreateImage) {
                        // The loading flag stays on and the timer keeps running.
                        // getImageGenerateResult reports and clears them once the new task
                        // finishes.
                        createCharacterImage(characterId)
                    } else {
                        if (queryStartTime != 0L) {
                            val costTime = System.currentTimeMillis() - queryStartTime
                            resetQueryTime()
                            val result = if (isFail) {
                                DataRptWrapper.AvatarPictureGenerateResult.TASK_FAILURE
                            } else if (isQueryContinue) {
                                DataRptWrapper.AvatarPictureGenerateResult.CONTINUE_LAST_TASK
                            } else {
                                DataRptWrapper.AvatarPictureGenerateResult.TASK_SUCCESS
                            }
                            DataRptWrapper.reportAvatarPictureGenerateInfo(
                                characterId,
                                getCurLoadingImgSize(avatarRsp.images),
                                costTime,
                                result
                            )
                        }
                        characterImgRequestLoading.postValue(false)
                    }
                } else if (imgStatus.id == CreaterImgStatus.ALL_FINISHED.id) {
                    if (queryStartTime != 0L) {
                        val costTime = System.currentTimeMillis() - queryStartTime
                        resetQueryTime()
                        val result = if (isFail) {
                            DataRptWrapper.AvatarPictureGenerateResult.TASK_FAILURE
                        } else if (isQueryContinue) {
                            DataRptWrapper.AvatarPictureGenerateResult.CONTINUE_LAST_TASK
                        } else {
                            DataRptWrapper.AvatarPictureGenerateResult.TASK_SUCCESS
                        }
                        DataRptWrapper.reportAvatarPictureGenerateInfo(
                            characterId,
                            getCurLoadingImgSize(avatarRsp.images),
                            costTime,
                            result
                        )
                    }
                    characterImgRequestLoading.postValue(false)
                }
                isFirst = false
            }
        }
    }

    /**
     * Start of the current timed query in epoch milliseconds, or 0 when none is running.
     */
    private var queryStartTime = 0L
    private fun resetQueryTime() {
        queryStartTime = 0L
    }

    /**
     * Only a successful create starts result handling. If creation fails, nothing is posted, so
     * the loading flag stays on and the timer keeps running until leave, confirm or cancel reports
     * it.
     */
    private fun createCharacterImage(
        characterId: String
    ) {
        viewModelScope.launch {
            AvatarImgRequest.createImageGenerate(characterId) {
                if (it) {
                    getImageGenerateResult(characterId)
                }
            }
        }
    }

    /**
     * Reports with the characterId property rather than a parameter, and only while timing is
     * active.
     */
    fun userLeave() {
        if (queryStartTime != 0L) {
            val costTime = System.currentTimeMillis() - queryStartTime
            resetQueryTime()
            DataRptWrapper.reportAvatarPictureGenerateInfo(
                characterId,
                getCurLoadingImgSize(characterAvatarImgList.value?.images),
                costTime,
                DataRptWrapper.AvatarPictureGenerateResult.TASK_WAITING_EXIT
            )
        }
    }

    /**
     * Works like userLeave but tags the wait as ending by moving on to the next step.
     */
    fun userSelectConfirm() {
        if (queryStartTime != 0L) {
            val costTime = System.currentTimeMillis() - queryStartTime
            resetQueryTime()
            DataRptWrapper.reportAvatarPictureGenerateInfo(
                characterId,
                getCurLoadingImgSize(characterAvatarImgList.value?.images),
                costTime,
                DataRptWrapper.AvatarPictureGenerateResult.TASK_WAITING_ENTER_NEXT
            )
        }
    }

    /**
     * Reads the bundled input config on the IO dispatcher and parses it as an array of
     * InputComponent. Any read or parse error is printed and yields an empty list.
     */
    private suspend fun loadInputComponent(): List<InputComponent> {
        return withContext(Dispatchers.IO) {
            try {
                Log.d(TAG, "loadInputComponent: 1")
                val json = AweApplication.context.assets.open("cfg/character-input-config.json")
                    .use { inputStream -> inputStream.bufferedReader().use { it.readText() } }
                Log.d(TAG, "loadInputComponent: 2")
                val items = Gson().fromJson(json, Array<InputComponent>::class.java)
                items.asIterable().toList()
            } catch (exception: Exception) {
                exception.printStackTrace()
                emptyList()
            }
        }
    }

    /**
     * Selects the page whose images getCurLoadingImgSize counts; it is set from outside this
     * class.
     */
    var curLoadingPageIndex = 0
    /**
     * When true, a successful finish is reported as CONTINUE_LAST_TASK instead of TASK_SUCCESS.
     */
    var isQueryContinue: Boolean = false

    val inputComponentLiveData = MutableLiveData<InputComponent>()
    val optimizeLiveData = MutableLiveData<Result<String>>()

    /**
     * Must be set before commitCharacterInfo and optimizeCharacterDescription, which unwrap it
     * with !!.
     */
    var characterId: String? = null
    /**
     * Carries the character id on success, or else the network error or a
     * ContentSensitiveException with the flagged input ids.
     */
    val characterIdLiveData = MutableLiveData<Result<String?>>()

    val characterAvatarMaxImgCnt = MutableLiveData<Int>()
    val characterAvatarImgList = MutableLiveData<CreatedCharacterAvatarImgResponse>()
    val characterAvatarImgRemainCnt = MutableLiveData<Int>()
    val characterAvatarImgRemainCntTip = MutableLiveData<String?>()

    /**
     * True while a generation query is in progress.
     */
    val characterImgRequestLoading = MutableLiveData<Boolean>()

    fun commitCharacterInfo(gender: Int, desc: String, isPublic: Boolean) {
        viewModelScope.launch {
            val result = NetworkApi.characterCreationFirstPageCommit(characterId!!,
                gender, desc, isPublic)
            result.onSuccess {
                // Tracker gender and visibility are set on any successful response, including one
                // that is then rejected as sensitive.
                CharacterCreatorTrackerWrapper.getTracker(characterId)?.gender = gender
                // 1 = public, 2 = private
                CharacterCreatorTrackerWrapper.getTracker(characterId)?.isPublic = if (isPublic) 1 else 2
                if (it.failInfo != null && it.failInfo.code != 0) {
                    characterIdLiveData.postValue(Result.failure(ContentSensitiveException(it.failInfo.sensitiveInputIds)))
                } else {
                    // Only an accepted description is written to the draft, along with gender and
                    // visibility when a draft exists.
                    CharacterDraftsManager.saveCharacterDrafts(
                        characterId!!,
                        mapOf(
                            Pair(InputComponentId.CharacterDesc, desc)
                        )
                    )
                    CharacterDraftsManager.getCharacterDraft(characterId!!)?.run {
                        this.setGender(gender)
                        this.setPublic(isPublic)
                    }
                    characterIdLiveData.postValue(Result.success(characterId))
                }
            }.onFailure {
                characterIdLiveData.postValue(Result.failure(it))
            }
        }
    }

    fun loadInput() {
        viewModelScope.launch {
            val result = NetworkApi.characterCreationFirstPageFetch()
            result.onSuccess {
                inputComponentLiveData.postValue(it.descInput)
                CFLog.d(TAG, "loadInput $it")
            }.onFailure {
                it.printStackTrace()
                // fallback local
                if (inputComponentLiveData.value == null) {
                    // If the asset fails to load or has no CharacterDesc entry, nothing is posted.
                    val input = loadInputComponent().firstOrNull { item ->
                        (item.getComponentId() == InputComponentId.CharacterDesc)
                    } ?: return@onFailure
                    inputComponentLiveData.postValue(input)
                }
            }
        }
    }

    fun optimizeCharacterDescription(id: InputComponentId, inputsValue: List<InputStringValue>) {
        viewModelScope.launch {
            val result = NetworkApi.autoOptimizeCharacterField(characterId!!, id, inputsValue, null)
            result.onSuccess {
                if (it.failInfo != null && it.failInfo.code != 0) {
                    optimizeLiveData.postValue(Result.failure(ContentSensitiveException(it.failInfo.sensitiveInputIds)))
                } else {
                    // Posts once for each entry keyed by the description id. If the response has
                    // no such entry, optimizeLiveData gets no update.
                    for ((key, value) in it.optimizedInputs) {
                        if (key == InputComponentId.CharacterDesc.id) {
                            optimizeLiveData.postValue(Result.success(value))
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
                optimizeLiveData.postValue(Result.failure(it))
            }
        }
    }
}
