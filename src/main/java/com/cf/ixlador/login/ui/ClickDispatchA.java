/*
 * Routes a View click to one of twenty-one static screen handlers, choosing the handler from an
 * integer fixed when the listener is built. A caller constructs ClickDispatchA with the object
 * that owns the handler and the case number, then registers it as a view's click listener. onClick
 * casts the stored object to the type that case expects and passes it, with the clicked view, to
 * that handler. The object and the number are the only state and both are final, so one instance
 * keeps reaching the same handler. Case numbers mean something only in this class; ClickDispatchB
 * maps the same numbers to other handlers.
 */
package com.cf.ixlador.login.ui;

import android.view.View;

import com.cf.dubaji.dialog.ChatFeedbackDialog;
import com.cf.dubaji.dialog.CommonDialog;
import com.cf.dubaji.dialog.CreateCharacterFreeUsageLimitDialog;
import com.cf.dubaji.dialog.OriginalDeclareDialog;
import com.cf.dubaji.module.createcharacter.CharacterAvatarActivity;
import com.cf.dubaji.module.createcharacter.CharacterDialogueSampleActivity;
import com.cf.dubaji.module.createcharacter.CharacterOverviewActivity;
import com.cf.dubaji.module.createcharacter.CharacterProfileCfgActivity;
import com.cf.dubaji.module.createcharacter.CharacterRepresentationActivity;
import com.cf.dubaji.module.createcharacter.dialog.CharacterAccessSettingDialog;
import com.cf.dubaji.module.createcharacter.fragment.CharacterImageViewerFragment;
import com.cf.dubaji.module.createcharacter.view.CharacterSoundAdjusterView;
import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView;
import com.cf.dubaji.module.encounter.TabBaseFragment;
import com.cf.dubaji.module.fate.DrawCardResultFragment;
import com.cf.dubaji.module.mine.about.AboutActivity;
import com.cf.dubaji.module.share.ShareImgDialog;
import com.cf.dubaji.module.share.ShareUrlDialog;
import com.cf.dubaji.widget.text.OperateWindow;

/** Shared click listener that forwards to the handler selected by {@code index}. */
public final class ClickDispatchA implements View.OnClickListener {
    /**
     * Case selector read on every click: values 0 through 19 pick a named handler, and every other
     * value, negatives included, falls through to the OperateWindow handler.
     */
    public final int index;
    /**
     * Receiver passed to the chosen handler; its runtime class must match the cast for the chosen
     * index, for example a LoginActivity when index is 0, or the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Nothing here checks that the receiver fits the index, so a mismatch is only caught by the
     * cast when the view is first clicked.
     */
    public ClickDispatchA(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in return, so exactly one handler runs per click; for example, index 2
        // casts target to ChatFeedbackDialog and calls handleCloseClick with it and the clicked
        // view.
        switch (index) {
            case 0:
                LoginActivity.onPhoneLoginClick((LoginActivity) target, view);
                return;
            case 1:
                SMSCodeActivity.onResendCodeClick((SMSCodeActivity) target, view);
                return;
            case 2:
                ChatFeedbackDialog.handleCloseClick((ChatFeedbackDialog) target, view);
                return;
            case 3:
                CommonDialog.VipDiscountDialogBuilder.onCloseClick((CommonDialog.VipDiscountDialogBuilder) target, view);
                return;
            case 4:
                CreateCharacterFreeUsageLimitDialog.onConfirmClick((CreateCharacterFreeUsageLimitDialog) target, view);
                return;
            case 5:
                OriginalDeclareDialog.onAgreeClick((OriginalDeclareDialog) target, view);
                return;
            case 6:
                CharacterAvatarActivity.onAutoOptimizeClick((CharacterAvatarActivity) target, view);
                return;
            case 7:
                CharacterDialogueSampleActivity.onSaveClick((CharacterDialogueSampleActivity) target, view);
                return;
            case 8:
                CharacterOverviewActivity.onAccessSettingClick((CharacterOverviewActivity) target, view);
                return;
            case 9:
                CharacterProfileCfgActivity.onEditDialogueClick((CharacterProfileCfgActivity) target, view);
                return;
            case 10:
                CharacterRepresentationActivity.onGetHdResultClick((CharacterRepresentationActivity) target, view);
                return;
            case 11:
                CharacterAccessSettingDialog.onCloseClicked((CharacterAccessSettingDialog) target, view);
                return;
            case 12:
                CharacterImageViewerFragment.onSelectClicked((CharacterImageViewerFragment) target, view);
                return;
            case 13:
                CharacterSoundAdjusterView.onRemoveButtonClicked((CharacterSoundAdjusterView) target, view);
                return;
            case 14:
                DubajiChatMessageItemView.onAvatarClick((DubajiChatMessageItemView) target, view);
                return;
            case 15:
                TabBaseFragment.onReloadClick((TabBaseFragment) target, view);
                return;
            case 16:
                DrawCardResultFragment.onCloseCardClick((DrawCardResultFragment) target, view);
                return;
            case 17:
                AboutActivity.onOpenSourceProtocolClick((AboutActivity) target, view);
                return;
            case 18:
                ShareImgDialog.onCloseClick((ShareImgDialog) target, view);
                return;
            case 19:
                ShareUrlDialog.onCopyUrlClick((ShareUrlDialog) target, view);
                return;
            // Catch-all branch: indexes 20, 25 and -1 all land here, so target must be an
            // OperateWindow for any index above 19 or below 0. A null target passes any of these
            // casts and reaches the handler as null.
            default:
                OperateWindow.onCopyClick((OperateWindow) target, view);
                return;
        }
    }
}
