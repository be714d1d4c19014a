/*
 * Holds the state of a screen where the user picks, restarts and switches the mode of AI stories
 * tied to functionId. Read-only LiveData and StateFlow views are exposed over private mutable
 * holders. Each action launches a coroutine in viewModelScope, calls NetworkApi and writes the
 * result back. Set functionId before any call, because every request and the local message
 * deletion use it.
 */
package com.cf.dubaji.module.storytask.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.AweApplication
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.network.NetworkApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AiEncounterAiStoryViewModel : ViewModel() {

    // 是否生成模式
    private val _isGenerateModel = MutableLiveData<Boolean>(false)
    val isGenerateModel: LiveData<Boolean> = _isGenerateModel

    // 对应选择中的故事id
    private val _currStoryId = MutableStateFlow("")
    val currStoryId: StateFlow<String> = _currStoryId

    // 故事列表
    private val _storyTaskList = MutableLiveData<List<StoryTaskInfo>>()
    val storyTaskList: LiveData<List<StoryTaskInfo>> = _storyTaskList

    // 错误信息
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    // 记录重开的故事Id
    private val _restartStoryId = MutableLiveData<String>()
    val restartStoryId: LiveData<String> = _restartStoryId

    // 记录是否需要解锁AI生成模式
    private val _needUnlock = MutableLiveData<Boolean>(false)
    val needUnlock: LiveData<Boolean> = _needUnlock

    /**
     * This value is passed to every network request and to local message deletion, and it stays
     * empty until a caller assigns it.
     */
    var functionId = ""

    fun getAiStoryList() {
        Log.d(
            TAG,
            "getAiStoryList: ${viewModelScope.isActive}"
        )
        viewModelScope.launch {
            val result = NetworkApi.getAllAiStoryList(functionId)
            // On failure nothing is written, so the previous list, story id and mode stay as they
            // were.
            result.onSuccess {
                Log.d(TAG, "getAiStoryList: onSuccess ${it.storyTaskList.size}")
                _storyTaskList.value = it.storyTaskList
                _currStoryId.value = it.currStoryId
                _isGenerateModel.value = it.isGenerateModel
                // The unlock prompt shows only when tip is 1 and its tip has not been clicked for
                // this functionId; for example, tip 1 after a click gives false.
                val tip = it.tip
                Log.d(
                    TAG,
                    "getAiStoryList: tip $tip ${
                        SkillCharacterStatusStorage.isCharacterHasUnLockTipClicked(
                            functionId
                        )
                    }"
                )
                // 需要解锁并且未点击过提示
                _needUnlock.value =
                    it.tip == 1 && !SkillCharacterStatusStorage.isCharacterHasUnLockTipClicked(functionId)

            }
        }
    }

    fun changeStory(storyInfo: StoryTaskInfo) {
        viewModelScope.launch {
            val result = NetworkApi.changeCharacterStory(functionId, storyInfo.storyId)
            result.onSuccess {
                // The selected id moves only after the server confirms; a failure posts the
                // exception message instead.
                _currStoryId.value = storyInfo.storyId
            }.onFailure {
                _errorMessage.postValue(it.message)
            }
        }
    }

    /**
     * This suspends while DataManager removes the locally stored messages for storyId under
     * functionId, so callers need a coroutine.
     */
    suspend fun deleteStoryHistoryMessage(storyId: String) {
        DataManager.getInstance(AweApplication.context).deleteStoryMsg(functionId, storyId)
    }

    fun restartStory(storyTaskInfo: StoryTaskInfo) {
        viewModelScope.launch {
            val result = NetworkApi.restartStory(functionId, storyTaskInfo.storyId)
            // Login-required failures stay silent; any other error, including ones that are not a
            // NetworkException, posts its message.
            result.onFailure {
                // 错误码 4001004 不弹出错误信息
                if (it !is NetworkException || it.code != ErrorCode.NEED_LOGIN) {
                    _errorMessage.postValue(it.message)
                }
            }.onSuccess {
                // The reward pop is flagged for the new story id, and the old story's local
                // messages are deleted. getAiStoryList then starts a separate coroutine, so
                // restartStoryId may be posted before the reloaded list arrives.
                SkillCharacterStatusStorage.setCharacterStoryRewordPop(functionId, it.newStoryId)
                deleteStoryHistoryMessage(storyTaskInfo.storyId)
                getAiStoryList()
                _restartStoryId.postValue(storyTaskInfo.storyId)
            }
        }
    }

    fun toggleAiMode(checked: Boolean) {
        viewModelScope.launch {
            AccountProxy.getInstance().resetLoginErrorCanJumpLogin()
            val result = NetworkApi.changeStoryMode(functionId, checked)
            // _isGenerateModel is written only after the response arrives: checked on success, its
            // opposite on failure.
            if (result.isFailure) {
                Log.d("call-order", "changeStoryMode: failed")
                // 操作失败，恢复开关状态
                _isGenerateModel.value = !checked

                // This is never null here because the result is a failure; the ?. only satisfies
                // the nullable type.
                val throwable = result.exceptionOrNull()
                // 错误码 4001004 不弹出错误信息
                if (throwable !is NetworkException || throwable.code != ErrorCode.NEED_LOGIN) {
                    _errorMessage.value = throwable?.message
                }

            } else {
                Log.d("call-order", "changeStoryMode: success")
                // 成功后更新开关状态
                _isGenerateModel.value = checked
            }
        }
    }
}
