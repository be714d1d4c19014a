/*
 * Keeps per-category lists of recently used assistants in two matching forms: ordered function ids
 * saved as JSON in key-value storage, and AssistantInfo lists published through LiveData.
 * loadLatestUseList reads the saved ids for a category and for the top list, then fetches their
 * current data from the network. It drops ids the server no longer returns, then loads the last
 * chat records. The mutators edit the id list and the info list together under the monitor of
 * skillLatestFunctionIdList, trim to LATEST_MAX_CNT, save and post. Saving any category other than
 * the top list also writes the top list.
 */
package com.cf.dubaji.bean.skill.latest

import androidx.lifecycle.MutableLiveData
import com.cf.dubaji.AweApplication
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.log.CFLog
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// 记忆历史最近选择的助理数据
object SkillLatestUseStorage {
    internal val TAG = SkillLatestUseStorage::class.java.simpleName

    // 分类的 id: skillCategoryId 技能
    var skillCategoryId = "recent"

    //相逢
    var encounterCategoryId = "meet_recent"

    // 全部
    var allSkillCategoryId = "all_recent"

    // 置顶列表的 id
    var topListId = "top"
    /**
     * Created on first use, which happens in loadLastChatContent.
     */
    private val dataManager by lazy {
        DataManager.getInstance(AweApplication.context);
    }

    /**
     * Caps every id list through removeExpiredListItem; addLatestUse also applies it to the info
     * list.
     */
    private const val LATEST_MAX_CNT = 100
    /**
     * Its monitor is the lock shared by all list edits. Most lookups use !!, so a categoryId
     * outside these keys throws; only loadLatestUseList adds a missing entry.
     */
    var skillLatestFunctionIdList = mutableMapOf(
        skillCategoryId to SkillLastestUseList(ArrayList()),
        encounterCategoryId to SkillLastestUseList(ArrayList()),
        allSkillCategoryId to SkillLastestUseList(ArrayList()), //全部
        topListId to SkillLastestUseList(ArrayList()) //置顶列表
    )

    /**
     * After checkSkillLastUseList, each list holds the same assistants in the same order as the
     * saved ids for its category.
     */
    var assistantInfoList: MutableMap<String, MutableList<AssistantInfo>> = mutableMapOf(
        skillCategoryId to ArrayList<AssistantInfo>(),
        encounterCategoryId to ArrayList<AssistantInfo>(),
        allSkillCategoryId to ArrayList<AssistantInfo>(), //全部
        topListId to ArrayList<AssistantInfo>() //置顶列表
    )

    // 聊天列表
    var lastChatMap: Map<String, ChatRecord> = LinkedHashMap()
    /**
     * Updated with postValue, and the same map instance is posted every time.
     */
    var liveAssistantInfoList = MutableLiveData<MutableMap<String, MutableList<AssistantInfo>>>()
    var liveLastChatDataList = MutableLiveData<Map<String, ChatRecord>>()

