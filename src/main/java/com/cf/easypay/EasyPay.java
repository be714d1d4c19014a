/*
 * Runs a payment in three steps: the registered order-creation strategy fetches pay info, the
 * strategy registered for the pay type carries out the payment, and after a reported success the
 * verify strategy is called through a RepeatWrapper set up with the retry count and interval
 * constants below. Strategies are registered on the one shared instance through chainable methods,
 * and this must happen before pay or payDeductOrder, or the caller only receives a failure code.
 * Every result reaches the caller's callback through runOnMainThread. The two entry points differ
 * only in which fetch and verify methods they call.
 */
package com.cf.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cf.easypay.base.IOrderCreateStrategy;
import com.cf.easypay.base.IPayInfo;
import com.cf.easypay.base.IPayStrategy;
import com.cf.easypay.base.IVerifyPayStrategy;
import com.cf.easypay.callback.IOrderCreateCallback;
import com.cf.easypay.callback.IPayCallback;
import com.cf.easypay.callback.SimplePayCallback;
import com.cf.easypay.utils.RepeatWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay api
 */
public class EasyPay {

    /**
     * Maximum number of retry requests for payment results, up to 5
     */
    private static final int MAX_REPEAT_REQUEST_COUNT = 5;

    /**
     * Repeat request interval
     */
    private static final int INTERVAL_REPEAT_REQUEST = 1000;

    /**
     * Instance of easy pay
     */
    private static volatile EasyPay sInstance;

    /**
     * Creating Order Strategy
     */
    private IOrderCreateStrategy mIOrderCreateStrategy;
    /**
     * Strategies for verifying order payment
     */
    private IVerifyPayStrategy mVerifyPayStrategy;

    /**
     * PayType and payStrategy mapping
     */
    private final Map<String, IPayStrategy> mPayStrategyMap;

    /**
     * Control all callbacks to the Main Thread
     */
    private final Handler mHandle;

    /**
     * The Handler is bound to the main looper, so a task posted to it from any thread runs on the
     * main thread.
     */
    private EasyPay() {
        mPayStrategyMap = new HashMap<>();
        mHandle = new Handler(Looper.getMainLooper());
    }

