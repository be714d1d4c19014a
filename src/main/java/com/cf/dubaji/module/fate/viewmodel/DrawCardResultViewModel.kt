/*
 * Holds the result screen of a card draw and lets the user draw again with the same settings.
 * initUIState must run first, because it stores the assistant and draw size that later drawCard
 * calls reuse. Without it, a redraw sends an empty function id and draws one card. Results go into
 * a single StateFlow as Result values, so a failure replaces the shown cards until the next
 * success. A times counter rises on every init and every draw attempt.
 */
package com.cf.dubaji.module.fate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.bean.response.DrawItem
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DrawCardResultViewModel : ViewModel() {
    /**
     * Null until initUIState runs, and every read falls back to an empty title and function id.
     */
    private var assistantInfo: AssistantInfo? = null

    private var isDrawTenTimes = false

    /**
     * Bumped on each init and each attempt so every new success state differs from the last.
     * StateFlow skips values equal to its current one, so two draws with identical cards would
     * otherwise not reach collectors.
     */
    private var times = 0

    private val _uiState = MutableStateFlow(
        Result.success(
            DrawCardResultState(
                "", isDrawTenTimes, emptyList(), DrawItem(0, 0, 0, 0), times
            )
        )
    )
    val uiState: StateFlow<Result<DrawCardResultState>> = _uiState

    /**
     * Calling this again does not reset times: the first call yields times 1 and a second yields
     * 2.
     */
    fun initUIState(assistantInfo: AssistantInfo?, isDrawTenTimes: Boolean, drawItem: DrawItem, cardList: List<CardInfo>) {
        this.assistantInfo = assistantInfo
        this.isDrawTenTimes = isDrawTenTimes
        _uiState.value = Result.success(
            DrawCardResultState(
                assistantInfo?.title ?: "",
                isDrawTenTimes,
                cardList,
                drawItem,
                ++times
            )
        )
    }

    /**
     * A failure raises times only after emitting, so the failure carries no count and the next
     * success skips a number. For example, init gives 1, a success gives 2, a failure moves times
     * to 3, and the following success shows 4.
     */
    fun drawCard(rptAct: DataRptWrapper.FateCardPageAct) {
        viewModelScope.launch {
            NetworkApi.drawCard(assistantInfo?.functionId ?: "", if (isDrawTenTimes) 10 else 1)
                .fold(
                    onSuccess = {
                        DataRptWrapper.reportFateCardPageAct(
                            rptAct,
                            DataRptWrapper.DrawCardResult.SUCCESS
                        )
                        _uiState.emit(
                            Result.success(
                                DrawCardResultState(
                                    assistantInfo?.title ?: "",
                                    isDrawTenTimes,
                                    it.cards,
                                    it.drawItem,
                                    ++times
                                )
                            )
                        )
                    },
                    onFailure = {
                        if (it is NetworkException) {
                            // Uses the same code-to-category mapping as the other draw ViewModel,
                            // checked in a different order, and non-network errors fall to OTHER.
                            when (it.code) {
                                // insufficient balance
                                5516001 -> {
                                    DataRptWrapper.reportFateCardPageAct(
                                        rptAct,
                                        DataRptWrapper.DrawCardResult.INSUFFICIENT_BALANCE
                                    )
                                }

                                // login / account error
                                ErrorCode.NEED_LOGIN -> {
                                    DataRptWrapper.reportFateCardPageAct(
                                        rptAct,
                                        DataRptWrapper.DrawCardResult.LOGIN
                                    )
                                }

                                else -> {
                                    DataRptWrapper.reportFateCardPageAct(
                                        rptAct,
                                        DataRptWrapper.DrawCardResult.OTHER
                                    )
                                }
                            }
                        } else {
                            DataRptWrapper.reportFateCardPageAct(
                                rptAct,
                                DataRptWrapper.DrawCardResult.OTHER
                            )
                        }
                        _uiState.emit(Result.failure(it))
                        times += 1
                    })
        }
    }
}
