/*
 * Declares the app's HTTP API as a Retrofit interface: each suspend method binds one server path
 * to a POST (one method uses GET), sends the request bean as the JSON body and parses the reply
 * into the named response bean. Retrofit builds the implementation from these annotations, so the
 * path strings, request types and response generics here are the whole contract with the server.
 * Every method returns retrofit2.Response, so an HTTP error status comes back as a value to check
 * with isSuccessful instead of an exception, while transport failures still throw. The interface
 * keeps no state and enforces no order between calls, so pairs such as creating an image task and
 * then fetching its result must be sequenced by the caller.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.pay.wallet.WalletBalanceResponse
import com.cf.dubaji.bean.pay.wallet.WalletModuleNeedShowResponse
import com.cf.dubaji.bean.request.AiStoryListRequest
import com.cf.dubaji.bean.request.AnswerRequest
import com.cf.dubaji.bean.request.AnswerRequestAudio
import com.cf.dubaji.bean.request.BgImgListRequest
import com.cf.dubaji.bean.request.BuyPropRequest
import com.cf.dubaji.bean.request.CategoryAssistantSegmentRequest
import com.cf.dubaji.bean.request.ChangeBgRequest
import com.cf.dubaji.bean.request.ChangeStoryModeRequest
import com.cf.dubaji.bean.request.CharacterCommitProfileRequest
import com.cf.dubaji.bean.request.CharacterCreatorFieldOptimizeRequest
import com.cf.dubaji.bean.request.CollectRequest
import com.cf.dubaji.bean.request.CreateCharacterAvatarImgRequest
import com.cf.dubaji.bean.request.CreatedCharacterInfoRequest
import com.cf.dubaji.bean.request.CreatorCharacterFirstPageCommitRequest
import com.cf.dubaji.bean.request.DelRecordsRequest
import com.cf.dubaji.bean.request.DocIdListRequest
import com.cf.dubaji.bean.request.DocIdRequest
import com.cf.dubaji.bean.request.DocListRequest
import com.cf.dubaji.bean.request.DocPollRequest
import com.cf.dubaji.bean.request.DrawCardRequest
import com.cf.dubaji.bean.request.FateListCardRequest
import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.bean.request.FunctionIdRequest
import com.cf.dubaji.bean.request.FunctionIdsRequest
import com.cf.dubaji.bean.request.GenerateCharacterProfileRequest
import com.cf.dubaji.bean.request.GenerateQuestionRequest
import com.cf.dubaji.bean.request.GenerateSceneDocRequest
import com.cf.dubaji.bean.request.PropIdRequest
import com.cf.dubaji.bean.request.QuestionRequest
import com.cf.dubaji.bean.request.QuestionRequestAudio
import com.cf.dubaji.bean.request.ReportRequest
import com.cf.dubaji.bean.request.SaveCharacterAvatarRequest
import com.cf.dubaji.bean.request.SaveCharacterImageIdRequest
import com.cf.dubaji.bean.request.SaveCharacterVisibleRequest
import com.cf.dubaji.bean.request.SaveCidRequest
import com.cf.dubaji.bean.request.SceneInfoRequest
import com.cf.dubaji.bean.request.SceneListRequest
import com.cf.dubaji.bean.request.SceneSampleInfoRequest
import com.cf.dubaji.bean.request.SkillFunctionIdRequest
import com.cf.dubaji.bean.request.SoundCfgRequest
import com.cf.dubaji.bean.request.StoryGeneratingRequest
import com.cf.dubaji.bean.request.StoryIdRequest
import com.cf.dubaji.bean.response.AiStoryGeneratingRespoonse
import com.cf.dubaji.bean.response.AiStoryListResponse
import com.cf.dubaji.bean.response.AssistList
import com.cf.dubaji.bean.response.AssistantResponse
import com.cf.dubaji.bean.response.AssistantSegmentListResponse
import com.cf.dubaji.bean.response.BaseDataResponse
import com.cf.dubaji.bean.response.CharacterAvatarHdImgResponse
import com.cf.dubaji.bean.response.CharacterBgImgListResponse
import com.cf.dubaji.bean.response.CharacterCreationAvatarResponse
import com.cf.dubaji.bean.response.CharacterCreationContentPageResponse
import com.cf.dubaji.bean.response.CharacterOptimizeResultResponse
import com.cf.dubaji.bean.response.CharacterSoundCfgAudioResponse
import com.cf.dubaji.bean.response.ChatExampleList
import com.cf.dubaji.bean.response.ChatLabelsResult
import com.cf.dubaji.bean.response.ChatResponse
import com.cf.dubaji.bean.response.CreatedCharacterAvatarImgResponse
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.bean.response.CreatedCharacterIdResponse
import com.cf.dubaji.bean.response.CreatedFirstPageResponse
import com.cf.dubaji.bean.response.CustomServiceResponse
import com.cf.dubaji.bean.response.Dh2dAssistantList
import com.cf.dubaji.bean.response.DocDetailResult
import com.cf.dubaji.bean.response.DrawCardResultResponse
import com.cf.dubaji.bean.response.DubajiAnswerPlayVoiceResponse
import com.cf.dubaji.bean.response.DubajiAnswerResponse
import com.cf.dubaji.bean.response.DubajiQuestionResponse
import com.cf.dubaji.bean.response.FateListCardResponse
import com.cf.dubaji.bean.response.GenerateDocResult
import com.cf.dubaji.bean.response.GenerateQuestionResponse
import com.cf.dubaji.bean.response.GreetingRespoonse
import com.cf.dubaji.bean.response.JumpKeywordRespoonse
import com.cf.dubaji.bean.response.ListDrawItemsResponse
import com.cf.dubaji.bean.response.MsgCntRespoonse
import com.cf.dubaji.bean.response.MyCharacterResponse
import com.cf.dubaji.bean.response.PresetQuestionResponse
import com.cf.dubaji.bean.response.RestartStoryResponse
import com.cf.dubaji.bean.response.SceneCategoriesResult
import com.cf.dubaji.bean.response.SceneHistoryDocListResult
import com.cf.dubaji.bean.response.SceneInfoResult
import com.cf.dubaji.bean.response.SceneListResult
import com.cf.dubaji.bean.response.SceneSampleResult
import com.cf.dubaji.bean.response.ShareRewardResponse
import com.cf.dubaji.bean.response.SingleCharacterInfoResponse
import com.cf.dubaji.bean.response.SrcUidInfoResponse
import com.cf.dubaji.bean.response.StreamGenerateDocResult
import com.cf.dubaji.bean.response.UnlockCharacterPageResponse
import com.cf.dubaji.bean.response.UserCheckNeedBindResponse
import com.cf.dubaji.bean.response.UserClearRespoonse
import com.cf.dubaji.bean.response.VipGradeInfoResponse
import com.cf.dubaji.bean.response.VipInfoResponse
import com.cf.dubaji.bean.response.VipPopupCfgResponse
import com.cf.dubaji.model.mockTest.MockTestRequestAudioRequest
import com.cf.dubaji.model.mockTest.MockTestRequestAudioResponse
import com.cf.dubaji.network.model.BaseRequest
import com.cf.dubaji.network.model.BaseResponse
import com.cf.dubaji.network.model.WithFailedInfoResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

import unnamed.CharacterSoundPageResponse

/**
 * Paths that start with a slash resolve from the host root of the Retrofit base URL and drop any
 * path the base URL carries; the two fatecard paths without a leading slash resolve relative to
 * the base URL instead, so only they follow a change to its path.
 */
