/*
 * Keeps an in-memory list of assistants for each category, fetched page by page from NetworkApi,
 * with one shared repository per category id held in the companion registry. Callers get an
 * instance from getInstance and call loadData, with loadMore false for the first page or true for
 * the next page, which uses the stored cursor. They watch dataLoadedLiveData for whether a fetch
 * succeeded. The suspend accessors lock a Mutex around the list, and an AtomicBoolean allows only
 * one network fetch per repository at a time. Companion helpers apply refreshes, account-change
 * clearing and single-assistant updates to every registered instance.
 */
package com.cf.dubaji.module.encounter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CharacterListRepository(categoryId: String? = null) {

    private val TAG = "CharacterListRepository"

    companion object {

        /**
         * Maps each non-empty category id to its shared repository; new entries are added inside
         * synchronized(this) in getInstance.
         */
        internal val INSTANCES: MutableMap<String, CharacterListRepository> = mutableMapOf()

        fun isCategoryIdUseLocalData(categoryId: String): Boolean {
            return categoryId == "all_recent"
        }

        /**
         * These six ids are the only categories loadData will fetch; for any other id, loadData
         * returns 2 at once.
         */
        fun isCategoryIdSupportLoadMore(categoryId: String): Boolean {
            return when (categoryId) {
                "new_character" -> true
                "man" -> true
                "meet" -> true
                "woman" -> true
                "famous_person" -> true
                "personal" -> true
                else -> false
            }
        }

        fun isCategoryIdNotSupportLoadMore(categoryId: String): Boolean {
            return categoryId == "all_collection" || categoryId == "my_created"
        }

        fun getInstance(categoryId: String): CharacterListRepository {
            return INSTANCES[categoryId] ?: synchronized(this) {
                // An empty id gets a new repository with a null categoryId that is never
                // registered, so companion-wide refreshes and updates skip it, and its loadData
                // always returns 2.
                if (categoryId.isEmpty()) {
                    CharacterListRepository()
                } else {
                    CharacterListRepository(categoryId).also {
                        INSTANCES[categoryId] = it
                    }
                }
            }
        }

        suspend fun refreshAll() {
            coroutineScope {
                // Copies the instances under the lock so the network loads run without holding it;
                // coroutineScope returns only after every launched reload has finished.
                val list = synchronized(this@Companion) { INSTANCES.values.toList() }
                for (value in list) {
                    launch {
                        value.loadData(false)
                    }
                }
            }
        }

        fun refreshDataForAccountChange() {
            // Fire-and-forget: each instance is cleared, but only paging categories reload their
            // first page, so ids such as all_collection stay empty until setListData fills them
            // again.
            GlobalScope.launch {
                synchronized(this@Companion) {
                    val list = INSTANCES.values
                    for (value in list) {
                        launch {
                            value.clearListData()
                            if (isCategoryIdSupportLoadMore(value.categoryId.orEmpty())) {
                                value.loadData(false)
                            }
                        }
                    }
                }
            }
        }

        suspend fun updateCharacterInfo(assistantInfo: AssistantInfo) {
            withContext(Dispatchers.IO) {
                // Takes a snapshot under the lock, then updates each instance one after another on
                // the IO dispatcher.
                val iterator = synchronized(this@Companion) { INSTANCES.values.toList() }.iterator()
                while (iterator.hasNext()) {
                    iterator.next().updateCharacterInfo(assistantInfo)
                }
            }
        }
    }

    var categoryId: String? = categoryId

    /**
     * Reads the size without taking the mutex.
     */
    val assistListSize: Int
        get() = this.assistantList.size

    private val assistantList = mutableListOf<AssistantInfo>()
    private var nextCursor: String? = null
    /**
     * Result code of the most recent loadData (0, 1 or 2), which callers that waited on another
     * caller's load also return.
     */
    private var lastState = 0
    /**
     * Number of successful pages since the last first-page load, passed to reportPaging; for
     * example, the third page reports 3.
     */
    private var loadedDataTimes = 0
    private val mutex = Mutex()

    private val isLoadingData: AtomicBoolean = AtomicBoolean(false)

    private val _dataLoadedLiveData = MutableLiveData<Boolean>()
    val dataLoadedLiveData: LiveData<Boolean> = _dataLoadedLiveData

    suspend fun setListData(list: List<AssistantInfo>) {
        mutex.withLock {
            assistantList.clear()
            assistantList.addAll(list)
        }
    }

    suspend fun clearListData() {
        mutex.withLock {
            assistantList.clear()
        }
    }

    suspend fun getAssistantByFunctionId(functionId: String): AssistantInfo? {
        return mutex.withLock {
            assistantList.firstOrNull {
                it.functionId == functionId
            }
        }
    }

    suspend fun getAssistantList(): List<AssistantInfo> {
        return mutex.withLock {
            assistantList.toList()
        }
    }

    /**
     * Returns the item after the last one with this functionId, or null when that match is the
     * final item.
     */
    private suspend fun getNextAssistant(functionId: String): AssistantInfo? {
        return mutex.withLock {
            assistantList.indexOfLast {
                it.functionId == functionId
            }.takeIf { it < assistantList.size-1 }?.let {
                assistantList[it+1]
            }
        }
    }

    private suspend fun initState() {
        mutex.withLock {
            loadedDataTimes = 0
        }
    }

    /**
     * Ids of the last 20 items are sent with a next-page request; a null categoryId yields an
     * empty list without locking.
     */
    private suspend fun latestFunctionIds(size: Int = 20): List<String> {
        if (categoryId == null) {
            return emptyList()
        }
        return mutex.withLock {
            assistantList.takeLast(size).map {
                it.functionId
            }
        }
    }

    /**
     * Loads a page of assistants for the current category.
     * Returns 0 on success, 1 when there is no more data, and 2 when loading failed
     * or the category does not support paging.
     */
    suspend fun loadData(loadMore: Boolean = true): Int {
        if (!isCategoryIdSupportLoadMore(categoryId.orEmpty())) {
            CFLog.e(TAG, "categoryId is not support load more, categoryId: $categoryId")
            return 2
        }

        // A next-page request with no cursor ends with 1 and makes no network call.
        if (loadMore && nextCursor.isNullOrEmpty()) {
            lastState = 1
            return 1
        }

        if (!loadMore) {
            // Resets the page counter so the first page reports 1.
            initState()
        }

        // Only the caller that flips the flag from false to true fetches; any other concurrent
        // caller goes to the waiting branch.
        if (isLoadingData.compareAndSet(false, true)) {
            try {
                val id = categoryId!!
                val cursor = if (loadMore) nextCursor else null
                // A first-page request sends neither a cursor nor recent ids.
                val recentIds = if (loadMore) latestFunctionIds() else emptyList()
                NetworkApi.getAssistantListByCategory(id, 20, cursor, recentIds).onSuccess {
                    mutex.withLock {
                        // Clearing and adding happen in one lock, so readers never see the list
                        // empty between the two steps.
                        if (!loadMore) {
                            assistantList.clear()
                        }
                        assistantList.addAll(it.assistants)
                        nextCursor = it.nextCursor
                        loadedDataTimes++
                        DataRptWrapper.reportPaging(loadedDataTimes, it.assistants.size)
                    }
                }.also {
                    // The flag is cleared before the result is posted; the finally block clears it
                    // as well if the request throws.
                    isLoadingData.set(false)
                    if (it.isSuccess) {
                        _dataLoadedLiveData.postValue(true)
                        lastState = 0
                    } else {
                        _dataLoadedLiveData.postValue(false)
                        lastState = 2
                    }
                }
            } finally {
                isLoadingData.set(false)
            }
        } else {
            // Another load is running; wait for it and report its outcome.
            while (isLoadingData.get()) {
                delay(1000)
            }
        }
        return lastState
    }

    suspend fun updateCharacterInfo(assistantInfo: AssistantInfo) {
        mutex.withLock {
            // Replaces only the first item with a matching functionId; an assistant not in the
            // list is ignored, not added.
            val index = assistantList.indexOfFirst { it.functionId == assistantInfo.functionId }
            if (index >= 0) {
                assistantList[index] = assistantInfo
            }
        }
    }
}
