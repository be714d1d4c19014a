/*
 * Uses the same dispatch scheme as ClickDispatchA with its own table of twenty-one numbered cases
 * plus a default, covering login, character creation, chat, encounter, sharing and menu screens.
 * Construction binds a receiver and a case number. On each click the number picks a static
 * handler, the receiver is cast to that handler's class, and the clicked view is passed along.
 * Because index and target are final and set together, a listener built with index 0 and a
 * LoginActivity calls onAgreementCheckClick for its whole life.
 */
package com.cf.ixlador.login.ui;

import android.view.View;

import com.cf.dubaji.dialog.ChatVipLimitDialog;
import com.cf.dubaji.dialog.CommonDialog;
import com.cf.dubaji.dialog.CreateCharacterFreeUsageLimitDialog;
import com.cf.dubaji.dialog.SingleBtnDialog;
import com.cf.dubaji.module.createcharacter.CharacterAvatarActivity;
import com.cf.dubaji.module.createcharacter.CharacterRepresentationActivity;
import com.cf.dubaji.module.createcharacter.dialog.CharacterAccessSettingDialog;
import com.cf.dubaji.module.createcharacter.fragment.CharacterWaitHighDefinitionFragment;
import com.cf.dubaji.module.createcharacter.view.CharacterSoundAdjusterView;
import com.cf.dubaji.module.dubaji.DubajiFragment;
import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView;
import com.cf.dubaji.module.encounter.EncounterFragment;
import com.cf.dubaji.module.fate.AIEncounterFateCardFragment;
import com.cf.dubaji.module.fate.DrawCardResultFragment;
import com.cf.dubaji.module.feedback.FeedbackActivity;
import com.cf.dubaji.module.mine.about.AboutActivity;
import com.cf.dubaji.module.share.ShareImgDialog;
import com.cf.dubaji.module.skill.view.ChatListItemMenuView;
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment;
import com.cf.dubaji.widget.text.OperateWindow;

/** Shared click listener that forwards to the handler selected by {@code index}. */
public final class ClickDispatchB implements View.OnClickListener {
    /**
     * Selects the branch: 0 to 20 are explicit, and anything else, including negatives, goes to
     * OperateWindow.onSelectAllClick.
     */
    public final int index;
    /**
     * Object the handler acts on; it must be an instance of the class cast in the chosen case,
     * otherwise the click fails with ClassCastException rather than failing at construction.
     */
    public final Object target;

    /**
     * Stores both values without checking that they fit together, so a wrong pairing only surfaces
     * on the first click.
     */
    public ClickDispatchB(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Lookup is by exact int value; for example, index 16 casts target to FeedbackActivity,
        // runs onSubmitClick and returns without reaching any other case.
        switch (index) {
            case 0:
                LoginActivity.onAgreementCheckClick((LoginActivity) target, view);
                return;
            case 1:
                SMSCodeActivity.onBackClick((SMSCodeActivity) target, view);
                return;
            case 2:
                ChatVipLimitDialog.onActiveNowClick((ChatVipLimitDialog) target, view);
                return;
            case 3:
                CommonDialog.VipDiscountDialogBuilder.onBuyClick((CommonDialog.VipDiscountDialogBuilder) target, view);
                return;
            case 4:
                CreateCharacterFreeUsageLimitDialog.onCloseClick((CreateCharacterFreeUsageLimitDialog) target, view);
                return;
            case 5:
                SingleBtnDialog.onCloseClick((SingleBtnDialog) target, view);
                return;
            case 6:
                CharacterAvatarActivity.onMyCharacterClick((CharacterAvatarActivity) target, view);
                return;
            case 7:
                CharacterRepresentationActivity.openCharacterAvatar((CharacterRepresentationActivity) target, view);
                return;
            // This handler is also reached from ClickDispatchC case 3, so it has two entry points
            // and any change to its behavior affects both.
            case 8:
                CharacterAccessSettingDialog.onPublicSelected((CharacterAccessSettingDialog) target, view);
                return;
            case 9:
                CharacterWaitHighDefinitionFragment.onCloseClick((CharacterWaitHighDefinitionFragment) target, view);
                return;
            // This handler is likewise reachable from ClickDispatchC case 4.
            case 10:
                CharacterSoundAdjusterView.onTryPlayIconClicked((CharacterSoundAdjusterView) target, view);
                return;
            case 11:
                DubajiFragment.onScrollToBottomClick((DubajiFragment) target, view);
                return;
            case 12:
                DubajiChatMessageItemView.onRetrySendClick((DubajiChatMessageItemView) target, view);
                return;
            case 13:
                EncounterFragment.onSubscribeClick((EncounterFragment) target, view);
                return;
            case 14:
                AIEncounterFateCardFragment.onCloseBtnClicked((AIEncounterFateCardFragment) target, view);
                return;
            // DrawCardResultFragment.onCardClick is also case 14 of ClickDispatchE, again with a
            // DrawCardResultFragment receiver.
            case 15:
                DrawCardResultFragment.onCardClick((DrawCardResultFragment) target, view);
                return;
            case 16:
                FeedbackActivity.onSubmitClick((FeedbackActivity) target, view);
                return;
            case 17:
                AboutActivity.onDeleteAccountClick((AboutActivity) target, view);
                return;
            case 18:
                ShareImgDialog.onWxSessionClick((ShareImgDialog) target, view);
                return;
            case 19:
                ChatListItemMenuView.handleTopClick((ChatListItemMenuView) target, view);
                return;
            case 20:
                AIEncounterAiStoryFragment.onSwitchGuideDismiss((AIEncounterAiStoryFragment) target, view);
                return;
            // Catch-all: indexes of 21 and above, or below 0, treat target as an OperateWindow; a
            // null target passes the cast and is handed to the handler as null.
            default:
                OperateWindow.onSelectAllClick((OperateWindow) target, view);
                return;
        }
    }
}
