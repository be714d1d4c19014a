/*
 * Loads the list of drawable items for one function id and performs single or ten-card draws
 * against it. The list is exposed as state and each draw outcome as a one-off event. Callers set
 * functionId first, because both loadDrawItems and drawCard read it at call time and an unset id
 * is sent as an empty string. Each network call runs in viewModelScope, so it is cancelled when
 * the ViewModel is cleared. Every draw attempt is reported to DataRptWrapper with a result
 * category before the outcome is emitted.
 */
package com.cf.dubaji.module.fate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.bean.response.ListDrawItemsResponse
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AIEncounterHappyEncounterViewModel : ViewModel() {
    /**
     * Starts as an empty response and is reset to one after any failed load, so collectors never
     * keep a list from an earlier successful call.
     */
    private val _drawItems = MutableStateFlow(ListDrawItemsResponse("", emptyList()))
    val drawItems: StateFlow<ListDrawItemsResponse> = _drawItems

    /**
     * Has no replay and no buffer: emit suspends until current collectors take the value, and an
     * outcome emitted while nothing collects is dropped.
     */
    private val _drawCardResultEvent = MutableSharedFlow<Result<DrawCardResultState>>()
    val drawCardResultEvent: SharedFlow<Result<DrawCardResultState>> get() = _drawCardResultEvent

    var functionId = ""

    fun loadDrawItems() {
        viewModelScope.launch {
            NetworkApi.listDrawItems(functionId = functionId).fold(
                onSuccess = {
                    _drawItems.value = it
                },
                onFailure = {
                    _drawItems.value = ListDrawItemsResponse("", emptyList())
                })
        }
    }

    /**
     * Requests 10 cards when isDrawTenTimes is true and 1 otherwise. The success state always
     * carries an empty assistantName and a times of 1. On failure the original throwable is
     * emitted unchanged, so the collector can inspect its type and code.
     */
    fun drawCard(
        isDrawTenTimes: Boolean, rptAct: DataRptWrapper.FateCardPageAct,
    ) {
        viewModelScope.launch {
            AccountProxy.getInstance().resetLoginErrorCanJumpLogin()
            NetworkApi.drawCard(functionId, if (isDrawTenTimes) 10 else 1).fold(
                onSuccess = {
                    DataRptWrapper.reportFateCardPageAct(
                        rptAct,
                        DataRptWrapper.DrawCardResult.SUCCESS
                    )
                    _drawCardResultEvent.emit(
                        Result.success(
                            DrawCardResultState(
                                assistantName = "",
                                isTenTimes = isDrawTenTimes,
                                cards = it.cards,
                                drawItem = it.drawItem,
                                times = 1
                            )
                        )
                    )
                },
                onFailure = {
                    if (it is NetworkException) {
                        // Only a NetworkException code picks the reported category: the login code
                        // maps to LOGIN, 5516001 to INSUFFICIENT_BALANCE, and any other code to
                        // OTHER, as does any non-network error below.
                        when (it.code) {
                            // login / account error
                            ErrorCode.NEED_LOGIN -> {
                                DataRptWrapper.reportFateCardPageAct(
                                    rptAct,
                                    DataRptWrapper.DrawCardResult.LOGIN
                                )
                            }

                            // insufficient balance
                            5516001 -> {
                                DataRptWrapper.reportFateCardPageAct(
                                    rptAct,
                                    DataRptWrapper.DrawCardResult.INSUFFICIENT_BALANCE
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
                    _drawCardResultEvent.emit(Result.failure(it))
                })
        }
    }
}
