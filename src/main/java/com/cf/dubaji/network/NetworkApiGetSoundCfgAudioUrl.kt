/*
 * Requests an audition sample for a character's voice by sending the character id and the chosen
 * voice together in one request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.SoundCfgRequest
import com.cf.dubaji.bean.response.CharacterSoundCfgAudioResponse
import retrofit2.Response
import unnamed.Voice

/**
 *
 * @Description:     音色试听
 */
suspend fun NetworkApi.getSoundCfgAudioUrl(
    characterId: String,
    voice: Voice
): Response<CharacterSoundCfgAudioResponse> {
    val request = SoundCfgRequest(characterId, voice)
    return service.auditionVoice(request)
}
