/*
 * Dispatches twenty-one numbered click cases plus a default to static handlers across login,
 * dialogs, character creation, creator, debug, encounter, main, mine, share and menu screens. Each
 * listener binds one receiver and one case number at construction, and both stay fixed. On a click
 * the number selects the branch, the receiver is cast to the class that branch needs, and the
 * handler gets the receiver and the clicked view. Case 15 expects a PopupWindow and the default
 * expects a Context; every other case needs its named screen class.
 */
package com.cf.ixlador.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.cf.dubaji.dialog.ChatVipLimitDialog;
import com.cf.dubaji.dialog.CommonEditConfirmDialog;
import com.cf.dubaji.dialog.DialogBuilder;
import com.cf.dubaji.module.createcharacter.CharacterOverviewActivity;
import com.cf.dubaji.module.createcharacter.CharacterProfileCfgActivity;
import com.cf.dubaji.module.createcharacter.CharacterRepresentationActivity;
import com.cf.dubaji.module.createcharacter.CharacterSoundActivity;
import com.cf.dubaji.module.createcharacter.dialog.CharacterAccessSettingDialog;
import com.cf.dubaji.module.creator.CreatorFormActivity;
import com.cf.dubaji.module.creator.CreatorResultActivity;
import com.cf.dubaji.module.debug.DebugActivity;
import com.cf.dubaji.module.fate.AIEncounterFateCardFragment;
import com.cf.dubaji.module.fate.AIEncounterHappyEncounterFragment;
import com.cf.dubaji.module.fate.DrawCardResultFragment;
import com.cf.dubaji.module.main.MainActivity;
import com.cf.dubaji.module.mine.MineFragment;
import com.cf.dubaji.module.mine.about.AboutActivity;
import com.cf.dubaji.module.share.ShareImgDialog;
import com.cf.dubaji.module.skill.view.ChatListItemMenuView;
import com.cf.dubaji.module.storytask.view.StoryListItemMenuView;
import com.cf.dubaji.module.welcome.WelcomeDialog;

/** Shared click listener that forwards to the handler selected by {@code index}. */
public final class ClickDispatchE implements View.OnClickListener {
    /**
     * Branch selector: 0 to 20 are explicit cases, and any other value, including negatives,
     * reaches WelcomeDialog.Companion.onUserProtocolClick.
     */
    public final int index;
    /**
     * Receiver for the chosen handler; for example, index 0 needs an SMSCodeActivity and index 15
     * needs a PopupWindow, otherwise the cast throws ClassCastException on click.
     */
    public final Object target;

    /**
     * Both values are stored as given with no check that they belong together, so a bad pairing
     * shows up only on the first click.
     */
    public ClickDispatchE(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Exactly one case runs per click because every branch returns; index 9, for instance,
        // casts target to CreatorFormActivity and calls onSubmitClick.
        switch (index) {
            case 0:
                SMSCodeActivity.onLoginClick((SMSCodeActivity) target, view);
                return;
            case 1:
                ChatVipLimitDialog.onSharedNowClick((ChatVipLimitDialog) target, view);
                return;
            case 2:
                CommonEditConfirmDialog.onConfirmClick((CommonEditConfirmDialog) target, view);
                return;
            case 3:
                // Takes the DialogBuilder itself as target rather than a dialog, so the listener
                // must be built with the builder instance.
                DialogBuilder.onButtonClick((DialogBuilder) target, view);
                return;
            case 4:
                CharacterOverviewActivity.onEditAvatarClick((CharacterOverviewActivity) target, view);
                return;
            case 5:
                CharacterProfileCfgActivity.onCloseClick((CharacterProfileCfgActivity) target, view);
                return;
            case 6:
                CharacterRepresentationActivity.onNextStepClick((CharacterRepresentationActivity) target, view);
                return;
            case 7:
                CharacterSoundActivity.onAddTemplateClick((CharacterSoundActivity) target, view);
                return;
            case 8:
                CharacterAccessSettingDialog.onPrivateSelected((CharacterAccessSettingDialog) target, view);
                return;
            case 9:
                CreatorFormActivity.onSubmitClick((CreatorFormActivity) target, view);
                return;
            case 10:
                CreatorResultActivity.onShareClick((CreatorResultActivity) target, view);
                return;
            case 11:
                DebugActivity.onForceUpdateClick((DebugActivity) target, view);
                return;
            case 12:
                AIEncounterFateCardFragment.onAchievementTabClicked((AIEncounterFateCardFragment) target, view);
                return;
            case 13:
                AIEncounterHappyEncounterFragment.onDrawOnceClicked((AIEncounterHappyEncounterFragment) target, view);
                return;
            // Same handler as ClickDispatchB case 15, so a change to onCardClick affects clicks
            // routed through either class.
            case 14:
                DrawCardResultFragment.onCardClick((DrawCardResultFragment) target, view);
                return;
            // The handler is declared on MainActivity but acts on the PopupWindow passed as
            // target, not on the activity.
            case 15:
                MainActivity.onPopupDismissClick((PopupWindow) target, view);
                return;
            case 16:
                MineFragment.onSettingClick((MineFragment) target, view);
                return;
            case 17:
                AboutActivity.onVersionClickForDebug((AboutActivity) target, view);
                return;
            case 18:
                ShareImgDialog.onWxMomentClick((ShareImgDialog) target, view);
                return;
            case 19:
                ChatListItemMenuView.handleDeleteClick((ChatListItemMenuView) target, view);
                return;
            case 20:
                StoryListItemMenuView.onRestartClick((StoryListItemMenuView) target, view);
                return;
            // Catch-all: indexes of 21 and above or below 0 treat target as a Context, so any
            // Activity can serve; a null target passes the cast unchanged.
            default:
                WelcomeDialog.Companion.onUserProtocolClick((Context) target, view);
                return;
        }
    }
}
