package com.cf.dubaji.network

import com.cf.dubaji.bean.request.ChangeBgRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/**
 *角色模式切换当前整个应用的聊天背景
 * @param functionId [String] ：角色id
 * @param bgImgId [String] ：背景id
 * @return [Response] ：网络请求结果封装
 * */
internal suspend fun changeCharacterBg(
    functionId: String,
    bgImgId: String
): Response<BaseResponse> {
    // Both ids are sent unchecked, so an empty or unknown id is left for the server to reject.
    val request = ChangeBgRequest(
        function_id = functionId,
        background_img_id = bgImgId
    )
    return NetworkApi.service.changeCharacterBgImg(request)
}
