package unnamed

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 角色声音页面响应
 */
data class CharacterSoundPageResponse(
    @SerializedName("base_timbres")
    val baseTimbres: List<BaseTimbre>,

    @SerializedName("max_base_timbre_count")
    val maxBaseTimbreCount: Int,

    @SerializedName("base_timbre_filters")
    val baseTimbreFilters: List<BaseTimbreFilter>,

    @SerializedName("preset_voices")
    val presetVoices: List<PresetVoice>?
) : BaseResponse()
