package com.cf.ixlador.ocpa.utils

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The OCPA SDK's own store (install time, reported events, ad match, OAID).
 */
object LocalKV {
    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences("cf_ocpa_kv", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context, key: String, value: Any) {
        val edit = sp(context).edit()
        when (value) {
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Long -> edit.putLong(key, value)
            is Array<*> -> edit.putString(key, JSONArray(value.map { it.toString() }).toString())
            else -> edit.putString(key, value.toString())
        }
        edit.apply()
    }

    @JvmStatic
    fun getString(context: Context, key: String, default: String?): String? = sp(context).getString(key, default)

    @JvmStatic
    fun getBool(context: Context, key: String, default: Boolean): Boolean = sp(context).getBoolean(key, default)

    @JvmStatic
    fun getLong(context: Context, key: String, default: Long): Long = sp(context).getLong(key, default)

    @JvmStatic
    fun getInt(context: Context, key: String, default: Int): Int = sp(context).getInt(key, default)

    @JvmStatic
    fun getStringArray(context: Context, key: String): Array<String> {
        val arr = JSONArray(sp(context).getString(key, null) ?: return arrayOf())
        return Array(arr.length()) { arr.getString(it) }
    }
}
