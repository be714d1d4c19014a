/*
 * Binds dialog_character_access_setting: a LinearLayout root with a close ImageView and two rows,
 * each a LinearLayout with a CheckBox, one under the public ids and one under the private ids.
 * inflate builds the tree, and bind fetches the five views by id in a fixed order, throwing with
 * the name of the first missing one. Nothing here links the two CheckBoxes, so keeping only one
 * checked is left to the code that uses the binding.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * Public or private choice of a created character.
 */
public final class DialogCharacterAccessSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  /**
   * Named with cl but typed LinearLayout. If this row in the layout becomes another type, bind
   * throws ClassCastException until this type matches.
   */
  @NonNull
  public final LinearLayout clPublic;

  @NonNull
  public final CheckBox cbPublic;

  @NonNull
  public final LinearLayout clPrivate;

  @NonNull
  public final CheckBox cbPrivate;

  /**
   * Private, so only bind, after all five lookups succeed, creates instances.
   */
  private DialogCharacterAccessSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView dlgActionClose, @NonNull LinearLayout clPublic, @NonNull CheckBox cbPublic, @NonNull LinearLayout clPrivate, @NonNull CheckBox cbPrivate) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.clPublic = clPublic;
    this.cbPublic = cbPublic;
    this.clPrivate = clPrivate;
    this.cbPrivate = cbPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCharacterAccessSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCharacterAccessSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is decided only by the addView below. A null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_character_access_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static DialogCharacterAccessSettingBinding bind(@NonNull View rootView) {
    int id;
    // For example, with cb_public absent, close and cl_public are found, id is left at cb_public,
    // and cl_private and cb_private are never searched.
    missingId: {
      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.cl_public;
      LinearLayout clPublic = ViewBindings.findChildViewById(rootView, id);
      if (clPublic == null) {
        break missingId;
      }

      id = R.id.cb_public;
      CheckBox cbPublic = ViewBindings.findChildViewById(rootView, id);
      if (cbPublic == null) {
        break missingId;
      }

      id = R.id.cl_private;
      LinearLayout clPrivate = ViewBindings.findChildViewById(rootView, id);
      if (clPrivate == null) {
        break missingId;
      }

      id = R.id.cb_private;
      CheckBox cbPrivate = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivate == null) {
        break missingId;
      }

      return new DialogCharacterAccessSettingBinding((LinearLayout) rootView, dlgActionClose, clPublic, cbPublic, clPrivate, cbPrivate);
    }
    // getResourceName turns the failing id into a readable name and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

