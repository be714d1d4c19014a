package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a SeekBar with start and end labels and an icon on each side, all passed in. This class
 * sets no range or listener on the SeekBar.
 */
public final class ItemSoundWeightAdjustBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  public ItemSoundWeightAdjustBinding(@NonNull View rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull SeekBar seekBar, @NonNull TextView startText,
      @NonNull TextView endText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.seekBar = seekBar;
    this.startText = startText;
    this.endText = endText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
