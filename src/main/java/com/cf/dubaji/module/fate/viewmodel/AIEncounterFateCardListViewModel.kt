/*
 * Holds the fate page's state as LiveData and fills it from two network calls run in
 * viewModelScope. changeStoryToRemote switches a story and reports the outcome through
 * changeStoryRequestState, posting the new id to changeStoryId only on success. getFateCardList
 * fetches one page of cards along with the current fate point, the next threshold and all levels,
 * then derives a progress percent and a formatted text from them. Paging relies on curLastCardId:
 * a fresh load resets it to "0", and each non-empty page moves it to that page's last card id.
 */
package com.cf.dubaji.module.fate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.bean.response.FateLevelInfo
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.launch

class AIEncounterFateCardListViewModel : ViewModel() {

    private val TAG: String = "AIEncounterFateCardListViewModel"

    var curFatePoint = MutableLiveData<Int>()//角色当前好感度

    var curFatePointText = MutableLiveData<String>()//角色当前好感度文案

    var cardCnt = MutableLiveData<Int>(0)//卡牌数量

    /**
     * All fate levels from the latest card-list response.
     */
    var curFatePointImgList =
        MutableLiveData<List<FateLevelInfo>>()

    var curFatePointPercent = MutableLiveData<Int>()//角色当前好感度百分比

    var curcardList = MutableLiveData<List<CardInfo>>()//角色卡片列表

    val changeStoryId =
        MutableLiveData<String>()//切换成功的故事id

    val changeStoryRequestState =
        MutableLiveData<Boolean>()//切换故事请求结果

    fun changeStoryToRemote(functionId: String, storyId: String) {
        viewModelScope.launch {
            val rstChangeCharacterResult =
                NetworkApi.changeCharacterStory(functionId = functionId, storyId = storyId)

            if (rstChangeCharacterResult.isSuccess) {
                changeStoryId.postValue(storyId)
                changeStoryRequestState.postValue(true)
            } else {
                // On failure only the state becomes false, and changeStoryId keeps its previous
                // value.
                changeStoryRequestState.postValue(false)
            }
        }
    }

    /**
     * Cursor sent with the next load-more request, kept as a string.
     */
    var curLastCardId = "0"

    fun getFateCardList(functionId: String, bLoadMore: Boolean) {

        viewModelScope.launch {
            val fateGetCardListResult =
                NetworkApi.fateGetCardList(functionId = functionId,
                    lastCardId = if(bLoadMore) {
                        curLastCardId
                    } else {
                        curLastCardId = "0"
                        curLastCardId
                    })

            // A failed request posts nothing, so every LiveData keeps its earlier value.
            if (fateGetCardListResult.exceptionOrNull() == null) {
                val fateGetCardListResult = fateGetCardListResult.getOrThrow()
                CFLog.d(
                    TAG, "fateGetCardList"
                )
                CFLog.d(
                    TAG, "fateGetCardList${fateGetCardListResult.cards.size}"
                )


                // The percent uses integer division, so 45 of 60 gives 75. A nextFatePoint of 0
                // counts as 100 percent instead of dividing by zero.
                val percent = if(fateGetCardListResult.nextFatePoint != 0) {
                    (fateGetCardListResult.fatePoint * 100) / fateGetCardListResult.nextFatePoint
                } else  {
                    100
                }

                curFatePointPercent.postValue(percent)
                curFatePointText.postValue(AweApplication.context.getString(
                    R.string.fate_point, fateGetCardListResult.fatePoint, fateGetCardListResult.nextFatePoint)
                )

                curFatePoint.postValue(fateGetCardListResult.fatePoint)
                cardCnt.postValue(fateGetCardListResult.cardTotal)
                // Only this page's cards are posted, not an accumulated list, so a load-more page
                // arrives on its own.
                curcardList.postValue(fateGetCardListResult.cards)
                // An empty page leaves the cursor unchanged, so a repeated load-more sends the
                // same id.
                if( fateGetCardListResult.cards.isNotEmpty()) {
                    curLastCardId = fateGetCardListResult.cards.last().cardId.toString()
                }

                curFatePointImgList.postValue(fateGetCardListResult.allFateLevel)
            }

        }
    }
}
