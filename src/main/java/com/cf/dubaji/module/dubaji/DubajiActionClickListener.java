/*
 * Sends a click to one of two event handlers of the dubaji fragment, chosen by the kind given at
 * construction. Kind 0 uses the first handler, and every other value, not only 1, uses the second.
 */
package com.cf.dubaji.module.dubaji;

import android.view.View;

public final class DubajiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final DubajiFragment fragment;

    public DubajiActionClickListener(DubajiFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DubajiFragment.initEvent$lambda0(this.fragment, view);
                return;
            default:
                DubajiFragment.initEvent$lambda14(this.fragment, view);
                return;
        }
    }
}
