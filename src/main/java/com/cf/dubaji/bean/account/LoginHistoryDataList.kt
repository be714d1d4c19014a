/*
 * Wraps the mutable map of login records that LoginHistoryStorage keys by phone number.
 */
package com.cf.dubaji.bean.account

data class LoginHistoryDataList(
    val list: MutableMap<String, LoginHistoryData>
)
