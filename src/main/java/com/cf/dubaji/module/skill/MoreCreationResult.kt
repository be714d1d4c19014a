package com.cf.dubaji.module.skill

/**
 * A stored answer offered in the "more" options dialog, copied from the looped story result.
 */
data class MoreCreationResult(
    val assistantType: Int?,
    val originFunctionId: String?,
    val question: String?,
    val answer: String?,
    val originFunctionTitle: String?,
    val storageId: String?,
    val storageDate: String?,
    val token: String?
)
