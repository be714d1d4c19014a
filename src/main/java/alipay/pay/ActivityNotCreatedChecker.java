/*
 * Runnable that logs a not-created activity for a live, unfinished pay context and, when Config is
 * enabled, marks that context timed out and hands ResultHelper.readToken() to the callback.
 */
package alipay.pay;

import com.alipay.sdk.app.APayEntranceActivity;

import config.Config;
import result.ResultHelper;
import session.PayContext;
import stats.Store;

public final class ActivityNotCreatedChecker implements Runnable {
    public final PayTask2 task;
    public final APayEntranceActivity.a callback;

    public ActivityNotCreatedChecker(PayTask2 task, APayEntranceActivity.a callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PayContext payContext = task.payContext;
        // A null or already finished context makes the whole run a no-op.
        if (payContext != null && !payContext.finished) {
            Store.event(payContext, "biz", "ErrActNotCreated", "");
            if (Config.getInstance().enabled) {
                PayContext payContext1 = task.payContext;
                payContext1.timedOut = true;
                String token = ResultHelper.readToken();
                callback.a(token);
            }
        }
    }
}
