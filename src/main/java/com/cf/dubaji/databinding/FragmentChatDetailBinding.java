/*
 * Binds the fragment_chat_detail layout: a LinearLayout root holding an ImageButton and a
 * RecyclerView. Inflation ends in bind, which finds both views by id before building the binding,
 * so a missing view raises an exception instead of yielding a half-filled object.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The mascot's chat history: a back button over the list of past messages.
 */
public final class FragmentChatDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RecyclerView rvHistory;

  /**
   * Private; callers get instances only through inflate or bind.
   */
  private FragmentChatDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibBack, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; the parent, if any, is used here only to give the
    // root its layout params.
    View root = inflater.inflate(R.layout.fragment_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentChatDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ib_back is checked first, so when both views are absent the exception names ib_back, not
      // rv_history.
      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new FragmentChatDetailBinding((LinearLayout) rootView, ibBack, rvHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
