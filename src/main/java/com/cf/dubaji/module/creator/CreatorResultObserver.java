/*
 * Relays each value a LiveData emits, along with the stored function, to a static handler in one
 * of several screens. The kind fixed at construction picks the screen: 0 the creator result
 * activity, 1 chat detail, 2 the dubaji fragment, 3 the fate card list, and 4 or any other value
 * one of the mine fragment's two handlers.
 */
package com.cf.dubaji.module.creator;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.dubaji.ChatDetailFragment;
import com.cf.dubaji.module.dubaji.DubajiFragment;
import com.cf.dubaji.module.fate.AIEncounterFateCardListFragment;
import com.cf.dubaji.module.mine.MineFragment;

import kotlin.jvm.functions.Function1;

public final class CreatorResultObserver implements Observer {
    public final int kind;
    public final Function1 function;

    public CreatorResultObserver(Function1 function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        // The switch runs on every emission, but kind is final, so an observer keeps one route for
        // its whole life. Kinds 5 and above, and negative kinds, all reach the activity-created
        // handler.
        switch (this.kind) {
            case 0:
                CreatorResultActivity.onCreate$lambda1(this.function, obj);
                return;
            case 1:
                ChatDetailFragment.onCreate$lambda2(this.function, obj);
                return;
            case 2:
                DubajiFragment.onObservedChange(this.function, obj);
                return;
            case 3:
                AIEncounterFateCardListFragment.showFatePointPrompt$lambda7(this.function, obj);
                return;
            case 4:
                MineFragment.onViewCreated$lambda0(this.function, obj);
                return;
            default:
                MineFragment.onActivityCreated$lambda3(this.function, obj);
                return;
        }
    }
}
