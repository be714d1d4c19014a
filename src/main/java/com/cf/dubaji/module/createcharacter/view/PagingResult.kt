package com.cf.dubaji.module.createcharacter.view

/**
 * 分页
 */
data class PagingResult(val isPagingEnabled: Boolean, val reasonTip: String)
