package com.cf.dubaji.bean

/**
 * Pairs a component id with content of any type T.
 */
data class InputObjectValue<T>(
    val id: String,
    val content: T
)
