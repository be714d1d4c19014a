/*
 * Wraps INetworkService endpoints as suspend functions returning Result. Each method builds its
 * request arguments (a fresh HashMap, or the ids it receives) inside a lambda and hands that
 * lambda to getResult. The service used here is not declared in this class, and the base is
 * constructed with NetworkServer(). No method depends on another, so they can be called in any
 * order.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.CharacterAvatarHdImgResponse
import com.cf.dubaji.bean.response.ChatExampleList
import com.cf.dubaji.bean.response.CustomServiceResponse
import com.cf.dubaji.bean.response.Dh2dAssistantList
import com.cf.dubaji.bean.response.DocDetailResult
import com.cf.dubaji.bean.response.GreetingRespoonse
import com.cf.dubaji.bean.response.JumpKeywordRespoonse
import com.cf.dubaji.bean.response.SingleCharacterInfoResponse
import com.cf.dubaji.network.base.BaseNetworkApi

// Suspend requests that fetch chat, character, discovery, document, greeting and keyword data,
// each wrapped by getResult with its default network check.
class NetworkApi : BaseNetworkApi<INetworkService>(NetworkServer()) {
    /**
     * The companion derives from SingleObject with NetworkApi itself as the type argument.
     */
    companion object : SingleObject<NetworkApi>() {
        private const val TAG = "NetworkApi"
    }

    suspend fun getDiscoverCategory(): Result<Dh2dAssistantList> {
        // The map is built inside the lambda, so each run of the block creates a new one carrying
        // the signing key under "key".
        return getResult(block = {
            service.getDiscoverCategory(
                params = HashMap<String, Any>().apply {
                    this["key"] = DVConstant.SIGN_KEY
                }
            )
        })
    }

    suspend fun getChatedList(): Result<Dh2dAssistantList> {
        return getResult(block = {
            service.getChatedList(HashMap<String, Any>().apply {
                // Same signing key as the discovery request; only the endpoint differs.
                this["key"] = DVConstant.SIGN_KEY
            })
        })
    }

    suspend fun getCreatedCharacterInfo(characterId: String): Result<SingleCharacterInfoResponse> {
        return getResult(block = {
            service.getCreatedCharacterInfo(characterId)
        })
    }

    suspend fun getCustomServiceQrCode(): Result<CustomServiceResponse> {
        // Sends an empty map, with no signing key, like the example list request.
        return getResult(block = {
            service.getCustomServiceQrCode(
                params = HashMap()
            )
        })
    }

    suspend fun getEncounterList(): Result<Dh2dAssistantList> {
        return getResult(block = {
            service.getEncounterList(
                params = HashMap<String, Any>().apply {
                    this["key"] = DVConstant.SIGN_KEY
                }
            )
        })
    }

    //获取跳转关键词列表
    suspend fun getJumpKeyWordList(): Result<JumpKeywordRespoonse> {
        return getResult(block = {
            service.getKeywordArrary(
                params = HashMap<String, Any>().apply {
                    // The value is the quoted string "0", not an Int, though the map accepts Any.
                    this["useScene"] = "0"
                }
            )
        })
    }

    suspend fun getGreetingMsg(): Result<GreetingRespoonse> {
        // The apply block adds nothing, so this request sends an empty map.
        return getResult(block = {
            service.getGreetingMsg(
                params = HashMap<String, Any>().apply {
                }
            )
        })
    }

    suspend fun getDocDetail(docId: String): Result<BaseDataResponse<DocDetailResult>> {
        // Unlike the other methods, the success value keeps the BaseDataResponse wrapper, so
        // callers must unwrap DocDetailResult themselves.
        return getResult(block = {
            service.getDocDetail(docId)
        })
    }

    //获取示例
    suspend fun getEvaExampleList(): Result<ChatExampleList> {
        return getResult(block = {
            service.getEvaExampleList(
                params = HashMap()
            )
        })
    }

    suspend fun getHDCharacterImageResult(
        characterId: String, imageId: String
    ): Result<CharacterAvatarHdImgResponse> {
        // Both ids go straight to the service, with no params map and no signing key.
        return getResult(block = {
            service.getCharacterHdImage(characterId, imageId)
        })
    }
}
