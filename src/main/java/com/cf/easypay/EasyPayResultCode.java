/*
 * Pairs a pay failure code with the text shown for it. newInstance gives each of the three known
 * codes its own text, and any other code gets the general failure text.
 */
package com.cf.easypay;

/**
 * A pay failure: its code and the text shown for it.
 */
public class EasyPayResultCode {
    public final int code;
    public final String message;

    private EasyPayResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static EasyPayResultCode newInstance(int code) {
        switch (code) {
            case -900001:
                return new EasyPayResultCode(code, "不支持的支付方式");
            case -900002:
                return new EasyPayResultCode(code, "支付信息错误");
            case -900003:
                return new EasyPayResultCode(code, "无法校验支付结果");
            default:
                return new EasyPayResultCode(code, "支付失败");
        }
    }

    public static EasyPayResultCode newPayInfoError() {
        // Gives the same kind of object that newInstance(-900002) returns.
        return newInstance(-900002);
    }
}
