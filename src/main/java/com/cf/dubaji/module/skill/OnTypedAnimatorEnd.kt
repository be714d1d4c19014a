package com.cf.dubaji.module.skill

/**
 * 打字机动画播放完毕
 */
internal val onTypedAnimatorEnd: () -> Unit = {}
