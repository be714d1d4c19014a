/*
 * Runs Runnables on the Android main thread or on one shared background HandlerThread, creating
 * each Handler lazily on first use. Callers choose whether a task runs inline or is queued.
 * Delayed posts and removal use the same two static handlers, so a task can only be removed from
 * the handler it was queued on. Worker-thread tasks run one at a time, in queue order.
 */
package com.cf.android.commonlib.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {

    /**
     * Both fields are volatile so the double-checked creation below hands other threads a fully
     * built Handler.
     */
    private static volatile Handler sMainHandler = null;
    private static volatile Handler sWorkHandler = null;

    private static void initMainHandle() {
        if (sMainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    private static synchronized void initMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The worker HandlerThread is started once and is never quit here. It must be started before
     * getLooper, which blocks until the thread's looper exists.
     */
    private static void initWorkHandler() {
        if (sWorkHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sWorkHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("com.cf.android.commonlib.thread.ThreadUtils");
                    handlerThread.start();
                    sWorkHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public ThreadUtils() {
    }

    public static void removeFromUiThread(Runnable r) {
        // A null handler means nothing was ever queued there, so removal is skipped rather than
        // creating the handler.
        if (r != null && sMainHandler != null) {
            sMainHandler.removeCallbacks(r);
        }
    }

    public static void removeFromWorkThread(Runnable r) {
        if (r != null && sWorkHandler != null) {
            sWorkHandler.removeCallbacks(r);
        }
    }

    public static void runInUIThread(Runnable mRunnable, boolean isPost) {
        if (null == mRunnable) {
            return;
        }

        initMainHandle();

        // The task runs inline only when the caller is already on the main thread and isPost is
        // false. Otherwise it is queued, so with isPost true it runs after the current main-thread
        // work even when called from that thread.
        if (Looper.myLooper() == Looper.getMainLooper() && !isPost) {
            mRunnable.run();
        } else {
            sMainHandler.post(mRunnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable mRunnable, long time) {
        if (null == mRunnable) {
            return;
        }

        initMainHandler();

        sMainHandler.postDelayed(mRunnable, time);
    }

    public static void runInWorkThread(Runnable mRunnable) {
        if (null == mRunnable) {
            return;
        }

        initWorkHandler();

        // When called from the worker thread itself, the task runs at once instead of waiting
        // behind the task that is currently running.
        if (Looper.myLooper() == sWorkHandler.getLooper()) {
            mRunnable.run();
        } else {
            sWorkHandler.post(mRunnable);
        }
    }

    public static void runInWorkThreadDelay(Runnable mRunnable, long delayTime) {
        if (null == mRunnable) {
            return;
        }

        initWorkHandler();

        sWorkHandler.postDelayed(mRunnable, delayTime);
    }

    public static void runInUIThread(Runnable mRunnable) {
        runInUIThread(mRunnable, true);
    }
}
