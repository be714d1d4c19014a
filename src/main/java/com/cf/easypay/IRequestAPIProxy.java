package com.cf.easypay;

import androidx.annotation.Nullable;

/**
 * The answer of a request the pay flow makes to the host's server.
 */
public abstract class IRequestAPIProxy<T> {
    public abstract void success(T data);

    public abstract void failed(int code, @Nullable String msg);
}
