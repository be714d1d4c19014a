package com.cf.ixlador.login.storage

import android.content.Context
import android.content.SharedPreferences
import com.cf.ixlador.login.proxy.LoginAppProxy

/**
 * 登录 SDK 的本地键值存储，一个 section 一个 SharedPreferences 文件。
 */
class LocalKV(section: String) {
    private val sp: SharedPreferences =
        LoginAppProxy.context.getSharedPreferences(section, Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def

    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun edit(): SharedPreferences.Editor = sp.edit()

    companion object {
        private const val DEF_SECTION = "login_sdk_default"

        @JvmStatic
        fun defSectionInstance() = LocalKV(DEF_SECTION)
    }
}
