/*
 * Exposes suspend calls that reach the remote service for character creation, character settings
 * and account checks. Every method hands the inherited getResult one lambda. That lambda receives
 * the service instance and calls the service method of the same name, passing the arguments
 * through by name, unchanged. getResult's outcome is returned as the method's Result. The class
 * declares no fields of its own, so nothing here ties one call to another.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.CreatedFirstPageResponse
import com.cf.dubaji.bean.response.UserCheckNeedBindResponse
import com.cf.dubaji.network.base.BaseNetworkApi
import com.cf.dubaji.network.model.BaseResponse

// Suspend wrappers for character image, background, story and skill-item
// requests, plus the first-page fetch, bind check and memory clean-up calls.
// Each wrapper passes its request to the base class's getResult.
class NetworkApi : BaseNetworkApi<INetworkService>() {

    /* 创建高清形象任务 */
    suspend fun createHDCharacterImage(
        characterId: String,
        imageId: String
    ): Result<BaseResponse> {
        // Both ids are forwarded unchecked, so an empty id reaches the service as is.
        return getResult { service ->
            service.createHDCharacterImage(
                characterId = characterId,
                imageId = imageId
            )
        }
    }

    /* 取消通用形象任务 */
    suspend fun cancelGeneralCharacterImgTask(characterId: String): Result<BaseResponse> {
        // Only the character id is sent, unlike the HD cancel below, which also takes the image
        // id.
        return getResult { service ->
            service.cancelGeneralCharacterImgTask(
                characterId = characterId
            )
        }
    }

    /* 取消创建高清形象任务 */
    suspend fun cancelHDCharacterImageTask(
        characterId: String,
        imageId: String
    ): Result<BaseResponse> {
        // Mirrors createHDCharacterImage's parameters, so the task is named by the character and
        // image ids together.
        return getResult { service ->
            service.cancelHDCharacterImageTask(
                characterId = characterId,
                imageId = imageId
            )
        }
    }

    /* 取消收藏技能项 */
    suspend fun cancelSkillItemCollect(functionId: String): Result<BaseResponse> {
        return getResult { service ->
            service.cancelSkillItemCollect(
                functionId = functionId
            )
        }
    }

    /* 设置人物背景 */
    suspend fun changeCharacterBg(
        functionId: String,
        bgImgId: String
    ): Result<BaseResponse> {
        // The target is named by functionId here, not by a character id.
        return getResult { service ->
            service.changeCharacterBg(
                functionId = functionId,
                bgImgId = bgImgId
            )
        }
    }

    /* 设置人物故事 */
    suspend fun changeCharacterStory(
        functionId: String,
        storyId: String
    ): Result<BaseResponse> {
        return getResult { service ->
            service.changeCharacterStory(
                functionId = functionId,
                storyId = storyId
            )
        }
    }

    /* 修改故事模式 */
    suspend fun changeStoryMode(
        functionId: String,
        isOpen: Boolean
    ): Result<BaseResponse> {
        // isOpen is sent as an explicit Boolean, so the mode is set to a value rather than
        // toggled.
        return getResult { service ->
            service.changeStoryMode(
                functionId = functionId,
                isOpen = isOpen
            )
        }
    }

    /* 捏人首页相关内容获取 */
    suspend fun characterCreationFirstPageFetch(): Result<CreatedFirstPageResponse> {
        // Takes no arguments and is typed to CreatedFirstPageResponse, so callers read the page
        // content from the Result's value.
        return getResult { service ->
            service.characterCreationFirstPageFetch()
        }
    }

    /* 判断是否需要绑定 */
    suspend fun checkNeedBind(): Result<UserCheckNeedBindResponse> {
        // Also argument-free, yielding a UserCheckNeedBindResponse.
        return getResult { service ->
            service.checkNeedBind()
        }
    }

    /* 清除记忆 */
    suspend fun cleanMemory(functionId: String): Result<BaseResponse> {
        // Forwards functionId alone, like cancelSkillItemCollect.
        return getResult { service ->
            service.cleanMemory(
                functionId = functionId
            )
        }
    }

}
