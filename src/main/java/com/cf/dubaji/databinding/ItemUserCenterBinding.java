package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cf.dubaji.widget.RoundAngleImageView;

/**
 * Holds the avatar as a RoundAngleImageView plus name and description text views, all passed in by
 * the caller unchecked.
 */
public final class ItemUserCenterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RoundAngleImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  public ItemUserCenterBinding(@NonNull View rootView, @NonNull RoundAngleImageView avatar,
      @NonNull TextView nameText, @NonNull TextView descText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
