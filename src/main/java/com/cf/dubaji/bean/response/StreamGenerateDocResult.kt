package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 流式生成资料结果
 *
 * @property doc 文档
 * @property poll 轮询
 * @property answerOffset 回答偏移量
 */
data class StreamGenerateDocResult(
    @SerializedName("doc") val doc: DocResult,
    @SerializedName("poll") val poll: PollResult,
    @SerializedName("answer_offset") val answerOffset: Int
)
