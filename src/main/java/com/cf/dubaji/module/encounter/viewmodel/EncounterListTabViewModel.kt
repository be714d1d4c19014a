/*
 * Loads character lists for one discover category and publishes each result as an
 * EncounterListTabState through LiveData. Setting category picks the repository for that
 * categoryId, and it must be set before loadData, or an ERROR state is posted. loadData runs at
 * most one load at a time, then posts the repository's current list together with its result code.
 */
package com.cf.dubaji.module.encounter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.bean.response.DiscoverCategoryInfo
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class EncounterListTabViewModel : ViewModel() {

    private val TAG = "EncounterListTabViewModel"

    private var repository: CharacterListRepository? = null
    /**
     * Each non-null assignment swaps in the repository for that categoryId; assigning null keeps
     * the previous repository.
     */
    var category: DiscoverCategoryInfo? by Delegates.observable(null) { _, _, newValue ->
        newValue?.let { cnt ->
            repository = CharacterListRepository.getInstance(cnt.categoryId)
        }
    }

    private val _assistantListLiveData = MutableLiveData<EncounterListTabState>()
    val assistantListLiveData: LiveData<EncounterListTabState> = _assistantListLiveData

    private var loadingJob: Job? = null

    fun loadData(loadMore: Boolean = true) {
        CFLog.d(TAG, "loadData")
        // A call made while a load is still running is dropped, so each view model has only one
        // request in flight.
        loadingJob?.takeIf {
            it.isActive
        }?.let {
            CFLog.e(TAG, "loadingJob is active")
            return
        }
        loadingJob = viewModelScope.launch {
            val repo = repository
            if (repo == null) {
                CFLog.e(TAG, "repository is null")
                _assistantListLiveData.postValue(
                    EncounterListTabState(emptyList(), false, EncounterListTabState.ERROR)
                )
                return@launch
            }
            // ret serves as the code and also sets isSuccess; for example, NO_MORE (1) gives
            // isSuccess false but still posts the list.
            val ret = repo.loadData(loadMore)
            val assistantList = repo.getAssistantList()
            _assistantListLiveData.postValue(
                EncounterListTabState(assistantList, ret == EncounterListTabState.OK, ret)
            )
        }
    }

    /**
     * Reposts the repository's current list as OK without loading anything; it does nothing if no
     * category has been set.
     */
    fun getAssistantList() {
        viewModelScope.launch {
            val repo = repository ?: return@launch
            val assistantList = repo.getAssistantList()
            _assistantListLiveData.postValue(EncounterListTabState(assistantList, true, EncounterListTabState.OK))
        }
    }
}
