/*
 * Exposes the app's server calls as suspending functions on one object whose service type is
 * INetworkService and whose base URL is AppInfo.NETWORK_URL. Apart from getBase64DataByUrl and
 * getCustomOkHttpClient, every method forwards its arguments unchanged to one request function
 * inside getResult and returns what getResult builds. getCustomOkHttpClient supplies the OkHttp
 * client: fixed timeouts and a set chain of four interceptors. getBase64DataByUrl calls service
 * directly, retries on its own and returns a nullable String instead of a Result. The methods hold
 * no state of their own, and none of them has to be called before another.
 */
package com.cf.dubaji.network

import android.util.Base64
import com.cf.android.commonlib.network.HMacMd5Signer
import com.cf.android.commonlib.network.interceptor.AuthRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonRequestInterceptor
import com.cf.android.commonlib.network.interceptor.CommonResponseInterceptor
import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.pay.wallet.WalletBalanceResponse
import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.bean.response.AiStoryListResponse
import com.cf.dubaji.bean.response.AssistantSegmentListResponse
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.CharacterAvatarHdImgResponse
import com.cf.dubaji.bean.response.CharacterCreationAvatarResponse
import com.cf.dubaji.bean.response.CharacterOptimizeResultResponse
import com.cf.dubaji.bean.response.CharacterSoundCfgAudioResponse
import com.cf.dubaji.bean.response.ChatExampleList
import com.cf.dubaji.bean.response.ChatResponse
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.bean.response.CreatedCharacterIdResponse
import com.cf.dubaji.bean.response.CreatedFirstPageResponse
import com.cf.dubaji.bean.response.CustomServiceResponse
import com.cf.dubaji.bean.response.Dh2dAssistantList
import com.cf.dubaji.bean.response.DocDetailResult
import com.cf.dubaji.bean.response.DrawCardResultResponse
import com.cf.dubaji.bean.response.DubajiAnswerPlayVoiceResponse
import com.cf.dubaji.bean.response.FateListCardResponse
import com.cf.dubaji.bean.response.GenerateDocResult
import com.cf.dubaji.bean.response.GenerateQuestionResponse
import com.cf.dubaji.bean.response.GreetingRespoonse
import com.cf.dubaji.bean.response.JumpKeywordRespoonse
import com.cf.dubaji.bean.response.ListDrawItemsResponse
import com.cf.dubaji.bean.response.RestartStoryResponse
import com.cf.dubaji.bean.response.SceneHistoryDocListResult
import com.cf.dubaji.bean.response.ShareRewardResponse
import com.cf.dubaji.bean.response.SingleCharacterInfoResponse
import com.cf.dubaji.bean.response.SrcUidInfoResponse
import com.cf.dubaji.bean.response.StreamGenerateDocResult
import com.cf.dubaji.bean.response.UserCheckNeedBindResponse
import com.cf.dubaji.bean.response.UserClearRespoonse
import com.cf.dubaji.bean.response.VipGradeInfoResponse
import com.cf.dubaji.bean.response.VipInfoResponse
import com.cf.dubaji.bean.response.VipPopupCfgResponse
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.network.base.BaseNetworkApi
import com.cf.dubaji.network.interceptor.SecretHeaderInterceptor
import com.cf.dubaji.network.model.BaseResponse
import com.cf.dubaji.network.model.WithFailedInfoResponse
import com.cf.dubaji.util.log.CFLog
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.OkHttpClient
import retrofit2.http.Body
import unnamed.Voice
// The request functions beside this file build each request bean and call the service. Those
// named like a member of NetworkApi are imported under a ...Request name, since inside the
// object an unqualified call would reach the member itself.
import com.cf.dubaji.network.ackUserClear as ackUserClearRequest
import com.cf.dubaji.network.addSkillItemCollect as addSkillItemCollectRequest
import com.cf.dubaji.network.applyReleaseCharacter as applyReleaseCharacterRequest
import com.cf.dubaji.network.askQuestion as askQuestionRequest
import com.cf.dubaji.network.autoOptimizeCharacterDialogueExamples as autoOptimizeCharacterDialogueExamplesRequest
import com.cf.dubaji.network.autoOptimizeCharacterField as autoOptimizeCharacterFieldRequest
import com.cf.dubaji.network.buyProp as buyPropRequest
import com.cf.dubaji.network.cancelGeneralCharacterImgTask as cancelGeneralCharacterImgTaskRequest
import com.cf.dubaji.network.cancelHDCharacterImageTask as cancelHDCharacterImageTaskRequest
import com.cf.dubaji.network.cancelSkillItemCollect as cancelSkillItemCollectRequest
import com.cf.dubaji.network.changeCharacterBg as changeCharacterBgRequest
import com.cf.dubaji.network.changeCharacterStory as changeCharacterStoryRequest
import com.cf.dubaji.network.changeStoryMode as changeStoryModeRequest
import com.cf.dubaji.network.characterCreationFirstPageCommit as characterCreationFirstPageCommitRequest
import com.cf.dubaji.network.characterCreationFirstPageFetch as characterCreationFirstPageFetchRequest
import com.cf.dubaji.network.checkNeedBind as checkNeedBindRequest
import com.cf.dubaji.network.cleanMemory as cleanMemoryRequest
import com.cf.dubaji.network.commitCharacterProfileData as commitCharacterProfileDataRequest
import com.cf.dubaji.network.fetchMsgCnt as getMsgCntRequest
import com.cf.dubaji.network.fetchMyCharacterCreationPage as getMyCharacterCreationPageRequest
import com.cf.dubaji.network.fetchNeedShowWallet as getNeedShowWalletRequest
import com.cf.dubaji.network.fetchPresetQuestion as getPresetQuestionRequest
import com.cf.dubaji.network.generateQuestion as generateQuestionRequest
import com.cf.dubaji.network.generateSceneDoc as generateSceneDocRequest
import com.cf.dubaji.network.getAiStoryList as getAiStoryListRequest
import com.cf.dubaji.network.getAllAiStoryList as getAllAiStoryListRequest
import com.cf.dubaji.network.getAllSceneCategories as getAllSceneCategoriesRequest
import com.cf.dubaji.network.getAnswer as getAnswerRequest
import com.cf.dubaji.network.getAssistData as getAssistDataRequest
import com.cf.dubaji.network.getAssistDataLists as getAssistDataListsRequest
import com.cf.dubaji.network.getAssistantListByCategory as getAssistantListByCategoryRequest
import com.cf.dubaji.network.getCharacterCreationContentPage as getCharacterCreationContentPageRequest
import com.cf.dubaji.network.getCharacterCreationVoicePage as getCharacterCreationVoicePageRequest
import com.cf.dubaji.network.getCharacterImageGenerateResult as getCharacterImageGenerateResultRequest
import com.cf.dubaji.network.getCharacterTaskList as getCharacterTaskListRequest
import com.cf.dubaji.network.getChatLabels as getChatLabelsRequest
import com.cf.dubaji.network.getChatedList as getChatedListRequest
import com.cf.dubaji.network.getCreatedCharacterInfo as getCreatedCharacterInfoRequest
import com.cf.dubaji.network.getCustomServiceQrCode as getCustomServiceQrCodeRequest
import com.cf.dubaji.network.getDiscoverCategory as getDiscoverCategoryRequest
import com.cf.dubaji.network.getSceneInfo as getSceneInfoRequest
import com.cf.dubaji.network.getSceneList as getSceneListRequest
import com.cf.dubaji.network.getSceneSample as getSceneSampleRequest
import com.cf.dubaji.network.getSellDetail as getSellDetailRequest
import com.cf.dubaji.network.getSoundCfgAudioUrl as getSoundCfgAudioUrlRequest
import com.cf.dubaji.network.getStoryGenerating as getStoryGeneratingRequest
import com.cf.dubaji.network.getUserClear as getUserClearRequest
import com.cf.dubaji.network.getUserSrcUidAfterBind as getUserSrcUidAfterBindRequest
import com.cf.dubaji.network.getVipGradeInfo as getVipGradeInfoRequest
import com.cf.dubaji.network.getVipInfo as getVipInfoRequest
import com.cf.dubaji.network.getVipPopupCfg as getVipPopupCfgRequest
import com.cf.dubaji.network.getWalletBalance as getWalletBalanceRequest
import com.cf.dubaji.network.listDrawItems as listDrawItemsRequest
import com.cf.dubaji.network.listSceneDoc as listSceneDocRequest
import com.cf.dubaji.network.pollSceneDoc as pollSceneDocRequest
import com.cf.dubaji.network.preCreateCharacter as preCreateCharacterRequest
import com.cf.dubaji.network.reportAnswer as reportAnswerRequest
import com.cf.dubaji.network.reportCharacterViewed as reportCharacterViewedRequest
import com.cf.dubaji.network.reportShare as reportShareRequest
import com.cf.dubaji.network.reportShareApp as reportShareAppRequest
import com.cf.dubaji.network.requestAnswerAudio as requestAnswerAudioRequest
import com.cf.dubaji.network.restartStory as restartStoryRequest
import com.cf.dubaji.network.saveCharacterAvatar as saveCharacterAvatarRequest
import com.cf.dubaji.network.saveCharacterPhoto as saveCharacterPhotoRequest
import com.cf.dubaji.network.saveCharacterVisible as saveCharacterVisibleRequest
import com.cf.dubaji.network.saveCid as saveCidRequest
import com.cf.dubaji.network.saveSoundCfgAudio as saveSoundCfgAudioRequest
import com.cf.dubaji.network.streamGenerateSceneDoc as streamGenerateSceneDocRequest
import com.cf.dubaji.network.streamPollSceneDoc as streamPollSceneDocRequest

