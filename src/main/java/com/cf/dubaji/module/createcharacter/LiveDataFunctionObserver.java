/*
 * Turns LiveData change notifications into calls on static handlers. Each new value and the stored
 * Kotlin Function1 go to one of eight screen classes, picked by a mode that is set once in the
 * constructor and never changes. The instance keeps no other state, so repeated changes are
 * forwarded independently.
 */
package com.cf.dubaji.module.createcharacter;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment;
import com.cf.dubaji.module.dubaji.ChatDetailFragment;
import com.cf.dubaji.module.fate.AIEncounterFateCardListFragment;
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment;
import com.cf.dubaji.module.userguide.UserGuideActivity;

import kotlin.jvm.functions.Function1;

/**
 * Observer that passes each changed value and its function to one of several handlers, chosen by mode.
 */
public final class LiveDataFunctionObserver implements Observer {
    /**
     * Values 0 to 6 name explicit handlers. Any other value reaches
     * UserGuideActivity.invokeObserver.
     */
    public final int mode;
    public final Function1 function;

    public LiveDataFunctionObserver(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final void onChanged(Object param0) {
        // Exactly one handler runs per change, and each case breaks right after its call, so a
        // value never reaches two handlers. Example: mode 3 gives
        // CharacterAvatarGenerateFragment.observeLoading.
        switch (this.mode) {
            case 0:
                CharacterAvatarActivity.dispatchInputComponent(this.function, param0);
                break;
            case 1:
                CharacterSoundActivity.invokeTimbreListObserver(this.function, param0);
                break;
            case 2:
                MyCharacterCreatedActivity.dispatchReleaseUpdate(this.function, param0);
                break;
            case 3:
                CharacterAvatarGenerateFragment.observeLoading(this.function, param0);
                break;
            case 4:
                ChatDetailFragment.invokeChangeObserver(this.function, param0);
                break;
            case 5:
                AIEncounterFateCardListFragment.forwardChangeStoryRequestState(this.function, param0);
                break;
            case 6:
                AIEncounterAiStoryFragment.dispatchNeedUnlockChange(this.function, param0);
                break;
            default:
                UserGuideActivity.invokeObserver(this.function, param0);
                break;
        }
    }
}
