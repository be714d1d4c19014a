package com.cf.easypay.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cf.easypay.callback.IPayCallback;

/**
 * One pay method, registered with EasyPay under its pay type.
 */
public interface IPayStrategy {
    void pay(Activity activity, IPayInfo payInfo, IPayCallback payCallback);

    @NonNull
    String getPayType();

    void payDeductOrder(Activity activity, IPayInfo payInfo, IPayCallback payCallback);
}
