/*
 * Starts avatar image generation for one character at a time, then polls the server until it
 * reports a finished status. Both flows share the singleton's isLoading flag and curCharacterId.
 * stopCurRequest clears the id, and the polling loop checks that id before and after each wait, so
 * a stopped poll ends without another callback. Polling runs through getImageGenerateResult, which
 * calls itself again via handleResult after each pollIntervalMs delay.
 */
package com.cf.dubaji.model.avatar

import android.util.Log
import com.cf.dubaji.bean.response.CreatedCharacterAvatarImgResponse
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.bean.response.CreaterImgStatus
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AvatarImgRequest {

    private const val TAG = "AvatarImgRequest"
    /**
     * With curCharacterId, this lets createImageGenerate skip a second call for the same character
     * while one is loading.
     */
    private var isLoading = false
    private var curCharacterId = ""
    private val mutex = Mutex()

    suspend fun createImageGenerate(characterId: String, callBack: (Boolean) -> Unit) {
        // The lock is held for the whole request so concurrent calls are serialized
        mutex.withLock {
            // A repeat call for the same id while loading does nothing, not even the callback; a
            // new id or an idle state starts a request.
            if (curCharacterId != characterId || !isLoading) {
                if (curCharacterId != characterId) {
                    // Clearing the id first makes any poll loop for the old character stop at its
                    // next check.
                    stopCurRequest()
                }
                curCharacterId = characterId
                isLoading = true
                CFLog.d(TAG, "createImageGenerate: $curCharacterId")
                val result = NetworkApi.generateCharacterImage(characterId)
                result.onSuccess {
                    CFLog.d(TAG, "openImageGenerate: $it")
                    isLoading = false
                    callBack(true)
                }.onFailure {
                    isLoading = false
                    it.printStackTrace()
                    callBack(false)
                }
            }
        }
    }

    /**
     * Each call is one poll round; it re-claims the id, so it also undoes an earlier
     * stopCurRequest for this id.
     */
    suspend fun getImageGenerateResult(characterId: String, callBack: (Boolean, CreaterImgStatus, CreatedCharacterAvatarImgResponse) -> Unit) {
        isLoading = true
        curCharacterId = characterId
        val result = NetworkApi.getCharacterImageGenerateResult(characterId)
        handleResult(characterId, callBack, result)
    }

    private suspend fun handleResult(
        characterId: String,
        callBack: (Boolean, CreaterImgStatus, CreatedCharacterAvatarImgResponse) -> Unit,
        it: Result<CreatedCharacterAvatarImgResponse>
    ) {
        it.onSuccess {
            Log.d(TAG, "handleResult: $it")
            // Both ALL_FINISHED and LAST_FINISHED end polling and report success.
            if (it.status == CreaterImgStatus.ALL_FINISHED.id) {
                isLoading = false
                callBack(true, CreaterImgStatus.ALL_FINISHED, it)
            } else if (it.status == CreaterImgStatus.LAST_FINISHED.id) {
                isLoading = false
                callBack(true, CreaterImgStatus.LAST_FINISHED, it)
            } else {
                // An empty or different id means the request was stopped or replaced
                if (curCharacterId != characterId) {
                    // Only a stop (empty id) clears isLoading; after a replacement, the new
                    // request owns the flag.
                    if (curCharacterId.isEmpty()) isLoading = false
                    return
                }
                callBack(true, CreaterImgStatus.GENERATING, it)
                delay(it.pollIntervalMs.toLong())
                // Rechecked after the wait because stopCurRequest may run during the delay.
                if (curCharacterId != characterId) {
                    if (curCharacterId.isEmpty()) isLoading = false
                    return
                }
                getImageGenerateResult(characterId, callBack)
            }
        }.onFailure {
            isLoading = false
            it.printStackTrace()
            // Failure still reports ALL_FINISHED, so callers must check the Boolean before
            // trusting the status or response.
            callBack(false, CreaterImgStatus.ALL_FINISHED, CreatedCharacterAvatarImgResponse(3, 0, 0, 0, "", listOf(), CreatedCharacterFailInfo(-1, listOf())))
        }
    }

    fun stopCurRequest() {
        CFLog.d(TAG, "stopCurRequest")
        // An empty id is the stop signal handleResult reads; isLoading is left for that loop or
        // the next request to clear.
        curCharacterId = ""
    }
}
