/*
 * Loads scene data for the creator screen from NetworkApi and publishes it through LiveData.
 * loadAllFunctionList requests the paged scene list 100 items at a time and gathers every page
 * into one list, which it posts once paging stops. loadAllSceneCategories posts the category list
 * from a single request. Both run in viewModelScope and do not report failures to observers: a
 * failed page ends paging and keeps the items already gathered, and a failed category request
 * leaves sceneCategoryList as it was.
 */
package com.cf.dubaji.module.creator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.SceneCategory
import com.cf.dubaji.bean.response.SceneItem
import com.cf.dubaji.bean.response.SceneSampleItem
import com.cf.dubaji.network.NetworkApi

import kotlinx.coroutines.launch

class AICreatorViewModel : BaseViewModel() {
    private val _functionList = MutableLiveData<List<SceneItem>>()
    val functionList = _functionList

    private val _sceneCategoryList = MutableLiveData<List<SceneCategory>>()
    val sceneCategoryList = _sceneCategoryList

    private val _selectSceneLiveData = MutableLiveData<Pair<SceneItem, SceneSampleItem>>()
    val sceneLiveData: LiveData<Pair<SceneItem, SceneSampleItem>> = _selectSceneLiveData

    private val sampleSceneMap = mutableMapOf<String, List<SceneSampleItem>>()
    private val sampleMap = mutableMapOf<String, SceneSampleItem>()

    fun loadAllFunctionList() {
        viewModelScope.launch {
            var currentPage = 1
            var hasMore = true
            val allScenes = mutableListOf<SceneItem>()
            // Fetch pages until the server reports no more items or a request fails
            do {
                // Pages count from 1. For example, if page 1 returns hasMore true and page 2
                // returns hasMore false, exactly two requests run and both pages' items are
                // appended in order.
                NetworkApi.getSceneList("0", currentPage, 100).fold(
                    onSuccess = { response ->
                        try {
                            if (response != null) {
                                val data = response.data
                                if (data != null) {
                                    hasMore = data.hasMore
                                    allScenes.addAll(data.items)
                                } else throw NetworkException.of(-1, "")
                            } else throw NetworkException.of(-1, "")
                        } catch (e: Exception) {
                            // A null response or null data is thrown and caught here, so it ends
                            // paging the same way a failed request does. Items from earlier pages
                            // stay in allScenes.
                            hasMore = false
                        }
                    },
                    onFailure = {
                        hasMore = false
                    }
                )
                currentPage += 1
            } while (hasMore)
            // Posted once, after the loop. Observers get the whole list at once, or an empty list
            // when the first page already fails.
            _functionList.postValue(allScenes)
        }
    }

    fun loadAllSceneCategories() {
        viewModelScope.launch {
            // On failure nothing is posted, so sceneCategoryList keeps its previous value.
            NetworkApi.getAllSceneCategories().fold(
                onSuccess = {
                    _sceneCategoryList.postValue(it.categories)
                },
                onFailure = {}
            )
        }
    }

}
