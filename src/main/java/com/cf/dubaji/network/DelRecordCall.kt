/*
 * Deletes chat records by sending the given question ids together, as one list, in a single
 * request.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.DelRecordsRequest
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.Response

/** 删除聊天记录接口的具体实现 */
suspend fun delRecordCall(
    questionIdList: List<String>
): Response<BaseResponse> {
    return NetworkApi.service.delChatRecord(DelRecordsRequest(questionIdList))
}
