package com.cf.dubaji.module.createcharacter;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Observer that passes each changed value and its function to a profile or tab list handler, chosen by mode.
 */
public final class ProfileTabObserver implements Observer {
    public final int mode;
    public final Function1 function;

    public ProfileTabObserver(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final void onChanged(Object param0) {
        // Mode 0 goes to the profile activity. Any other value reports a deleted character to the
        // tab list fragment, passing the value through unchecked.
        switch (this.mode) {
            case 0:
                CharacterProfileCfgActivity.invokeChangeObserver(this.function, param0);
                break;
            default:
                MyCharacterTabListFragment.notifyCharacterDeleted(this.function, param0);
                break;
        }
    }
}
