/*
 * Pairs a story's progress value with its remaining time.
 */
package com.cf.dubaji.model.storytask

data class StoryProgressInfo(
    val progress: Int,
    val remainTime: Long
)