interface INetworkService {

    /**
     * Do ask
     */
    @POST("/chat/ask_question")
    suspend fun askQuestion(@Body request: QuestionRequest): Response<ChatResponse>


    @Headers("secret: YOUR_API_SECRET")
    @POST("/dh2d/ask_question")
    suspend fun askDh2dQuestion(@Body request: QuestionRequestAudio): Response<DubajiQuestionResponse>

    /**
     * Now get answer
     */
    @POST("/chat/get_answer")
    suspend fun getAnswer(@Body request: AnswerRequest): Response<ChatResponse>

    /**
     * Unlike getAnswer under /chat, this /dh2d variant takes the audio request type, returns
     * DubajiAnswerResponse and also sends the fixed header.
     */
    @Headers("secret: YOUR_API_SECRET")
    @POST("/dh2d/get_answer")
    suspend fun getDh2dAnswer(@Body request: AnswerRequestAudio): Response<DubajiAnswerResponse>


    /**
     * Only the bare BaseRequest is sent, so the reply depends solely on what that base type and
     * the connection identify.
     */
    @POST("/chat/user_rl")
    suspend fun getUserClear(@Body request: BaseRequest): Response<UserClearRespoonse>


    /**
     * Shares the /chat/user_rl path plus an /ack suffix with getUserClear; it returns only a plain
     * BaseResponse, so a caller learns success or failure and nothing else.
     */
    @POST("/chat/user_rl/ack")
    suspend fun ackUserClear(@Body request: BaseRequest): Response<BaseResponse>


