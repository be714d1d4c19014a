/*
 * Gson maps a single chat example, which holds a title, a question, an answer and an icon URL.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys question_content and question_answer fill question and answer.
 */
data class ChatExample(
    @SerializedName("title")
    val title: String,
    @SerializedName("question_content")
    val question: String,
    @SerializedName("question_answer")
    val answer: String,
    @SerializedName("icon_url")
    val iconUrl: String
)