    /**
     * Get {@link EasyPay } instance.
     */
    public static EasyPay getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance; the
        // field is volatile so other threads see a fully built object.
        if (sInstance == null) {
            synchronized (EasyPay.class) {
                if (sInstance == null) {
                    sInstance = new EasyPay();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param task The task need execute on the Main Thread.
     */
    final void runOnMainThread(@NonNull Runnable task) {
        // On the main thread the task runs at once, before this method returns; from any other
        // thread it is only queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            mHandle.post(task);
        }
    }

    /**
     * Pay
     *
     * @param activity Activity
     * @param productId The order product id
     * @param payType The order pay type
     * @param payCallback Pay Result callback
     * @param params Create pay order information
     */
    public void pay(Activity activity, String productId, String payType, IPayCallback payCallback, Map<String, Object> params) {

        // A null callback is replaced here, so all later paths can call the callback without
        // checking for null.
        IPayCallback iPayCallback = payCallback == null ? new SimplePayCallback(): payCallback;

        // Checks run in order and the first that fails queues one failure and ends the call; a
        // missing order strategy and an unregistered pay type both report -900001.
        if (checkArgs(iPayCallback, mIOrderCreateStrategy == null, -900001)) return;

        // Copied into a local so the nested callbacks keep using the strategy present now, even if
        // registerVerifyPayStrategy replaces the field before verification runs.
        IVerifyPayStrategy verifyPayStrategy = mVerifyPayStrategy;
        if (checkArgs(iPayCallback, verifyPayStrategy == null, -900003)) return;

        IPayStrategy payStrategy = mPayStrategyMap.get(payType);
        if (checkArgs(iPayCallback, payStrategy == null, -900001)) return;

        // The originInfo delivered with a successful fetch is what the verify step later receives,
        // together with payType.
        mIOrderCreateStrategy.fetchOrderPayInfo(productId, payType, new IOrderCreateCallback<IPayInfo>() {
            @Override

            public void success(IPayInfo payInfo, String originInfo) {
                // Cancel and failure from the pay strategy are passed straight to the caller; only
                // success leads on to verification.
                payStrategy.pay(activity, payInfo, new IPayCallback() {
                    @Override
                    public void cancel() {
                        runOnMainThread(() -> iPayCallback.cancel());
                    }

                    @Override
                    public void success() {
                        // A new wrapper is built for each successful payment, so verification of
                        // one payment shares no state with another.
                        RepeatWrapper repeatWrapper = new RepeatWrapper(MAX_REPEAT_REQUEST_COUNT, INTERVAL_REPEAT_REQUEST);
                        repeatWrapper.setCallback(new RepeatWrapper.IRequestCallback<Void>() {
                            @Override
                            public void onSuccess(@Nullable Void data) {
                                runOnMainThread(() -> iPayCallback.success());
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                runOnMainThread(() -> iPayCallback.failed(code, msg));
                            }
                        });
                        // Each request the wrapper makes calls verify once and forwards its
                        // success or failure into the wrapper's callback; the caller's success or
                        // failure comes from that wrapper callback, not from verify directly.
                        repeatWrapper.doRequest((callback) -> {
                            verifyPayStrategy.verify(payType, originInfo, new IRequestAPIProxy<Void>() {
                                @Override
                                public void success(Void data) {
                                    callback.onSuccess(data);
                                }

                                @Override
                                public void failed(int code, @Nullable String msg) {
                                    callback.onFail(code, msg);
                                }
                            });
                        });
                    }

                    @Override
                    public void failed(int code, @Nullable String msg) {
                        runOnMainThread(() -> iPayCallback.failed(code, msg));
                    }
                });
            }

            @Override
            public void failed(int code, String msg) {
                runOnMainThread(() -> iPayCallback.failed(code, msg));
            }
        }, params);
    }


    /**
     * 抵扣订单支付
     *
     * @param activity Activity
     * @param productId The order product id
     * @param payType The order pay type
     * @param payCallback Pay Result callback
     * @param params Create pay order information
     */
    public void payDeductOrder(Activity activity, String productId, String payType, IPayCallback payCallback, Map<String, Object> params) {

        IPayCallback iPayCallback = payCallback == null ? new SimplePayCallback(): payCallback;

        if (checkArgs(iPayCallback, mIOrderCreateStrategy == null, -900001)) return;

        IVerifyPayStrategy verifyPayStrategy = mVerifyPayStrategy;
        if (checkArgs(iPayCallback, verifyPayStrategy == null, -900003)) return;

        IPayStrategy payStrategy = mPayStrategyMap.get(payType);
        if (checkArgs(iPayCallback, payStrategy == null, -900001)) return;

        // Same flow as pay, but the order info comes from fetchDeductOrderInfo and verification
        // later uses verifyDeductOrder.
        mIOrderCreateStrategy.fetchDeductOrderInfo(productId, payType, new IOrderCreateCallback<IPayInfo>() {
            @Override

            public void success(IPayInfo payInfo, String originInfo) {
                payStrategy.pay(activity, payInfo, new IPayCallback() {
                    @Override
                    public void cancel() {
                        runOnMainThread(() -> iPayCallback.cancel());
                    }

                    @Override
                    public void success() {
                        RepeatWrapper repeatWrapper = new RepeatWrapper(MAX_REPEAT_REQUEST_COUNT, INTERVAL_REPEAT_REQUEST);
                        repeatWrapper.setCallback(new RepeatWrapper.IRequestCallback<Void>() {
                            @Override
                            public void onSuccess(@Nullable Void data) {
                                runOnMainThread(() -> iPayCallback.success());
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                runOnMainThread(() -> iPayCallback.failed(code, msg));
                            }
                        });
                        repeatWrapper.doRequest((callback) -> {
                            // Same bridging as in pay, using the deduction-order verify call with
                            // this payment's payType and originInfo.
                            verifyPayStrategy.verifyDeductOrder(payType, originInfo, new IRequestAPIProxy<Void>() {
                                @Override
                                public void success(Void data) {
                                    callback.onSuccess(data);
                                }

                                @Override
                                public void failed(int code, @Nullable String msg) {
                                    callback.onFail(code, msg);
                                }
                            });
                        });
                    }

                    @Override
                    public void failed(int code, @Nullable String msg) {
                        runOnMainThread(() -> iPayCallback.failed(code, msg));
                    }
                });
            }

            @Override
            public void failed(int code, String msg) {
                runOnMainThread(() -> iPayCallback.failed(code, msg));
            }
        }, params);
    }

    /**
     * Register and add a supported pay method.
     *
     * @param payStrategy Support pay method
     */
    public <SPECIFY extends IPayInfo> EasyPay registerPayStrategy(IPayStrategy payStrategy) {
        // A null strategy is ignored and the instance is still returned, so chained registrations
        // continue.
        if (payStrategy == null) {
            return this;
        }
        String payType = payStrategy.getPayType();
        // Keyed by the strategy's own getPayType value, so registering a second strategy with the
        // same type replaces the first.
        mPayStrategyMap.put(payType, payStrategy);
        return this;
    }

    /**
     * check args
     */
    private boolean checkArgs(IPayCallback iPayCallback, boolean needCheck, int resultCode) {
        // Returning true tells the caller to stop; the failure is built from EasyPayResultCode's
        // code and message and delivered on the main thread, so from a background thread it
        // arrives after this returns.
        if (needCheck) {
            if (iPayCallback != null) {
                runOnMainThread(() -> {
                    EasyPayResultCode code = EasyPayResultCode.newInstance(resultCode);
                    iPayCallback.failed(code.code, code.message);
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Register Creating Order Strategy
     */
    public EasyPay registerPreprocessing(IOrderCreateStrategy strategy) {
        // Replaces any earlier strategy; passing null makes the next pay or payDeductOrder fail
        // its first check.
        mIOrderCreateStrategy = strategy;
        return this;
    }

    /**
     * Register Verify Pay Result Strategies
     */
    public EasyPay registerVerifyPayStrategy(IVerifyPayStrategy iVerifyPayStrategy) {
        // Replaces any earlier strategy; passing null makes the next payment fail with -900003
        // before any order is fetched.
        mVerifyPayStrategy = iVerifyPayStrategy;
        return this;
    }

}
