/*
 * Each doRequest call raises the shared attempt count and runs the request with an inner callback.
 * A failure while attempts remain posts the same request again on the main thread after
 * intervalMs. Only a success, or the failure of the last attempt, reaches the callback from
 * setCallback; while no callback is set, the result is dropped.
 */
package com.cf.easypay.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Repeats a request until it succeeds, at most maxCount times, intervalMs apart; the callback
 * hears the first success or the last failure.
 */
public class RepeatWrapper {
    public interface IRequestCallback<T> {
        void onSuccess(@Nullable T data);

        void onFail(int code, String msg);
    }

    public interface IRequest<T> {
        void request(IRequestCallback<T> callback);
    }

    private final int maxCount;
    private final int intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRequestCallback callback;
    /**
     * Only ever grows, so a second chain started on the same instance begins with the attempts
     * already used.
     */
    private int count;

    public RepeatWrapper(int maxCount, int intervalMs) {
        this.maxCount = maxCount;
        this.intervalMs = intervalMs;
    }

    public <T> void setCallback(IRequestCallback<T> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public <T> void doRequest(IRequest<T> request) {
        count++;
        request.request(new IRequestCallback<T>() {
            @Override
            public void onSuccess(@Nullable T data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // With maxCount 3, the attempts are counted 1, 2 and 3: the first two failures
                // retry, and the third goes to the callback. A maxCount of 1 or less gives a
                // single attempt.
                if (count < maxCount) {
                    handler.postDelayed(() -> doRequest(request), intervalMs);
                } else if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }
}
