/*
 * Forwards a view click to one of four static handlers chosen by mode. It passes two objects
 * captured at construction plus the view. Both objects are held as Object and cast on each click
 * to the types the chosen branch needs.
 */
package com.cf.dubaji.module.createcharacter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cf.dubaji.bean.ChatRecord;
import com.cf.dubaji.module.dubaji.widget.ChatFateCardItemView;
import com.cf.dubaji.module.storytask.adapter.AIEncounterAiStoryAdapter;
import com.cf.dubaji.module.storytask.adapter.AiStoryItemViewHolder;
import com.youth.banner.adapter.BannerAdapter;

/**
 * Click listener that forwards a click with two bound objects to one of several handlers, chosen by mode.
 */
public final class AdapterMultiClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Holds an adapter for modes 0 and 2 and for the default branch. Only for mode 1 does it hold
     * a ChatRecord.
     */
    public final Object item;
    /**
     * Holds a view holder in every mode except 1, where it must be a ChatFateCardItemView.
     */
    public final Object holder;

    public AdapterMultiClickListener(Object item, Object holder, int mode) {
        this.mode = mode;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CharacterSoundAdapter.onAddClick((CharacterSoundAdapter)this.item, (CharacterSoundAdapter.ViewHolder)this.holder, v);
                break;
            case 1:
                ChatFateCardItemView.onCardClick((ChatRecord)this.item, (ChatFateCardItemView)this.holder, v);
                break;
            case 2:
                AIEncounterAiStoryAdapter.dispatchMenuClick((AIEncounterAiStoryAdapter)this.item, (AiStoryItemViewHolder)this.holder, v);
                break;
            default:
                // Any mode other than 0 to 2 calls BannerAdapter.a, with the item cast to
                // BannerAdapter and the holder cast to the base RecyclerView.ViewHolder.
                BannerAdapter.a((BannerAdapter)this.item, (RecyclerView.ViewHolder)this.holder, v);
                break;
        }
    }
}
