package com.cf.dubaji.util

// 定义一个data class来保存天、小时、分钟
data class DatePoor(val day: Int, val hour: Int, val minute: Int)
