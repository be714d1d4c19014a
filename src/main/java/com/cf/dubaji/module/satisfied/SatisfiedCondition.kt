/*
 * Decides whether the satisfaction dialog may pop for a function and keeps the per-function
 * counters behind that decision. Counters live in an in-memory map that init fills from the
 * key-value store as JSON, and each save writes the whole map back. saveLastAnswerCnt counts
 * answers per calendar day, checkSatisfiedDlgCanPop tests that count and the days since the last
 * pop against ChatCfg thresholds, and saveLastPop resets the count and stamps the pop time.
 */
package com.cf.dubaji.module.satisfied

import com.cf.dubaji.global.ChatCfg
import com.cf.dubaji.persistence.AweKeyValue
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Calendar
import java.util.Date

/**
 * Milliseconds per day as a Float, so elapsed days keep their fraction.
 */
private val daysMillis: Float = (24 * 3600 * 1000).toFloat()

object SatisfiedCondition {
    private var cacheMap: SatisfiedCacheList = SatisfiedCacheList()

    // True when time falls on today's year and day of year in the default time zone, so a time of
    // 0 is never today.
    private fun isSameDay(time: Long): Boolean {
        val thisCalendar = Calendar.getInstance()
        val thisYear = thisCalendar.get(Calendar.YEAR)
        val thisDayOfYear = thisCalendar[Calendar.DAY_OF_YEAR]
        thisCalendar.time = Date(time)
        val targetYear = thisCalendar.get(Calendar.YEAR)
        val targetDayOfYear = thisCalendar[Calendar.DAY_OF_YEAR]
        return (thisYear == targetYear && thisDayOfYear == targetDayOfYear)
    }

    private fun loadFromKv() {
        synchronized(cacheMap) {
            cacheMap.data.clear()
            val str = AweKeyValue.getString("key_satisfied_detail")
            if (!str.isNullOrEmpty()) {
                try {
                    cacheMap = Gson().fromJson(str, SatisfiedCacheList::class.java)
                } catch (ignore: JsonSyntaxException) {
                }
            }
        }
    }

    private fun saveToKv() {
        val strJson = Gson().toJson(cacheMap)
        AweKeyValue.putString("key_satisfied_detail", strJson)
    }

    fun checkSatisfiedDlgCanPop(functionId: String): Boolean {
        if (ChatCfg.satisfiedSwitch != 1) {
            return false
        }

        val nowTime = System.currentTimeMillis()
        val interval = ChatCfg.satisfiedSubjectInterval
        val cnt = ChatCfg.satisfiedSubjectAnswerCnt

        val item = cacheMap.data[functionId]
        item?.apply{
            val diffPoolTime: Long = nowTime - lastSatisfiedPopTime
            // Fractional days since the last pop must exceed interval: with interval 7, a pop 3
            // days ago blocks the dialog, while a new entry's pop time of 0 passes.
            if (diffPoolTime / daysMillis <= interval) {
                return false
            }

            if (answerCnt >= cnt) {
                return true
            }
        }

        return false
    }

    /**
     * 处理回答次数，若当天第一次则重置回答次数
     */
    fun saveLastAnswerCnt(functionId: String) {
        val nowTime = System.currentTimeMillis()

        if (cacheMap.data.containsKey(functionId)) {
            cacheMap.data[functionId]?.apply {
                // An answer from an earlier day restarts the count, so the first answer today
                // leaves answerCnt at 1.
                val isToday = isSameDay(lastAnswerTime)
                if (!isToday) {
                    answerCnt = 0
                    lastAnswerTime = 0L
                }

                answerCnt += 1
                lastAnswerTime = nowTime

            }
        } else {
            cacheMap.data[functionId] = SatisfiedCacheData(1, nowTime, 0L)
        }

        saveToKv()
    }

    fun saveLastPop(functionId: String) {
        val nowTime = System.currentTimeMillis()

        // Only an existing entry is reset and saved; an unknown ID writes nothing.
        cacheMap.data[functionId]?.apply {
            answerCnt = 0
            lastAnswerTime = 0L
            lastSatisfiedPopTime = nowTime
            saveToKv()
        }
    }

    fun init() {
        loadFromKv()
    }
}
