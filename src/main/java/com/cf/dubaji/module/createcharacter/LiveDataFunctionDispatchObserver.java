/*
 * Connects a LiveData Observer callback to a Kotlin Function1 held by the instance. Each onChanged
 * call hands the function and the new value to a static handler on one of nine screen classes. The
 * handler is fixed by the mode given at construction, so one instance routes every value to the
 * same place. Both fields are final and nothing else is stored, so no state carries over between
 * changes.
 */
package com.cf.dubaji.module.createcharacter;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment;
import com.cf.dubaji.module.creator.CreatorCenterMultiSubjectFragment;
import com.cf.dubaji.module.creator.CreatorHistoryArticleActivity;
import com.cf.dubaji.module.dubaji.ChatDetailFragment;
import com.cf.dubaji.module.fate.AIEncounterFateCardListFragment;
import com.cf.dubaji.module.main.MainActivity;
import com.cf.dubaji.module.skill.AISkillVideoChatFragment;
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment;

import kotlin.jvm.functions.Function1;

/**
 * Observer that passes each changed value and its function to one of several handlers, chosen by mode.
 */
public final class LiveDataFunctionDispatchObserver implements Observer {
    /**
     * Values 0 to 7 select a specific handler. Anything else, negative or above 7, reaches
     * AIEncounterAiStoryFragment.dispatchInitDataFunction.
     */
    public final int mode;
    /**
     * Passed along with each new value. This class only forwards it and does not invoke it.
     */
    public final Function1 function;

    public LiveDataFunctionDispatchObserver(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final void onChanged(Object param0) {
        // Example: an observer built with mode 4 forwards each value to
        // ChatDetailFragment.invokeUpdateObserver, while mode 9 goes to the default branch.
        switch (this.mode) {
            case 0:
                CharacterAvatarActivity.dispatchCharacterIdResult(this.function, param0);
                break;
            case 1:
                CharacterAvatarGenerateFragment.observeMaxImgCount(this.function, param0);
                break;
            case 2:
                CreatorCenterMultiSubjectFragment.invokeObserver(this.function, param0);
                break;
            case 3:
                CreatorHistoryArticleActivity.invokeObserver(this.function, param0);
                break;
            case 4:
                ChatDetailFragment.invokeUpdateObserver(this.function, param0);
                break;
            case 5:
                AIEncounterFateCardListFragment.forwardFatePointImages(this.function, param0);
                break;
            case 6:
                MainActivity.invokeObserver(this.function, param0);
                break;
            case 7:
                AISkillVideoChatFragment.invokeOnChange(this.function, param0);
                break;
            default:
                AIEncounterAiStoryFragment.dispatchInitDataFunction(this.function, param0);
                break;
        }
    }
}
