package com.ixlador.framework.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One shared Gson for the app. An empty or null text reads as null; malformed JSON throws
 * JsonSyntaxException.
 */
object GsonUtils {
    private val gson = Gson()

    fun <T> fromJson(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)

    fun <T> fromJson(json: String?, typeToken: TypeToken<T>): T? = gson.fromJson(json, typeToken.type)

    fun toJson(obj: Any?): String? = gson.toJson(obj)
}
