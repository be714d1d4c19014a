package com.cf.dubaji.persistence

import android.app.Application
import android.os.Parcelable

import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmOverloads

/**
 * Every typed put/get below works on the one default store; only from() reaches stores with other
 * ids.
 */
object AweKeyValue {

    private const val ID_DEFAULT = "id_default"

    fun init(application: Application) {
        MMKV.v(application)
    }

    // 1 = single-process mode
    fun from(id: String?): MMKV {
        // A null or empty id falls back to the default store, so from(null) and from("") see the
        // same data as the typed helpers.
        return if (id.isNullOrEmpty()) getDefaultMMKV() else MMKV.y(id, 1)
    }

    private fun getDefaultMMKV(): MMKV {
        return MMKV.y(ID_DEFAULT, 1)
    }

    fun putBoolean(key: String, value: Boolean) {
        getDefaultMMKV().t(key, value)
    }

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getDefaultMMKV().c(key, defaultValue)
    }

    fun putByteArray(key: String, value: ByteArray) {
        getDefaultMMKV().u(key, value)
    }

    @JvmOverloads
    fun getByteArray(key: String, defaultValue: ByteArray = byteArrayOf()): ByteArray {
        return getDefaultMMKV().d(key, defaultValue)!!
    }

    fun putDouble(key: String, value: Double) {
        getDefaultMMKV().m(key, value)
    }

    @JvmOverloads
    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return getDefaultMMKV().e(key, defaultValue)
    }

    fun putFloat(key: String, value: Float) {
        getDefaultMMKV().n(key, value)
    }

    @JvmOverloads
    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return getDefaultMMKV().f(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        getDefaultMMKV().o(key, value)
    }

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return getDefaultMMKV().g(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        getDefaultMMKV().p(key, value)
    }

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0): Long {
        return getDefaultMMKV().h(key, defaultValue)
    }

    /**
     * A public inline body may only call public members, so it reaches the default store through
     * from(null) and not the private getDefaultMMKV().
     */
    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        val m = from(null)
        return m.i(key, T::class.java)
    }

    fun putParcelable(key: String, value: Parcelable) {
        getDefaultMMKV().q(key, value)
    }

    fun putString(key: String, value: String) {
        getDefaultMMKV().r(key, value)
    }

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String {
        // The !! turns a null result into a NullPointerException rather than returning null to
        // callers.
        return getDefaultMMKV().j(key, defaultValue)!!
    }

    fun putStringSet(key: String, value: Set<String>) {
        getDefaultMMKV().s(key, value)
    }

    @JvmOverloads
    fun getStringSet(key: String, defaultValue: Set<String> = mutableSetOf()): Set<String> {
        return getDefaultMMKV().k(key, defaultValue)!!
    }

    /**
     * Checks the default store only; keys written through from() with another id are not seen.
     */
    fun hasValue(key: String): Boolean {
        return getDefaultMMKV().b(key)
    }

    fun removeValueForKey(key: String) {
        getDefaultMMKV().z(key)
    }

    /**
     * Clears only the default store; stores opened through from() with other ids keep their data.
     */
    fun removeAll() {
        getDefaultMMKV().clearAll()
    }
}
