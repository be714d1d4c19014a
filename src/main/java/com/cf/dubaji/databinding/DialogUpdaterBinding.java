/*
 * Holds seven child views of an already inflated view tree, each found by id beneath the given
 * root. There is no inflate method, so callers inflate the layout themselves and pass its root to
 * bind. bind checks ids b through h in that order and throws a NullPointerException naming the
 * first id it cannot find. The root is kept as a plain View, so no particular root type is
 * required.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

/**
 * Binding for dialog_updater. Its callers know the views only by letter, so the letters are the
 * ids: b cancel, c update, d the buttons, e the progress area, f the progress bar, g the
 * percentage, h the description.
 */
public final class DialogUpdaterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, as are c, d and e. Only f, a ProgressBar, and g and h, both TextViews,
   * have narrower types.
   */
  @NonNull
  public final View b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  @NonNull
  public final ProgressBar f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  /**
   * Private; instances come only from bind, after every view has been found.
   */
  private DialogUpdaterBinding(@NonNull View rootView, @NonNull View b, @NonNull View c,
      @NonNull View d, @NonNull View e, @NonNull ProgressBar f, @NonNull TextView g,
      @NonNull TextView h) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view that was passed to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static DialogUpdaterBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in fixed order. The first null breaks out with id still set, so only the
    // earliest absent view is reported even if several are missing.
    missingId: {
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      // Declared as ProgressBar, so the matching element must be a ProgressBar or subclass.
      // Otherwise the unchecked generic cast fails with ClassCastException at this assignment.
      ProgressBar f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      // No cast on rootView, so any view type can serve as the root here.
      return new DialogUpdaterBinding(rootView, b, c, d, e, f, g, h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
