/*
 * Routes a click to one of three dubaji fragment handlers by the kind given at construction. Kinds
 * 0 and 1 each pick their own handler. Any value other than 0 or 1 reaches the third, so
 * out-of-range kinds do not fail.
 */
package com.cf.dubaji.module.dubaji;

import android.view.View;

public final class DubajiInputClickListener implements View.OnClickListener {
    public final int kind;
    public final DubajiFragment fragment;

    public DubajiInputClickListener(DubajiFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DubajiFragment.initEvent$lambda11(this.fragment, view);
                return;
            case 1:
                DubajiFragment.onInputViewClick(this.fragment, view);
                return;
            default:
                DubajiFragment.initEvent$lambda17(this.fragment, view);
                return;
        }
    }
}
