package com.cf.dubaji.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 角色（助手）信息
 *
 * @property assistantModel 1 视频角色，2 暗色背景角色
 * @property moreQuestion 推荐问题
 * @property curStoryId 当前故事ID，以及它的名称、类型、付费类型、目标和目标完成状态
 * @property isStoryGenerateModel 是否为AI生成故事模式
 */
@Parcelize
data class AssistantInfo(
    @SerializedName("function_id") val functionId: String,
    @SerializedName("title") val title: String = "",
    @SerializedName("intro") val intro: String = "",
    @SerializedName("icon_url") val iconUrl: String = "",
    @SerializedName("character_img") val characterImg: String = "",
    @SerializedName("content") val content: String? = null,
    @SerializedName("answer") val answer: String = "",
    @SerializedName("answer_voice_url") val answerVoiceUrl: String? = null,
    @SerializedName("welcome_words") val welcomeWords: String? = null,
    @SerializedName("more_question") val moreQuestion: List<String>? = null,
    @SerializedName("more_question_ask_desc") val moreQuestionAskDesc: String? = null,
    @SerializedName("assistant_model") val assistantModel: Int? = null,
    @SerializedName("payload_attrs") val payloadAttrs: List<String>? = null,
    @SerializedName("is_support_tts") val isSupportTTs: Boolean? = null,
    @SerializedName("enable_generate_question") val enableGenerateQuestion: Boolean? = null,
    @SerializedName("is_collected") var isCollected: Boolean? = null,
    @SerializedName("unlock_info") val unlockInfo: UnlockInfo? = null,
    @SerializedName("speaking_video_info") val speakingVideoInfo: SpeakingVideoInfo? = null,
    @SerializedName("background_model_cfg") val backgroundModelCfg: BackgroundModelCfg? = null,
    @SerializedName("had_task") val hadTask: Boolean? = null,
    @SerializedName("had_story") val hadStory: Boolean? = null,
    @SerializedName("had_fate_card") val hadFateCard: Boolean? = null,
    @SerializedName("story_id") var storyId: Int? = null,
    @SerializedName("cur_story_id") var curStoryId: String? = null,
    @SerializedName("cur_story_name") var curStoryName: String? = null,
    @SerializedName("cur_story_type") var curStoryType: Int? = null,
    @SerializedName("cur_story_pay_type") var curStoryPayType: Int? = null,
    @SerializedName("cur_story_target") var curStoryTarget: String? = null,
    @SerializedName("cur_story_target_status") var curStoryTargetStatus: Int? = null,
    @SerializedName("is_story_generate_model") var isStoryGenerateModel: Boolean? = null,
    @SerializedName("is_ai_story_generate_finished") var isAiStoryGenerateFinished: Boolean? = null
) : Parcelable {
    /** 解锁方式，见 UnlockMethod */
    val unlockMethod: Int?
        get() = unlockInfo?.unlockMethod
}
