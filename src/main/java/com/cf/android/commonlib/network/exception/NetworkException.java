package com.cf.android.commonlib.network.exception;

/**
 * 网络/业务错误：code 为 HTTP 状态码或返回里的 ret，message 为对应的说明
 */
public class NetworkException extends Exception {

    private final int code;

    public NetworkException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static NetworkException of(int code, String msg) {
        return new NetworkException(code, msg);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "NetworkException(code=" + code + ", msg=" + getMessage() + ")";
    }
}
