package com.cf.android.commonlib.countdown;

import androidx.annotation.Nullable;

/**
 * 倒计时：开始、随页面暂停和恢复，每次走时通知监听者
 */
public abstract class BaseCountdownHelper {

    @Nullable
    private final CountdownListener mListener;

    public BaseCountdownHelper(@Nullable CountdownListener listener) {
        mListener = listener;
    }

    public abstract void startCountdown(long countdownTime);

    public abstract void onResume();

    public abstract void onStop();

    protected void notifyCountdown(long remainTime) {
        if (mListener != null) {
            mListener.onCountdown(remainTime);
        }
    }
}
