/*
 * Shares one OAID lookup across callers in the process. getOAIDASync answers from the wrapper's
 * cache when it holds a value. Otherwise fetchState decides what happens: the first caller moves
 * it to FETCHING and starts one wrapper fetch, and later callers are queued in callbackList.
 * fetchOAIDCompleted then records success or failure, posts every queued callback to the main
 * thread and empties the list. fetchState and callbackList are only touched inside methods
 * synchronized on the instance.
 */
package com.cf.ixlador.ocpa.oaid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * OAID的帮助类
 */
class OAIDHelper private constructor() {
    private val Tag = "OCPA"

    enum class FetchState {
        UNKNOWN,
        FETCHING,
        FETCH_FAILED,
        FETCH_SUCCESS
    }

    init {
        System.loadLibrary("msaoaidsec")
    }

    private val oaidWrapper = OAIDWrapper()
    private val callbackList = mutableListOf<(String) -> Unit>()
    private var fetchState = FetchState.UNKNOWN

    /**
     * Callbacks are always posted, never run inline, so a caller on the main thread gets its
     * result only after getOAIDASync has returned.
     */
    private val uiHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Delivers the oaid to the callback on the main thread
     */
    private fun doCallback(oaid: String, callback: (String) -> Unit) {
        uiHandler.post {
            callback(oaid)
        }
    }

    @Synchronized
    private fun addCallback(completed: (String) -> Unit) {
        this.callbackList.add(completed)
    }

    @Synchronized
    private fun fetchOAIDCompleted(oaid: String) {
        // Once FETCH_FAILED is set, later calls with no cached value get an empty string at once,
        // and no new fetch is started.
        fetchState = if (oaid.isNotEmpty()) FetchState.FETCH_SUCCESS else FetchState.FETCH_FAILED
        for (function in callbackList) {
            doCallback(oaid, function)
        }
        // Clearing the list makes each queued callback fire once and leaves the list empty for any
        // later queue.
        this.callbackList.clear()
    }

    @Synchronized
    fun getOAIDCache(context: Context): String {
        return this.oaidWrapper.getOAIDCache(context)
    }

    @Synchronized
    /**
     * completed will be called on main thread
     */
    fun getOAIDASync(context: Context, completed: (String) -> Unit) {
        val oaidCache = getOAIDCache(context)
        if (oaidCache.isNotEmpty()) {
            doCallback(oaidCache, completed)
            return
        }
        when (fetchState) {
            FetchState.FETCH_SUCCESS -> doCallback("", completed)
            FetchState.FETCH_FAILED -> {
                Log.e(Tag, "oaid is fetch failed!")
                doCallback("", completed)
            }
            FetchState.FETCHING -> {
                Log.e(Tag, "oaid is fetching!")
                addCallback(completed)
            }
            FetchState.UNKNOWN -> {
                fetchState = FetchState.FETCHING
                // The callback is queued before the fetch starts because the wrapper may complete
                // synchronously on this thread, re-entering the lock in fetchOAIDCompleted.
                // Queuing it afterwards would leave it sitting in the list after the completion
                // had already run.
                addCallback(completed)
                this.oaidWrapper.getOAIDAsync(context) { oaid ->
                    fetchOAIDCompleted(oaid)
                }
            }
        }
    }

    companion object {
        private const val FILENAME_CERT = "oaid.pem"
        private const val KEY_OAID = "key_oaid"

        @Volatile
        private var instance: OAIDHelper? = null

        @Synchronized
        fun getInstance(): OAIDHelper {
            if (instance == null) {
                @Suppress("SynchronizeOnThis")
                synchronized(OAIDHelper::class.java) {
                    if (instance == null) {
                        instance =
                                OAIDHelper()
                    }
                }
            }
            return instance!!
        }
    }
}
