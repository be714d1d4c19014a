package com.cf.dubaji.bean

/**
 * Questions offered under the chat for the user to ask next.
 */
data class ChatRecommendQuestion(
    val questions: List<String>
)
