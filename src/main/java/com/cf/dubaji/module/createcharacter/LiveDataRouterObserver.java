/*
 * Forwards each LiveData value, together with the stored Kotlin Function1, to a static handler on
 * one of ten screen classes. A mode chosen at construction selects the handler. Because the mode
 * is final, a given observer instance always sends every change to the same method, and it keeps
 * no state beyond these two fields.
 */
package com.cf.dubaji.module.createcharacter;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment;
import com.cf.dubaji.module.dubaji.DubajiFragment;
import com.cf.dubaji.module.encounter.TabBaseFragment;
import com.cf.dubaji.module.fate.AIEncounterFateCardListFragment;
import com.cf.dubaji.module.skill.AISkillChatFragment;
import com.cf.dubaji.module.skill.AISkillVideoChatFragment;
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment;

import kotlin.jvm.functions.Function1;

/**
 * Observer that passes each changed value and its function to one of several handlers, chosen by mode.
 */
public final class LiveDataRouterObserver implements Observer {
    /**
     * Values 0 to 10 select explicit handlers. Values outside that range, such as 11 or -1, use
     * AIEncounterAiStoryFragment.dispatchNeedUnlockVisibility.
     */
    public final int mode;
    /**
     * Handed on unchanged with each value. This class does not call it.
     */
    public final Function1 function;

    public LiveDataRouterObserver(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final void onChanged(Object param0) {
        // Example: mode 6 sends the value to TabBaseFragment.forwardCategoryList, and mode 12
        // falls to the default branch.
        switch (this.mode) {
            case 0:
                CharacterAvatarActivity.dispatchOptimizeResult(this.function, param0);
                break;
            case 1:
                CharacterDialogueSampleActivity.invokeObserver(this.function, param0);
                break;
            case 2:
                CharacterSoundActivity.invokeTimbreFilterObserver(this.function, param0);
                break;
            case 3:
                MyCharacterCreatedActivity.dispatchDraftUpdate(this.function, param0);
                break;
            case 4:
                CharacterAvatarGenerateFragment.observeRemainTip(this.function, param0);
                break;
            case 5:
                DubajiFragment.invokeChangeObserver(this.function, param0);
                break;
            case 6:
                TabBaseFragment.forwardCategoryList(this.function, param0);
                break;
            case 7:
                AIEncounterFateCardListFragment.forwardChangeStoryId(this.function, param0);
                break;
            // Modes 8 and 9 both target AISkillChatFragment but call different methods,
            // forwardInitEventChange and forwardInitEventUpdate. Swapping the two numbers swaps
            // which method a given observer feeds.
            case 8:
                AISkillChatFragment.forwardInitEventChange(this.function, param0);
                break;
            case 9:
                AISkillChatFragment.forwardInitEventUpdate(this.function, param0);
                break;
            case 10:
                AISkillVideoChatFragment.invokeObserver(this.function, param0);
                break;
            default:
                AIEncounterAiStoryFragment.dispatchNeedUnlockVisibility(this.function, param0);
                break;
        }
    }
}
