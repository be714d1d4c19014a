/*
 * Wraps MMKV as the app's key-value store. `init` must run once with the Application before any
 * other call. After that, every typed put, get, remove and clear goes through one MMKV instance
 * opened under a fixed id in single-process mode. `from` opens other named instances and falls
 * back to that same default instance when the id is null or empty. Getters return the caller's
 * default when the key is absent.
 */
package com.cf.dubaji.persistence

import android.app.Application
import android.os.Parcelable

import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmOverloads

object AweKeyValue {

    private const val ID_DEFAULT = "id_default"

    fun init(application: Application) {
        MMKV.initialize(application)
    }

    /**
     * A null or empty id returns the same default instance the typed helpers use, so `from(null)`
     * and `from("")` read the same data as `getInt` and the others.
     */
    fun from(id: String?): MMKV {
        return if (id.isNullOrEmpty()) getDefaultMMKV() else MMKV.mmkvWithID(id, MMKV.SINGLE_PROCESS_MODE)
    }

    private fun getDefaultMMKV(): MMKV {
        // Single-process mode means this instance is not shared with other processes of the app.
        return MMKV.mmkvWithID(ID_DEFAULT, MMKV.SINGLE_PROCESS_MODE)
    }

    fun putBoolean(key: String, value: Boolean) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getDefaultMMKV().decodeBool(key, defaultValue)
    }

    fun putByteArray(key: String, value: ByteArray) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getByteArray(key: String, defaultValue: ByteArray = byteArrayOf()): ByteArray {
        // The supplied default is passed through to MMKV and returned when the key has no stored
        // bytes, so the default call yields an empty array.
        return getDefaultMMKV().decodeBytes(key, defaultValue)!!
    }

    fun putDouble(key: String, value: Double) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return getDefaultMMKV().decodeDouble(key, defaultValue)
    }

    fun putFloat(key: String, value: Float) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return getDefaultMMKV().decodeFloat(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return getDefaultMMKV().decodeInt(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0): Long {
        return getDefaultMMKV().decodeLong(key, defaultValue)
    }

    /**
     * A public inline function may only reach public members, so it goes through `from(null)`
     * rather than the private `getDefaultMMKV`; `reified` supplies the class that
     * `decodeParcelable` needs.
     */
    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        val m = from(null)
        return m.decodeParcelable(key, T::class.java)
    }

    fun putParcelable(key: String, value: Parcelable) {
        getDefaultMMKV().encode(key, value)
    }

    fun putString(key: String, value: String) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String {
        return getDefaultMMKV().decodeString(key, defaultValue)!!
    }

    fun putStringSet(key: String, value: Set<String>) {
        getDefaultMMKV().encode(key, value)
    }

    @JvmOverloads
    fun getStringSet(key: String, defaultValue: Set<String> = mutableSetOf()): Set<String> {
        // Each call without an argument gets a fresh empty mutable set as its default.
        return getDefaultMMKV().decodeStringSet(key, defaultValue)!!
    }

    fun hasValue(key: String): Boolean {
        return getDefaultMMKV().containsKey(key)
    }

    fun removeValueForKey(key: String) {
        getDefaultMMKV().removeValueForKey(key)
    }

    fun removeAll() {
        // This clears only the default instance; data in stores opened through `from` with another
        // id stays.
        getDefaultMMKV().clearAll()
    }
}
