/*
 * Maps sixteen numbered click cases and a default onto static handlers, like the other
 * ClickDispatch classes. Several cases cast the receiver to a framework type instead of a screen
 * class: Activity for case 0, PopupWindow for case 13 and Context for the default. A listener can
 * therefore carry any activity, popup or context as its target for those cases. The other cases
 * still require the exact dialog, view, fragment or activity class named in the cast. Index and
 * target are fixed at construction and read on every click.
 */
package com.cf.ixlador.login.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.cf.dubaji.dialog.ChatVipLimitDialog;
import com.cf.dubaji.dialog.CommonEditConfirmDialog;
import com.cf.dubaji.module.createcharacter.dialog.CharacterAccessSettingDialog;
import com.cf.dubaji.module.createcharacter.view.CharacterSoundAdjusterView;
import com.cf.dubaji.module.creator.CreatorFormActivity;
import com.cf.dubaji.module.creator.CreatorResultActivity;
import com.cf.dubaji.module.debug.DebugActivity;
import com.cf.dubaji.module.fate.AIEncounterCardDetailFragment;
import com.cf.dubaji.module.fate.AIEncounterFateCardFragment;
import com.cf.dubaji.module.fate.AIEncounterHappyEncounterFragment;
import com.cf.dubaji.module.mine.usercenter.UserCenterActivity;
import com.cf.dubaji.module.share.ShareImgDialog;
import com.cf.dubaji.module.skill.AISkillChatFragment;
import com.cf.dubaji.module.skill.view.ChatRecommendQuestionView;
import com.cf.dubaji.module.storytask.view.StoryListItemMenuView;
import com.cf.dubaji.module.welcome.WelcomeDialog;

/** Shared click listener that forwards to the handler selected by {@code index}. */
public final class ClickDispatchC implements View.OnClickListener {
    /**
     * Values 0 to 15 pick a handler; values of 16 and above, and negative values, reach
     * WelcomeDialog.Companion.onPrivacyPolicyClick.
     */
    public final int index;
    /**
     * Typed as Object so that one field can hold an Activity, a PopupWindow, a Context or a
     * specific dialog or view, depending on index.
     */
    public final Object target;

    /**
     * No validation happens here; a target that does not match the index fails its cast at click
     * time.
     */
    public ClickDispatchC(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Only an Activity is required, so any Activity subclass works as the target for
                // index 0.
                RichAuthHelp.onSwitchLoginClick((Activity) target, view);
                return;
            case 1:
                ChatVipLimitDialog.onConfirmClick((ChatVipLimitDialog) target, view);
                return;
            case 2:
                CommonEditConfirmDialog.onCancelClick((CommonEditConfirmDialog) target, view);
                return;
            // Same handler as ClickDispatchB case 8; the next case uses the same handler as
            // ClickDispatchB case 10.
            case 3:
                CharacterAccessSettingDialog.onPublicSelected((CharacterAccessSettingDialog) target, view);
                return;
            case 4:
                CharacterSoundAdjusterView.onTryPlayIconClicked((CharacterSoundAdjusterView) target, view);
                return;
            case 5:
                CreatorFormActivity.onBackClick((CreatorFormActivity) target, view);
                return;
            case 6:
                CreatorResultActivity.onBackClick((CreatorResultActivity) target, view);
                return;
            case 7:
                DebugActivity.onInsertDbClick((DebugActivity) target, view);
                return;
            case 8:
                AIEncounterCardDetailFragment.onEnterStoryClick((AIEncounterCardDetailFragment) target, view);
                return;
            case 9:
                AIEncounterFateCardFragment.onHappyTabClicked((AIEncounterFateCardFragment) target, view);
                return;
            case 10:
                AIEncounterHappyEncounterFragment.onDrawTenClicked((AIEncounterHappyEncounterFragment) target, view);
                return;
            case 11:
                UserCenterActivity.onActionButtonClick((UserCenterActivity) target, view);
                return;
            case 12:
                ShareImgDialog.onSaveClick((ShareImgDialog) target, view);
                return;
            // The handler lives on AISkillChatFragment but receives the PopupWindow itself as its
            // target, not the fragment.
            case 13:
                AISkillChatFragment.onPopupDismissClick((PopupWindow) target, view);
                return;
            case 14:
                ChatRecommendQuestionView.onMultiSelectorBtnClick((ChatRecommendQuestionView) target, view);
                return;
            case 15:
                StoryListItemMenuView.onDeleteClick((StoryListItemMenuView) target, view);
                return;
            // Any Context works as the target here, for example an Activity built with index 16.
            default:
                WelcomeDialog.Companion.onPrivacyPolicyClick((Context) target, view);
                return;
        }
    }
}
