/*
 * Requests a high-definition version of an avatar image, then polls the server until the image is
 * ready, fails, or two minutes pass. Each outcome is published to a single StateFlow tagged with
 * its imageId. hdImageJobs maps image ids to their running coroutines, so there is one request per
 * id, and cancelJob or onCleared can stop polling. Each branch that publishes a result also
 * removes its map entry, so that id can be requested again.
 */
package com.cf.dubaji.module.createcharacter.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cf.dubaji.bean.response.AvatarImages
import com.cf.dubaji.module.createcharacter.DubajiFailInfoException
import com.cf.dubaji.network.NetworkApi

import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

private const val TAG = "CharacterHighDefinition"

class CharacterHighDefinitionImageViewModel : ViewModel() {
    /**
     * It is empty by default and is sent with every create and poll request, so set it before
     * calling getAvatarHdImages.
     */
    var characterId = ""
    // 当前任务id-协程任务
    private val hdImageJobs = mutableMapOf<String, Job>()
    /**
     * This holds only the latest outcome for any id, so collectors should compare imageId; it
     * starts as null.
     */
    private val _avatarImageResult = MutableStateFlow<HighDefinitionImageResult?>(null)
    val avatarImageResult: StateFlow<HighDefinitionImageResult?> = _avatarImageResult.asStateFlow()

    /**
     * A null id is ignored, and the entry is removed even if its job already finished, which frees
     * the id for a new request.
     */
    fun cancelJob(imageId: String?) {
        if (imageId == null) return
        val job = hdImageJobs[imageId]
        if (job != null) {
            if (job.isActive) {
                try {
                    job.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        hdImageJobs.remove(imageId)
    }

    fun getAvatarHdImages(avatarImages: AvatarImages) {
        // An empty imageId becomes "0", and that key is used for the map, both requests and the
        // published result.
        val imageId = avatarImages.imageId.ifEmpty { "0" }
        // While a job for this id is still in the map, repeat calls only log and return.
        if (hdImageJobs[imageId] != null) {
            Log.d(TAG, "getAvatarHdImages: hdImageJobs exists $imageId")
            return
        }
        hdImageJobs[imageId] = viewModelScope.launch {
            try {
                // 120000 ms bounds the whole create-plus-poll sequence; going past it throws
                // TimeoutCancellationException, which the catch below handles.
                withTimeout(120000) {
                    // 轮询间隔时间
                    var pollInterval: Long = 1000
                    val createRet = NetworkApi.createHDCharacterImage(characterId, imageId)
                    // If the create call fails, its exception is published and polling never
                    // starts.
                    createRet.exceptionOrNull()?.also {
                        _avatarImageResult.value = HighDefinitionImageResult(imageId = imageId, exception = it)
                        hdImageJobs.remove(imageId)
                        return@withTimeout
                    }
                    // These isActive checks let a job cancelled through cancelJob stop between
                    // network calls.
                    if (!isActive) return@withTimeout
                    var resultOrFailure = NetworkApi.getHDCharacterImageResult(characterId, imageId)
                    while (true) {
                        // A failed poll Result is skipped rather than published, so the loop waits
                        // the last interval and retries until the timeout.
                        resultOrFailure.getOrNull()?.let {
                            // Status 3 is the only case that publishes an image.
                            if (it.status == 3) {
                                _avatarImageResult.value = HighDefinitionImageResult(imageId, it.image)
                                hdImageJobs.remove(imageId)
                                return@withTimeout
                            }
                            // For any other status, a non-null failInfo ends polling with a
                            // DubajiFailInfoException.
                            if (it.failInfo != null) {
                                _avatarImageResult.value = HighDefinitionImageResult(imageId = imageId, exception = DubajiFailInfoException(it.failInfo!!))
                                hdImageJobs.remove(imageId)
                                return@withTimeout
                            }
                            // The server's interval is floored at 1000 ms, so 300 becomes 1000 and
                            // 2500 stays 2500.
                            pollInterval = it.pollIntervalMs.coerceAtLeast(1000).toLong()
                        }
                        delay(pollInterval)
                        if (!isActive) return@withTimeout
                        resultOrFailure = NetworkApi.getHDCharacterImageResult(characterId, imageId)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // A timeout publishes its own exception as the result and frees the id.
                _avatarImageResult.value = HighDefinitionImageResult(imageId = imageId, exception = e)
                hdImageJobs.remove(imageId)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(TAG, "onCleared: ")
        // Every job is cancelled but the map is left as it is; it goes away with the ViewModel.
        hdImageJobs.forEach {
            it.value.cancel()
        }
    }
}
