/*
 * Passes a view click, with an owner object and an int position captured at construction, to one
 * of three static handlers selected by mode. The owner is cast to the selected handler's type on
 * each click.
 */
package com.cf.dubaji.module.createcharacter.adapter;

import android.view.View;

import com.cf.dubaji.module.fate.AIEncounterFateCardListFragment;
import com.cf.dubaji.module.fate.adapter.AIEncounterFateCardListAdapter;

/**
 * Click listener that forwards a positioned click to one of several handlers, chosen by mode.
 */
public final class AdapterFateClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast per mode: MyCharacterTabListAdapter for 0, AIEncounterFateCardListFragment for 1, and
     * AIEncounterFateCardListAdapter for anything else.
     */
    public final Object owner;
    /**
     * Captured when the listener is built and passed unchanged. Handlers get the value from
     * construction time, even if the item has moved since.
     */
    public final int position;

    public AdapterFateClickListener(Object owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                MyCharacterTabListAdapter.dispatchItemIconClick((MyCharacterTabListAdapter)this.owner, this.position, v);
                break;
            case 1:
                AIEncounterFateCardListFragment.onRightArrowClick((AIEncounterFateCardListFragment)this.owner, this.position, v);
                break;
            default:
                AIEncounterFateCardListAdapter.onItemClick((AIEncounterFateCardListAdapter)this.owner, this.position, v);
                break;
        }
    }
}
