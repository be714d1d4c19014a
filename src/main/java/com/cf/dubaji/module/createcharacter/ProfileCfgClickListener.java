/*
 * Sends a view click to one of two static CharacterProfileCfgActivity handlers, chosen by the
 * construction-time mode. The handler receives the stored activity and the clicked view.
 */
package com.cf.dubaji.module.createcharacter;

import android.view.View;

/**
 * Click listener that forwards to a CharacterProfileCfgActivity click handler, chosen by mode.
 */
public final class ProfileCfgClickListener implements View.OnClickListener {
    public final int mode;
    public final CharacterProfileCfgActivity activity;

    public ProfileCfgClickListener(CharacterProfileCfgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 reaches onNextStepClick. Every other value calls onOptimizeFieldClick.
        switch (this.mode) {
            case 0:
                CharacterProfileCfgActivity.onNextStepClick(this.activity, v);
                break;
            default:
                CharacterProfileCfgActivity.onOptimizeFieldClick(this.activity, v);
                break;
        }
    }
}
