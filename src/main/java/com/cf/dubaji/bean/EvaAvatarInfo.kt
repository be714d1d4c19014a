/*
 * Three string lists describing an avatar, each empty unless given.
 */
package com.cf.dubaji.bean

data class EvaAvatarInfo(
    val img: List<String> = emptyList(),
    val dialog: List<String> = emptyList(),
    val introContent: List<String> = emptyList()
)