    // 用接口返回的助理数据校验最近使用列表，移除已不存在的助理
    private fun checkSkillLastUseList(
        assistList: List<AssistantInfo>,
        categoryId: String
    ) {
        synchronized(skillLatestFunctionIdList) {
            // Indexes the server data by functionId; if two entries share an id, the later one
            // wins.
            val localValues: MutableMap<String, AssistantInfo> = LinkedHashMap()
            assistList.forEach {
                localValues[it.functionId] = it
            }
            val assistantList = ArrayList<AssistantInfo>()
            // Walks the saved ids in order, keeping that order. Example: ids [a, b, c] with the
            // server returning b and a gives the info list [a, b], and c is removed from the ids.
            skillLatestFunctionIdList[categoryId]!!.functionIdList.let {
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (localValues[key] != null) {
                        assistantList.add(localValues.get(key)!!)
                    } else {
                        iterator.remove()
                    }
                }
            }
            // Replaces the whole info list, so entries added before the response are dropped.
            assistantInfoList[categoryId] = assistantList
            liveAssistantInfoList.postValue(assistantInfoList)
            CFLog.d(
                TAG,
                "checkSkillLastUseList: " + categoryId + " +  " + assistantInfoList[categoryId]!!.size
            )
            // Persists the pruned ids, which also rewrites the top list.
            saveLatestUseList(categoryId)
        }
    }

    // 根据历史记录刷新助理信息
    private fun getSkillLastUseDataList(
        categoryId: String,
        callback: () -> Unit
    ) {
        val list = skillLatestFunctionIdList[categoryId]?.functionIdList
        // With no saved ids there is no request, and the callback, which loads chat records, runs
        // directly.
        if (list == null || list.size == 0) {
            callback()
            return
        }
        // Runs after loadLatestUseList has returned and set hasLoaded, so the callback arrives
        // later on a coroutine thread.
        GlobalScope.launch {
            NetworkApi.getAssistDataLists(list)
                .onSuccess {
                    // On success the callback runs only when the response carries a list; a null
                    // list skips it.
                    it.assistList?.let { assistList ->
                        checkSkillLastUseList(assistList, categoryId)
                        callback()
                    }
                }.onFailure {
                    CFLog.d(TAG, "getSkillLastUseDataList: error")
                    callback()
                }
        }
    }

    // 保存历史记录
    private fun saveLatestUseList(id: String?) {
        // Serializes the whole SkillLastestUseList wrapper for this category. A null id fails at
        // the !! below.
        val beanString = Gson().toJson(skillLatestFunctionIdList[id])
        val key = getKey(id!!)
        AweKeyValue.putString(key, beanString)
        // The top list does not recurse, so at most two keys are written per call.
        if (!isTopList(id)) {
            saveLatestUseList(topListId)
        }
    }

    // 更新最近的使用
    fun addLatestUse(
        assistantInfo: AssistantInfo,
        categoryId: String
    ) {
        // Pinned assistants are never added to a recent list.
        if (isInTop(assistantInfo)) return
        CFLog.d(
            TAG,
            "addLatestUse: " + assistantInfo.title + " " + categoryId
        )
        synchronized(skillLatestFunctionIdList) {
            skillLatestFunctionIdList[categoryId]!!.functionIdList.let {
                // The existing id is removed first, so the list has no duplicate. Example: [a, b,
                // c] with c used becomes [c, a, b].
                if (it.contains(assistantInfo.functionId)) {
                    skillLatestFunctionIdList[categoryId]!!.functionIdList.remove(assistantInfo.functionId)
                    removeAssistinfo(categoryId, assistantInfo)
                }
                skillLatestFunctionIdList[categoryId]!!.functionIdList.add(
                    0,
                    assistantInfo.functionId
                )
                // Only the id list is trimmed here; the info list is trimmed separately below.
                removeExpiredListItem(categoryId)
                saveLatestUseList(categoryId)
            }
            // Prepended after saving; this list is not persisted, only posted.
            assistantInfoList[categoryId]!!.add(0, assistantInfo)
            assistantInfoList[categoryId]!!.let {
                if (it.size > LATEST_MAX_CNT) it.subList(LATEST_MAX_CNT, it.size).clear()
            }
            liveAssistantInfoList.postValue(assistantInfoList)
            CFLog.d(
                TAG,
                "addLatestUse: " + categoryId + " +  " + assistantInfoList[categoryId]!!.size
            )
        }
    }

    // 取消置顶，移回指定分类的最前面
    fun cancelTopLatestUse(
        assistantInfo: AssistantInfo,
        categoryId: String
    ) {
        synchronized(skillLatestFunctionIdList) {
            // Unpins the assistant by removing both its id and its info from the top list.
            skillLatestFunctionIdList[topListId]!!.functionIdList.let {
                if (it.contains(assistantInfo.functionId)) {
                    skillLatestFunctionIdList[topListId]!!.functionIdList.remove(assistantInfo.functionId)
                    removeAssistinfo(topListId, assistantInfo)
                }
            }
            // Then moves it to the front of the category, the same way addLatestUse does.
            skillLatestFunctionIdList[categoryId]!!.functionIdList.let {
                if (it.contains(assistantInfo.functionId)) {
                    skillLatestFunctionIdList[categoryId]!!.functionIdList.remove(assistantInfo.functionId)
                    removeAssistinfo(categoryId, assistantInfo)
                }
                skillLatestFunctionIdList[categoryId]!!.functionIdList.add(
                    0,
                    assistantInfo.functionId
                )
                removeExpiredListItem(categoryId)
                // Saves the category and the top list in one call.
                saveLatestUseList(categoryId)
            }
            assistantInfoList[categoryId]!!.add(0, assistantInfo)
            liveAssistantInfoList.postValue(assistantInfoList)
            CFLog.d(
                TAG,
                "cancelTopLatestUse: " + categoryId + " + " + assistantInfoList[categoryId]!!.size
            )
        }
    }

    /**
     * Ignores a call for the top list. For any other id it clears every category, including the
     * top list, in memory only; nothing is saved.
     */
    fun clearDatas(categoryId: String) {
        if (isTopList(categoryId)) {
            return
        }
        synchronized(skillLatestFunctionIdList) {
            skillLatestFunctionIdList.keys.forEach {
                skillLatestFunctionIdList[it]!!.functionIdList.clear()
            }
            assistantInfoList.keys.forEach {
                assistantInfoList[it]!!.clear()
            }
            liveAssistantInfoList.postValue(assistantInfoList)
        }
    }

    fun deleteLatestUse(
        assistantInfo: AssistantInfo,
        categoryId: String
    ) {
        synchronized(skillLatestFunctionIdList) {

            // Removes the assistant from this category's id list and info list together.
            skillLatestFunctionIdList[categoryId]!!.functionIdList.let {
                if (it.contains(assistantInfo.functionId)) {
                    skillLatestFunctionIdList[categoryId]!!.functionIdList.remove(assistantInfo.functionId)
                    removeAssistinfo(categoryId, assistantInfo)
                }
                // Saves even when the id was absent, which also rewrites the top list.
                saveLatestUseList(categoryId)
            }
            liveAssistantInfoList.postValue(assistantInfoList)
            CFLog.d(
                TAG,
                "deleteLatestUse: " + categoryId + " + " + assistantInfoList[categoryId]!!.size
            )
        }
        // The recursive call also unpins the assistant; inside that call isTopList stops further
        // recursion.
        if (!isTopList(categoryId)) {
            deleteLatestUse(assistantInfo, topListId)
        }
    }

    fun getLastChatContent(
        functionId: String,
        storyId: String
    ): ChatRecord? {
        CFLog.d(TAG, "getLastChatContent, $functionId, $storyId")
        // The map key is built by DataManager from the function id and the story id.
        val name = DataManager.getChatTypeStoryValue(functionId, storyId)
        synchronized(lastChatMap) { return lastChatMap[name] }
    }

    /**
     * 返回置顶列表与指定分类列表合并后的助理列表
     *
     * @param categoryId 分类 id
     */
    fun getLatestUseSkillDataList(categoryId: String): List<AssistantInfo> {
        if (isTopList(categoryId)) {
            // Returns the live list itself rather than a copy.
            return assistantInfoList[categoryId]!!
        }
        val list2 = assistantInfoList[topListId]
        val list1 = assistantInfoList[categoryId]
        val list = ArrayList<AssistantInfo>()
        if (list1 != null) {
            list.addAll(list1)
        }
        if (list2 != null) {
            // Top entries are inserted at index 0 so they come before the category's own entries.
            // Example: top [x] and category [a, b] give [x, a, b].
            list.addAll(0, list2)
        }
        CFLog.d(
            TAG,
            "getLatestUseSkillDataList: toplist：" + list2 + " curlist：" + list1 + ", list: " + list
        )
        return list
    }

    fun isInTop(assistantInfo: AssistantInfo): Boolean {
        return synchronized(skillLatestFunctionIdList) {
            // Checks only the id list of the top list, not the info list.
            skillLatestFunctionIdList[topListId]!!.functionIdList.contains(
                assistantInfo.functionId
            )
        }
    }

    fun loadLastChatContent() {
        CFLog.d(TAG, "loadLastChatContent")
        synchronized(lastChatMap) {
            // Replaces the whole map with the records DataManager returns.
            lastChatMap = dataManager.getLastChatRecords(null)
            liveLastChatDataList.postValue(lastChatMap)
        }
    }

    fun loadLatestUseList(categoryId: String) {
        // Once a load has started, later calls only refresh the chat records.
        if (hasLoaded) {
            loadLastChatContent()
            return
        }
        // Wipes every category in memory before reading the saved data. For the top list this does
        // nothing, so the recursive call below does not erase the category just loaded.
        clearDatas(categoryId)
        val key = getKey(categoryId)
        val savedString = AweKeyValue.getString(key)
        CFLog.d(TAG, "loadLatestUseList: $savedString")
        synchronized(skillLatestFunctionIdList) {
            try {
                val gson = Gson()
                if (skillLatestFunctionIdList[categoryId] == null) {
                    skillLatestFunctionIdList.put(
                        categoryId,
                        SkillLastestUseList(ArrayList())
                    )
                }
                // A null or empty saved string yields null, which keeps the empty list; a parse
                // error is caught below with the same result.
                gson.fromJson(savedString, SkillLastestUseList::class.java)?.let {
                    skillLatestFunctionIdList.put(categoryId, it)
                }
                // Trims an over-long saved list before any request is made.
                removeExpiredListItem(categoryId)
            } catch (ignored: Exception) {
            }
            // The request is only started under the lock; the info lists fill in when it
            // completes.
            getSkillLastUseDataList(categoryId) {
                CFLog.d(TAG, "loadLatestUseList: $skillLatestFunctionIdList")
                CFLog.d(TAG, "loadLatestUseList: $assistantInfoList")
                loadLastChatContent()
            }
        }
        // Loads the top list next. hasLoaded is still false at this point, so that call proceeds.
        if (!isTopList(categoryId)) {
            loadLatestUseList(topListId)
        }
        // Set once both requests have been started, not when their results arrive.
        hasLoaded = true
    }

    fun removeExpiredListItem(categoryId: String) {
        // Both log lines show the info list size, which this method does not change. The !! throws
        // for a category that has no info list.
        CFLog.d(
            TAG,
            "removeExpiredListItem before: " + categoryId + " + " + assistantInfoList[categoryId]!!.size
        )
        val list = skillLatestFunctionIdList[categoryId]?.functionIdList
        if (list == null || list.size == 0 || list.size <= LATEST_MAX_CNT) {
            return
        }
        // Drops the oldest ids at the tail. Example: 101 ids lose the one at index 100.
        list.subList(LATEST_MAX_CNT, list.size).clear()

        CFLog.d(
            TAG,
            "removeExpiredListItem after: " + categoryId + " + " + assistantInfoList[categoryId]!!.size
        )
    }

    // 从指定分类移到置顶列表的最前面
    fun setTopLatestUse(
        assistantInfo: AssistantInfo,
        categoryId: String
    ) {
        synchronized(skillLatestFunctionIdList) {
            // Removes the assistant from its category before pinning it.
            skillLatestFunctionIdList[categoryId]!!.functionIdList.let {
                if (it.contains(assistantInfo.functionId)) {
                    skillLatestFunctionIdList[categoryId]!!.functionIdList.remove(assistantInfo.functionId)
                    removeAssistinfo(categoryId, assistantInfo)
                }
            }
            skillLatestFunctionIdList[topListId]!!.functionIdList.let {
                // Prepends the id to the top list without checking whether it is already there.
                skillLatestFunctionIdList[topListId]!!.functionIdList.add(
                    0,
                    assistantInfo.functionId
                )
                removeExpiredListItem(topListId)
                // Saving the category also writes the top list, unless categoryId is the top list.
                saveLatestUseList(categoryId)
            }
            assistantInfoList[topListId]!!.add(0, assistantInfo)
            liveAssistantInfoList.postValue(assistantInfoList)
            CFLog.d(
                TAG,
                "setTopLatestUse: " + categoryId + " + " + assistantInfoList[categoryId]!!.size
            )
        }
    }

    fun updateAssistantInfo(
        assistantInfo: AssistantInfo,
        categoryId: String
    ) {
        synchronized(skillLatestFunctionIdList) {
            // Finds the first entry with the same functionId; the index is -1 when there is none
            // or the category has no list.
            val index = assistantInfoList[categoryId]?.indexOfFirst {
                it.functionId == assistantInfo.functionId
            } ?: -1
            if (index >= 0) {
                // Replaces the entry in place; the change is neither saved nor posted.
                assistantInfoList[categoryId]?.set(index, assistantInfo)
            }
        }
    }

    /**
     * The top list and the "all" category keep their keys; every other category is written under
     * a key of its own, so saving one category never overwrites another.
     */
    private fun getKey(categoryId: String): String {
        // Example: "recent" maps to "key_recent_latest_use".
        return if (isTopList(categoryId)) {
            "key_all_latest_use_top"
        } else if (categoryId == allSkillCategoryId) {
            "key_all_latest_use"
        } else {
            "key_${categoryId}_latest_use"
        }
    }

    //历史记录是否已经加载
    var hasLoaded = false
    private fun isTopList(categoryId: String): Boolean {
        // compareTo returning 0 means the two strings are equal.
        return categoryId.compareTo(topListId) == 0
    }

    // 排除特定助理
    private fun removeAssistinfo(
        id: String,
        assistantInfo: AssistantInfo
    ) {
        // Removes every info entry with that functionId, not just the first one.
        val collection: MutableCollection<AssistantInfo> = assistantInfoList[id]!!
        collection.removeIf {
            it.functionId == assistantInfo.functionId
        }
    }
}
