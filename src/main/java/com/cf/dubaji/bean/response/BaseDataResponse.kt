/*
 * Adds a nullable generic data payload to BaseResponse; toString shows only data, not inherited
 * members.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.network.model.BaseResponse

data class BaseDataResponse<T>(
    val data: T?,
) : BaseResponse()
{
    override fun toString(): String
    {
        val builder = StringBuilder("BaseDataResponse(data=").append(data)
        return builder.append(')').toString()
    }

}
