/*
 * Gson deserializer that flattens a JSON value into a string-to-string map. A primitive is first
 * reparsed as JSON text. An object with a __sub__ array yields label-to-value pairs from its
 * object entries; otherwise its primitive members are copied as strings. Anything else gives an
 * empty map.
 */
package com.cf.dubaji.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import java.lang.reflect.Type

// 自定义解析器处理动态字段
class FormSampleDeserializer : JsonDeserializer<Map<String, String>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, String>? {
        if (json == null) return null

        val result = mutableMapOf<String, String>()

        var jsonElement = json

        try {
            if (jsonElement.isJsonPrimitive) {
                // A string such as "{\"a\":1}" becomes an object; if parsing throws, the error is
                // printed and the original primitive is kept.
                jsonElement = JsonParser.parseString(jsonElement.asString)
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }


        if (jsonElement.isJsonObject) {
            val jsonObject = jsonElement.asJsonObject

            // 检查是否存在 __sub__ 数组
            if (jsonObject.has("__sub__") && jsonObject["__sub__"].isJsonArray) {
                val subArray = jsonObject["__sub__"].asJsonArray
                subArray.forEach { element ->
                    if (element.isJsonObject) {
                        val subObj = element.asJsonObject
                        val key = subObj["label"].asString
                        val value = subObj["value"].asString
                        // A repeated label keeps the last value.
                        result[key] = value
                    }
                }
            } else {
                // 直接解析所有基本类型字段为字符串
                jsonObject.entrySet().forEach { (key, value) ->
                    if (value.isJsonPrimitive) {
                        // Nested objects, arrays and JSON null are skipped; numbers and booleans
                        // become text, so 3 becomes "3".
                        result[key] = value.asString
                    }
                }
            }
        }
        return result
    }
}
