package com.cf.easypay.callback;

import androidx.annotation.Nullable;

/**
 * Stands where the caller gave no callback: hears the result and does nothing.
 */
public class SimplePayCallback implements IPayCallback {
    @Override
    public void success() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void failed(int code, @Nullable String msg) {
    }
}
