/*
 * Sends a view click to one of two static handlers on CharacterAvatarActivity. The mode given at
 * construction decides which one, and the handler receives the stored activity and the clicked
 * view.
 */
package com.cf.dubaji.module.createcharacter;

import android.view.View;

/**
 * Click listener that forwards to a CharacterAvatarActivity click handler, chosen by mode.
 */
public final class CharacterAvatarClickListener implements View.OnClickListener {
    public final int mode;
    public final CharacterAvatarActivity activity;

    public CharacterAvatarClickListener(CharacterAvatarActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only mode 0 reaches onCloseImageGenerateClick. Every other value, such as 1 or -1, calls
        // onCancelOptimizeClick.
        switch (this.mode) {
            case 0:
                CharacterAvatarActivity.onCloseImageGenerateClick(this.activity, v);
                break;
            default:
                CharacterAvatarActivity.onCancelOptimizeClick(this.activity, v);
                break;
        }
    }
}
