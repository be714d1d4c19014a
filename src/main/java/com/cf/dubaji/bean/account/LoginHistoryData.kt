/*
 * One remembered login: phone number, VIP flag and login time in milliseconds.
 */
package com.cf.dubaji.bean.account

data class LoginHistoryData(
    val phoneNumber: String,
    val isVip: Boolean,
    val loginTime: Long
)
