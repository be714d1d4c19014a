/*
 * Popup configuration holding one string read from the show_money key.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

data class VipPopupCfg(

    @SerializedName("show_money") val showMoney: String

)
