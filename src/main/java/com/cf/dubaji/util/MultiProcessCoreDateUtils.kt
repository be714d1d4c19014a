/*
 * Stores a user id, access and refresh tokens, a test flag and a note-pull interval in one MMKV
 * store opened in multi-process mode, so separate app processes read and write the same values.
 * Each accessor looks the store up by ID on every call instead of holding an instance. No call
 * order is needed, because each getter falls back to a default (empty string, false, or five
 * minutes) when nothing has been saved.
 */
package com.cf.dubaji.util

import com.tencent.mmkv.MMKV

object MultiProcessCoreDateUtils {
    private const val FILE_KEY = "com.ixlador.aweframe.multi_process_core"
    private const val KEY_UID = "key_uid"
    private const val KEY_TOKEN = "key_token"
    private const val KEY_REFRESH_TOKEN = "key_refresh_token"
    private const val KEY_IS_TEST = "is_test"


    private const val KEY_NOTE_REQUEST_FREQUENCY = "note_request_frequency"
    /**
     * 5 × 60 × 1000 = 300,000 ms, or five minutes; it is both the default and the lowest interval
     * that the getter returns.
     */
    private const val MINUTE_REQUEST_FREQUENCY = 5 * 60 * 1000L

    // 笔记拉取功能，拉取频率，单位：ms
    fun getNoteRequestFrequencyMillis(): Long {
        val ret = MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .getLong(KEY_NOTE_REQUEST_FREQUENCY, MINUTE_REQUEST_FREQUENCY)
        // Clamps on read: an unset value or a saved 60,000 gives 300,000, while a saved 600,000 is
        // returned unchanged.
        if (ret <= MINUTE_REQUEST_FREQUENCY) {
            return MINUTE_REQUEST_FREQUENCY
        }
        return ret
    }

    /**
     * Saves the value as given with no clamping, so a value under five minutes is stored but is
     * raised when read.
     */
    fun saveNoteRequestFrequency(millis: Long) {
        MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .putLong(KEY_NOTE_REQUEST_FREQUENCY, millis)
    }

    fun isTest(): Boolean {
        return MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .getBoolean(KEY_IS_TEST, false)
    }

    fun saveIsTest(isTest: Boolean) {
        MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .putBoolean(KEY_IS_TEST, isTest)
    }

    fun getUid(): String? {
        // Returns an empty string when no uid was ever saved; the nullable type follows MMKV's
        // String? getter.
        return MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .getString(KEY_UID, "")
    }

    fun saveUid(uid: String) {
        MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .putString(KEY_UID, uid)
    }


    fun getToken(): String? {
        return MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .getString(KEY_TOKEN, "")
    }

    fun saveToken(token: String) {
        MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .putString(KEY_TOKEN, token)
    }

    fun getRefreshToken(): String? {
        return MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .getString(KEY_REFRESH_TOKEN, "")
    }

    fun saveRefreshToken(refreshToken: String) {
        MMKV.mmkvWithID(FILE_KEY, MMKV.MULTI_PROCESS_MODE)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
    }
}
