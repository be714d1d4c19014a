/*
 * Pairs a DocResult with a PollResult, read from the doc and poll keys.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class GenerateDocResult(
    @SerializedName("doc") val doc: DocResult,
    @SerializedName("poll") val poll: PollResult
)
