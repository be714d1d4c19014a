/*
 * Gson-parsed poll flag plus interval in milliseconds, stored as delay.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class PollResult
    (
        @SerializedName("need_poll") val needPoll: Boolean,
        @SerializedName("poll_interval_ms") val delay: Int
    )
