package app.rx;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

/**
 * Callbacks through which inner queued subscribers signal their parent.
 *
 * @param <T> the value type
 */
public interface InnerSubscriberDrain<T> {

    void drain();

    void innerComplete(InnerQueuedSubscriber<T> inner);

    void innerError(InnerQueuedSubscriber<T> inner, Throwable error);

    /**
     * Passes the inner subscriber so the parent can tell which source produced the value.
     */
    void innerNext(InnerQueuedSubscriber<T> inner, T value);
}
