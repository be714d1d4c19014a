/*
 * A ViewBinding with no fields at all, whose getRoot returns null instead of a view.
 */
package com.cf.dubaji.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutChatMoreMenuBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
