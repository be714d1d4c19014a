/*
 * Binds the sound weight adjuster row, item_sound_weight_adjust, inflated into a caller-given
 * parent that becomes the root. inflate finds five views by id and passes them to the constructor.
 * The constructor stores each view twice, once under a positional name and once under an id-style
 * name, so both names reach the same view.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cf.dubaji.R;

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

  /** The names CharacterSoundAdjusterView reads: the same views as the five above. */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SeekBar sbAdjuster;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final ImageView ivClose;

  /**
   * The pairs set below are leftIcon and ivIcon, rightIcon and ivClose, seekBar and sbAdjuster,
   * startText and tvName, and endText and tvPercent.
   */
  public ItemSoundWeightAdjustBinding(@NonNull View rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull SeekBar seekBar, @NonNull TextView startText,
      @NonNull TextView endText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.seekBar = seekBar;
    this.startText = startText;
    this.endText = endText;
    this.ivIcon = leftIcon;
    this.tvName = startText;
    this.sbAdjuster = seekBar;
    this.tvPercent = endText;
    this.ivClose = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates item_sound_weight_adjust into parent, which becomes the root.
   */
  @NonNull
  public static ItemSoundWeightAdjustBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the layout to parent; the lookups use parent.findViewById, which also checks parent
    // itself.
    inflater.inflate(R.layout.item_sound_weight_adjust, parent);
    // Argument order is iv_icon, iv_close, sb_adjuster, tv_name, tv_percent. findViewById gives
    // null for an id it doesn't find, and that null is stored as is; a view of the wrong type
    // throws ClassCastException.
    return new ItemSoundWeightAdjustBinding(parent,
        (ImageView) parent.findViewById(R.id.iv_icon), (ImageView) parent.findViewById(R.id.iv_close),
        (SeekBar) parent.findViewById(R.id.sb_adjuster), (TextView) parent.findViewById(R.id.tv_name),
        (TextView) parent.findViewById(R.id.tv_percent));
  }
}
