/*
 * Builds a trace record tagged "NP" with the current time, the current app id and the next stored
 * sequence number. If anything throws, it returns an "EX" record with zero time and sequence
 * instead, or null if that fails as well.
 */
package alipay.pay;

import android.content.Context;

import env.TraceInfo;
import stats.Store;
import trace.Extras;
import trace.Payload;
import trace.TraceRecord;

public final class TraceFactory {
    public static TraceInfo buildTrace() {
        TraceRecord record = null;
        try {
            long now = System.currentTimeMillis();
            Payload payload = new Payload(TraceInfo.current().getAppId());
            Context context = (Context) TraceInfo.current().appContext;
            long sequence;
            // Locking the SequenceLock class serialises counter updates among threads that take
            // this same lock.
            synchronized (Store.SequenceLock.class) {
                sequence = Store.SequenceCounter.nextSequence(context, "alipay_cashier_ap_seq_v");
            }
            // The sequence is narrowed to short, so values past 32767 wrap: 40000 becomes -25536.
            return TraceRecord.create("NP", now, payload, (short) sequence, new Extras());
        } catch (Exception ignored) {
            try {
                record = TraceRecord.create("EX", 0, new Payload(""), (short) 0, new Extras());
            } catch (Exception ignore) {
            }
            return record;
        }
    }
}
