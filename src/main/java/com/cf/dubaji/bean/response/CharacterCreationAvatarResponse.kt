/*
 * Carries the avatar URL from character creation, which stays null if omitted.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CharacterCreationAvatarResponse(
    @SerializedName("avatar_url")
    var avatarUrl: String? = null
) : BaseResponse() {
}
