/*
 * Callback that stores the received result status on the task and wakes one thread waiting on the
 * shared lock.
 */
package alipay.pay;

import com.alipay.sdk.app.APayEntranceActivity;

import stats.Store;

public final class PayBackCallback implements APayEntranceActivity.a {
    public final PayTask2 task;
    public final Object lock;

    public PayBackCallback(PayTask2 task, Object lock) {
        this.task = task;
        this.lock = lock;
    }

    @Override
    public final void a(String resultStatus) {
        // Written before taking the lock; releasing the monitor afterwards makes the value visible
        // to the waiter once it reacquires the lock.
        task.resultStatus = resultStatus;

        synchronized (lock) {
            try {
                lock.notify();
            } catch (Throwable t) {
                Store.error(task.payContext, "biz", "BSAResultEx", t);
            }
        }
    }
}
