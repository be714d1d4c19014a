/*
 * Relays each LiveData value, with the stored function, to one of two handlers. Kind 0 goes to the
 * fate card list fragment and any other kind to the meet chat activity. Because kind is final, the
 * route is fixed at construction.
 */
package com.cf.dubaji.module.fate;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.skill.MeetChatActivity;

import kotlin.jvm.functions.Function1;

public final class FateObserver implements Observer {
    public final int kind;
    public final Function1 function;

    public FateObserver(Function1 function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AIEncounterFateCardListFragment.observeEvent$lambda1(this.function, obj);
                return;
            default:
                MeetChatActivity.onCreate$lambda5(this.function, obj);
                return;
        }
    }
}
