/*
 * Forwards a click to one of two handlers on the sound adjuster view, chosen by the int stored at
 * construction. Kind 0 calls the first init handler, and any other value falls to the second, so
 * the view can share one listener class between two controls.
 */
package com.cf.dubaji.module.createcharacter.view;

import android.view.View;

public final class SoundAdjusterClickListener implements View.OnClickListener {
    public final int kind;
    public final CharacterSoundAdjusterView adjusterView;

    public SoundAdjusterClickListener(CharacterSoundAdjusterView adjusterView, int i) {
        this.kind = i;
        this.adjusterView = adjusterView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CharacterSoundAdjusterView._init_$lambda0(this.adjusterView, view);
                return;
            default:
                CharacterSoundAdjusterView._init_$lambda1(this.adjusterView, view);
                return;
        }
    }
}
