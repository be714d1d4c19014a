/*
 * Saves a Voice for a character by wrapping both in a SoundCfgRequest and calling saveVoice,
 * returning the raw response.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SoundCfgRequest
import com.cf.dubaji.bean.response.CharacterSoundCfgAudioResponse
import retrofit2.Response
import unnamed.Voice

suspend fun saveSoundCfgAudio(characterId: String, voice: Voice): Response<CharacterSoundCfgAudioResponse> {
    val request = SoundCfgRequest(characterId, voice)
    return NetworkApi.service.saveVoice(request)
}
