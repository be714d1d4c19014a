/*
 * Routes a click to one of two static handlers that take only the view, chosen by an index, with
 * two prebuilt shared instances for the two cases.
 */
package com.cf.ixlador.login.ui;

import android.view.View;

import com.cf.dubaji.widget.toploading.TopLoading;

/** Stateless click listener; {@code index} selects which handler receives the click. */
public final class CloseButtonListener implements View.OnClickListener {
    /**
     * Shared instances can be reused by any number of views because the only state is the final
     * index; index 0 goes to RichAuthHelp.
     */
    public static final CloseButtonListener richAuthListener = new CloseButtonListener(0);
    public static final CloseButtonListener topLoadingListener = new CloseButtonListener(1);
    public final int index;

    /**
     * Any index other than 0 behaves like 1 and reaches TopLoading.onViewClick.
     */
    public CloseButtonListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                RichAuthHelp.onCloseClick(view);
                return;
            default:
                TopLoading.onViewClick(view);
                return;
        }
    }
}
