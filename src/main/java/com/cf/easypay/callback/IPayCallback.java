package com.cf.easypay.callback;

import androidx.annotation.Nullable;

/**
 * Hears how one payment ended: success, cancel, or failure with a code.
 */
public interface IPayCallback {
    void success();

    void cancel();

    void failed(int code, @Nullable String msg);
}
