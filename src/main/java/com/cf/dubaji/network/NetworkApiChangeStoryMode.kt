package com.cf.dubaji.network

import com.cf.dubaji.bean.request.ChangeStoryModeRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/**
 * 角色切换到剧情模式/自由对话模式
 * @param functionId [String] ：角色id
 * @param isOpen [Boolean] ：true=剧情模式，false=自由对话模式
 * @return [Response] ：网络请求结果封装
 * */
internal suspend fun changeStoryMode(
    functionId: String,
    isOpen: Boolean
): Response<BaseResponse> {
    // isOpen is sent unchanged: true switches the character to story mode, false to free chat.
    val request = ChangeStoryModeRequest(function_id = functionId, is_generate_mode = isOpen)
    return NetworkApi.service.changeStoryMode(request)
}
