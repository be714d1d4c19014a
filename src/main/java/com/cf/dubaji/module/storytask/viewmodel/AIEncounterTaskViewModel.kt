/*
 * Loads a character's task list and changes its background image over the network, each call
 * running in a viewModelScope coroutine. getTaskList posts the response to taskData and a success
 * flag to taskRequestState. changeBgImgToRemote sends the chosen image id and, on success, patches
 * curBgImgId in the already-loaded taskData before posting the image to changeBgInfo.
 */
package com.cf.dubaji.module.storytask.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixlador.framework.extensions.get
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.CharacterBgImgListResponse
import com.cf.dubaji.bean.skill.task.BgImgInfo
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.log.CFLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 任务列表与背景图切换 ViewModel
 */
class AIEncounterTaskViewModel : BaseViewModel() {
    private val TAG = "AIEncounterTaskViewModel"
    // 任务列表数据
    val taskData = MutableLiveData<CharacterBgImgListResponse>()
    /**
     * Set to true after a successful load and false after a failed one; on success it is posted
     * after taskData.
     */
    val taskRequestState = MutableLiveData<Boolean>()
    val changeBgInfo = MutableLiveData<BgImgInfo>()
    // 错误消息流
    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    /**
     * 更换背景图
     */
    fun changeBgImgToRemote(functionId: String, imgInfo: BgImgInfo) {
        Log.d(TAG, "changeBgImgToRemote: 1")
        viewModelScope.launch {
            Log.d(TAG, "changeBgImgToRemote: 2")
            NetworkApi.changeCharacterBg(functionId, imgInfo.bgImgId)
                .onSuccess {
                    // If getTaskList has not delivered yet, taskData is null and only changeBgInfo
                    // is posted. The in-place edit does not notify taskData observers.
                    taskData.value?.let {
                        it.curBgImgId = imgInfo.bgImgId
                    }
                    changeBgInfo.postValue(imgInfo)
                }.onFailure {
                    // A null message becomes an empty string. StateFlow skips a value equal to its
                    // current one, so the same message twice in a row emits only once.
                    _errorMessage.value = it.message ?: ""
                }
        }
    }

    /**
     * 获取任务列表
     * @param functionId 功能ID
     */
    fun getTaskList(functionId: String) {
        viewModelScope.launch {
            val result = NetworkApi.getCharacterTaskList(functionId)
            if (result.isSuccess) {
                CFLog.d(TAG, "gettasklist${result.getOrNull()}")
                taskData.postValue(result.get)
                taskRequestState.postValue(true)
            } else {
                taskRequestState.postValue(false)
                result.exceptionOrNull()?.printStackTrace()
                CFLog.d("getTaskList", "error")
            }
        }
    }
}
