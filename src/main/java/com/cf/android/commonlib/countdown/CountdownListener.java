package com.cf.android.commonlib.countdown;

public interface CountdownListener {
    /**
     * @param remainTime 剩余时间（毫秒），最后一次可为负
     */
    void onCountdown(long remainTime);
}
