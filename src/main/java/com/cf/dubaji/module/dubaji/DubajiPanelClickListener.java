/*
 * Picks between two dubaji fragment click handlers by the kind set at construction. Kind 0 goes to
 * the auto-play handler and any other kind to an event handler, each receiving the fragment and
 * the clicked view.
 */
package com.cf.dubaji.module.dubaji;

import android.view.View;

public final class DubajiPanelClickListener implements View.OnClickListener {
    public final int kind;
    public final DubajiFragment fragment;

    public DubajiPanelClickListener(DubajiFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DubajiFragment.autoPlayIfNeeded$lambda1(this.fragment, view);
                return;
            default:
                DubajiFragment.initEvent$lambda12(this.fragment, view);
                return;
        }
    }
}
