package com.cf.dubaji.network

import com.cf.dubaji.bean.response.CharacterCreationAvatarResponse
import com.cf.dubaji.bean.response.CharacterSoundCfgAudioResponse
import com.cf.dubaji.bean.response.DubajiAnswerPlayVoiceResponse
import com.cf.dubaji.bean.response.RestartStoryResponse
import com.cf.dubaji.bean.response.ShareRewardResponse
import com.cf.dubaji.network.base.BaseNetworkApi
import com.cf.dubaji.network.model.BaseResponse
import unnamed.Voice

/**
 * Each method only forwards its arguments unchanged to the matching ...Request call inside
 * getResult and returns that Result, with no validation or conversion here.
 */
class NetworkApi : BaseNetworkApi<INetworkService>() {

    suspend fun reportCharacterViewed(functionId: String): Result<BaseResponse> {
        return getResult {
            reportCharacterViewedRequest(functionId)
        }
    }

    /**
     * Unlike reportShareApp, this returns a ShareRewardResponse rather than a plain BaseResponse.
     */
    suspend fun reportShare(functionId: String): Result<ShareRewardResponse> {
        return getResult {
            reportShareRequest(functionId)
        }
    }

    suspend fun reportShareApp(): Result<BaseResponse> {
        return getResult {
            reportShareAppRequest()
        }
    }


    /**
     * answerOffset is not range-checked here, so negative or out-of-range offsets reach the
     * request as given.
     */
    suspend fun requestAnswerAudio(questionId: String, answerOffset: Int): Result<DubajiAnswerPlayVoiceResponse> {
        return getResult {
            requestAnswerAudioRequest(questionId, answerOffset)
        }
    }

    suspend fun restartStory(functionId: String, storyId: String): Result<RestartStoryResponse> {
        return getResult {
            restartStoryRequest(functionId, storyId)
        }
    }

    /**
     * avatarData goes out as one String, so any encoding must be done by the caller.
     */
    suspend fun saveCharacterAvatar(characterId: String, avatarData: String): Result<BaseResponse> {
        return getResult {
            saveCharacterAvatarRequest(characterId, avatarData)
        }
    }

    suspend fun saveCharacterPhoto(characterId: String, imageId: String): Result<CharacterCreationAvatarResponse> {
        return getResult {
            saveCharacterPhotoRequest(characterId, imageId)
        }
    }

    suspend fun saveCharacterVisible(characterId: String, isPublic: Boolean): Result<BaseResponse> {
        return getResult {
            saveCharacterVisibleRequest(characterId, isPublic)
        }
    }




    suspend fun saveCid(cid: String): Result<BaseResponse> {
        return getResult {
            saveCidRequest(cid)
        }
    }

    suspend fun saveSoundCfgAudio(characterId: String, voice: Voice): Result<CharacterSoundCfgAudioResponse> {
        return getResult {
            saveSoundCfgAudioRequest(characterId, voice)
        }
    }



}
