/*
 * Holds three counters that Gson parses from the views, chats and collections keys.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class FollowerData(
    @SerializedName("views") val views: Int,
    @SerializedName("chats") val chats: Int,
    @SerializedName("collections") val collections: Int
)
