/*
 * Gives callers one suspend method per backend operation: account clearing, source uid lookup, VIP
 * data, wallet balance, draw items, character pre-creation, scene history paging and answer
 * reporting. Each method reaches the endpoint through the apiService inherited from BaseNetworkApi
 * and builds any request body itself. The class keeps no state of its own and needs no call order,
 * but callers must run these methods from a coroutine.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.pay.wallet.WalletBalanceResponse
import com.cf.dubaji.bean.request.CreateCharacterRequest
import com.cf.dubaji.bean.request.ListDrawItemsRequest
import com.cf.dubaji.bean.request.ListSceneDocRequest
import com.cf.dubaji.bean.request.ProgressReportRequest
import com.cf.dubaji.bean.request.VipPopupCfgRequest
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.CreatedCharacterIdResponse
import com.cf.dubaji.bean.response.ListDrawItemsResponse
import com.cf.dubaji.bean.response.SceneHistoryDocListResult
import com.cf.dubaji.bean.response.SrcUidInfoResponse
import com.cf.dubaji.bean.response.UserClearRespoonse
import com.cf.dubaji.bean.response.VipGradeInfoResponse
import com.cf.dubaji.bean.response.VipInfoResponse
import com.cf.dubaji.bean.response.VipPopupCfgResponse
import com.cf.dubaji.network.base.BaseNetworkApi
import com.cf.dubaji.network.model.BaseResponse

// Each request wraps its service call in the base class's result helper.
class NetworkApi : BaseNetworkApi<INetworkService>() {

    suspend fun getUserClear(): Result<UserClearRespoonse> = getResult {
        apiService.getUserClear()
    }

    suspend fun getUserSrcUidAfterBind(): Result<SrcUidInfoResponse> = getResult {
        apiService.getUserSrcUidInfo()
    }

    suspend fun getVipInfo(): Result<VipInfoResponse> = getResult {
        apiService.getVipInfo()
    }

    suspend fun getVipGradeInfo(): Result<VipGradeInfoResponse> = getResult {
        apiService.getVipGradeInfo()
    }

    /**
     * The page id is a fixed literal, so every call asks for the same popup configuration and
     * callers cannot choose another page.
     */
    suspend fun getVipPopupCfg(): Result<VipPopupCfgResponse> = getResult {
        apiService.getVipPopupCfg(
            VipPopupCfgRequest(
                pageId = "30002"
            )
        )
    }

    suspend fun getWalletBalance(): Result<WalletBalanceResponse> = getResult {
        apiService.getWalletBalance()
    }

    /**
     * functionId is passed unchanged as the only field of the request body.
     */
    suspend fun listDrawItems(functionId: String): Result<ListDrawItemsResponse> = getResult {
        apiService.listDrawItems(ListDrawItemsRequest(functionId))
    }

    /**
     * The request is built with null as its single argument, so that field carries no value when
     * pre-creating.
     */
    suspend fun preCreateCharacter(): Result<CreatedCharacterIdResponse> = getResult {
        apiService.preCreateCharacter(CreateCharacterRequest(null))
    }

    /**
     * pageNum is sent as the request's pageNumber field, and neither value is checked, so zero or
     * negative numbers reach the server as given.
     */
    suspend fun listSceneDoc(pageNum: Int, pageSize: Int): Result<BaseDataResponse<SceneHistoryDocListResult>> =
        getResult {
            apiService.listSceneDoc(
                ListSceneDocRequest(
                    pageNumber = pageNum,
                    pageSize = pageSize
                )
            )
        }

    /**
     * Both arguments go into ProgressReportRequest by position, so their order must match that
     * constructor's parameters.
     */
    suspend fun reportAnswer(functionId: String, content: String): Result<BaseResponse> =
        getResult { apiService.reportAnswer(ProgressReportRequest(functionId, content)) }

}
