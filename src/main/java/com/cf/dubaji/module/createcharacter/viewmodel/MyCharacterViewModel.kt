/*
 * Loads the user's released and draft characters and deletes characters through NetworkApi,
 * posting the outcomes to LiveData from viewModelScope coroutines, so the work is cancelled when
 * the ViewModel is cleared. Observers read the two lists after getMyCharacterCreationPage, and
 * pair delResult with delCharacter to learn which id was removed.
 */
package com.cf.dubaji.module.createcharacter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.bean.response.CharacterInfo
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.launch

class MyCharacterViewModel : ViewModel() {
    private val TAG = "MyCharacterViewModel"

    val releaseCharacterLiveList = MutableLiveData<List<CharacterInfo>>()
    val draftCharacterLiveList = MutableLiveData<List<CharacterInfo>>()

    /**
     * Holds the id of the last successfully deleted character; it is posted just before delResult
     * becomes true and is left unchanged on failure.
     */
    val delCharacter = MutableLiveData<String>()
    val delResult = MutableLiveData<Boolean>()

    /**
     * 删除角色
     */
    fun deleteCharacter(characterId: String) {
        viewModelScope.launch {
            NetworkApi.deleteCharacter(characterId).onSuccess {
                CFLog.d(TAG, it.toString())
                delCharacter.postValue(characterId)
                delResult.postValue(true)
            }.onFailure {
                CFLog.d(TAG, "deleteCharacter error")
                delResult.postValue(false)
            }
        }
    }

    fun getMyCharacterCreationPage() {
        viewModelScope.launch {
            NetworkApi.getMyCharacterCreationPage().onSuccess {
                CFLog.d(TAG, it.toString())
                releaseCharacterLiveList.postValue(it.releaseCharacterInfos)
                draftCharacterLiveList.postValue(it.draftCharacterInfos)
            }.onFailure {
                // Nothing is posted here, so both lists keep whatever values they held before.
                CFLog.d(TAG, "getMyCharacterCreationPage error")
            }
        }
    }
}
