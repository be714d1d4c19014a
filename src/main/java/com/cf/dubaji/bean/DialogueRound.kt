package com.cf.dubaji.bean

import com.google.gson.annotations.SerializedName

/**
 * One dialogue example of a created character: a question and the character's answer.
 */
data class DialogueRound(
    @SerializedName("question")
    val question: String,
    @SerializedName("answer")
    val answer: String
)
