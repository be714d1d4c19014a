package com.cf.ixlador.pay.proxy.interfaces;

/**
 * Told when a pay page closes, and whether something was paid there.
 */
public interface IPayCallBack {
    void onPayResult(boolean isPaid);
}
