/*
 * Fetches the customer-service QR code URL in viewModelScope and publishes it through
 * qrCodeImgUrlLiveData.
 */
package com.cf.dubaji.module.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.response.CustomServiceResponse
import com.cf.dubaji.network.NetworkApi
import kotlinx.coroutines.launch

class FeedbackViewModel : BaseViewModel() {
    val qrCodeImgUrlLiveData = MutableLiveData<String>()

    fun requestCustomServiceQRcodeImg() {
        viewModelScope.launch {
            NetworkApi.getCustomServiceQrCode()
                .onSuccess { data: CustomServiceResponse ->
                    qrCodeImgUrlLiveData.postValue(data.qrcodeUrl)
                }.onFailure {
                    // Failure posts an empty string, so observers get a value whether or not the
                    // request succeeds.
                    qrCodeImgUrlLiveData.postValue("")
                }
        }

    }

    override val pageName: String = "mine"
}