    /**
     * Returns MsgCntRespoonse; the misspelled response type names in this interface must be kept
     * as they stand, since they are the imported class names.
     */
    @POST("/msgbox/msg_num")
    suspend fun getMsgCnt(@Body request: BaseRequest): Response<MsgCntRespoonse>


    @POST("/greeting/startup")
    suspend fun getGreetingMessage(@Body request: BaseRequest): Response<GreetingRespoonse>


    /**
     * Like the other reads here, this takes only BaseRequest, so the server decides which presets
     * to return without any argument from the caller.
     */
    @POST("/chat/preset_qa")
    suspend fun getPresetQuestion(@Body request: BaseRequest): Response<PresetQuestionResponse>


    @POST("/chat/free_chat_tutorial")
    suspend fun getEvaExampleList(@Body request: BaseRequest): Response<ChatExampleList>


    /**
     * Posts to the /report prefix rather than /chat, although the method concerns a chat answer.
     */
    @POST("/report/chat_appeal")
    suspend fun reportAnswer(@Body request: ReportRequest): Response<BaseResponse>


    @POST("/chat/feedback")
    suspend fun feedbackForChat(@Body request: FeedBackRequest): Response<BaseResponse>

    /**
     * Returns the label set from the feedback_labels path, alongside feedbackForChat, which posts
     * FeedBackRequest to /chat/feedback.
     */
    @POST("/chat/feedback_labels")
    suspend fun getChatLabels(@Body request: BaseRequest): Response<ChatLabelsResult>

    /**
     * Takes the single-id SkillFunctionIdRequest, while getDh2dAssistList below takes
     * FunctionIdsRequest for a batch.
     */
    @POST("/dh2d/get_assistant")
    suspend fun getAssistData(@Body request: SkillFunctionIdRequest): Response<AssistantResponse>



    /**
     * The batch path also carries the fixed header, which the single-assistant getAssistData does
     * not.
     */
    @Headers("secret: YOUR_API_SECRET")
    @POST("/dh2d/batch_get_assistants")
    suspend fun getDh2dAssistList(@Body request: FunctionIdsRequest): Response<AssistList>


    /**
     * Both discover calls and getDh2dChattedList parse into the same Dh2dAssistantList type, so a
     * change to that bean affects all three.
     */
    @POST("/dh2d/discover")
    suspend fun getDh2dMeetingSkillList(@Body request: BaseRequest):Response<Dh2dAssistantList>


    @POST("/dh2d/discover/category")
    suspend fun getDiscoverCategory(@Body request: BaseRequest):Response<Dh2dAssistantList>


    /**
     * Uses the segment request type; the result is AssistantSegmentListResponse, not the
     * Dh2dAssistantList returned by the other discover paths.
     */
    @POST("/dh2d/discover/list_assistants")
    suspend fun getAssistantListByCategory(@Body request: CategoryAssistantSegmentRequest):Response<AssistantSegmentListResponse>


    /**
     * Adding and removing a collection share CollectRequest, so the same request object can be
     * sent to either path.
     */
    @POST("/dh2d/assistant/add_collection")
    suspend fun addSkillItemCollection(@Body request: CollectRequest):Response<BaseResponse>


    @POST("/dh2d/assistant/delete_collection")
    suspend fun cancelSkillItemCollection(@Body request: CollectRequest): Response<BaseResponse>



    /**
     * Sends StoryIdRequest, the same type used by restartStory and deleteStory, so one story id
     * bean drives all three operations.
     */
    @POST("/dh2d/assistant/change_story")
    suspend fun changeCharacterStory(@Body request: StoryIdRequest): Response<BaseResponse>



