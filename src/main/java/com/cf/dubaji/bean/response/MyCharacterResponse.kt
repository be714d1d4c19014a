/*
 * Gson model splitting character infos into a released list and a draft list, each read from its
 * own JSON key.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class MyCharacterResponse(@SerializedName("release_character_infos") val releaseCharacterInfos: List<CharacterInfo>,
                               @SerializedName("draft_character_infos") val draftCharacterInfos: List<CharacterInfo>) : BaseResponse()
