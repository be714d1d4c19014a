/*
 * Binds the userguide_item_card layout, whose root is a CardView holding a RecyclerView. The
 * inflate overloads inflate it and pass the root to bind, which uses the root itself as the card
 * and looks up only the RecyclerView by id.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * One page of the full-screen pager: a card holding the page's list.
 */
public final class UserguideItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  private UserguideItemCardBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserguideItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserguideItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.userguide_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static UserguideItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root, so it needs no lookup and cannot be missing; a root that is not a
      // CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView and cardView are the same object, cast twice.
      return new UserguideItemCardBinding((CardView) rootView, cardView, recyclerView);
    }
    // recycler_view is the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
