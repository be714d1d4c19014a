/*
 * Supplies the activity with assistants of one category from CharacterListRepository. Setting
 * categoryId chooses the repository, and curMaxAssistantPos holds the last index already sent.
 * loadData posts only the tail after that index, getAllAssistantList posts everything, and
 * getCurAssistantList posts the entries after a given index.
 */
package com.cf.dubaji.module.skill

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.module.encounter.viewmodel.EncounterListTabState
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class MeetChatViewModel : ViewModel() {
    private val TAG = "MeetChatViewModel"
    
    
    private var repository: CharacterListRepository? = null
    
    /**
     * A non-null id picks that category's repository; setting null keeps the old one.
     */
    var categoryId: String? by Delegates.observable(null) {
        _, _, newValue ->
        newValue?.run {
            repository = CharacterListRepository.getInstance(newValue)
        }
    }
    
    /**
     * Index of the last assistant already posted; the activity also reads 0 as nothing loaded yet.
     */
    var curMaxAssistantPos: Int = 0
    
    private val _assistantListLiveData = MutableLiveData<EncounterListTabState>()
    val assistantListLiveData: LiveData<EncounterListTabState> = _assistantListLiveData

    
    /**
     * Does nothing for categories without paging. Without a repository it posts an empty failed
     * state with code 2. Otherwise it loads and then posts only the entries after
     * curMaxAssistantPos. With 19 and 30 entries it posts indexes 20 to 29 and sets 29; with no
     * new entries nothing is posted. Success means a state code of 0.
     */
    fun loadData(loadMore: Boolean = true) {
        if (!CharacterListRepository.isCategoryIdSupportLoadMore(categoryId.orEmpty())) {
            return
        }
        viewModelScope.launch {
            val localRepository = repository ?: run {
                _assistantListLiveData.postValue(EncounterListTabState(emptyList(), false, 2))
                return@launch
            }
            val state = localRepository.loadData(loadMore)
            val assistantList = localRepository.getAssistantList()
            assistantList?.takeIf { it.isNotEmpty() && it.size > curMaxAssistantPos+1  }
                ?.subList(curMaxAssistantPos+1, assistantList.size)
                ?.also {
                    curMaxAssistantPos = assistantList.size-1
                    _assistantListLiveData.postValue(EncounterListTabState(it, state == 0, state))
                }
        }
    }


    /**
     * True when fewer than 10 pages lie ahead, for example position 21 of 30; always false without
     * paging.
     */
    fun needToLoadMore(curPos: Int, totalSize: Int): Boolean {
        if (!CharacterListRepository.isCategoryIdSupportLoadMore(categoryId.orEmpty())) {
            return false
        }
        CFLog.d(TAG, "needToLoadMore$curPos $totalSize")
        return totalSize - curPos < 10
    }


    /**
     * Posts the whole current list as a success and marks every entry as sent.
     */
    fun getAllAssistantList() {
        viewModelScope.launch {
            val localRepository = repository ?: return@launch
            val assistantList = localRepository.getAssistantList()
            Log.d(TAG, "getAllAssistantList: ${assistantList.size}")
            curMaxAssistantPos = assistantList.size-1
            _assistantListLiveData.postValue(EncounterListTabState(assistantList, true, 0))
        }
    }

    /**
     * Skips an empty or too-short list. For paged categories it posts the entries after index, so
     * an index of 0 leaves out the first; otherwise it posts the whole list.
     */
    fun getCurAssistantList(index: Int) {
        viewModelScope.launch {
            val localRepository = repository ?: return@launch
            val assistantList = localRepository.getAssistantList()
            if (assistantList.isEmpty() || assistantList.size < index+1) return@launch
            curMaxAssistantPos = assistantList.size-1
            val list = if (CharacterListRepository.isCategoryIdSupportLoadMore(categoryId.orEmpty())) {
                if (index < 0 || index >= assistantList.size) emptyList()
                else assistantList.subList(index + 1, assistantList.size).toList()
            } else {
                assistantList.toList()
            }
            _assistantListLiveData.postValue(EncounterListTabState(list, true, 0))
        }
    }


}
