/*
 * Routes a view click to a static click handler on one of five activity classes. The handler is
 * picked by an integer fixed at construction, and it receives the stored activity and the clicked
 * view.
 */
package com.cf.dubaji.module.createcharacter;

import android.view.View;

import com.cf.dubaji.base.BaseActivity;

/**
 * Click listener that forwards to one of several activity click handlers, chosen by mode.
 */
public final class ActivityClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 3 each pick their own handler. Any other value, including negatives, falls to
     * the default branch.
     */
    public final int mode;
    /**
     * Each click casts this to the activity type of the selected branch. If it is not that type,
     * the click throws ClassCastException.
     */
    public final BaseActivity activity;

    public ActivityClickDispatcher(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Example: mode 2 calls onAutoCreateClick, while mode 7 or -1 reaches onPrevStepClick.
        switch (this.mode) {
            case 0:
                CharacterAvatarActivity.onFemaleClick((CharacterAvatarActivity)this.activity, v);
                break;
            case 1:
                CharacterOverviewActivity.onEditPersonalityClick((CharacterOverviewActivity)this.activity, v);
                break;
            case 2:
                CharacterProfileCfgActivity.onAutoCreateClick((CharacterProfileCfgActivity)this.activity, v);
                break;
            case 3:
                CharacterRepresentationActivity.onPreStepClick((CharacterRepresentationActivity)this.activity, v);
                break;
            default:
                CharacterSoundActivity.onPrevStepClick((CharacterSoundActivity)this.activity, v);
                break;
        }
    }
}
