/*
 * Routes one click to one of two handlers of the avatar-generate fragment, chosen by the int
 * passed at construction. Kind 0 runs the select-click handler. Every other value runs the
 * confirm-click handler, so one class serves two buttons.
 */
package com.cf.dubaji.module.createcharacter.fragment;

import android.view.View;

public final class AvatarGenerateClickListener implements View.OnClickListener {
    public final int kind;
    public final CharacterAvatarGenerateFragment fragment;

    public AvatarGenerateClickListener(CharacterAvatarGenerateFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CharacterAvatarGenerateFragment$initEvent$1.handleSelectClick(this.fragment, view);
                return;
            default:
                CharacterAvatarGenerateFragment.onConfirmClick$lambda2(this.fragment, view);
                return;
        }
    }
}
