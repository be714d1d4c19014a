/*
 * Holds one decoded reply to an answer poll. Gson fills each property from the JSON key in its
 * SerializedName annotation. keepPoll and delay tell the caller whether to poll again and how many
 * milliseconds to wait first. The other fields carry the answer text, the speech audio as Base64
 * and optional recommendation, reward, story and fate card objects.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * keepPoll is read from either keep_poll or need_poll, so both key spellings decode the same way.
 * answerSpeechDurationMS holds milliseconds as a String, so callers must parse it before doing
 * arithmetic.
 */
data class DubajiAnswerResponse(
    // 是否需要继续轮询
    @SerializedName(value = "keep_poll", alternate = ["need_poll"])
    val keepPoll: Boolean,
    // 轮询延迟，单位：毫秒
    @SerializedName("poll_interval_ms")
    val delay: Long,
    // 问题ID
    @SerializedName("question_id")
    val questionId: String = "",
    // 问题内容
    @SerializedName("question_content")
    val questionContent: String?,
    // 回答偏移
    @SerializedName("answer_offset")
    val answerOffset: Int?,
    // 回答情绪
    @SerializedName("answer_emotion")
    val answerEmotion: String?,
    // 文本回复
    @SerializedName("answer_content")
    val answerContent: String?,
    // 语音Base64
    @SerializedName("answer_speech_base64")
    val answerSpeechBase64: String?,
    // 语音时长。单位：毫秒
    @SerializedName("answer_speech_duration_ms")
    val answerSpeechDurationMS: String?,
    // 语音格式
    @SerializedName("answer_speech_format")
    val answerSpeechFormat: String?,
    // cover_answer 标记
    @SerializedName("cover_answer")
    val coverAnswer: Boolean?,
    // 模型ID
    @SerializedName("model_id")
    val modelId: Int?,
    // 推荐功能
    @SerializedName("recommended_function")
    val recFuncInfo: RecommendedFunction?,
    // 背景图片任务
    @SerializedName("reward_background_img")
    val rewardBgImg: BgImgTaskInfo?,
    // 非AI奖励故事
    @SerializedName("reward_story")
    val rewardStory: NoneAiRewardStoryInfo?,
    // AI故事目标
    @SerializedName("story_target")
    val aiStoryTarget: AiStoryTargetInfo?,
    // 命运卡片信息
    @SerializedName("fate_card")
    val fateCardInfo: FateCardInfo?,
) : BaseResponse() {

}