    @POST("/dh2d/assistant/change_background_img")
    suspend fun changeCharacterBgImg(@Body request: ChangeBgRequest): Response<BaseResponse>


    /**
     * Despite the method name, the path lists background images and parses into
     * CharacterBgImgListResponse.
     */
    @POST("/dh2d/assistant/list_background_img")
    suspend fun getCharacterTaskList(@Body request: BgImgListRequest): Response<CharacterBgImgListResponse>


    /**
     * Unlike changeCharacterStory and deleteStory, which reply with BaseResponse, this returns
     * RestartStoryResponse.
     */
    @POST("/dh2d/assistant/restart_story")
    suspend fun restartStory(@Body request: StoryIdRequest): Response<RestartStoryResponse>


    @POST("/dh2d/assistant/jump_keyword")
    suspend fun getJumpKeywordList(@Body request: BaseRequest): Response<JumpKeywordRespoonse>


    /**
     * Takes FunctionIdRequest without the skill prefix, unlike reportView and reportShare below.
     */
    @POST("/dh2d/clean_memory")
    suspend fun cleanMemory(@Body request: FunctionIdRequest): Response<BaseResponse>



    @POST("/dh2d/report_view")
    suspend fun reportView(@Body request: SkillFunctionIdRequest): Response<BaseResponse>

    /**
     * Shares SkillFunctionIdRequest with reportView but parses a ShareRewardResponse instead of a
     * plain BaseResponse.
     */
    @POST("/dh2d/assistant/report_share")
    suspend fun reportShare(@Body request: SkillFunctionIdRequest): Response<ShareRewardResponse>

    /**
     * The app-share report takes only BaseRequest and sends the fixed header, unlike the
     * per-assistant reportShare.
     */
    @Headers("secret: YOUR_API_SECRET")
    @POST("/dh2d/assistant/report_share_app")
    suspend fun reportShareApp(@Body request: BaseRequest): Response<BaseResponse>


    @POST("/dh2d/dialogue")
    suspend fun getDh2dChattedList(@Body request: BaseRequest): Response<Dh2dAssistantList>


    /**
     * Hits the /report prefix although it fetches a QR code for customer service.
     */
    @POST("/report/get_qrcode")
    suspend fun getCustomServiceQrCode(@Body request: BaseRequest): Response<CustomServiceResponse>


    /**
     * The two wallet calls both take BaseRequest; one returns whether the wallet module should
     * show, the other the balance.
     */
    @POST("/knapsack/show_wallet")
    suspend fun getNeedShowWallet(@Body request: BaseRequest): Response<WalletModuleNeedShowResponse>


    @POST("/knapsack/wallet/balance")
    suspend fun getWalletBalance(@Body request: BaseRequest): Response<WalletBalanceResponse>


    /**
     * Parses the sell detail into UnlockCharacterPageResponse, keyed by PropIdRequest.
     */
    @POST("/knapsack/prop/sell_detail")
    suspend fun getSellDetail(@Body request: PropIdRequest): Response<UnlockCharacterPageResponse>

    /**
     * Purchase takes BuyPropRequest and returns only BaseResponse, so any updated balance must be
     * read again through getWalletBalance.
     */
    @POST("/knapsack/prop/buy")
    suspend fun buyProp(@Body request: BuyPropRequest): Response<BaseResponse>

    /**
     * Fetches the popup config from the not_vip path under /popup_cfg.
     */
    @POST("/popup_cfg/not_vip")
    suspend fun getVipPopupCfg(@Body request: BaseRequest): Response<VipPopupCfgResponse>


    /**
     * Posts to /chat_character/synthesize_voice using the request and response beans from the
     * mockTest model package.
     */
    @POST("/chat_character/synthesize_voice")
    suspend fun mockRequestTextAudio(@Body request:MockTestRequestAudioRequest):Response<MockTestRequestAudioResponse>


    /**
     * Deletion takes DelRecordsRequest and reports only success through BaseResponse.
     */
    @POST("/dh2d/delete_record")
    suspend fun delChatRecord(@Body request: DelRecordsRequest):Response<BaseResponse>


