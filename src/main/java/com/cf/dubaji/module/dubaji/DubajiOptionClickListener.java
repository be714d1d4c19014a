/*
 * Sends a click to the option tag handler for kind 0, or to the retry handler for any other kind.
 * The dubaji fragment and the clicked view are passed to whichever static method is chosen.
 */
package com.cf.dubaji.module.dubaji;

import android.view.View;

public final class DubajiOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final DubajiFragment fragment;

    public DubajiOptionClickListener(DubajiFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DubajiFragment.addOptionTagView$lambda2(this.fragment, view);
                return;
            default:
                DubajiFragment.onRetryClick$lambda20(this.fragment, view);
                return;
        }
    }
}
