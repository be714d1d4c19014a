/*
 * Sends requests to the backend through apiService, the INetworkService supplied by
 * BaseNetworkApi. Each public method passes getResult a lambda that calls a matching private
 * helper. The helper turns any String id into an Int and returns the service's BaseData reply
 * unchanged, so callers get whatever getResult yields rather than BaseData itself.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.AiStoryListResponse
import com.cf.dubaji.bean.response.AssistList
import com.cf.dubaji.bean.response.AssistantResponse
import com.cf.dubaji.bean.response.CharacterBgImgListResponse
import com.cf.dubaji.bean.response.CharacterCreationContentPageResponse
import com.cf.dubaji.bean.response.ChatLabelsResult
import com.cf.dubaji.bean.response.ChatResponse
import com.cf.dubaji.bean.response.CreatedCharacterAvatarImgResponse
import com.cf.dubaji.bean.response.SceneCategoriesResult
import com.cf.dubaji.network.base.BaseNetworkApi
import unnamed.CharacterSoundPageResponse

class NetworkApi : BaseNetworkApi<INetworkService>() {

    /**
     * functionId must parse as an Int. For example, "12" becomes 12, but "abc" or "" makes toInt
     * throw NumberFormatException, and that happens inside the lambda given to getResult.
     */
    private suspend fun allAiStoryListBlock(functionId: String) : BaseData<AiStoryListResponse>{
        return apiService.getAllAiStoryList(functionId = functionId.toInt())
    }
    suspend fun getAllAiStoryList(functionId: String) = getResult {
        allAiStoryListBlock(functionId)
    }

    /**
     * The string list is passed to the service exactly as given, with no parsing.
     */
    private suspend fun assistList(list: List<String>): BaseData<AssistList> {
        return apiService.submitAssistTasks(list)
    }
    /**
     * This is the only call that passes true to getResult; every other method uses its default.
     */
    suspend fun getAssistDataLists(list: List<String>) = getResult(true ) {
        assistList(list)
    }

    private suspend fun assistData(functionId: String) : BaseData<AssistantResponse>{
        return apiService.getAssistantData(functionId = functionId.toInt())
    }
    suspend fun getAssistData(functionId: String) = getResult {
        assistData(functionId)
    }

    /**
     * questionId goes through the same toInt parse, so a non-numeric id fails before any request
     * is made.
     */
    private suspend fun answer(questionId: String): BaseData<ChatResponse> {
        return apiService.getAnswer(questionId = questionId.toInt())
    }
    suspend fun getAnswer(questionId: String) = getResult {
        answer(questionId)
    }

    /**
     * This helper takes no arguments, so nothing can fail on parsing here.
     */
    private suspend fun characterCreationContentPage(): BaseData<CharacterCreationContentPageResponse> {
        return apiService.getCharacterCreationContentPage()
    }
    suspend fun getCharacterCreationContentPage() = getResult {
        characterCreationContentPage()
    }

    private suspend fun characterTaskList(functionId: String) : BaseData<CharacterBgImgListResponse>{
        return apiService.getCharactersBgImgFunctionTask(functionId = functionId.toInt())
    }
    suspend fun getCharacterTaskList(functionId: String) = getResult {
        characterTaskList(functionId)
    }

    private suspend fun characterCreationVoicePage(): BaseData<CharacterSoundPageResponse> {
        return apiService.getCharacterCreationVoicePage()
    }
    suspend fun getCharacterCreationVoicePage() = getResult {
        characterCreationVoicePage()
    }

    private suspend fun chatLabels(): BaseData<ChatLabelsResult> {
        return apiService.getChatLabels()
    }
    suspend fun getChatLabels() = getResult { chatLabels() }

    /**
     * characterId is parsed like functionId and is passed to the service positionally.
     */
    private suspend fun characterImageGenerateResult(characterId: String): BaseData<CreatedCharacterAvatarImgResponse> {
        return apiService.getCharacterImageGenerateResult(characterId.toInt())
    }
    suspend fun getCharacterImageGenerateResult(characterId: String) = getResult {
        characterImageGenerateResult(characterId)
    }

    private suspend fun allSceneCategories(): BaseData<SceneCategoriesResult> {
        return apiService.getAllSceneCategories()
    }
    suspend fun getAllSceneCategories() = getResult { allSceneCategories() }
}
