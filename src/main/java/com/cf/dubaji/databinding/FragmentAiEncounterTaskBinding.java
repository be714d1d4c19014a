/*
 * Binds the fragment_ai_encounter_task layout to a holder of its FrameLayout root and seven
 * children: two LinearLayouts, two ImageViews, a RecyclerView and two TextViews. Only the
 * three-argument inflate exists, and it ends in bind. bind looks up each id beneath the root in
 * alphabetical order. It constructs the holder once all seven are found and otherwise throws,
 * naming the first id that is absent.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

public final class FragmentAiEncounterTaskBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's root element must be a FrameLayout or a
   * subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout despite its cl prefix, so ConstraintLayout-specific calls do not apply to it.
   */
  @NonNull
  public final LinearLayout clTaskList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTaskTitle;

  /**
   * llTaskLoadFail and tvTaskLoadFail are held separately: one is the container and the other its
   * text. Setting the text alone does not change the container's visibility.
   */
  @NonNull
  public final LinearLayout llTaskLoadFail;

  /**
   * No adapter is attached here; callers must set one, along with a layout manager, before items
   * appear.
   */
  @NonNull
  public final RecyclerView rvTaskListContainer;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskLoadFail;

  private FragmentAiEncounterTaskBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clTaskList, @NonNull ImageView ivClose, @NonNull ImageView ivTaskTitle, @NonNull LinearLayout llTaskLoadFail, @NonNull RecyclerView rvTaskListContainer, @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskLoadFail) {
    this.rootView = rootView;
    this.clTaskList = clTaskList;
    this.ivClose = ivClose;
    this.ivTaskTitle = ivTaskTitle;
    this.llTaskLoadFail = llTaskLoadFail;
    this.rvTaskListContainer = rvTaskListContainer;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskLoadFail = tvTaskLoadFail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; there is no one-argument form. Passing null and false gives a
   * detached root, while true requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static FragmentAiEncounterTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own root even when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ai_encounter_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiEncounterTaskBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: cl_task_list, iv_close, iv_task_title, ll_task_load_fail,
    // rv_task_list_container, tv_task_desc, tv_task_load_fail. When several views are absent, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.cl_task_list;
      LinearLayout clTaskList = ViewBindings.findChildViewById(rootView, id);
      if (clTaskList == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_task_title;
      ImageView ivTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskTitle == null) {
        break missingId;
      }

      id = R.id.ll_task_load_fail;
      LinearLayout llTaskLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (llTaskLoadFail == null) {
        break missingId;
      }

      id = R.id.rv_task_list_container;
      RecyclerView rvTaskListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskListContainer == null) {
        break missingId;
      }

      id = R.id.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_load_fail;
      TextView tvTaskLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLoadFail == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new FragmentAiEncounterTaskBinding((FrameLayout) rootView, clTaskList, ivClose, ivTaskTitle, llTaskLoadFail, rvTaskListContainer, tvTaskDesc, tvTaskLoadFail);
    }
    // id still holds the last value assigned before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
