/*
 * Holds a header item's root, a DubajiChatMessageItemView and a title TextView. There is no
 * inflate or bind here, so a caller must find the three views itself and pass them to the
 * constructor, which stores them unchanged.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cf.dubaji.module.dubaji.widget.DubajiChatMessageItemView;

public final class ItemMessageHerderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DubajiChatMessageItemView chatMessageItem;

  @NonNull
  public final TextView titleText;

  public ItemMessageHerderBinding(@NonNull View rootView,
      @NonNull DubajiChatMessageItemView chatMessageItem, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.chatMessageItem = chatMessageItem;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
