package com.cf.easypay.base;

import com.cf.easypay.IRequestAPIProxy;

/**
 * Asks the host's server whether an order was really paid.
 */
public interface IVerifyPayStrategy {
    void verify(String payType, String originInfo, IRequestAPIProxy<Void> callback);

    void verifyDeductOrder(String payType, String originInfo, IRequestAPIProxy<Void> callback);
}
