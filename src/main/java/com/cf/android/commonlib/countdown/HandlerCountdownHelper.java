/*
 * Drives a countdown by posting a delayed Handler message every interval (one second by default),
 * subtracting the interval and notifying the listener with each new value. startCountdown sets the
 * time, reports it once right away, and schedules ticks while time remains. onStop removes the
 * pending tick and marks a running countdown stopped. onResume deducts the wall-clock time since
 * the last notify and restarts. The handler holds the helper weakly.
 */
package com.cf.android.commonlib.countdown;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class HandlerCountdownHelper extends BaseCountdownHelper {

    private static final long ONE_SEC = 1000;

    private static final int WHAT_COUNTDOWN = 100;

    private static final int STATE_FINISH = 0;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_STOP = 3;

    private long mCountdownTime; //剩余时间
    /**
     * Wall-clock millis of the last notify; onResume uses it to charge the time spent stopped.
     */
    private long mLastRenderTime; //最后一次渲染的时间
    private long mInterval;

    private int mState = STATE_FINISH;
    /**
     * Built with the no-argument Handler constructor, so the helper must be created on a thread
     * with a Looper, and ticks run on that thread.
     */
    private final Handler mHandler = new MHandler(this);

    public HandlerCountdownHelper(@Nullable CountdownListener listener) {
        this(ONE_SEC, listener);
    }

    public HandlerCountdownHelper(long interval, @Nullable CountdownListener listener) {
        super(listener);
        mInterval = interval;
    }

    private void countdown() {
        if (mCountdownTime < 0) {
            return;
        }
        // Removing first keeps at most one tick pending, so restarting never doubles the tick
        // rate.
        removeCountdownMsg();
        mHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, mInterval);
    }

    private void resetStateAndCountdown() {
        // Zero or negative time ends the countdown without scheduling another tick.
        if (mCountdownTime <= 0) {
            // 没剩余时间了，重置状态
            mState = STATE_FINISH;
            return;
        }

        mState = STATE_RUNNING;
        countdown();
    }

    private void stopCountdown() {
        if (mState == STATE_RUNNING) {
            mState = STATE_STOP;
        }
        removeCountdownMsg();
    }

    @Override
    public void onResume() {
        if (mState == STATE_STOP) {
            // Example: 5000 left and stopped for 2300 ms gives a restart at 2700; a gap over 5000
            // clamps to 0, which notifies 0 once and finishes.
            long timePass = System.currentTimeMillis() - mLastRenderTime;
            mCountdownTime  = Math.max(mCountdownTime - timePass, 0);
            startCountdown(mCountdownTime);
        }
    }

    @Override
    public void onStop() {
        stopCountdown();
    }

    @Override
    public void startCountdown(long countdownTime) {
        mCountdownTime  = countdownTime;
        recordLastTime();
        notifyCountdown(mCountdownTime);
        resetStateAndCountdown();
    }

    private void recordLastTime() {
        mLastRenderTime = System.currentTimeMillis();
    }

    private void removeCountdownMsg() {
        mHandler.removeMessages(WHAT_COUNTDOWN);
    }

    public static class MHandler extends Handler {
        private final WeakReference<HandlerCountdownHelper> mRef;

        /**
         * The weak reference lets the helper be collected while a tick is pending; a tick that
         * finds it gone is dropped.
         */
        private MHandler(@NonNull HandlerCountdownHelper helper) {
            mRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            HandlerCountdownHelper helper = mRef.get();
            if (helper == null) {
                return;
            }

            if (msg.what == WHAT_COUNTDOWN) {
                // Each tick subtracts the full interval whatever the real delay, so with interval
                // 1000 and 2500 remaining the listener sees 1500, 500, then -500 before the state
                // finishes.
                helper.mCountdownTime = helper.mCountdownTime - helper.mInterval;
                helper.recordLastTime();
                helper.notifyCountdown(helper.mCountdownTime);
                helper.resetStateAndCountdown();
            }
        }
    }
}
