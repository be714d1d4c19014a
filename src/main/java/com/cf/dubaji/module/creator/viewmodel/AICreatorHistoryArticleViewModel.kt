/*
 * Loads the user's generated documents and one document's detail, and publishes the results
 * through LiveData. loadAllHistory fetches every page before it posts anything. loadDocDetail
 * posts only when the request succeeds. deleteDoc returns the raw network result to the caller and
 * does not refresh docList.
 */
package com.cf.dubaji.module.creator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.DocResult
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.network.model.BaseResponse
import kotlinx.coroutines.launch

class AICreatorHistoryArticleViewModel : BaseViewModel() {

    private val _docList = MutableLiveData<List<DocResult>>()
    val docList: LiveData<List<DocResult>> = _docList

    private val _doc = MutableLiveData<DocResult>()
    var doc: LiveData<DocResult> = _doc

    suspend fun deleteDoc(idList: List<String>): Result<BaseResponse> {
        return NetworkApi.deleteDoc(idList)
    }

    /**
     * Fetches pages of 20 starting at page 1 until the server reports no more. A failed request,
     * or a response with no data, also ends the loop, so docList may receive only the pages loaded
     * before the failure, or an empty list.
     */
    fun loadAllHistory() {
        viewModelScope.launch {
            var hasMore = true
            var page = 1
            val docResultList: MutableList<DocResult> = mutableListOf()
            do {
                NetworkApi.listSceneDoc(page, 20).let {
                    if (it.isSuccess) {
                        try {
                            val result = it.getOrNull()
                            if (result == null) {
                                throw NetworkException.of(-1, "")
                            }
                            val data = result.data
                            data ?: throw NetworkException.of(-1, "")
                            hasMore = data.hasMore
                            docResultList.addAll(data.items)
                        } catch (e: Exception) {
                            hasMore = false
                        }
                    } else {
                        hasMore = false
                    }
                }
                // The page counter also advances after the last page, but the loop condition stops
                // before it is used.
                page++
            } while (hasMore)
            // A single post follows all the page requests, so observers get one complete list
            // rather than one update per page.
            _docList.postValue(docResultList)
        }
    }

    fun loadDocDetail(docId: String) {
        viewModelScope.launch {
            NetworkApi.getDocDetail(docId).let {
                if (it.isSuccess) {
                    val docDetailResult = it.getOrNull()?.data
                    if (docDetailResult != null) {
                        _doc.postValue(docDetailResult.docDetail)
                    } else {
                        // Null is posted when the request succeeds but holds no data. If the
                        // request fails, nothing is posted and observers keep the previous value.
                        _doc.postValue(null)
                    }
                }
            }
        }
    }

}
