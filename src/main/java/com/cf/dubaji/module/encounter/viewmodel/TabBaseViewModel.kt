/*
 * Fetches a category list from NetworkApi, either the chatted list or the discover categories,
 * inside viewModelScope. On success it posts the list to skillCategoryList and true to
 * skillRequestState, then loads local skill storages. On failure it posts only false and logs the
 * error. loadChattedList also reloads the latest-use list, while loadSkillList does not.
 */
package com.cf.dubaji.module.encounter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.Dh2dAssistantList
import com.cf.dubaji.bean.response.DiscoverCategoryInfo
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.launch

class TabBaseViewModel : BaseViewModel() {

    /**
     * Both loaders write here, and only when their request succeeds.
     */
    val skillCategoryList= MutableLiveData<Dh2dAssistantList>()
    /**
     * True after a successful request and false after a failed one; on success it is posted after
     * the list.
     */
    val skillRequestState = MutableLiveData<Boolean>()

    private fun saveCurCategoryForFilterLatest(categoryList: List<DiscoverCategoryInfo>) {
    }


    /**
     * Loads with allSkillCategoryId rather than the id of a single category.
     */
    private fun loadLatestUseList() {
        // 展示最新使用
        SkillLatestUseStorage.loadLatestUseList(SkillLatestUseStorage.allSkillCategoryId)
    }


    private fun loadSkillCharacterData() {
        SkillCharacterStatusStorage.load()
    }

    /**
     * 获取全部聊过列表
     */
    fun loadChattedList() {
        viewModelScope.launch {
            val ret = NetworkApi.getChatedList()
            if (ret.isSuccess) {
                // A successful result with a null body becomes an empty list, so observers still
                // receive a value.
                val value = ret.getOrNull() ?: Dh2dAssistantList(emptyList())
                skillCategoryList.postValue(value)
                skillRequestState.postValue(true)

                saveCurCategoryForFilterLatest(value.categories)
                // These storage loads run only after a successful fetch, once both LiveData values
                // have been posted.
                loadLatestUseList()
                loadSkillCharacterData()
            }
            else {
                skillRequestState.postValue(false)
                ret.exceptionOrNull()?.printStackTrace()
                CFLog.d("skillCategoryList", "error")
            }
        }
    }

    /**
     * @Description: 获取技能列表
     */
    fun loadSkillList() {
        viewModelScope.launch {
            val ret = NetworkApi.getDiscoverCategory()
            if (ret.isSuccess) {
                // Unlike loadChattedList, the value is used without an empty-list fallback, and
                // the latest-use list is not reloaded.
                val value = ret.getOrThrow()
                skillCategoryList.postValue(value)
                skillRequestState.postValue(true)
                saveCurCategoryForFilterLatest(value.categories)
                loadSkillCharacterData()
            }
            else {
                // A failure changes only the flag, so skillCategoryList keeps whatever it held
                // before.
                skillRequestState.postValue(false)
                ret.exceptionOrNull()?.printStackTrace()
                CFLog.d("skillCategoryList", "error")
            }
        }
    }
}
