/*
 * Carries two untyped objects and a kind, and on a click casts them to the pair the chosen case
 * needs. Kind 0 sends a message item view and its chat record to the feedback handler. Kind 1
 * sends a recommend view and a question item, and kind 2 sends a click listener and an input form.
 * Other kinds close a permission dialog and then finish its chain task.
 */
package com.cf.dubaji.module.dubaji.widget;

import android.view.View;

import com.cf.dubaji.bean.ChatRecord;
import com.cf.dubaji.module.skill.view.ChatQuestionItemView;
import com.cf.dubaji.module.skill.view.ChatRecommendQuestionView;
import com.cf.dubaji.widget.form.CharacterTextInputFormView;
import com.permissionx.guolindev.dialog.RationaleDialog;
import com.permissionx.guolindev.request.ChainTask;

public final class ChatActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChatActionClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Constructor order matters because first and second are passed in the order each handler
        // expects. Case 2 takes the listener first and the form view second, the reverse of the
        // view-then-data order in cases 0 and 1.
        switch (this.kind) {
            case 0:
                DubajiChatMessageItemView.setDisplayFeedbackView$lambda2((DubajiChatMessageItemView) this.first, (ChatRecord) this.second, view);
                return;
            case 1:
                ChatRecommendQuestionView.setData$lambda1((ChatRecommendQuestionView) this.first, (ChatQuestionItemView) this.second, view);
                return;
            case 2:
                CharacterTextInputFormView.initEvent$lambda7((View.OnClickListener) this.first, (CharacterTextInputFormView) this.second, view);
                return;
            // Kind 3 and any unlisted kind cast to the permission dialog's types. Objects built
            // for another case throw here.
            default:
                ((RationaleDialog) this.first).dismiss();
                ((ChainTask) this.second).finish();
                return;
        }
    }
}
