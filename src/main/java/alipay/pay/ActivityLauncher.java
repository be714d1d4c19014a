/*
 * Runnable that starts a payment Intent from the task's activity, or from the app context when no
 * activity is set. On any failure it records the error, sets the task's resultStatus to
 * "scheme_failed" and notifies the shared lock so a thread waiting on it wakes.
 */
package alipay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import stats.Store;

public final class ActivityLauncher implements Runnable {
    public final PayTask2 task;
    public final Intent intent;
    public final Object lock;

    public ActivityLauncher(PayTask2 task, Intent intent, Object lock) {
        this.task = task;
        this.intent = intent;
        this.lock = lock;
    }

    @Override
    public final void run() {
        try {
            PayTask2 payTask = task;
            Activity activity = payTask.activity;
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                // With no activity, the event is logged before the fallback; if the app context is
                // also null, nothing starts and no status is set.
                Store.event(payTask.payContext, "biz", "ErrActNull2", "");
                Context context = task.payContext.appContext;
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Throwable t) {
            Store.error(task.payContext, "biz", "ErrActEx2", t);
            PayTask2 payTask = task;
            ActivityReporter.report("startActivityEx", payTask.activity, payTask.payContext);

            // notify needs the lock's monitor, and writing the status inside the block lets the
            // woken waiter see it.
            synchronized (lock) {
                try {
                    task.resultStatus = "scheme_failed";
                    lock.notify();
                } catch (Throwable t2) {
                    Store.error(task.payContext, "biz", "BSAResultEx", t2);
                }
            }
        }
    }
}
