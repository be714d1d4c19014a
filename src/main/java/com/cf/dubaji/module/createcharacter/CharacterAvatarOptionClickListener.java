/*
 * Passes a view click to one of two static CharacterAvatarActivity handlers, chosen once by the
 * constructor's mode. The handler receives the stored activity and the view.
 */
package com.cf.dubaji.module.createcharacter;

import android.view.View;

/**
 * Click listener that forwards to a CharacterAvatarActivity option or bottom button handler, chosen by mode.
 */
public final class CharacterAvatarOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final CharacterAvatarActivity activity;

    public CharacterAvatarOptionClickListener(CharacterAvatarActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects onMaleClick. Any other mode value, negative or positive, calls
        // onBottomButtonClick.
        switch (this.mode) {
            case 0:
                CharacterAvatarActivity.onMaleClick(this.activity, v);
                break;
            default:
                CharacterAvatarActivity.onBottomButtonClick(this.activity, v);
                break;
        }
    }
}
