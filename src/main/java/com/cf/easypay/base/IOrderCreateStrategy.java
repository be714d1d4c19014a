package com.cf.easypay.base;

import com.cf.easypay.callback.IOrderCreateCallback;

import java.util.Map;

/**
 * Creates the order on the host's server and hands back its pay info.
 */
public interface IOrderCreateStrategy {
    void fetchOrderPayInfo(String productId, String payType, IOrderCreateCallback<IPayInfo> callback, Map<String, Object> params);

    void fetchDeductOrderInfo(String productId, String payType, IOrderCreateCallback<IPayInfo> callback, Map<String, Object> params);
}
