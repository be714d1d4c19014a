/*
 * Forwards a view click to a static item-click handler on one of two RecyclerView adapters, chosen
 * by mode. It passes the adapter and view holder captured at construction, each narrowed to the
 * concrete type that handler takes.
 */
package com.cf.dubaji.module.createcharacter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cf.dubaji.module.storytask.adapter.AIEncounterAiStoryAdapter;
import com.cf.dubaji.module.storytask.adapter.AiStoryItemViewHolder;

/**
 * Click listener that forwards an adapter item click to one of several handlers, chosen by mode.
 */
public final class AdapterItemClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as the base RecyclerView.Adapter and narrowed on each click: to CharacterSoundAdapter
     * for mode 0 and to AIEncounterAiStoryAdapter otherwise.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Narrowed the same way, to CharacterSoundAdapter.ViewHolder or AiStoryItemViewHolder. Adapter
     * and holder must both match the mode, or the cast throws.
     */
    public final RecyclerView.ViewHolder holder;

    public AdapterItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CharacterSoundAdapter.onCloseClick((CharacterSoundAdapter)this.adapter, (CharacterSoundAdapter.ViewHolder)this.holder, v);
                break;
            default:
                AIEncounterAiStoryAdapter.dispatchItemClick((AIEncounterAiStoryAdapter)this.adapter, (AiStoryItemViewHolder)this.holder, v);
                break;
        }
    }
}
