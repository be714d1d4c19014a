package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cf.dubaji.widget.text.RoundBoardTextView;

public final class ItemNewChatSeparatorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundBoardTextView text;

  @NonNull
  public final View divider;

  /**
   * Keeps the given root, icon, text and divider as they are. divider is a plain View and is not
   * checked.
   */
  public ItemNewChatSeparatorBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull RoundBoardTextView text, @NonNull View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
