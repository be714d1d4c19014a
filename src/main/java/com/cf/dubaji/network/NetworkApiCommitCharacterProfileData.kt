/*
 * Submits the second page of character creation: the input-field values and the optional chosen
 * dialogue rounds go into one request, and the response type can carry CreatedCharacterFailInfo.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.request.CharacterCommitProfileRequest
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.network.model.WithFailedInfoResponse
import retrofit2.Response

/**
 * 提交角色第二页数据，等待生成头像、故事
 * [characterId] ：角色id
 * [inputValue] ： 输入框选项内容
 * [dialogRounds] ：选择对话内容
 * */
internal suspend fun commitCharacterProfileData(
    characterId: String,
    inputValue: List<InputStringValue>,
    dialogRounds: List<DialogueRound>?
): Response<WithFailedInfoResponse<CreatedCharacterFailInfo>> {
    // The arguments are positional, so their order must match CharacterCommitProfileRequest's
    // constructor; dialogRounds may be null.
    val request = CharacterCommitProfileRequest(
        characterId,
        inputValue,
        dialogRounds
    )
    return NetworkApi.service.commitCharacterProfileData(request)
}
