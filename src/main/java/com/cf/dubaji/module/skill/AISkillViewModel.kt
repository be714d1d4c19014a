/*
 * Fetches the skill list in a coroutine tied to the view model's lifecycle and publishes the
 * outcome through two LiveData fields: the list itself and a success flag. On success it also
 * posts the list first, then the flag, and finally loads the shared character status storage.
 */
package com.cf.dubaji.module.skill

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.Dh2dSkillList
import com.cf.dubaji.bean.response.SkillCategoryList
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.log.CFLog

import kotlinx.coroutines.launch

/**
 * 技能中心页
 */
@Deprecated("技能中心页，已不再使用")
class AISkillViewModel: BaseViewModel() {
    // 技能列表请求结果
    val skillRequestState = MutableLiveData<Boolean>()

    val skillCategoryList = MutableLiveData<Dh2dSkillList>()

    fun loadLatestUseList(categoryList:List<SkillCategoryList>){
    }

    fun loadSkillCharacterData(){
        SkillCharacterStatusStorage.load()
    }

    fun loadSkillList(){
        viewModelScope.launch {
            val res = NetworkApi.getSkillList()
            if (res.isSuccess) {
                // A successful result carrying a null value still yields an empty Dh2dSkillList,
                // so observers never receive null on success.
                val data = res.getOrNull()?: Dh2dSkillList(emptyList())
                CFLog.d("skillCategoryList", data.toString())
                skillCategoryList.postValue(data)
                skillRequestState.postValue(true)
                loadLatestUseList(data.categorylist)
                loadSkillCharacterData()
            } else {
                // On failure skillCategoryList keeps its previous value; only the flag reports
                // false.
                skillRequestState.postValue(false)
                res.exceptionOrNull()?.printStackTrace()
                CFLog.d("skillCategoryList", "error")
            }
        }
    }
}
