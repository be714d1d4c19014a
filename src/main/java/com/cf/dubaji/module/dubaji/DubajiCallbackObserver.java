/*
 * Dispatches each observed value by the kind set at construction. Kinds 0 to 2 treat the target as
 * a function and pass it with the value to a dubaji, encounter list or mine handler. Any other
 * kind treats the target as the task fragment and the value as a Boolean.
 */
package com.cf.dubaji.module.dubaji;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.encounter.EncounterListTabFragment;
import com.cf.dubaji.module.mine.MineFragment;
import com.cf.dubaji.module.storytask.AIEncounterTaskFragment;

import kotlin.jvm.functions.Function1;

public final class DubajiCallbackObserver implements Observer {
    public final int kind;
    public final Object target;

    public DubajiCallbackObserver(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                DubajiFragment.initEvent$lambda10((Function1) this.target, obj);
                return;
            case 1:
                EncounterListTabFragment.onCreate$lambda1((Function1) this.target, obj);
                return;
            case 2:
                MineFragment.onViewCreated$lambda1((Function1) this.target, obj);
                return;
            default:
                // Both casts must match, so a caller using this kind must supply an
                // AIEncounterTaskFragment target and emit Booleans, or a ClassCastException is
                // thrown.
                AIEncounterTaskFragment.showGiftTip$lambda8((AIEncounterTaskFragment) this.target, (Boolean) obj);
                return;
        }
    }
}
