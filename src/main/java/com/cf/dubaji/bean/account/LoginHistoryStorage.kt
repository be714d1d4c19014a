/*
 * Keeps past phone-number logins in memory and persists them as JSON under one key-value entry.
 * loadAccounts replaces the map from storage. addAccount inserts or replaces one number's record
 * and then rewrites the whole map. getHistoryListGsonString returns the records of numbers other
 * than the current account's, sorted, as JSON. Records older than TIME_VALID are pruned after
 * loading and before each save.
 */
package com.cf.dubaji.bean.account

import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.log.CFLog
import com.google.gson.Gson

object LoginHistoryStorage {


    private const val TIME_DAY = 24L * 3600 * 1000
    /**
     * 170 days is 14,688,000,000 ms, which is beyond Int range, so these constants are Long.
     */
    private const val TIME_VALID = 170L * TIME_DAY

    private val lock = Any()

    /**
     * Starts empty, and loadAccounts swaps in a new instance rather than changing this one.
     */
    private var loginHistoryList = LoginHistoryDataList(mutableMapOf())

    private fun clearOutOfData() {
        synchronized(lock) {
            val currentTime = System.currentTimeMillis()
            val iterator = loginHistoryList.list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // The test is strictly greater, so a record exactly TIME_VALID old survives;
                // removal goes through the iterator to avoid ConcurrentModificationException.
                if (currentTime - next.value.loginTime > TIME_VALID) {
                    CFLog.d("LoginHistoryStorage", "clearOutOfData ${next.value}")
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Only called inside addAccount's synchronized block, so the nested lock in clearOutOfData
     * re-enters the lock that is already held.
     */
    private fun saveAccounts() {
        clearOutOfData()
        val text = Gson().toJson(loginHistoryList)
        AweKeyValue.putString("key_login_phone_history", text)
    }

    private fun getHistoryList(): List<LoginHistoryData> {
        val list = mutableListOf<LoginHistoryData>()
        synchronized(lock) {
            for (entry in loginHistoryList.list.entries) {
                // 自己不显示
                if (entry.value.phoneNumber == AccountProxy.getInstance().phoneNum) {
                    continue
                }
                list.add(entry.value)
            }
        }
        if (list.size == 0) {
           return list
        }
        // 排序规则，是否为 vip 与登录时间，vip 在前.
        val comparator = Comparator<LoginHistoryData> { o1, o2 ->
            when {
                o1.isVip == true && o2.isVip != true -> {
                    -1
                }
                o1.isVip != true && o2.isVip == true -> {
                    1
                }
                else -> {
                    -1 * o1.loginTime.compareTo(o2.loginTime)
                }
            }
        }
        CFLog.d("LoginHistoryStorage", "showList $list")
        list.sortWith(comparator)
        CFLog.d("LoginHistoryStorage", "showList sortWith $list")
        return list
    }

    fun addAccount(loginData: LoginHistoryData) {
        if (loginData.phoneNumber.isEmpty()) {
            return
        }
        synchronized(lock) {
            // Removing and then putting leaves exactly one record per number, the one passed in.
            loginHistoryList.list.remove(loginData.phoneNumber)
            loginHistoryList.list[loginData.phoneNumber] = loginData
            CFLog.d("LoginHistoryStorage", "addAccount $loginData")
            saveAccounts()
        }
    }

    fun getHistoryListGsonString(): String {
        val list = getHistoryList()
        val text = Gson().toJson(list)
        CFLog.d("LoginHistoryStorage", "getHistoryListGsonString $text")
        return text
    }

    fun loadAccounts() {
        val text = AweKeyValue.getString("key_login_phone_history")
        // If nothing is stored, the current map is left untouched; a parse failure below also
        // keeps it.
        if (text.isEmpty()) {
            return
        }
        synchronized(lock) {
            try {
                loginHistoryList = Gson().fromJson(text, LoginHistoryDataList::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // This pruning is not saved, so stale records stay in storage until the next addAccount.
        clearOutOfData()
        CFLog.d("LoginHistoryStorage", "loadAccounts $loginHistoryList")
    }
}
