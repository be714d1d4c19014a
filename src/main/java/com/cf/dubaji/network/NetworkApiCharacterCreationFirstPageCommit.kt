/*
 * Packs the first-page fields of character creation into one request and submits it through the
 * shared service, returning a response whose type can carry CreatedCharacterFailInfo.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.CreatorCharacterFirstPageCommitRequest
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.network.model.WithFailedInfoResponse
import retrofit2.Response

/**
 * 提交角色创建的第一面信息，等待ai回显
 * [characterId]：角色id
 * [gender]：性别
 * [desc]：当前描述内容
 * [isPublic]：是否公开
 * */
internal suspend fun characterCreationFirstPageCommit(
    characterId: String,
    gender: Int,
    desc: String,
    isPublic: Boolean
): Response<WithFailedInfoResponse<CreatedCharacterFailInfo>> {
    // Named arguments keep gender, description and visibility matched to their request fields.
    val request = CreatorCharacterFirstPageCommitRequest(
        characterId = characterId,
        gender = gender,
        desc = desc,
        isPublic = isPublic
    )
    return NetworkApi.service.commitCharacterCreatorFirstPage(request)
}
