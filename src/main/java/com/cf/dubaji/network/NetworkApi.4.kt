/*
 * Wraps remote service calls as suspend functions for deleting records, characters, docs and
 * storylines, drawing and listing cards, sending chat feedback, and generating character images,
 * profiles and questions. Each method passes its arguments unchanged to the matching call on the
 * inherited service and hands that call, as a lambda, to the inherited getResult, returning its
 * Result.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.bean.response.CharacterOptimizeResultResponse
import com.cf.dubaji.bean.response.DrawCardResultResponse
import com.cf.dubaji.bean.response.FateListCardResponse
import com.cf.dubaji.bean.response.GenerateQuestionResponse
import com.cf.dubaji.network.base.BaseNetworkApi
import com.cf.dubaji.network.model.BaseResponse
import retrofit2.http.Body

/**
 * The INetworkService type argument fixes the type of the inherited service that every wrapper
 * below calls.
 */
class NetworkApi : BaseNetworkApi<INetworkService>() {

    /**
     * 删除叠卡记录
     *
     */
    suspend fun delRecord(questionIdList: List<String>): Result<BaseResponse?> {
        return getResult {
            // The call sits inside the lambda, so it runs only when getResult invokes it.
            service.delRecord(questionIdList)
        }
    }

    /**
     * 删除角色
     *
     */
    suspend fun deleteCharacter(characterId: String): Result<BaseResponse?> {
        return getResult {
            service.deleteCharacter(characterId)
        }
    }

    suspend fun deleteDoc(idList: List<String>): Result<BaseResponse?> {
        return getResult {
            service.deleteDoc(idList)
        }
    }

    /**
     * 删除用户的故事线
     *
     */
    suspend fun deleteStory(functionId: String, storyId: String): Result<BaseResponse?> {
        return getResult {
            service.deleteStory(functionId, storyId)
        }
    }

    /**
     * 抽卡接口
     *
     */
    suspend fun drawCard(
        functionId: String,
        cardNum: Int
    ): Result<DrawCardResultResponse?> {
        return getResult {
            // This wrapper does not check cardNum, so zero or negative counts reach the service as
            // given.
            service.drawCard(functionId, cardNum)
        }
    }

    suspend fun fateGetCardList(
        functionId: String,
        lastCardId: String
    ): Result<FateListCardResponse?> {
        return getResult {
            // lastCardId is forwarded as given; this wrapper adds no default for it.
            service.fateGetCardList(functionId, lastCardId)
        }
    }

    /**
     * 点赞or差评，反馈该次聊天内容
     *
     * @param request 反馈信息
     */
    suspend fun feedbackForChat(@Body request: FeedBackRequest): Result<BaseResponse?> {
        return getResult {
            // The request object is forwarded to the service unchanged.
            service.feedbackForChat(request)
        }
    }

    /**
     * 生成角色图片
     *
     * @param characterId 角色id
     */
    suspend fun generateCharacterImage(characterId: String): Result<BaseResponse?> {
        return getResult {
            service.generateCharacterImage(characterId)
        }
    }

    /**
     * 生成角色的介绍
     *
     */
    suspend fun generateCharacterProfile(
        characterId: String,
        desc: String,
    ): Result<CharacterOptimizeResultResponse?> {
        return getResult {
            service.generateCharacterProfile(characterId, desc)
        }
    }

    /**
     * 用户玩叠卡获取这次的问题
     *
     */
    suspend fun generateQuestion(
        functionId: String,
        batch: Int,
        size: Int,
    ): Result<GenerateQuestionResponse?> {
        return getResult {
            // This wrapper does not check batch or size, so any range rules are left to the
            // service.
            service.generateQuestion(functionId, batch, size)
        }
    }

}
