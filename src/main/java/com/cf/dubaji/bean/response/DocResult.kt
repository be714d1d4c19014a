package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 一篇生成的文档
 *
 * @property createTime 创建时间，秒
 */
data class DocResult(
    @SerializedName("doc_id")
    val docId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("doc_word_count")
    val docWordCount: Int,
    @SerializedName("doc_content")
    val docContent: String
)
