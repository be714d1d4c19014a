/*
 * Dispatches a click to one of three dubaji fragment handlers by the stored kind: 0 goes to an
 * event handler, 1 to the assistant action view handler, and every other value to the option tag
 * view handler. Each handler receives the fragment and the view.
 */
package com.cf.dubaji.module.dubaji;

import android.view.View;

public final class DubajiToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final DubajiFragment fragment;

    public DubajiToolbarClickListener(DubajiFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DubajiFragment.initEvent$lambda15(this.fragment, view);
                return;
            case 1:
                DubajiFragment.addAssistantActionView$lambda0(this.fragment, view);
                return;
            default:
                DubajiFragment.addOptionTagView$lambda3(this.fragment, view);
                return;
        }
    }
}
