/*
 * Forwards a click to one of three dubaji fragment handlers chosen by the stored kind: 0 goes to
 * an event handler, 1 to the assistant action view handler, and any other value to the curator
 * suggestion view handler. The fragment is passed along with the clicked view.
 */
package com.cf.dubaji.module.dubaji;

import android.view.View;

public final class DubajiMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final DubajiFragment fragment;

    public DubajiMenuClickListener(DubajiFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DubajiFragment.initEvent$lambda13(this.fragment, view);
                return;
            case 1:
                DubajiFragment.addAssistantActionView$lambda5(this.fragment, view);
                return;
            default:
                DubajiFragment.addCuratorSuggestionView$lambda3(this.fragment, view);
                return;
        }
    }
}
