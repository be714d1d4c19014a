/*
 * Wraps an android.text.format.Time and exposes its fields through getters that read the wrapped
 * object on every access, so they track changes made to it. The month is shifted to run from 1,
 * and the week-day number is mapped to English, full Chinese and short Chinese names.
 * dayTimeSection alone ignores the wrapped time and reads TimeUtils.curTime instead.
 */
package com.cf.dubaji.util

import android.text.format.Time

import com.cf.dubaji.AweApplication
import com.cf.dubaji.R

class TimeData constructor(val time: Time) {

    // 第几天 -> 几号
    val monthDay: Int
        get() {
            return time.monthDay
        }

    val month: Int
        get() {
            // Time.month runs from 0 to 11, so January's 0 is returned as 1.
            return time.month + 1
        }

    val weekDay: Int
        get() {
            return time.weekDay
        }

    val weekEN: String
        get() {
            // Time counts Sunday as 0; any value outside 0–6 gives an empty string, as in the two
            // Chinese tables below.
            return when (weekDay) {
                0 -> "Sunday"
                1 -> "Monday"
                2 -> "Tuesday"
                3 -> "Wednesday"
                4 -> "Thursday"
                5 -> "Friday"
                6 -> "Saturday"
                else -> ""
            }
        }

    val weekCN: String
        get() {
            return when (weekDay) {
                0 -> "星期日"
                1 -> "星期一"
                2 -> "星期二"
                3 -> "星期三"
                4 -> "星期四"
                5 -> "星期五"
                6 -> "星期六"
                else -> ""
            }
        }

    val weekCNSimple: String
        get() {
            return when (weekDay) {
                0 -> "周日"
                1 -> "周一"
                2 -> "周二"
                3 -> "周三"
                4 -> "周四"
                5 -> "周五"
                6 -> "周六"
                else -> ""
            }
        }

    val hour: Int
        get() {
            return time.hour
        }

    val minute: Int
        get() {
            return time.minute
        }

    val second: Int
        get() {
            return time.second
        }

    val year: Int
        get() {
            return time.year
        }

    val dayTimeSection: String
        get() {
            // Reads the hour from TimeUtils.curTime, not from this.time: an hour of 11 picks the
            // forenoon string and 12 picks the afternoon string.
            val txt = if (TimeUtils.curTime.hour<12)
                R.string.time_forenoon
            else
                R.string.time_afternoon
            // The string resource is resolved through the application context, not through an
            // activity.
            return AweApplication.context.getString(txt)
        }
}
