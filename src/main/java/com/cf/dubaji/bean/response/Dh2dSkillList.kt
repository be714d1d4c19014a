/*
 * Response holding the assistant categories as SkillCategoryList entries, read from
 * "assistant_category".
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class Dh2dSkillList(
    @SerializedName("assistant_category")
    val categorylist : List<SkillCategoryList>
): BaseResponse()
