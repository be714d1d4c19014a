package com.cf.alipay.alipay;

/**
 * Alipay's resultStatus codes and their texts.
 */
public class ResultCode {
    public static int getIntCodeByString(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getTextByCode(String code) {
        if (code == null) {
            return "支付失败";
        }
        switch (code) {
            case "9000":
                return "支付成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "5000":
                return "重复请求";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "支付失败";
        }
    }
}