    /**
     * Saves a push client id under /pushnotify/getui.
     */
    @POST("/pushnotify/getui/save_cid")
    suspend fun saveCid(@Body request:SaveCidRequest):Response<BaseResponse>


    /**
     * Takes the same AnswerRequestAudio as getDh2dAnswer but returns DubajiAnswerPlayVoiceResponse. A
     * request built for one can be reused for the other, but the responses cannot.
     */
    @POST("/dh2d/play_voice")
    suspend fun playDh2dVoice(@Body request: AnswerRequestAudio):Response<DubajiAnswerPlayVoiceResponse>

    /**
     * Story listing uses AiStoryListRequest; the generating-story and mode calls below each have
     * their own request types.
     */
    @POST("/dh2d/assistant/list_story")
    suspend fun getCharacterStoryList(@Body request: AiStoryListRequest):Response<AiStoryListResponse>



    /**
     * Parses into AiStoryGeneratingRespoonse, keeping that type name's spelling.
     */
    @POST("/dh2d/assistant/get_generating_story")
    suspend fun getStoryGenerating(@Body request: StoryGeneratingRequest):Response<AiStoryGeneratingRespoonse>

    @POST("/dh2d/assistant/change_story_mode")
    suspend fun changeStoryMode(@Body request: ChangeStoryModeRequest): Response<BaseResponse>


    @POST("/dh2d/assistant/delete_story")
    suspend fun deleteStory(@Body request: StoryIdRequest): Response<BaseResponse>



    /**
     * The grade and plain VIP info reads both post BaseRequest under /usermix/user.
     */
    @POST("/usermix/user/grade_vip_info")
    suspend fun getVipGradeInfo(@Body request: BaseRequest): Response<VipGradeInfoResponse>


    @POST("/usermix/user/vip_info")
    suspend fun getVipInfo(@Body request: BaseRequest): Response<VipInfoResponse>





    /**
     * Path has no leading slash and therefore resolves relative to the base URL path.
     */
    @POST("fatecard/list_card")
    suspend fun fateGetCardList(@Body request: FateListCardRequest): Response<FateListCardResponse>

    /**
     * Also relative; listDrawItem below uses an absolute /fatecard path, so the three fatecard
     * calls only share a prefix when the base URL has no path.
     */
    @POST("fatecard/draw")
    suspend fun drawCard(@Body request: DrawCardRequest): Response<DrawCardResultResponse>


    /**
     * Takes FunctionIdRequest, the same type as cleanMemory.
     */
    @POST("/fatecard/list_draw_item")
    suspend fun listDrawItem(@Body request: FunctionIdRequest): Response<ListDrawItemsResponse>


    /**
     * Returns a dedicated SceneCategoriesResult, while the other /scene reads wrap their payload
     * in BaseDataResponse.
     */
    @POST("/scene/all")
    suspend fun getAllSceneCategories(@Body request: BaseRequest): Response<SceneCategoriesResult>

    /**
     * 获取场景信息
     */
    @POST("/scene/get_info")
    suspend fun getSceneInfo(@Body request: SceneInfoRequest): Response<BaseDataResponse<SceneInfoResult>>

    /**
     * The payload sits inside BaseDataResponse, so callers unwrap two layers: the retrofit
     * Response and then the data wrapper.
     */
    @POST("/scene/list")
    suspend fun getSceneList(@Body request: SceneListRequest): Response<BaseDataResponse<SceneListResult>>

    /**
     * Lists the user's scene documents, wrapped in BaseDataResponse like the other scene_doc
     * reads.
     */
    @POST("/scene_doc/list_by_user")
    suspend fun listSceneDoc(@Body request: DocListRequest): Response<BaseDataResponse<SceneHistoryDocListResult>>


    /**
     * 生成场景正文
     */
    @POST("/scene_doc/generate")
    suspend fun generateSceneDoc(@Body request: GenerateSceneDocRequest): Response<BaseDataResponse<GenerateDocResult>>

    /**
     * Takes the same GenerateSceneDocRequest as generateSceneDoc but parses
     * StreamGenerateDocResult; follow-up reads go through streamPollSceneDoc, which returns that
     * same type.
     */
    @POST("/scene_doc/stream/generate")
    suspend fun streamGenerateSceneDoc(@Body request: GenerateSceneDocRequest): Response<BaseDataResponse<StreamGenerateDocResult>>

