/*
 * Dispatches each LiveData change, with the stored Kotlin Function1, to a static handler on one of
 * ten classes across several modules. An integer mode fixed in the constructor decides which one.
 * The two final fields are the only state, so each change is forwarded independently of earlier
 * ones.
 */
package com.cf.dubaji.module.createcharacter;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment;
import com.cf.dubaji.module.dubaji.DubajiFragment;
import com.cf.dubaji.module.encounter.EncounterListTabFragment;
import com.cf.dubaji.module.encounter.TabBaseFragment;
import com.cf.dubaji.module.fate.AIEncounterFateCardListFragment;
import com.cf.dubaji.module.feedback.FeedbackCustomServiceActivity;
import com.cf.dubaji.module.mine.MineFragment;
import com.cf.dubaji.module.skill.AISkillChatFragment;
import com.cf.dubaji.module.skill.AISkillVideoChatFragment;

import kotlin.jvm.functions.Function1;

/**
 * Observer that passes each changed value and its function to one of several handlers, chosen by mode.
 */
public final class MultiRouteObserver implements Observer {
    /**
     * Values 0 to 9 map to explicit handlers. Anything else, including negatives, calls
     * AISkillVideoChatFragment.invokeOnUpdate.
     */
    public final int mode;
    public final Function1 function;

    public MultiRouteObserver(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final void onChanged(Object param0) {
        // Example: mode 4 passes the value to EncounterListTabFragment.dispatchAssistantMap, and
        // mode 11 goes to the default branch.
        switch (this.mode) {
            case 0:
                CharacterProfileCfgActivity.invokeUpdateObserver(this.function, param0);
                break;
            // Case 1 is the only branch in this switch that reaches MyCharacterTabListFragment.
            case 1:
                MyCharacterTabListFragment.notifyDelResult(this.function, param0);
                break;
            case 2:
                CharacterAvatarGenerateFragment.observeImgList(this.function, param0);
                break;
            case 3:
                DubajiFragment.invokeUpdateObserver(this.function, param0);
                break;
            case 4:
                EncounterListTabFragment.dispatchAssistantMap(this.function, param0);
                break;
            case 5:
                TabBaseFragment.forwardRequestState(this.function, param0);
                break;
            case 6:
                AIEncounterFateCardListFragment.forwardCardList(this.function, param0);
                break;
            case 7:
                FeedbackCustomServiceActivity.invokeCallback(this.function, param0);
                break;
            case 8:
                MineFragment.invokeObserver(this.function, param0);
                break;
            case 9:
                AISkillChatFragment.forwardInitEventResult(this.function, param0);
                break;
            default:
                AISkillVideoChatFragment.invokeOnUpdate(this.function, param0);
                break;
        }
    }
}
