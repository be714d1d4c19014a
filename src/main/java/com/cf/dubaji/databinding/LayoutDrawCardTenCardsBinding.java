/*
 * Exposes the three row containers of the layout_draw_card_ten_cards layout as final LinearLayout
 * fields on a binding whose root is also a LinearLayout. Both inflate overloads inflate detached,
 * attach if asked, and call bind. bind looks up the three rows in order and either builds the
 * binding or throws naming the first row it could not find.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * Binding for layout_draw_card_ten_cards, the three rows of a ten-card draw.
 */
public final class LayoutDrawCardTenCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRowFirst;

  @NonNull
  public final LinearLayout llRowSecond;

  @NonNull
  public final LinearLayout llRowThird;

  /**
   * Private; only bind creates instances, after finding all three rows.
   */
  private LayoutDrawCardTenCardsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRowFirst, @NonNull LinearLayout llRowSecond, @NonNull LinearLayout llRowThird) {
    this.rootView = rootView;
    this.llRowFirst = llRowFirst;
    this.llRowSecond = llRowSecond;
    this.llRowThird = llRowThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawCardTenCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawCardTenCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns the inflated layout itself, not the parent, so bind gets the right root.
    View root = inflater.inflate(R.layout.layout_draw_card_ten_cards, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawCardTenCardsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id set to the row that was not found.
    missingId: {
      id = R.id.ll_row_first;
      LinearLayout llRowFirst = ViewBindings.findChildViewById(rootView, id);
      if (llRowFirst == null) {
        break missingId;
      }

      id = R.id.ll_row_second;
      LinearLayout llRowSecond = ViewBindings.findChildViewById(rootView, id);
      if (llRowSecond == null) {
        break missingId;
      }

      id = R.id.ll_row_third;
      LinearLayout llRowThird = ViewBindings.findChildViewById(rootView, id);
      if (llRowThird == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new LayoutDrawCardTenCardsBinding((LinearLayout) rootView, llRowFirst, llRowSecond, llRowThird);
    }
    // Example: if ll_row_second is absent, ll_row_first was found, the message names
    // ll_row_second, and ll_row_third is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
