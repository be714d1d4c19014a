package com.cf.dubaji.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that declares no view fields and no factory method.
 */
public final class LayoutLastChatedListItemMenuBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
