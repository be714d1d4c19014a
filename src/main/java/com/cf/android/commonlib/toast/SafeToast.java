/*
 * Wraps an Android Toast and forwards its getters and setters to it. On API level 25 it replaces
 * the toast view's private context with a SafeToastContext built from that same context. Both
 * makeText factories and setView apply this swap. show goes through ThreadUtils, so the toast is
 * always queued on the main thread whatever thread calls it.
 */
package com.cf.android.commonlib.toast;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.cf.android.commonlib.thread.ThreadUtils;

import java.lang.reflect.Field;

public class SafeToast {
    /**
     * Every public method delegates to this single Toast, which is fixed at construction.
     */
    private final Toast mToast;

    public SafeToast(Context context) {
        // Creates a bare Toast with no view or text, and no context swap happens here.
        mToast = new Toast(context);
    }

    public static SafeToast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // The swap is skipped when the platform returns a toast without a view.
        if (toast.getView() != null) {
            setContextCompat(toast.getView(), new SafeToastContext(toast.getView().getContext()));
        }
        return new SafeToast(toast);
    }

    private static void setContextCompat(@NonNull View view, @NonNull Context context) {
        // Only API level 25 is patched. Any Throwable from reflecting on View's mContext field is
        // swallowed, which leaves the original context in place.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                Field declaredField = View.class.getDeclaredField("mContext");
                declaredField.setAccessible(true);
                declaredField.set(view, context);
            } catch (Throwable th) {
            }
        }
    }

    public void setText(int resId) {
        mToast.setText(resId);
    }

    public void setView(View view) {
        mToast.setView(view);
        setContextCompat(view, new SafeToastContext(view.getContext()));
    }

    public void setText(CharSequence s) {
        mToast.setText(s);
    }

    private SafeToast(Toast toast) {
        mToast = toast;
    }

    public static SafeToast makeText(Context context, @StringRes int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);
        if (toast.getView() != null) {
            setContextCompat(toast.getView(), new SafeToastContext(toast.getView().getContext()));
        }
        return new SafeToast(toast);
    }

    public void cancel() {
        mToast.cancel();
    }

    public int getDuration() {
        return mToast.getDuration();
    }

    public int getGravity() {
        return mToast.getGravity();
    }

    public float getHorizontalMargin() {
        return mToast.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return mToast.getVerticalMargin();
    }

    public View getView() {
        return mToast.getView();
    }

    public int getXOffset() {
        return mToast.getXOffset();
    }

    public int getYOffset() {
        return mToast.getYOffset();
    }

    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        mToast.setMargin(horizontalMargin, verticalMargin);
    }

    public void show() {
        // runInUIThread posts even when already on the main thread, so show returns before the
        // toast appears.
        ThreadUtils.runInUIThread(mToast::show);
    }
}
