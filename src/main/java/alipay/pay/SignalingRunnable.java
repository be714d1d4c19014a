/*
 * Wraps a Runnable so the ConditionVariable opens when it finishes, whether it returns or throws.
 */
package alipay.pay;

import android.os.ConditionVariable;

public final class SignalingRunnable implements Runnable {
    public final Runnable runnable;
    public final ConditionVariable done;

    public SignalingRunnable(Runnable runnable, ConditionVariable done) {
        this.runnable = runnable;
        this.done = done;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            // In finally so a throwing runnable still releases waiters on done; the exception
            // still propagates.
            done.open();
        }
    }
}
