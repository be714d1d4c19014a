/*
 * Callback that parses a code, name and extra string into the task's result and then releases the
 * shared latch.
 */
package alipay.pay;

import com.alipay.sdk.app.AlipayResultActivity;

import java.util.concurrent.CountDownLatch;

import result.ResultHelper;

public final class PayResultCallback implements AlipayResultActivity.a {
    public final PayTask2 task;
    public final CountDownLatch latch;

    public PayResultCallback(PayTask2 task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public final void a(int code, String nm, String extra) {
        task.result = ResultHelper.parseResult(code, nm, extra);
        // Counted down after the assignment so a thread returning from await sees task.result.
        latch.countDown();
    }
}
