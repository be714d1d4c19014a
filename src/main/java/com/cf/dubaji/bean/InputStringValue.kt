package com.cf.dubaji.bean

/**
 * Pairs a component id with plain string content.
 */
data class InputStringValue(
    val id: String,
    val content: String
)
