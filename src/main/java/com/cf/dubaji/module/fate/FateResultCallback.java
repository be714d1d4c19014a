/*
 * Receives an activity result and, by kind, passes it with the cast fragment to a handler. Kind 0
 * goes to the fate card list fragment's handler and any other kind to the permission library's
 * invisible fragment. The result must be an ActivityResult, or the cast throws.
 */
package com.cf.dubaji.module.fate;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.request.InvisibleFragment;

public final class FateResultCallback implements ActivityResultCallback {
    public final int kind;
    public final Fragment fragment;

    public FateResultCallback(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                AIEncounterFateCardListFragment.initHandler$lambda6((AIEncounterFateCardListFragment) this.fragment, (ActivityResult) obj);
                return;
            default:
                InvisibleFragment.e((InvisibleFragment) this.fragment, (ActivityResult) obj);
                return;
        }
    }
}
