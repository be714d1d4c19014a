/*
 * Mutable holder of unread reward counts, shown story-reward ids and an unlock-tip click flag.
 */
package com.cf.dubaji.bean.skill.task

data class StatusInfo(
    var unReadTaskRewardCnt: Int = 0,
    var unReadStoryTaskRewardCnt: Int = 0,
    var newStoryRewardPoppedList: MutableList<String> = mutableListOf(),
    var hasUnLockTipClicked: Boolean = false,
)