// Holds the suspending network calls, each wrapping its request in getResult.
object NetworkApi : BaseNetworkApi<INetworkService>(
    AppInfo.NETWORK_URL
) {
    /**
     * Downloads the content at [url], trying up to three times, and returns it Base64-encoded,
     * or null if every attempt fails.
     */
    suspend fun getBase64DataByUrl(url: String): String? {
        // Up to three attempts. The return inside the lambda leaves the whole function, so the
        // first successful HTTP response ends the loop. Example: attempt one throws an
        // IOException, which is logged; attempt two gets a 200, and its encoded body is returned;
        // attempt three never runs. A non-successful status such as 404 throws nothing, so the
        // loop simply moves on to the next attempt.
        repeat(3) {
            try {
                // The full URL goes straight to the service, so it bypasses the getResult wrapping
                // that every other call here uses.
                val response = service.getByUrl(url)
                if (response.isSuccessful) {
                    // A successful response returns at once, even when the body is null or
                    // encoding fails; in those cases the result is null and no further attempt is
                    // made. bytes() reads the whole body into memory. Base64.DEFAULT breaks the
                    // output into lines, so the string can contain newlines.
                    return response.body()?.bytes()?.let { bytes ->
                        runCatching { Base64.encodeToString(bytes, Base64.DEFAULT) }.getOrNull()
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation has to be rethrown before the generic catch below.
                // CancellationException is an Exception, so without this it would be logged and
                // retried, and the coroutine would not stop.
                throw e
            } catch (e: Exception) {
                // Other failures only log their message. The loop then goes on, so three thrown
                // errors in a row end in null.
                CFLog.d("BaseNetworkApi", "download failed ${e.message}")
            }
        }
        // Reached only after three attempts in which each either threw or got a non-successful
        // status.
        return null
    }

    override fun getCustomOkHttpClient(): OkHttpClient {
        // With callTimeout at 60 seconds, the whole call has 60 seconds in total, including
        // connection retries. A connect can take up to 10 seconds, and a single read or write can
        // take up to 60, but together they cannot go past the call limit.
        val unit = TimeUnit.SECONDS
        val builder = OkHttpClient.Builder()
            .callTimeout(60L, unit)
            .connectTimeout(10L, unit)
            .readTimeout(60L, unit)
            .writeTimeout(60L, unit)
            .retryOnConnectionFailure(true)
        // Application interceptors see the request in the order they are added and see the
        // response in the reverse order. CommonRequestInterceptor therefore edits the request
        // first, and CommonResponseInterceptor is the first to see the response.
        builder.addInterceptor(CommonRequestInterceptor())
        builder.addInterceptor(SecretHeaderInterceptor())
        // AuthRequestInterceptor runs after the two interceptors before it, so any change they
        // make to the request is already in place when it builds its HMacMd5Signer-based auth.
        // Moving it earlier would change the request it works on.
        builder.addInterceptor(AuthRequestInterceptor(HMacMd5Signer()))
        builder.addInterceptor(CommonResponseInterceptor())
        return builder.build()
    }

    /**
     * dialogRounds may be null and is passed on as null. Named arguments keep each value tied to
     * the right parameter if the request function's parameter order changes.
     */
    suspend fun autoOptimizeCharacterField(
        characterId: String,
        componentId: InputComponentId,
        component: List<InputStringValue>,
        dialogRounds: List<DialogueRound>?,
    ): Result<CharacterOptimizeResultResponse> = getResult {
        autoOptimizeCharacterFieldRequest(
            characterId = characterId,
            componentId = componentId,
            component = component,
            dialogRounds = dialogRounds
        )
    }


    /**
     * Uses the same WithFailedInfoResponse<CreatedCharacterFailInfo> result type as
     * characterCreationFirstPageCommit, so callers can handle both commits' failure details the
     * same way.
     */
    suspend fun commitCharacterProfileData(
        characterId: String,
        inputValue: List<InputStringValue>,
        dialogRounds: List<DialogueRound>?,
    ): Result<WithFailedInfoResponse<CreatedCharacterFailInfo>> = getResult {
        commitCharacterProfileDataRequest(
            characterId = characterId,
            inputValue = inputValue,
            dialogRounds = dialogRounds
        )
    }

    /**
     * Both question and questionBase64 are nullable. Neither is checked here, so either one, both
     * or neither reaches the request exactly as given.
     */
    suspend fun askQuestion(
        functionId: String,
        question: String?,
        questionBase64: String?,
    ): Result<ChatResponse> = getResult {
        askQuestionRequest(
            functionId = functionId,
            question = question,
            questionBase64 = questionBase64,
        )
    }

    /**
     * Passes the snapshot id and an Int cursor through unchanged. getAssistantListByCategory
     * instead takes a nullable String cursor, so the two paging styles can't be swapped.
     */
    suspend fun getAiStoryList(
        functionId: String,
        snapshotId: String,
        snapshotCursor: Int,
    ): Result<AiStoryListResponse> = getResult {
        getAiStoryListRequest(
            functionId = functionId,
            snapshotId = snapshotId,
            snapshotCursor = snapshotCursor,
        )
    }

    /**
     * Takes MutableList parameters, unlike autoOptimizeCharacterField's List, so a caller holding
     * a read-only List has to convert it first.
     */
    suspend fun autoOptimizeCharacterDialogueExamples(
        characterId: String,
        component: MutableList<InputStringValue>,
        dialogRounds: MutableList<DialogueRound>?,
    ): Result<CharacterOptimizeResultResponse> = getResult {
        autoOptimizeCharacterDialogueExamplesRequest(
            characterId = characterId,
            component = component,
            dialogRounds = dialogRounds,
        )
    }

    /**
     * needCount has no default here, while streamGenerateSceneDoc defaults it to null. Callers of
     * this method must pass it, even if only as null.
     */
    suspend fun generateSceneDoc(
        sceneId: String,
        title: String,
        arg: Map<String, Any>,
        needCount: Int?,
    ): Result<BaseDataResponse<GenerateDocResult>> = getResult {
        generateSceneDocRequest(arg = arg, sceneId = sceneId, title = title, needCount = needCount)
    }

    /**
     * excludedFunctionIds is non-null. An empty list is passed on as is, and this method does no
     * filtering of its own.
     */
    suspend fun getAssistantListByCategory(
        categoryId: String,
        size: Int,
        cursor: String?,
        excludedFunctionIds: List<String>,
    ): Result<AssistantSegmentListResponse> = getResult {
        getAssistantListByCategoryRequest(
            categoryId = categoryId,
            size = size,
            cursor = cursor,
            excludedFunctionIds = excludedFunctionIds,
        )
    }

    /**
     * gender travels as a raw Int with no range check here.
     */
    suspend fun characterCreationFirstPageCommit(
        characterId: String,
        gender: Int,
        desc: String,
        isPublic: Boolean,
    ): Result<WithFailedInfoResponse<CreatedCharacterFailInfo>> = getResult {
        characterCreationFirstPageCommitRequest(
            characterId = characterId,
            gender = gender,
            desc = desc,
            isPublic = isPublic,
        )
    }

    /**
     * Gives the same result type as generateSceneDoc, BaseDataResponse<GenerateDocResult>, but
     * needs only a doc id.
     */
    suspend fun pollSceneDoc(docId: String): Result<BaseDataResponse<GenerateDocResult>> {
        return getResult { pollSceneDocRequest(docId) }
    }

    /**
     * The defaulted needCount lets callers leave it out, which generateSceneDoc does not allow.
     */
    suspend fun streamGenerateSceneDoc(
        sceneId: String,
        title: String,
        arg: Map<String, Any>,
        needCount: Int? = null
    ): Result<BaseDataResponse<StreamGenerateDocResult>> {
        return getResult {
            streamGenerateSceneDocRequest(arg = arg, sceneId = sceneId, title = title, needCount = needCount)
        }
    }

    /**
     * answerOffset is passed unchanged along with the doc id, and the result type matches
     * streamGenerateSceneDoc.
     */
    suspend fun streamPollSceneDoc(docId: String, answerOffset: Int): Result<BaseDataResponse<StreamGenerateDocResult>> {
        return getResult { streamPollSceneDocRequest(docId, answerOffset) }
    }

    /**
     * Takes no arguments and yields a bare BaseResponse, as do several other acknowledgement and
     * report calls below.
     */
    suspend fun ackUserClear(): Result<BaseResponse> {
        return getResult { ackUserClearRequest() }
    }

    /**
     * Keyed by functionId, the same key that cancelSkillItemCollect uses.
     */
    suspend fun addSkillItemCollect(functionId: String): Result<BaseResponse> {
        return getResult { addSkillItemCollectRequest(functionId) }
    }

    suspend fun applyReleaseCharacter(characterId: String): Result<BaseResponse> {
        return getResult { applyReleaseCharacterRequest(characterId) }
    }

    /**
     * The arguments are positional, so propCategory must come before propId to match the request
     * function.
     */
    suspend fun buyProp(propCategory: String, propId: String): Result<BaseResponse> {
        return getResult { buyPropRequest(propCategory, propId) }
    }

    /* 创建高清形象任务 */
    suspend fun createHDCharacterImage(
        characterId: String,
        imageId: String
    ): Result<BaseResponse> {
        // createHDCharacterImageCall's name differs from this member's, so it needs no ...Request
        // alias. Giving it the member's exact name would make this call reach the member itself.
        return getResult {
            createHDCharacterImageCall(
                characterId = characterId,
                imageId = imageId
            )
        }
    }

    /* 取消通用形象任务 */
    suspend fun cancelGeneralCharacterImgTask(characterId: String): Result<BaseResponse> {
        // Takes only characterId, while the HD cancel below also needs an imageId.
        return getResult {
            cancelGeneralCharacterImgTaskRequest(
                characterId = characterId
            )
        }
    }

    /* 取消创建高清形象任务 */
    suspend fun cancelHDCharacterImageTask(
        characterId: String,
        imageId: String
    ): Result<BaseResponse> {
        return getResult {
            // Takes the same characterId and imageId pair as createHDCharacterImage and
            // getHDCharacterImageResult.
            cancelHDCharacterImageTaskRequest(
                characterId = characterId,
                imageId = imageId
            )
        }
    }

    /* 取消收藏技能项 */
    suspend fun cancelSkillItemCollect(functionId: String): Result<BaseResponse> {
        return getResult {
            // Keyed by functionId, as addSkillItemCollect is.
            cancelSkillItemCollectRequest(
                functionId = functionId
            )
        }
    }

    /* 设置人物背景 */
    suspend fun changeCharacterBg(
        functionId: String,
        bgImgId: String
    ): Result<BaseResponse> {
        return getResult {
            // Both ids are Strings, so the named arguments keep functionId and bgImgId from being
            // swapped without notice.
            changeCharacterBgRequest(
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
        return getResult {
            // Named arguments guard the two String ids in the same way as changeCharacterBg.
            changeCharacterStoryRequest(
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
        return getResult {
            // isOpen is a plain Boolean that is sent as given.
            changeStoryModeRequest(
                functionId = functionId,
                isOpen = isOpen
            )
        }
    }

    /* 捏人首页相关内容获取 */
    suspend fun characterCreationFirstPageFetch(): Result<CreatedFirstPageResponse> {
        return getResult {
            // Takes no arguments, and its CreatedFirstPageResponse pairs with
            // characterCreationFirstPageCommit.
            characterCreationFirstPageFetchRequest()
        }
    }

    /* 判断是否需要绑定 */
    suspend fun checkNeedBind(): Result<UserCheckNeedBindResponse> {
        return getResult {
            // Takes no arguments and returns UserCheckNeedBindResponse.
            checkNeedBindRequest()
        }
    }

    /* 清除记忆 */
    suspend fun cleanMemory(functionId: String): Result<BaseResponse> {
        return getResult {
            // Sends only the functionId.
            cleanMemoryRequest(
                functionId = functionId
            )
        }
    }

    /**
     * 删除叠卡记录
     *
     */
    suspend fun delRecord(questionIdList: List<String>): Result<BaseResponse> {
        return getResult {
            // The list goes on as is. An empty list is not rejected here.
            delRecordCall(questionIdList)
        }
    }

    /**
     * 删除角色
     *
     */
    suspend fun deleteCharacter(characterId: String): Result<BaseResponse> {
        return getResult {
            // Calls deleteCharacterCall, which needs no alias because its name differs from this
            // method's.
            deleteCharacterCall(characterId)
        }
    }

    suspend fun deleteDoc(idList: List<String>): Result<BaseResponse> {
        return getResult {
            // Like delRecord, the id list is passed without a check for emptiness or duplicates.
            deleteDocCall(idList)
        }
    }

    /**
     * 删除用户的故事线
     *
     */
    suspend fun deleteStory(functionId: String, storyId: String): Result<BaseResponse> {
        return getResult {
            // Positional arguments: functionId first, then storyId.
            deleteStoryCall(functionId, storyId)
        }
    }

    /**
     * 抽卡接口
     *
     */
    suspend fun drawCard(
        functionId: String,
        cardNum: Int
    ): Result<DrawCardResultResponse> {
        return getResult {
            // cardNum is not range-checked here, so zero or negative counts reach the request
            // unchanged.
            drawCardCall(functionId, cardNum)
        }
    }

    suspend fun fateGetCardList(
        functionId: String,
        lastCardId: String
    ): Result<FateListCardResponse> {
        return getResult {
            // lastCardId is a non-null String, so a first page needs whatever String value the
            // request accepts for that case.
            fateGetCardListCall(functionId, lastCardId)
        }
    }

    /**
     * 点赞or差评，反馈该次聊天内容
     *
     * @param request 反馈信息
     */
    suspend fun feedbackForChat(@Body request: FeedBackRequest): Result<BaseResponse> {
        return getResult {
            // The whole request object is handed to feedbackForChatCall without being copied or
            // changed.
            feedbackForChatCall(request)
        }
    }

    /**
     * 生成角色图片
     *
     * @param characterId 角色id
     */
    suspend fun generateCharacterImage(characterId: String): Result<BaseResponse> {
        return getResult {
            // Only the characterId is sent. Results are read through
            // getCharacterImageGenerateResult.
            generateCharacterImageCall(characterId)
        }
    }

    /**
     * 生成角色的介绍
     *
     */
    suspend fun generateCharacterProfile(
        characterId: String,
        desc: String,
    ): Result<CharacterOptimizeResultResponse> {
        return getResult {
            // Returns the same CharacterOptimizeResultResponse type as the two auto-optimize
            // calls.
            generateCharacterProfileCall(characterId, desc)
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
    ): Result<GenerateQuestionResponse> {
        return getResult {
            // Positional arguments, so batch and size must stay in this order to match the request
            // function.
            generateQuestionRequest(functionId, batch, size)
        }
    }

    /**
     * The return type is inferred from getResult and the request function, so changing the request
     * function's return type changes this method's public signature.
     */
    suspend fun getAllAiStoryList(functionId: String) = getResult {
        getAllAiStoryListRequest(functionId)
    }

    /**
     * The only call here that gives getResult a leading argument, true. Every other call leaves
     * that parameter at its default, so this method's handling differs from the rest in whatever
     * way BaseNetworkApi ties to that flag.
     */
    suspend fun getAssistDataLists(list: List<String>) = getResult(true ) {
        getAssistDataListsRequest(list)
    }

    /**
     * Single-id counterpart of getAssistDataLists, using getResult's default leading argument.
     */
    suspend fun getAssistData(functionId: String) = getResult {
        getAssistDataRequest(functionId)
    }

    /**
     * Like the other expression-bodied calls, its type comes from inference.
     */
    suspend fun getAnswer(questionId: String) = getResult {
        getAnswerRequest(questionId)
    }

    suspend fun getCharacterCreationContentPage() = getResult {
        getCharacterCreationContentPageRequest()
    }

    /**
     * Keyed by functionId and inferred like its neighbours.
     */
    suspend fun getCharacterTaskList(functionId: String) = getResult {
        getCharacterTaskListRequest(functionId)
    }

    suspend fun getCharacterCreationVoicePage() = getResult {
        getCharacterCreationVoicePageRequest()
    }

    /**
     * Takes no arguments, and its result type is inferred.
     */
    suspend fun getChatLabels() = getResult { getChatLabelsRequest() }

    /**
     * Pairs with generateCharacterImage through characterId.
     */
    suspend fun getCharacterImageGenerateResult(characterId: String) = getResult {
        getCharacterImageGenerateResultRequest(characterId)
    }

    suspend fun getAllSceneCategories() = getResult { getAllSceneCategoriesRequest() }

    suspend fun getDiscoverCategory(): Result<Dh2dAssistantList> {
        // getResult(block = ...) passes the same lambda as the trailing-lambda form. Since both
        // forms compile, every parameter of getResult other than block must have a default.
        return getResult(block = {
            getDiscoverCategoryRequest()
        })
    }

    suspend fun getChatedList(): Result<Dh2dAssistantList> {
        // Returns the same Dh2dAssistantList type as getDiscoverCategory and getEncounterList.
        return getResult(block = {
            getChatedListRequest()
        })
    }

    suspend fun getCreatedCharacterInfo(characterId: String): Result<SingleCharacterInfoResponse> {
        // Single-character lookup by characterId.
        return getResult(block = {
            getCreatedCharacterInfoRequest(characterId)
        })
    }

    suspend fun getCustomServiceQrCode(): Result<CustomServiceResponse> {
        return getResult(block = {
            getCustomServiceQrCodeRequest()
        })
    }

    suspend fun getEncounterList(): Result<Dh2dAssistantList> {
        // The public name getEncounterList maps to fetchEncounterList, so searches for either name
        // need the other too.
        return getResult(block = {
            fetchEncounterList()
        })
    }

    //获取跳转关键词列表
    suspend fun getJumpKeyWordList(): Result<JumpKeywordRespoonse> {
        // Calls fetchJumpKeywordList, whose name differs in case and prefix from this method's.
        return getResult(block = {
            fetchJumpKeywordList()
        })
    }

    suspend fun getGreetingMsg(): Result<GreetingRespoonse> {
        // Takes no arguments and returns GreetingRespoonse.
        return getResult(block = {
            fetchGreetingMsg()
        })
    }

    /**
     * This Result wraps a BaseDataResponse, so callers must unwrap the inner data themselves.
     */
    suspend fun getDocDetail(docId: String): Result<BaseDataResponse<DocDetailResult>> {
        // The doc id goes straight to fetchDocDetail.
        return getResult(block = {
            fetchDocDetail(docId)
        })
    }

    //获取示例
    suspend fun getEvaExampleList(): Result<ChatExampleList> {
        // getEvaExampleList maps to fetchEvaExampleList.
        return getResult(block = {
            fetchEvaExampleList()
        })
    }

    suspend fun getHDCharacterImageResult(
        characterId: String, imageId: String
    ): Result<CharacterAvatarHdImgResponse> {
        // Positional characterId then imageId, the same order that createHDCharacterImage uses.
        return getResult(block = {
            fetchHdCharacterImageResult(characterId, imageId)
        })
    }


	/**
	 * 获取消息条数
	 */
	suspend fun getMsgCnt() = getResult {
		// Imported from fetchMsgCnt under the alias getMsgCntRequest, so that function's real name
		// begins with fetch.
		getMsgCntRequest()
	}

	/**
	 * 我的页面人物列表
	 */
	suspend fun getMyCharacterCreationPage() = getResult {
		// Aliased from fetchMyCharacterCreationPage.
		getMyCharacterCreationPageRequest()
	}

	/**
	 * 是否需要展示钱包入口
	 */
	suspend fun getNeedShowWallet() = getResult {
		// Aliased from fetchNeedShowWallet.
		getNeedShowWalletRequest()
	}

	/**
	 * 获取预置问题列表
	 */
	suspend fun getPresetQuestion() = getResult {
		// Aliased from fetchPresetQuestion.
		getPresetQuestionRequest()
	}

	/**
	 * 场景详情
	 */
	suspend fun getSceneInfo(sceneId: String) = getResult {
		getSceneInfoRequest(sceneId)
	}

	/**
	 * 获取场景列表
	 */
	suspend fun getSceneList(categoryId: String, pageNum: Int, pageSize: Int) = getResult {
		// pageNum and pageSize are sent unchanged, after categoryId, in positional order.
		getSceneListRequest(categoryId, pageNum, pageSize)
	}

	/**
	 * 示例详情
	 */
	suspend fun getSceneSample(sampleId: String) = getResult {
		// Sends only sampleId.
		getSceneSampleRequest(sampleId)
	}

	/**
	 * 引导购买页查询
	 */
	suspend fun getSellDetail(functionId: String) = getResult {
		// Keyed by functionId.
		getSellDetailRequest(functionId)
	}

	/**
	 * 获取角色声音配置信息
	 */
	suspend fun getSoundCfgAudioUrl(characterId: String, voice: Voice) = getResult {
		// Takes the same characterId and Voice pair as saveSoundCfgAudio, and the Voice is passed
		// as is.
		getSoundCfgAudioUrlRequest(characterId, voice)
	}

	/**
	 * 故事生成状态查询
	 */
	suspend fun getStoryGenerating(functionId: String, storyId: String) = getResult {
		// Positional functionId then storyId, the same order as deleteStory and restartStory.
		getStoryGeneratingRequest(functionId, storyId)
	}


    /**
     * Declared return types from here down pin the API's signature, unlike the inferred ones
     * above.
     */
    suspend fun getUserClear(): Result<UserClearRespoonse> = getResult {
        getUserClearRequest()
    }

    suspend fun getUserSrcUidAfterBind(): Result<SrcUidInfoResponse> = getResult {
        getUserSrcUidAfterBindRequest()
    }

    /**
     * VipInfoResponse and VipGradeInfoResponse come from two separate requests, so callers that
     * need both must make two calls.
     */
    suspend fun getVipInfo(): Result<VipInfoResponse> = getResult {
        getVipInfoRequest()
    }

    suspend fun getVipGradeInfo(): Result<VipGradeInfoResponse> = getResult {
        getVipGradeInfoRequest()
    }

    suspend fun getVipPopupCfg(): Result<VipPopupCfgResponse> = getResult {
        getVipPopupCfgRequest()
    }

    /**
     * Takes no arguments and returns WalletBalanceResponse.
     */
    suspend fun getWalletBalance(): Result<WalletBalanceResponse> = getResult {
        getWalletBalanceRequest()
    }

    /**
     * Keyed by functionId.
     */
    suspend fun listDrawItems(functionId: String): Result<ListDrawItemsResponse> = getResult {
        listDrawItemsRequest(functionId)
    }

    /**
     * Takes no arguments and returns a CreatedCharacterIdResponse.
     */
    suspend fun preCreateCharacter(): Result<CreatedCharacterIdResponse> = getResult {
        preCreateCharacterRequest()
    }

    /**
     * Returns the same BaseDataResponse wrapper as the scene doc calls, so callers unwrap the
     * inner data themselves.
     */
    suspend fun listSceneDoc(pageNum: Int, pageSize: Int): Result<BaseDataResponse<SceneHistoryDocListResult>> =
        getResult {
            // Page number and size go through unchanged, with no check here for zero or negative
            // values.
            listSceneDocRequest(
                pageNum = pageNum,
                pageSize = pageSize
            )
        }

    /**
     * content is sent as given, with no length or emptiness check here.
     */
    suspend fun reportAnswer(functionId: String, content: String): Result<BaseResponse> =
        getResult { reportAnswerRequest(functionId, content) }


    /**
     * Keyed by functionId and returns a bare BaseResponse.
     */
    suspend fun reportCharacterViewed(functionId: String): Result<BaseResponse> {
        return getResult {
            reportCharacterViewedRequest(functionId)
        }
    }

    /**
     * Unlike reportShareApp, this returns ShareRewardResponse rather than a bare BaseResponse.
     */
    suspend fun reportShare(functionId: String): Result<ShareRewardResponse> {
        return getResult {
            reportShareRequest(functionId)
        }
    }

    suspend fun reportShareApp(): Result<BaseResponse> {
        return getResult {
            reportShareAppRequest()
        }
    }


    /**
     * answerOffset is passed unchanged, as in streamPollSceneDoc.
     */
    suspend fun requestAnswerAudio(questionId: String, answerOffset: Int): Result<DubajiAnswerPlayVoiceResponse> {
        return getResult {
            requestAnswerAudioRequest(questionId, answerOffset)
        }
    }

    /**
     * Returns RestartStoryResponse.
     */
    suspend fun restartStory(functionId: String, storyId: String): Result<RestartStoryResponse> {
        return getResult {
            restartStoryRequest(functionId, storyId)
        }
    }

    /**
     * avatarData is a String passed through unchanged. Nothing here checks its format or size.
     */
    suspend fun saveCharacterAvatar(characterId: String, avatarData: String): Result<BaseResponse> {
        return getResult {
            saveCharacterAvatarRequest(characterId, avatarData)
        }
    }

    /**
     * Sends an imageId and returns a CharacterCreationAvatarResponse, not a bare BaseResponse.
     */
    suspend fun saveCharacterPhoto(characterId: String, imageId: String): Result<CharacterCreationAvatarResponse> {
        return getResult {
            saveCharacterPhotoRequest(characterId, imageId)
        }
    }

    /**
     * isPublic is the same visibility flag that characterCreationFirstPageCommit sends.
     */
    suspend fun saveCharacterVisible(characterId: String, isPublic: Boolean): Result<BaseResponse> {
        return getResult {
            saveCharacterVisibleRequest(characterId, isPublic)
        }
    }




    /**
     * Sends only cid.
     */
    suspend fun saveCid(cid: String): Result<BaseResponse> {
        return getResult {
            saveCidRequest(cid)
        }
    }

    /**
     * Returns a CharacterSoundCfgAudioResponse.
     */
    suspend fun saveSoundCfgAudio(characterId: String, voice: Voice): Result<CharacterSoundCfgAudioResponse> {
        return getResult {
            saveSoundCfgAudioRequest(characterId, voice)
        }
    }



}
