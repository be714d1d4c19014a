/*
 * Keeps the chat records the user has ticked in multi-select mode, adding or removing them as
 * their selection toggles. When the chat list reloads, it rebinds the cached entries to the new
 * record objects. Deleting the selection walks each cached record. Unsaved records (id -1) only
 * leave the in-memory list, while saved ones also lose their local message and audio files and
 * have their question ids sent to the server. The cache is shared mutable state, so it is emptied
 * after a delete, and clearCachedMultiSelected also resets each record's isSelected flag.
 */
package com.cf.dubaji.model.chatop

import android.util.Log
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.module.chat.adapter.AIChatDataItemList
import com.cf.dubaji.module.welcome.GreetingMsgManger
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 多选操作
 */
class ChatOpMulSelect {
    val TAG = "chatOpMulSelect"
    var multiSelectedRecordCached: MutableList<ChatRecord> = mutableListOf()
    private val dataManager: DataManager by lazy {
        DataManager.getInstance(AweApplication.context)
    }

    /**
     * 多选缓存
     *
     * @param record 选中或取消选中的记录
     * @param bSelected 是否选中
     */
    fun cacheMultiSelected(record: ChatRecord?, bSelected: Boolean) {
        if (null == record) return
        if (bSelected) {
            // There is no duplicate check here, and remove drops only the first entry equal to the
            // record.
            multiSelectedRecordCached.add(record)
        } else {
            multiSelectedRecordCached.remove(record)
        }
    }

    /**
     * 取消所有选中并清空缓存
     */
    fun clearCachedMultiSelected() {
        multiSelectedRecordCached.forEach {
            it.isSelected = false
        }
        multiSelectedRecordCached.clear()
    }

    /**
     * 删除缓存的多选
     */
    fun deleteCachedMultiSelectedRecords(
        records: AIChatDataItemList,
        viewModelScope: CoroutineScope,
        callbackToUpdate: (AIChatDataItemList) -> Unit
    ) {
        // Question ids are gathered across the whole loop and sent in a single request after it.
        val toDeleteQuestionId: MutableList<String> = ArrayList()
        viewModelScope.launch {
            multiSelectedRecordCached.indices.forEach {
                val selected = multiSelectedRecordCached[it]
                // The id is converted to Int, and -1 marks a record not yet saved locally.
                val selectedId = selected.id.toInt()
                //未保存的记录
                if (selectedId == -1) {
                    val questionId = selected.questionId
                    // An unsaved record whose question id equals the skill welcome id is handled
                    // by turning off the list header rather than by removing a record.
                    if (questionId != null && questionId
                            .compareTo(GreetingMsgManger.skillWelcomeQuestionId) == 0
                    ) {
                        records.setNeedHeader(false)
                    } else {
                        records.removeRecords(selected)
                    }
                } else {
                    // The list's own instance is looked up by id, because the cached object may be
                    // a different instance.
                    val toRemove = records.findRecordById(selected.id)
                    toRemove?.let { record ->
                        Log.d(TAG, "deleteMessage: find record")
                        // Records without a question id still leave the list but are not reported
                        // to the server.
                        val isCustomText = record.questionId.isNullOrEmpty()
                        if (!isCustomText) {
                            record.questionId?.let { qid ->
                                toDeleteQuestionId.add(qid)
                            }
                        }
                        records.removeRecords(record)
                        // File and database deletion runs as a child coroutine on IO. The outer
                        // block does not wait for it before calling the callback and showing the
                        // toast.
                        launch(Dispatchers.IO) {
                            val audioFiles = record.audioFiles
                            if (audioFiles != null) {
                                for (audioFile in audioFiles) {
                                    FileUtil.deleteFile(audioFile)
                                }
                            }
                            dataManager.deleteMsg(selected.id)
                        }
                    }
                }
            }
            callbackToUpdate(records)
            NetworkApi.delRecord(toDeleteQuestionId)
            multiSelectedRecordCached.clear()
            ToastUtil.singleShow(R.string.multi_select_del_success)
        }
    }

    /**
     * 根据新的记录列表刷新已选中的record
     *
     * @param records 新的记录列表
     */
    fun updateMultiSelected(records: List<ChatRecord>) {
        // If either list is empty, the cache is left unchanged.
        if (!multiSelectedRecordCached.isEmpty() && !records.isEmpty()) {
            val updatedMultiSelected: MutableList<ChatRecord> = ArrayList()
            //更新对应id的record
            multiSelectedRecordCached.forEach { oldRecord ->
                val selectedId = oldRecord.id.toInt()
                //未保存的记录
                if (selectedId == -1) {
                    // Unsaved records have no usable id, so they are matched on question id, chat
                    // type, sender and content, and the first match wins.
                    val equalRecord = records.find { newRecord ->
                        newRecord.questionId.equals(oldRecord.questionId) &&
                                newRecord.chatType == oldRecord.chatType &&
                                newRecord.from == oldRecord.from &&
                                newRecord.content.compareTo(oldRecord.content) == 0


                    }
                    equalRecord?.let {
                        it.isSelected = true
                        updatedMultiSelected.add(it)
                    }
                } else {
                    val equalRecord = records.find { newRecord ->
                        newRecord.id.equals(oldRecord.id)

                    }
                    equalRecord?.let {
                        it.isSelected = true
                        updatedMultiSelected.add(it)
                    }
                }
            }
            // The same list object is refilled with the new instances marked selected. Old entries
            // with no match in the new list drop out of the selection.
            multiSelectedRecordCached.clear()
            multiSelectedRecordCached.addAll(updatedMultiSelected)
        }
    }

    /**
     * 获取已选中的数量
     */
    fun getMultiSelectedCachedCount(): Int {
        return multiSelectedRecordCached.size
    }
}
