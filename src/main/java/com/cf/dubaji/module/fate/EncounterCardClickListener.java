/*
 * Forwards a click to one of two fragments by kind, casting the stored fragment to match. Kind 0
 * expects a card detail fragment and any other value a draw-card result fragment. A mismatched
 * fragment throws ClassCastException on click.
 */
package com.cf.dubaji.module.fate;

import android.view.View;

import com.cf.dubaji.base.BaseFragment;

public final class EncounterCardClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;

    public EncounterCardClickListener(BaseFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AIEncounterCardDetailFragment.onViewCreated$lambda3((AIEncounterCardDetailFragment) this.fragment, view);
                return;
            default:
                DrawCardResultFragment.onCreateView$lambda2((DrawCardResultFragment) this.fragment, view);
                return;
        }
    }
}
