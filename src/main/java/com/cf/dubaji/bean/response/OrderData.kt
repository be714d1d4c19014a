/*
 * Describes one order as Gson reads it from JSON, pairing each property with its snake_case key
 * via SerializedName.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is kept as the String the server sends, including fee, status and the create, pay
 * and refund times, so any arithmetic or date comparison must parse them first.
 */
data class OrderData(
    //支付平台
    @SerializedName("platform")
    val platform : String,
    //支付方式
    @SerializedName("pay_type")
    val payType : String,
    @SerializedName("order_id")
    val orderId : String,
    @SerializedName("fee")
    val fee : String,
    @SerializedName("fee_type")
    val feeType : String ,
    //订单创建时间
    @SerializedName("create_time")
    val createTime : String ,
    //订单支付时间
    @SerializedName("pay_time")
    val payTime : String ,
    //订单退款时间
    @SerializedName("refund_time")
    val refundTime : String ,
    @SerializedName("status")
    val status : String ,
    //商品ID
    @SerializedName("product_id")
    val productId : String,
    //签约ID
    @SerializedName("contract_id")
    val contractId : String ,
)
