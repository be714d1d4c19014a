/*
 * Receives the created order's pay info with its originInfo, or a failure code and message.
 */
package com.cf.easypay.callback;

public interface IOrderCreateCallback<T> {
    void success(T payInfo, String originInfo);

    void failed(int code, String msg);
}
