/*
 * Forwards a view click, together with two objects captured at construction, to one of three
 * static handlers chosen by mode. Both objects are stored as plain Object. They are cast to the
 * types the selected handler expects only when a click happens, so a wrong pairing shows up as
 * ClassCastException at click time.
 */
package com.cf.dubaji.module.createcharacter.adapter;

import android.content.Context;
import android.view.View;

import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment;
import com.cf.dubaji.module.feedback.FeedbackMenuView;

/**
 * Click listener that forwards a click with two bound objects to one of several handlers, chosen by mode.
 */
public final class AdapterBindClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Its expected type depends on mode: CharacterSoundTemplateAdapter for 0,
     * CharacterAvatarGenerateFragment.ImgItem for 1, and FeedbackMenuView otherwise.
     */
    public final Object owner;
    /**
     * Expected as CharacterSoundTemplateAdapter.ViewHolder for mode 0 and as an ImageViewHolder
     * for 1. For any other value it must be a Context.
     */
    public final Object target;

    public AdapterBindClickListener(Object owner, Object target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CharacterSoundTemplateAdapter.onPlayClick((CharacterSoundTemplateAdapter)this.owner, (CharacterSoundTemplateAdapter.ViewHolder)this.target, v);
                break;
            case 1:
                CharacterAvatarGenerateFragment.ImageAdapter.ImageViewHolder.onSelectClick((CharacterAvatarGenerateFragment.ImgItem)this.owner, (CharacterAvatarGenerateFragment.ImageAdapter.ImageViewHolder)this.target, v);
                break;
            default:
                FeedbackMenuView.onFeedbackClick((FeedbackMenuView)this.owner, (Context)this.target, v);
                break;
        }
    }
}
