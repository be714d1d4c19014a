package com.cf.dubaji.network

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.response.AiStoryListResponse
import com.cf.dubaji.bean.response.AssistantSegmentListResponse
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.CharacterOptimizeResultResponse
import com.cf.dubaji.bean.response.ChatResponse
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.bean.response.GenerateDocResult
import com.cf.dubaji.network.base.BaseNetworkApi
import com.cf.dubaji.network.model.WithFailedInfoResponse

// Holds the suspending network calls, each wrapping its request in getResult.
object NetworkApi : BaseNetworkApi<INetworkService>() {

    /**
     * Returns the same type as autoOptimizeCharacterDialogueExamples, but this call also passes
     * componentId.
     */
    suspend fun autoOptimizeCharacterField(
        characterId: String,
        componentId: InputComponentId,
        component: List<InputStringValue>,
        dialogRounds: List<DialogueRound>?,
    ): Result<CharacterOptimizeResultResponse> = getResult {
        apiService.autoOptimizeCharacterField(
            characterId = characterId,
            componentId = componentId,
            component = component,
            dialogRounds = dialogRounds
        )
    }


    suspend fun commitCharacterProfileData(
        characterId: String,
        inputValue: List<InputStringValue>,
        dialogRounds: List<DialogueRound>?,
    ): Result<WithFailedInfoResponse<CreatedCharacterFailInfo>> = getResult {
        // The keys "component" and "dialogue_rounds" are sent as field names, and dialogRounds
        // goes into the map even when it is null.
        apiService.commitCharacterProfileData(
            characterId = characterId,
            commitInfo = mapOf(
                "component" to inputValue,
                "dialogue_rounds" to dialogRounds,
            )
        )
    }

    /**
     * Both question and questionBase64 are nullable and forwarded unchanged; nothing here checks
     * that either one is set.
     */
    suspend fun askQuestion(
        functionId: String,
        question: String?,
        questionBase64: String?,
    ): Result<ChatResponse> = getResult {
        apiService.askQuestion(
            functionId = functionId,
            question = question,
            questionBase64 = questionBase64,
        )
    }

    suspend fun getAiStoryList(
        functionId: String,
        snapshotId: String,
        snapshotCursor: Int,
    ): Result<AiStoryListResponse> = getResult {
        apiService.getAiStoryList(
            functionId = functionId,
            snapshotId = snapshotId,
            snapshotCursor = snapshotCursor,
        )
    }

    suspend fun autoOptimizeCharacterDialogueExamples(
        characterId: String,
        component: MutableList<InputStringValue>,
        dialogRounds: MutableList<DialogueRound>?,
    ): Result<CharacterOptimizeResultResponse> = getResult {
        apiService.autoOptimizeCharacterDialogueExamples(
            characterId = characterId,
            component = component,
            dialogRounds = dialogRounds,
        )
    }

    suspend fun generateSceneDoc(
        sceneId: String,
        title: String,
        arg: Map<String, Any>,
        needCount: Int?,
    ): Result<BaseDataResponse<GenerateDocResult>> = getResult {
        // Arguments are passed by position, so their order must stay in step with the parameter
        // order of apiService.generateSceneDoc.
        apiService.generateSceneDoc(sceneId, title, arg, needCount)
    }

    /**
     * cursor may be null and is forwarded as is; excludedFunctionIds is sent even when empty.
     */
    suspend fun getAssistantListByCategory(
        categoryId: String,
        size: Int,
        cursor: String?,
        excludedFunctionIds: List<String>,
    ): Result<AssistantSegmentListResponse> = getResult {
        apiService.getAssistantListByCategory(
            categoryId = categoryId,
            size = size,
            cursor = cursor,
            excludedFunctionIds = excludedFunctionIds,
        )
    }

    suspend fun characterCreationFirstPageCommit(
        characterId: String,
        gender: Int,
        desc: String,
        isPublic: Boolean,
    ): Result<WithFailedInfoResponse<CreatedCharacterFailInfo>> = getResult {
        // Uses the same endpoint as commitCharacterProfileData and differs only in the map keys,
        // so these key strings are the request field names and must keep this exact spelling.
        apiService.commitCharacterProfileData(
            characterId = characterId,
            commitInfo = mapOf(
                "gender" to gender,
                "desc" to desc,
                "is_public" to isPublic,
            ),
        )
    }

}
