/*
 * Binds the fragment_creator_center_multi_subject layout: a LinearLayout root with a TextView and
 * a RecyclerView. inflate creates the tree, and bind checks both ids, tv_history first, before
 * calling the private constructor, so every returned instance has both fields set.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The creator tab: the history entry over the scene categories.
 */
public final class FragmentCreatorCenterMultiSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final RecyclerView rvCategoryList;

  /**
   * Private; bind is the only place instances are made.
   */
  private FragmentCreatorCenterMultiSubjectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHistory, @NonNull RecyclerView rvCategoryList) {
    this.rootView = rootView;
    this.tvHistory = tvHistory;
    this.rvCategoryList = rvCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorCenterMultiSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params on the XML root are ignored and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatorCenterMultiSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below with addView, not by the inflater, which only takes the
    // parent's layout params.
    View root = inflater.inflate(R.layout.fragment_creator_center_multi_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentCreatorCenterMultiSubjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When both views are absent, the exception names tv_history because it is looked up first.
      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentCreatorCenterMultiSubjectBinding((LinearLayout) rootView, tvHistory, rvCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
