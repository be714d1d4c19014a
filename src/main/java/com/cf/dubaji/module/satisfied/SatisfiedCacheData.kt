/*
 * Mutable answer count and timestamps that SatisfiedCondition stores per function ID.
 */
package com.cf.dubaji.module.satisfied

class SatisfiedCacheData(
    var answerCnt: Int,
    var lastAnswerTime: Long,
    var lastSatisfiedPopTime: Long
)
