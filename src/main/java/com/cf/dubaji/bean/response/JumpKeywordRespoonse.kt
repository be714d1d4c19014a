/*
 * Response wrapping a list of KeywordData parsed from jump_keyword_list.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class JumpKeywordRespoonse(
    @SerializedName("jump_keyword_list") val keywordList: List<KeywordData>
) : BaseResponse()
