/*
 * Runs an Alipay payment through the Alipay SDK's PayTask on a worker thread and reports the
 * outcome to an IPayCallback on the main thread. pay checks that the payment info is an
 * AlipayInfoImpl and stores the activity, info and callback. It then starts a thread that calls
 * payV2 with the order string and posts the result map to a main-looper Handler. The handler wraps
 * the map in AliPayResult and turns its status into success, cancel or failed. Deduct-order
 * payments take the same path.
 */
package com.cf.alipay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.cf.easypay.EasyPayResultCode;
import com.cf.easypay.base.IPayInfo;
import com.cf.easypay.base.IPayStrategy;
import com.cf.easypay.callback.IPayCallback;

import java.util.Map;

public class AliPay implements IPayStrategy {

    /**
     * Message what that tags the SDK result posted to mHandler; the handler ignores any other
     * value.
     */
    private static final int SDK_PAY_FLAG = 6406;
    private AlipayInfoImpl alipayInfoImpl;
    private Activity mActivity;
    /**
     * Static so the static handler can reach it, and shared by every instance; each pay call
     * replaces it, so results go to the callback from the latest call.
     */
    private static IPayCallback sPayCallback;

    @SuppressLint("HandlerLeak")
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (sPayCallback != null){
                            sPayCallback.success();
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")){  // 支付取消
                        if (sPayCallback != null){
                            sPayCallback.cancel();
                        }
                    } else {
                        if (sPayCallback != null){
                            sPayCallback.failed(ResultCode.getIntCodeByString(resultStatus),
                                    ResultCode.getTextByCode(resultStatus));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void pay(Activity activity, IPayInfo payInfo, IPayCallback payCallback) {
        // A null or wrong info type fails at once with the library's pay-info error, and no thread
        // is started.
        if (!(payInfo instanceof AlipayInfoImpl)) {
            if (payCallback != null){
                EasyPayResultCode resultCode = EasyPayResultCode.newPayInfoError();
                payCallback.failed(resultCode.code, resultCode.message);
            }
            return;
        }
        mActivity = activity;
        alipayInfoImpl = (AlipayInfoImpl) payInfo;
        sPayCallback = payCallback;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, so it runs on this worker thread and
                // only the returned map crosses to the handler.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(alipayInfoImpl.getOrderInfo(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @NonNull
    @Override
    public String getPayType() {
        return "AiPay";
    }

    @Override
    public void payDeductOrder(Activity activity, IPayInfo payInfo, IPayCallback payCallback) {
        // Deduct-order payments reuse pay unchanged, so they get the same type check and callback
        // handling.
        pay(activity, payInfo, payCallback);
    }
}
