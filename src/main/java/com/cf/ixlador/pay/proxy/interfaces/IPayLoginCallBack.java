package com.cf.ixlador.pay.proxy.interfaces;

/**
 * Told when the login that the pay SDK asked for has succeeded.
 */
public interface IPayLoginCallBack {
    void onLoginSuccess();
}
