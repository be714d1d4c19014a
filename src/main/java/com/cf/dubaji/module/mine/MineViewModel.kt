/*
 * Holds the mine page's three LiveData values, each exposed read-only over a private mutable one.
 * Each value is filled by a coroutine in viewModelScope that posts the network result. A failed
 * request posts nothing, so the view keeps showing its last value.
 */
package com.cf.dubaji.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.VipGradeInfo
import com.cf.dubaji.network.NetworkApi

import kotlinx.coroutines.launch

class MineViewModel: BaseViewModel() {

    private val _vipInfo = MutableLiveData<VipGradeInfo?>()
    val vipInfo: LiveData<VipGradeInfo?> get() = _vipInfo

    private val _walletBalance = MutableLiveData<Int>()
    val walletBalance: LiveData<Int> get() = _walletBalance

    private val _needShowWallet = MutableLiveData<Boolean>()
    val needShowWallet: LiveData<Boolean> get() = _needShowWallet

    fun getNeedShowWallet() {
        viewModelScope.launch {
            NetworkApi.getNeedShowWallet().onSuccess {
                _needShowWallet.postValue(it.isShow)
            }
        }
    }

    fun getWalletBalance() {
        viewModelScope.launch {
            NetworkApi.getWalletBalance().onSuccess {
                _walletBalance.postValue(it.balance)
            }
        }
    }

    override val pageName: String get() = "eva_intro"

    /**
     * When logged out, null is posted without a request. Otherwise the first grade in the list is
     * posted, and null is posted when the list is null or empty.
     */
    fun loadVipInfo() {
        viewModelScope.launch {
            if (!LoginAPI.isLogin) {
                _vipInfo.postValue(null)
                return@launch
            }

            NetworkApi.getVipGradeInfo().onSuccess {
                val list = it.data
                // list?.size ?: 0 treats a null list like an empty one, so both post null.
                if ((list?.size ?: 0) > 0) {
                    _vipInfo.postValue(it.data?.get(0))
                } else {
                    _vipInfo.postValue(null)
                }
            }
        }
    }
}
