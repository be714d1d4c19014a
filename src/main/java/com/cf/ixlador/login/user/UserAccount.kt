/*
 * Keeps the current user's account fields in memory and mirrors each one into the "user_account"
 * LocalKV section. The init block loads every stored key once, when the object is first used.
 * Missing keys fall back to empty strings, 0, -1 or false. Getters return only the in-memory
 * copies. Setters update the copy and then write the same value through setString, setInt or
 * setBoolean, several of them inside synchronized(this).
 */
package com.cf.ixlador.login.user

import android.text.TextUtils
import com.cf.ixlador.login.storage.LocalKV

object UserAccount {

    private var mSuper: String = ""
    private var mOrigin: String = ""
    private var mToken: String = ""

    // 渠道号，从本地读取
    private var mChannelId: String = ""
    private var mBinaryVersion: String = ""
    private var mTid1: Int = -1

    private const val KEY_ORGIN = "origin"
    private const val KEY_SUPER = "super"
    private const val KEY_BIND_USER_TYPE = "bind_user_type"
    private const val KEY_SHARE_LEVEL = "shareLevel"
    private const val KEY_TID1 = "tid1"

    private const val KEY_TRY_NO = "tryno"
    private const val KEY_DEF_INDEX = "show_tool"
    private var mTryNo: String = ""
    private var mDefIndex: Int = -1

    private const val KEY_ACCOUNT_ID = "accountID"
    private var mAccountID: String = ""
    // 是否用测试接口
    private const val KEY_USE_TEST_SERVER = "userTestServer"
    private var mUseTest: Boolean = false
    private var mBindUserType = 0
    private var mShareLevel = 0

    private const val SECTION_NAME = "user_account"

    private const val KEY_TOKEN = "userToken"

    private const val KEY_CHANNEL_ID: String = "channel_id"

    private const val FIRST_LOGIN_TIME = "first_login_time"

    /**
     * Opens a fresh LocalKV handle on each call and applies a one-key edit; setInt and setBoolean
     * follow the same pattern for their value types.
     */
    private fun setString(key: String, value: String) {
        LocalKV(SECTION_NAME).edit().putString(key, value).apply()
    }

    private fun setInt(key: String, value: Int) {
        LocalKV(SECTION_NAME).edit().putInt(key, value).apply()
    }

    private fun setBoolean(key: String, value: Boolean) {
        LocalKV(SECTION_NAME).edit().putBoolean(key, value).apply()
    }

    init {
        // These defaults are what the getters return before anything has been saved, so on a first
        // run tid1 and defIndex are -1 and token is empty.
        val kv = LocalKV(SECTION_NAME)
        mAccountID = kv.getString(KEY_ACCOUNT_ID, "")
        mSuper = kv.getString(KEY_SUPER, "")
        mOrigin = kv.getString(KEY_ORGIN, "")
        mToken = kv.getString(KEY_TOKEN, "")
        mChannelId = kv.getString(KEY_CHANNEL_ID, "")
        mUseTest = kv.getBoolean(KEY_USE_TEST_SERVER, false)
        mBindUserType = kv.getInt(KEY_BIND_USER_TYPE, 0)
        mShareLevel = kv.getInt(KEY_SHARE_LEVEL, 0)
        mTid1 = kv.getInt(KEY_TID1, -1)
        mTryNo = kv.getString(KEY_TRY_NO, "")
        mDefIndex = kv.getInt(KEY_DEF_INDEX, -1)
        mBinaryVersion = binaryVersion
    }

    var accountID: String
        get() {
            synchronized(this) { return mAccountID }
        }
        set(value) {
            // 之前没有账号时记录首次登录
            val isFirstLogin = TextUtils.isEmpty(mAccountID) && !TextUtils.isEmpty(value)
            synchronized(this) { mAccountID = value }
            if (isFirstLogin) {
                val kv = LocalKV(SECTION_NAME)
                kv.edit().putString(FIRST_LOGIN_TIME, value).apply()
            }
            // The account id is written after the optional extra key, and outside the lock.
            setString(KEY_ACCOUNT_ID, value)
        }

    // 二进制版本
    val binaryVersion: String
        get() {
            return mBinaryVersion
        }

    // 公用原始渠道号，去掉末尾换行
    val orgChannel: String
        get() {
            val orgChannel: String = getRawOrgChannel()
            // Removes at most one trailing '\n': "abc\n" becomes "abc" and "abc\n\n" becomes
            // "abc\n". An empty string is returned unchanged because lastOrNull gives null.
            if (orgChannel.lastOrNull() == '\n') {
                return orgChannel.substring(0, orgChannel.length - 1)
            }
            return orgChannel
        }

    private fun getRawOrgChannel(): String {
        if (!TextUtils.isEmpty(mChannelId)) {
            return mChannelId
        }
        return mChannelId
    }


    val defIndex: Int
        get() = mDefIndex

    var origin: String
        get() {
            synchronized(this) {
                return mOrigin
            }
        }
        set(value) {
            synchronized(this) {
                mOrigin = value
                // The write is issued while the lock is still held, so two threads setting origin
                // issue their edits in the same order as their field updates.
                setString(KEY_ORGIN, value)
            }
        }

    fun getSuper(): String {
        synchronized(this) {
            return mSuper
        }
    }

    fun setSuper(value: String) {
        synchronized(this) {
            mSuper = value
            setString(KEY_SUPER, value)
        }
    }

    var shareLevel: Int
        get() {
            synchronized(this) { return mShareLevel }
        }
        set(shareLevel) {
            // The field update and the persisted write happen under one lock, so a concurrent
            // getter sees either the old or the new level, never a half-applied state.
            synchronized(this) {
                mShareLevel = shareLevel
                setInt(KEY_SHARE_LEVEL, shareLevel)
            }
        }

    var tid1: Int
        get() { return mTid1 }
        set(tid1) {
            mTid1 = tid1
            setInt(KEY_TID1, mTid1)
        }


    var token: String
        get() {
            synchronized(this) {
                return mToken
            }
        }
        set(value) {
            synchronized(this) {
                mToken = value
                setString(KEY_TOKEN, value)
            }
        }



    val tryNo: String
        get() {
            if (!TextUtils.isEmpty(mTryNo)) {
                return mTryNo
            }
            return mTryNo
        }

    var isUseTest: Boolean
        get() {
            return mUseTest
        }
        set(useTest) {
            mUseTest = useTest
            setBoolean(KEY_USE_TEST_SERVER, mUseTest)
        }


    /**
     * The value is read back into mBindUserType by init on the next start; within this object it
     * has no getter.
     */
    fun setBindUSerType(bindUserType: Int) {
        mBindUserType = bindUserType
        setInt(KEY_BIND_USER_TYPE, mBindUserType)
    }

}