    /**
     * Polls with DocPollRequest, not the DocIdRequest used by pollSceneDoc, so the stream and
     * non-stream polls cannot share a request object.
     */
    @POST("/scene_doc/stream/poll_get")
    suspend fun streamPollSceneDoc(@Body request: DocPollRequest): Response<BaseDataResponse<StreamGenerateDocResult>>


    /**
     * 轮询场景正文生成结果
     */
    @POST("/scene_doc/poll_get")
    suspend fun pollSceneDoc(@Body request: DocIdRequest): Response<BaseDataResponse<GenerateDocResult>>

    /**
     * 获取正文详情
     */
    @POST("/scene_doc/get")
    suspend fun getDocDetail(@Body request: DocIdRequest): Response<BaseDataResponse<DocDetailResult>>

    /**
     * 删除正文
     */
    @POST("/scene_doc/delete")
    suspend fun deleteDoc(@Body request: DocIdListRequest): Response<BaseResponse>


    /**
     * 获取场景样例
     */
    @POST("/scene/get_sample")
    suspend fun getSceneSample(@Body request: SceneSampleInfoRequest): Response<BaseDataResponse<SceneSampleResult>>




    @GET
    suspend fun getByUrl(@Url url: String): Response<ResponseBody>




    @POST("/dh2d/generate_question")
    @Headers("secret: YOUR_API_SECRET")
    suspend fun generateQuestion(@Body request: GenerateQuestionRequest): Response<GenerateQuestionResponse>







    /**
     * 获取角色生成创作首页配置
     */
    @POST("/charactercreation/get_cfg/first_page")
    suspend fun getCharacterCreatorFirstPage(@Body request: BaseRequest): Response<CreatedFirstPageResponse>


    /**
     * Shares CharacterOptimizeResultResponse with the two optimize calls, so the same result
     * handling applies to generated and optimized content.
     */
    @POST("/charactercreation/generate_content")
    suspend fun generateCharacterProfile(@Body request: GenerateCharacterProfileRequest): Response<CharacterOptimizeResultResponse>


    /**
     * 启动角色生成
     */
    @POST("/charactercreation/pre_create")
    suspend fun preCreateCharacter(@Body request: BaseRequest): Response<CreatedCharacterIdResponse>


    /**
     * 角色生成内容优化
     */
    @POST("/charactercreation/optimize")
    suspend fun characterCreatorFieldOptimize(@Body request: CharacterCreatorFieldOptimizeRequest): Response<CharacterOptimizeResultResponse>

    /**
     * 角色生成提交
     */
    @POST("/charactercreation/create")
    suspend fun commitCharacterCreatorFirstPage(@Body request: CreatorCharacterFirstPageCommitRequest): Response<WithFailedInfoResponse<CreatedCharacterFailInfo>>


    /**
     * The creation flow reads separate configs for the first, content and voice pages, each with a
     * bare BaseRequest.
     */
    @POST("/charactercreation/get_cfg/content_page")
    suspend fun getCharacterCreationContentPage(@Body request: BaseRequest): Response<CharacterCreationContentPageResponse>


    /**
     * Creating the image task returns only BaseResponse; the image comes from
     * getGenerateCharacterImageResult, called with the same CreateCharacterAvatarImgRequest type.
     */
    @POST("/charactercreation/generate_image/create_task")
    suspend fun generateCharacterImage(@Body request: CreateCharacterAvatarImgRequest): Response<BaseResponse>


    /**
     * Returns the generated image result for the task started by generateCharacterImage, using the
     * same request type.
     */
    @POST("/charactercreation/generate_image/get_result")
    suspend fun getGenerateCharacterImageResult(@Body request: CreateCharacterAvatarImgRequest): Response<CreatedCharacterAvatarImgResponse>


    /**
     * 获取声音配置
     */
    @POST("/charactercreation/get_cfg/voice_page")
    suspend fun getCharacterCreationVoicePage(@Body request: BaseRequest): Response<CharacterSoundPageResponse>


    /**
     * Uses the same request type as characterCreatorFieldOptimize but posts to the dialog-examples
     * path.
     */
    @POST("/charactercreation/optimize_dialog_examples")
    suspend fun optimizeCharacterDialogExamples(@Body request: CharacterCreatorFieldOptimizeRequest): Response<CharacterOptimizeResultResponse>


