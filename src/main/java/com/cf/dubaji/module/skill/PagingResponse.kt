package com.cf.dubaji.module.skill

/**
 * One page of questions shown in the chat; an empty page (no questions) clears the shown ones.
 */
data class PagingResponse(
    val common: PagingCommonResponse = PagingCommonResponse(),
    val questions: List<String>? = null
)

/**
 * Common part of a paging response; the chat only creates it empty.
 */
class PagingCommonResponse
