/*
 * Passes a view click, with an owner and a position fixed at construction, to one of two static
 * handlers selected by mode. The owner is cast to that handler's class on each click.
 */
package com.cf.dubaji.module.createcharacter.adapter;

import android.view.View;

import com.cf.dubaji.module.fate.AIEncounterFateCardListFragment;

/**
 * Click listener that forwards a positioned click to one of several handlers, chosen by mode.
 */
public final class AdapterTabClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * MyCharacterTabListAdapter for mode 0 and AIEncounterFateCardListFragment for any other
     * value. A mismatch throws ClassCastException on click.
     */
    public final Object owner;
    /**
     * A value fixed at construction and handed to the handler unchanged on every click.
     */
    public final int position;

    public AdapterTabClickListener(Object owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                MyCharacterTabListAdapter.dispatchItemClick((MyCharacterTabListAdapter)this.owner, this.position, v);
                break;
            default:
                AIEncounterFateCardListFragment.onLeftArrowClick((AIEncounterFateCardListFragment)this.owner, this.position, v);
                break;
        }
    }
}
