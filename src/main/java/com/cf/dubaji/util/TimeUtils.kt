/*
 * Turns epoch-millisecond timestamps into formatted strings, day boundaries, ages, zodiac animals
 * and star-sign names, and reports what percentage of the current day, week, month and year is
 * left. Most methods build a new Calendar or SimpleDateFormat, so results follow the device's
 * default time zone and locale. The birthday countdown is a chain of calls: getDateStr formats the
 * birthday, getTheYearBirthday puts another year in front of it, and getDateFromString parses it
 * back before day-of-year numbers are compared. The remaining-time methods and the countdowns read
 * the clock on each call.
 */
package com.cf.dubaji.util

import android.annotation.SuppressLint
import android.text.format.Time
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {

    /**
     * The index is the Gregorian year % 12, so a year divisible by 12, such as 2016, selects the
     * first entry.
     */
    private val ZODIAC_LIST = arrayOf("猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊")

    /**
     * Entry i is the sign that begins in month i+1 on constellationDay[i]. A date before that day
     * falls into entry i-1.
     */
    private val constellationArray: Array<String> = arrayOf(
        "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
        "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"
    )

    /**
     * The first day of each sign, indexed by month minus 1 and read in step with
     * constellationArray.
     */
    private val constellationDay = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)

    /**
     * 24*60*60 is computed as an Int and then multiplied by 1000L, so the product is Long:
     * 86,400,000.
     */
    const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * Length of a common year; getTheYearLength returns 366 instead in a leap year.
     */
    const val YEAR_NUM = 365

    /**
     * Each thread that calls get() gets its own Time object, created by initialValue on first use.
     */
    private val timeLocal = object : ThreadLocal<Time>() {
        override fun initialValue(): Time {
            return Time()
        }
    }

    val curTimeMillis: Long
        @JvmStatic
        get() = System.currentTimeMillis()

    @JvmStatic
    fun getDateStr(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        return getDateStr(System.currentTimeMillis(), pattern)
    }

    @JvmStatic
    fun getDateStr(timeMLS: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(getDate(timeMLS))
    }

    @JvmStatic
    fun getDate(timeMLS: Long): Date {
        return Date(timeMLS)
    }

    /**
     * Applies the Gregorian rule to the year in the default time zone: 2024 and 2000 are leap
     * years, 1900 is not.
     */
    private fun isLeapYear(time: Long = System.currentTimeMillis()): Boolean {
        val year = getTheYear(time)
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
    }

    /**
     * Completed years from the birthday to now, both read in the default time zone.
     */
    fun getAgeByTime(birthday: Long): Int {

        val calBirth = Calendar.getInstance()


        calBirth.time = Date(birthday)
        val yearOfBirth = calBirth.get(Calendar.YEAR)
        // Packs the date as month*100+day, with a 0-based month, so 9 April becomes 309; comparing
        // these numbers orders dates by month, then by day.
        val dayOfBirth = calBirth.get(Calendar.MONTH) * 100 + calBirth.get(Calendar.DAY_OF_MONTH)


        val calCurrent = Calendar.getInstance()

        calCurrent.time = Date(curTimeMillis)
        val yearOfCurrent = calCurrent.get(Calendar.YEAR)
        val dayOfCurrent = calCurrent.get(Calendar.MONTH) * 100 + calCurrent.get(Calendar.DAY_OF_MONTH)


        // Years are compared by month and day, so born on 2000-04-09 and today 2024-05-29 gives
        // 24, and a leap birth year does not shift the birthday.
        var age = yearOfCurrent - yearOfBirth

        // On the birthday itself the two values are equal, so the year already counts.
        if (dayOfCurrent < dayOfBirth) {
            age--
        }

        return age
    }

    fun getConstellation(birthday: Long): String {
        val cal = Calendar.getInstance()
        cal.time = Date(birthday)
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)


        val start = month - 1
        // Example: for 15 March, start is 2, and 15 < 21 gives offset -1 and entry 1; for 25 March
        // the result stays at entry 2.
        val offset = if (day >= constellationDay[start]) 0 else -1
        // Only dates in January before the 20th reach index -1, and they wrap to the last entry.
        return if (start + offset >= 0) constellationArray[start + offset] else constellationArray[constellationArray.size - 1]
    }

    /**
     * Each access makes a new Time set to now and wraps it in TimeData.
     */
    val curTime: TimeData
        get() {
            val time = Time()
            time.setToNow()
            return TimeData(time)
        }

    /**
     * Returns 00:00:00.000 of the day that contains timeStamp, in the default time zone.
     */
    fun getCurrentDayStartTime(timeStamp: Long = curTimeMillis): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeStamp)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Returns 23:59:59.000 of the day that contains timeStamp, in the default time zone.
     */
    fun getCurrentDayEndTime(timeStamp: Long = curTimeMillis): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeStamp)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * The formatter uses the default locale and zone. parse throws ParseException when the start
     * of dateString does not match the pattern; text after a successful match is ignored.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun getDateFromString(dateString: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Calendar {
        val sdf = SimpleDateFormat(pattern)
        val d = sdf.parse(dateString)
        val c = Calendar.getInstance()
        c.time = d
        return c
    }

    /**
     * Splits a span into whole days, leftover hours and leftover minutes, and drops the seconds:
     * 90,061,000 ms gives 1 day, 1 hour, 1 minute. A negative span gives parts that are negative
     * or zero.
     */
    fun getDatePoor(diff: Long): DatePoor {
        val day = (diff / (60 * 60 * 1000 * 24)).toInt()
        val hour = (diff % (60 * 60 * 1000 * 24) / (60 * 60 * 1000)).toInt()
        val min = (diff % (60 * 60 * 1000 * 24) % (60 * 60 * 1000) / (60 * 1000)).toInt()

        return DatePoor(day, hour, min)
    }

    /**
     * Formats the time as MM-dd HH:mm in the default zone; 5 March at 09:07 gives "03-05 09:07". A
     * timestamp of 0 gives an empty string.
     */
    fun getDateTimeStr(timestampMiniSec: Long): String {
        if (timestampMiniSec == 0L) return ""
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestampMiniSec

        val currentDay = Calendar.getInstance()

        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        return String.format("%02d-%02d %02d:%02d", month, day, hour, minute)
    }

    /**
     * Percentage of today still left, to the minute: at 18:00 there are 1080 elapsed minutes,
     * 1080/1440 = 0.75, so the result is 25.
     */
    fun getDayRemain(): Float {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        return (1 - dayOfWeek / (24f * 60f)) * 100
    }

    /**
     * Whole days between now and the timestamp, truncated toward zero: 36 hours ahead gives 1, 36
     * hours ago gives -1, and 0 returns 0.
     */
    fun getDaysDifference(timestampMiniSec: Long): Long {
        if (timestampMiniSec == 0L) return 0
        val diff = timestampMiniSec - System.currentTimeMillis()
        return TimeUnit.MILLISECONDS.toDays(diff)
    }

    /**
     * Days until the next birthday, and 0 on the birthday itself. It compares day-of-year numbers
     * after rebuilding the birthday inside the current year, so it can throw ParseException.
     */
    @Throws(ParseException::class)
    fun getFromBirthday(time: Long): Int {
        val thisyear = getTheYear()
        val birthdayMonthDay = getTheYearBirthday(thisyear, time)[Calendar.DAY_OF_YEAR]


        val toDayMonthDay =
            Calendar.getInstance().apply { this.time = Date(curTimeMillis) }[Calendar.DAY_OF_YEAR]


        // If the birthday has passed, the rest of this year is added to the birthday's day in next
        // year: today at day 300 of 365 and a birthday at day 10 gives 365 - 300 + 10 = 75.
        return if (toDayMonthDay <= birthdayMonthDay) {
            birthdayMonthDay - toDayMonthDay
        } else {
            (getTheYearLength() - toDayMonthDay + getTheYearBirthday(
                thisyear + 1,
                time
            )[Calendar.DAY_OF_YEAR])
        }

    }

    /**
     * Whole months from d2 to d1; the example in the comments below gives 3 years and 10 months,
     * which is 46.
     */
    fun getMonthDiff(d1: Date?, d2: Date?): Int {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = d1
        c2.time = d2
        val year1 = c1[Calendar.YEAR] // 获取年
        val year2 = c2[Calendar.YEAR]
        var month1 = c1[Calendar.MONTH] // 获取月份，0表示1月份
        val month2 = c2[Calendar.MONTH]
        val day1 = c1[Calendar.DAY_OF_MONTH] // 获取日
        val day2 = c2[Calendar.DAY_OF_MONTH]
        // 获取年的差值 假设 d1 = 2015-8-16  d2 = 2011-9-30
        var yearInterval = year1 - year2
        // 如果 d1的 月-日 小于 d2的 月-日 那么 yearInterval-- 这样就得到了相差的年数
        if (month1 < month2 || month1 == month2 && day1 < day2) yearInterval--
        // 获取月数差值
        month1 += 12
        val monthInterval = month1 - month2
        // The % 12 takes back the 12 added above when d1's month is not earlier than d2's:
        // 2015-10-20 against 2011-9-10 gives 13 % 12 = 1, so the total is 4*12 + 1 = 49.
        val monthNum: Int = (if (day1 < day2) monthInterval - 1 else monthInterval) % 12
        return yearInterval * 12 + monthNum
    }

    /**
     * Percentage of the month left, to the hour: at 12:00 on day 16 of a 30-day month, 15.5 days
     * have passed, 15.5/30 ≈ 0.517, which gives about 48.3.
     */
    fun getMonthRemain(): Float {
        val calendar = Calendar.getInstance()
        val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val minDayOfMonth = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
        val nowHour = calendar.get(Calendar.HOUR_OF_DAY)
        return (1 - ((nowDay + nowHour / 24f) - 1) * 1f / (maxDayOfMonth - minDayOfMonth + 1)) * 100
    }

    /**
     * Formats only month and day as MM-dd, adding 1 to Calendar's 0-based month; a timestamp of 0
     * gives an empty string.
     */
    fun getShortDateStr(timestampMiniSec: Long): String {
        if (timestampMiniSec == 0L) return ""
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestampMiniSec

        val currentDay = Calendar.getInstance()

        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val curMonth = currentDay.get(Calendar.MONTH)
        val curDay = currentDay.get(Calendar.DAY_OF_MONTH)
        return String.format("%02d-%02d", month + 1, day)
    }

    /**
     * Calendar year of the timestamp in the default time zone.
     */
    fun getTheYear(from: Long = System.currentTimeMillis()): Int {
        val cal = Calendar.getInstance()
        cal.time = Date(from)
        return cal[Calendar.YEAR]
    }

    /**
     * getDateStr gives yyyy-MM-dd HH:mm:ss, and substring(4) keeps -MM-dd HH:mm:ss for the new
     * year to go in front. A 29 February birthday in a common year is parsed leniently as 1 March.
     */
    @Throws(ParseException::class)
    fun getTheYearBirthday(year: Int, birthday: Long): Calendar {
        return getDateFromString(year.toString() + getDateStr(birthday).substring(4))
    }

    /**
     * Moves now by whole days: 3 gives now plus 259,200,000 ms, and -3 gives the same distance
     * back.
     */
    fun getTimeStampMinSecDifferDays(differDays: Int): Long {
        if (differDays == 0) return System.currentTimeMillis()
        val timeDiff = TimeUnit.DAYS.toMillis(Math.abs(differDays.toLong()))
        return if (differDays < 0) System.currentTimeMillis() - timeDiff
        else System.currentTimeMillis() + timeDiff
    }

    fun getWeekRemain(): Float {
        val calendar = Calendar.getInstance()
        // Sunday (DAY_OF_WEEK 1) counts as day 8, the last of the week; the other days keep theirs.
        val dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 2
        // Only the hour is used, so the result moves in steps of 1/168 of the week, about 0.6.
        val nowHour = calendar.get(Calendar.HOUR_OF_DAY)
        // Measured from Monday (day 2): Wednesday 12:00 gives 4.5 - 2 = 2.5 of 7, about 64.3, and
        // Sunday 12:00 gives about 7.1.
        return (1 - (dayOfWeek + nowHour / 24f - 2) / 7f) * 100
    }

    /**
     * Uses the day of the year without the hour: day 1 of a 365-day year gives about 99.7, and the
     * last day gives 0.
     */
    fun getYearRemain(): Float {
        val calendar = Calendar.getInstance()
        val maxDayOfYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        val minDayOfYear = calendar.getActualMinimum(Calendar.DAY_OF_YEAR)
        val nowDay = calendar.get(Calendar.DAY_OF_YEAR)
        return (1 - nowDay * 1f / (maxDayOfYear - minDayOfYear + 1)) * 100
    }

    /**
     * For example, 2020 % 12 = 4 selects the fifth entry; the year is the Gregorian calendar year
     * of the timestamp.
     */
    fun getZodiacByTime(birthday: Long): String {
        val year = getTheYear(birthday)
        val index = year % 12
        return ZODIAC_LIST[index]
    }

    /**
     * 366 or 365, depending on whether the calendar year of time is a leap year.
     */
    fun getTheYearLength(time: Long = System.currentTimeMillis()): Int {
        return if (isLeapYear(time)) 366 else YEAR_NUM
    }
}
