/*
 * Holds two objects and a kind, and on a click casts them for one of two handlers. Kind 0 passes a
 * message item view and a chat record to the retry handler. Any other kind passes an input
 * component and a form view to the component click handler.
 */
package com.cf.dubaji.module.dubaji.widget;

import android.view.View;

import com.cf.dubaji.bean.ChatRecord;
import com.cf.dubaji.bean.InputComponent;
import com.cf.dubaji.widget.form.CharacterTextInputFormView;

public final class ChatItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChatItemClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DubajiChatMessageItemView.setOnRetryClick$lambda1((DubajiChatMessageItemView) this.first, (ChatRecord) this.second, view);
                return;
            default:
                // The order flips from case 0: here the data object comes first and the view
                // second, so callers must build the listener with the component before the form.
                CharacterTextInputFormView.onComponentClick((InputComponent) this.first, (CharacterTextInputFormView) this.second, view);
                return;
        }
    }
}