    /**
     * Like commitCharacterCreatorFirstPage, failure details come back as CreatedCharacterFailInfo
     * inside WithFailedInfoResponse.
     */
    @POST("/charactercreation/save_content")
    suspend fun commitCharacterProfileData(@Body request: CharacterCommitProfileRequest): Response<WithFailedInfoResponse<CreatedCharacterFailInfo>>


    /**
     * Saving the chosen image id returns CharacterCreationAvatarResponse, while
     * saveCharacterAvatar replies with only BaseResponse.
     */
    @POST("/charactercreation/save_image")
    suspend fun saveCharacterImage(@Body request: SaveCharacterImageIdRequest): Response<CharacterCreationAvatarResponse>


    @POST("/charactercreation/save_avatar")
    suspend fun saveCharacterAvatar(@Body request: SaveCharacterAvatarRequest): Response<BaseResponse>


    /**
     * saveVoice and auditionVoice share both request and response types, so a config that was
     * auditioned can be saved unchanged.
     */
    @POST("/charactercreation/save_voice")
    suspend fun saveVoice(@Body request: SoundCfgRequest): Response<CharacterSoundCfgAudioResponse>


    /**
     * Cancelling the normal image task takes CreatedCharacterInfoRequest, not the
     * CreateCharacterAvatarImgRequest used to create it.
     */
    @POST("/charactercreation/generate_image/cancel_task")
    suspend fun cancelGenerateCharacterImageTask(@Body request: CreatedCharacterInfoRequest): Response<BaseResponse>


    /**
     * The HD task's cancel, create and get_result calls all take SaveCharacterImageIdRequest, so
     * one request object serves the whole HD task.
     */
    @POST("/charactercreation/hd_image/cancel_task")
    suspend fun cancelHDCharacterImageTask(@Body request: SaveCharacterImageIdRequest): Response<BaseResponse>

    @POST("/charactercreation/hd_image/create_task")
    suspend fun createHDCharacterImage(@Body request: SaveCharacterImageIdRequest): Response<BaseResponse>


    /**
     * Returns CharacterAvatarHdImgResponse, the result of the task started by
     * createHDCharacterImage.
     */
    @POST("/charactercreation/hd_image/get_result")
    suspend fun getHDCharacterImageResult(@Body request: SaveCharacterImageIdRequest): Response<CharacterAvatarHdImgResponse>


    @POST("/charactercreation/save_visible")
    suspend fun saveCharacterVisible(@Body request: SaveCharacterVisibleRequest): Response<BaseResponse>


    @POST("/charactercreation/audition_voice")
    suspend fun auditionVoice(@Body request: SoundCfgRequest): Response<CharacterSoundCfgAudioResponse>


    /**
     * Lists the user's own created characters under list_mine.
     */
    @POST("/charactercreation/list_mine")
    suspend fun getMyCharacterCreationPage(@Body request: BaseRequest): Response<MyCharacterResponse>



    /**
     * get, delete and apply_release all take CreatedCharacterInfoRequest.
     */
    @POST("/charactercreation/get")
    suspend fun getCreatedCharacterInfo(@Body request: CreatedCharacterInfoRequest): Response<SingleCharacterInfoResponse>


    @POST("/charactercreation/delete")
    suspend fun deleteCharacter(@Body request: CreatedCharacterInfoRequest): Response<BaseResponse>


    /**
     * The /user calls carry the fixed header and take only BaseRequest.
     */
    @Headers("secret: YOUR_API_SECRET")
    @POST("/user/src_uid")
    suspend fun getSrcUid(@Body request: BaseRequest): Response<SrcUidInfoResponse>


    @Headers("secret: YOUR_API_SECRET")
    @POST("/user/should_bind")
    suspend fun checkNeedBind(@Body request: BaseRequest): Response<UserCheckNeedBindResponse>


    /**
     * Release request reuses CreatedCharacterInfoRequest and replies with a plain BaseResponse.
     */
    @POST("/charactercreation/apply_release")
    suspend fun applyReleaseCharacter(@Body request: CreatedCharacterInfoRequest): Response<BaseResponse>


}
