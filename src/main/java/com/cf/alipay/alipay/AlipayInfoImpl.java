package com.cf.alipay.alipay;

import com.cf.easypay.base.IPayInfo;

/**
 * The signed order string the Alipay SDK pays.
 */
public class AlipayInfoImpl implements IPayInfo {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
