/*
 * Sale details for a character; only timestamp is mutable, and tags default to empty.
 */
package com.cf.dubaji.bean.response

data class CharacterSellInfo(
    val propFee: Int,
    val originFee: Int?,
    val tags: List<String> = emptyList(),
    val desc: String?,
    var timestamp: Long
)
