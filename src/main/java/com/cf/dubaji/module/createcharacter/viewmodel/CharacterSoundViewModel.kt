/*
 * Backs a character's voice settings screen. It fetches preview audio URLs for speed, pitch and
 * timbre-weight combinations, and saves the chosen combination to the local character draft and
 * the server. It also loads the base timbres, filters and preset voices. A five-entry LRU cache
 * keyed by Voice links preview and save, so a URL fetched for preview can be reused when saving.
 * characterId must be set before the suspend calls, since each request sends it. Base timbres are
 * first shown from a locally stored JSON copy and are then replaced by the server list when the
 * two differ.
 */
package com.cf.dubaji.module.createcharacter.viewmodel

import android.util.Log
import android.util.LruCache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.ToastUtil
import com.google.gson.GsonBuilder

import kotlinx.coroutines.launch

import unnamed.BaseTimbre
import unnamed.BaseTimbreFilter
import unnamed.PresetVoice
import unnamed.TimbreWeight
import unnamed.Voice

class CharacterSoundViewModel : ViewModel() {
    var characterId: String = ""

    private var originTimbreList: List<BaseTimbre> = emptyList()
    private val _baseTimbreList: MutableLiveData<List<BaseTimbre>> = MutableLiveData()
    val baseTimbreList: LiveData<List<BaseTimbre>> = _baseTimbreList
    var presetVoice: List<PresetVoice> = emptyList()
    private val _baseTimbreFilter: MutableLiveData<List<BaseTimbreFilter>> = MutableLiveData()
    var baseTimbreFilter: LiveData<List<BaseTimbreFilter>> = _baseTimbreFilter
    var maxBaseTimbreCount: Int = 4

    /**
     * Holds at most five entries and evicts the least recently used one, so hits depend on how
     * Voice instances compare.
     */
    private val voiceCache: LruCache<Voice, String> = LruCache(5)

    /**
     * 获取声音配置音频地址
     */
    suspend fun getSoundCfgAudioUrl(speed: Double, pitch: Int, timbreWeights: List<TimbreWeight>): String? {
        val voice = Voice(speed, pitch, timbreWeights)
        val cacheAudioUrl = voiceCache[voice]
        // An empty cached string counts as a miss and triggers a new request.
        if (cacheAudioUrl.isNullOrEmpty().not()) {
            return cacheAudioUrl
        }

        val result = NetworkApi.getSoundCfgAudioUrl(characterId, voice)
        // A failed request returns null and caches nothing, so the next call for the same voice
        // tries again.
        return if (result.isSuccess) {
            val temp = result.getOrThrow()
            voiceCache.put(voice, temp.voiceUrl)
            temp.voiceUrl
        } else {
            null
        }
    }

    /**
     * 保存配置
     */
    suspend fun saveSoundCfg(speed: Double, pitch: Int, timbreWeights: List<TimbreWeight>): Boolean {
        val voice = Voice(speed, pitch, timbreWeights)
        // 先进行本地保存
        val draft = CharacterDraftsManager.getCharacterDraft(characterId)
        val oldVoiceUrl = draft?.voiceUrl
        if (draft != null) {
            // 查询缓存
            val cacheAudioUrl = voiceCache[voice]

            // If the draft already holds an equal voice, no server call is made and success is
            // reported.
            if (draft.voice == voice) {
                return true
            }
            // Before the request, the draft URL becomes the cached preview URL for the new voice,
            // or null if none is cached, while draft.voice keeps the old value until the save
            // succeeds.
            draft.voiceUrl = cacheAudioUrl
        } else {
            Log.d("CJUN", "saveSoundCfg: no draft \n $voice")
        }

        val result = NetworkApi.saveSoundCfgAudio(characterId, voice)
        return if (result.isSuccess) {
            val temp = result.getOrThrow()
            // The draft is looked up again; if there is none, the server save still counts as
            // success but nothing is cached.
            CharacterDraftsManager.getCharacterDraft(characterId)?.let {
                it.voiceUrl = temp.voiceUrl
                it.voice = voice
                voiceCache.put(voice, temp.voiceUrl)
            }
            true
        } else {
            // A failed save puts the old URL back beside the old voice the draft still holds.
            draft?.voiceUrl = oldVoiceUrl
            false
        }
    }

    fun getCharacterCreationVoicePage() {
        viewModelScope.launch {
            var timbreCache : List<BaseTimbre> = emptyList()
            val timbreCacheString = AweKeyValue.getString("key_sound_cfg_base_timbre_cache")
            val gson = GsonBuilder().create()
            try {
                // Any parse failure leaves timbreCache empty, including a null result from a
                // missing stored string.
                timbreCache = gson.fromJson(timbreCacheString, Array<BaseTimbre>::class.java).toList()
            } catch (_: Exception) {
            }
            originTimbreList = timbreCache
            _baseTimbreList.postValue(originTimbreList)

            val result = NetworkApi.getCharacterCreationVoicePage()
            if (result.isSuccess) {
                val temp = result.getOrThrow()
                // The lists are compared as sets, so order is ignored. The server list is only
                // shuffled and stored again when its contents differ, which keeps the order stable
                // across visits.
                if (timbreCache.toSet() != temp.baseTimbres.toSet()) {
                    temp.baseTimbres.shuffled().also {
                        AweKeyValue.putString("key_sound_cfg_base_timbre_cache", gson.toJson(it))
                        originTimbreList = it
                    }
                }
                _baseTimbreList.postValue(originTimbreList)
                maxBaseTimbreCount = temp.maxBaseTimbreCount
                _baseTimbreFilter.postValue(temp.baseTimbreFilters)
                presetVoice = temp.presetVoices ?: emptyList()
            } else {
                // On failure the cached list posted earlier is replaced by an empty one.
                _baseTimbreList.postValue(emptyList())
                _baseTimbreFilter.postValue(emptyList())
                presetVoice = emptyList()
                ToastUtil.singleShow("获取声音列表失败")
            }
        }
    }
}
