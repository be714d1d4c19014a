/*
 * Splits two dates into calendar year, month and day in the default time zone and compares only
 * those fields, ignoring time of day. yearTotalDiff counts the whole years from d2 to d1, and
 * monthTotalDiff builds on it to count whole months. When d1 is earlier than d2, both results come
 * out negative.
 */
package com.cf.dubaji.util

import java.util.Calendar
import java.util.Date

class DateDiff(d1: Date, d2: Date) {
    private var year1 = 0
    private var year2 = 0
    private var month1 = 0
    private var month2 = 0
    private var day1 = 0
    private var day2 = 0

    init {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.time = d1
        cal2.time = d2
        this.year1 = cal1[Calendar.YEAR]
        this.year2 = cal2[Calendar.YEAR]
        this.month1 = cal1[Calendar.MONTH]
        this.month2 = cal2[Calendar.MONTH]
        this.day1 = cal1[Calendar.DAY_OF_MONTH]
        this.day2 = cal2[Calendar.DAY_OF_MONTH]
    }

    /**
     * 获取两个日期相隔的月份数，d1 - d2
     */
    fun monthTotalDiff(): Int {
        // md stays within 0..23, so the remainder gives the leftover months. With month1 2, day1
        // 10, month2 4, day2 15 and the years one apart, md is 9, yearTotalDiff is 0, and the
        // result is 9.
        val md = month1 + 12 - month2 - if (day1 >= day2) 0 else 1
        return yearTotalDiff() * 12 + md % 12
    }

    /**
     * 获取两个日期相隔的年 d1 - d2
     */
    fun yearTotalDiff(): Int {
        val yd = year1 - year2
        // A year counts only once d1's month and day reach d2's; with the same month and day, the
        // plain year difference stands.
        return if (month1 < month2 || month1 == month2 && day1 < day2) yd - 1 else yd
    }
}
