/*
 * Forwards a View click to one of twenty-five static handlers, selected by an integer bound at
 * construction together with the receiving object. The table covers the SMS screen, confirmation
 * and reminder dialogs, character creation steps, chat card items, encounter and fate fragments,
 * about, share, video chat, story and reward screens. On each click the receiver is cast to the
 * class its case names and passed, with the clicked view, to that class's handler. Both fields are
 * final, so a listener never switches handlers after it is built.
 */
package com.cf.ixlador.login.ui;

import android.view.View;

import com.cf.dubaji.dialog.ChatFeedbackDialog;
import com.cf.dubaji.dialog.CommonConfirmDialog;
import com.cf.dubaji.dialog.ConfirmCountdownDialog;
import com.cf.dubaji.dialog.OriginalDeclareDialog;
import com.cf.dubaji.dialog.VipExpiredReminderDialog;
import com.cf.dubaji.module.createcharacter.CharacterAvatarActivity;
import com.cf.dubaji.module.createcharacter.CharacterDialogueSampleActivity;
import com.cf.dubaji.module.createcharacter.CharacterOverviewActivity;
import com.cf.dubaji.module.createcharacter.CharacterProfileCfgActivity;
import com.cf.dubaji.module.createcharacter.CharacterRepresentationActivity;
import com.cf.dubaji.module.createcharacter.CharacterSoundActivity;
import com.cf.dubaji.module.createcharacter.view.CharacterSoundAdjusterView;
import com.cf.dubaji.module.dubaji.widget.ChatFateCardItemView;
import com.cf.dubaji.module.dubaji.widget.DubajiChatRecCardItemView;
import com.cf.dubaji.module.dubaji.widget.NewChatSeparator;
import com.cf.dubaji.module.encounter.TabBaseFragment;
import com.cf.dubaji.module.fate.DrawCardResultFragment;
import com.cf.dubaji.module.mine.about.AboutActivity;
import com.cf.dubaji.module.satisfied.SatisfiedDialog;
import com.cf.dubaji.module.share.ShareUrlDialog;
import com.cf.dubaji.module.skill.AISkillVideoChatFragment;
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment;
import com.cf.dubaji.module.storytask.view.TaskStoryRewardDialog;
import com.cf.dubaji.widget.text.OperateWindow;

/** Shared click listener that forwards to the handler selected by {@code index}. */
public final class ClickDispatchF implements View.OnClickListener {
    /**
     * Values 0 to 23 have explicit cases; 24 and above, and every negative value, go to
     * OperateWindow.onShareClick.
     */
    public final int index;
    /**
     * Must match the class cast in the selected case, for example a CharacterSoundActivity for
     * index 11, or the click ends in ClassCastException.
     */
    public final Object target;

    /**
     * Accepts any pairing without checking, so errors in the index or target appear only when the
     * view is clicked.
     */
    public ClickDispatchF(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns right after its call, so one click runs one handler; index 3 casts
        // target to ConfirmCountdownDialog and calls onNegativeClick.
        switch (index) {
            case 0:
                SMSCodeActivity.onClearInputClick((SMSCodeActivity) target, view);
                return;
            case 1:
                ChatFeedbackDialog.handleSubmitClick((ChatFeedbackDialog) target, view);
                return;
            case 2:
                CommonConfirmDialog.onConfirmClick((CommonConfirmDialog) target, view);
                return;
            case 3:
                ConfirmCountdownDialog.onNegativeClick((ConfirmCountdownDialog) target, view);
                return;
            case 4:
                OriginalDeclareDialog.onCancelClick((OriginalDeclareDialog) target, view);
                return;
            case 5:
                VipExpiredReminderDialog.onCloseClick((VipExpiredReminderDialog) target, view);
                return;
            case 6:
                CharacterAvatarActivity.onApplyOptimizeClick((CharacterAvatarActivity) target, view);
                return;
            case 7:
                CharacterDialogueSampleActivity.onResetRoundsClick((CharacterDialogueSampleActivity) target, view);
                return;
            case 8:
                CharacterOverviewActivity.onChatClick((CharacterOverviewActivity) target, view);
                return;
            case 9:
                CharacterProfileCfgActivity.onAutoDialogueClick((CharacterProfileCfgActivity) target, view);
                return;
            case 10:
                CharacterRepresentationActivity.onBackClick((CharacterRepresentationActivity) target, view);
                return;
            case 11:
                CharacterSoundActivity.onListenClick((CharacterSoundActivity) target, view);
                return;
            case 12:
                CharacterSoundAdjusterView.onTryPlayTextClicked((CharacterSoundAdjusterView) target, view);
                return;
            // ChatFateCardItemView and the next case's DubajiChatRecCardItemView both expose an
            // onCardClick, but they are separate handlers reached by indexes 13 and 14.
            case 13:
                ChatFateCardItemView.onCardClick((ChatFateCardItemView) target, view);
                return;
            case 14:
                DubajiChatRecCardItemView.onCardClick((DubajiChatRecCardItemView) target, view);
                return;
            case 15:
                NewChatSeparator.onBindClick((NewChatSeparator) target, view);
                return;
            // Same receiver class as ClickDispatchA case 15, which routes a TabBaseFragment to
            // onReloadClick instead.
            case 16:
                TabBaseFragment.onTipCloseClick((TabBaseFragment) target, view);
                return;
            case 17:
                DrawCardResultFragment.onReceiveClick((DrawCardResultFragment) target, view);
                return;
            case 18:
                AboutActivity.onUserAgreementClick((AboutActivity) target, view);
                return;
            case 19:
                SatisfiedDialog.onReportClick((SatisfiedDialog) target, view);
                return;
            case 20:
                ShareUrlDialog.onCreateImgClick((ShareUrlDialog) target, view);
                return;
            case 21:
                AISkillVideoChatFragment.onExpandClick((AISkillVideoChatFragment) target, view);
                return;
            case 22:
                AIEncounterAiStoryFragment.onAiSwitchClick((AIEncounterAiStoryFragment) target, view);
                return;
            case 23:
                TaskStoryRewardDialog.onPayClick((TaskStoryRewardDialog) target, view);
                return;
            // Catch-all for any index outside 0 to 23; target is cast to OperateWindow, and a null
            // target passes the cast and reaches the handler as null.
            default:
                OperateWindow.onShareClick((OperateWindow) target, view);
                return;
        }
    }
}
