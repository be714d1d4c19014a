/*
 * Binds a FrameLayout-rooted layout holding a list container, with a tip label and a RecyclerView
 * inside it, plus a separate no-content container with its own label. Callers either inflate, with
 * or without a parent, or bind an existing tree. Both paths end in bind, which checks the five
 * views in declaration order before the private constructor runs.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * One tab of my characters: the list, or the empty state; the drafts tip.
 */
public final class FragmentMyCharacterListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lvList;

  @NonNull
  public final TextView tvDraftTip;

  @NonNull
  public final RecyclerView rvSkillListContainer;

  @NonNull
  public final LinearLayout lvNoContent;

  @NonNull
  public final TextView tvNoContent;

  private FragmentMyCharacterListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lvList, @NonNull TextView tvDraftTip, @NonNull RecyclerView rvSkillListContainer, @NonNull LinearLayout lvNoContent, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.lvList = lvList;
    this.tvDraftTip = tvDraftTip;
    this.rvSkillListContainer = rvSkillListContainer;
    this.lvNoContent = lvNoContent;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: with no parent, the root gets no parent layout params and is
   * not added anywhere.
   */
  @NonNull
  public static FragmentMyCharacterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation itself; addView below does it only on request,
   * after the layout params have been resolved against parent.
   */
  @NonNull
  public static FragmentMyCharacterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_character_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentMyCharacterListBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so the break leaves id pointing at the view that
    // failed. For example, if lv_list exists but tv_draft_tip does not, id ends as
    // R.id.tv_draft_tip and the remaining three lookups are skipped.
    int id;
    missingId: {
      id = R.id.lv_list;
      LinearLayout lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tv_draft_tip;
      TextView tvDraftTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftTip == null) {
        break missingId;
      }

      id = R.id.rv_skill_list_container;
      RecyclerView rvSkillListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvSkillListContainer == null) {
        break missingId;
      }

      id = R.id.lv_no_content;
      LinearLayout lvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (lvNoContent == null) {
        break missingId;
      }

      id = R.id.tv_no_content;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout; a different root type fails here with
      // ClassCastException.
      return new FragmentMyCharacterListBinding((FrameLayout) rootView, lvList, tvDraftTip, rvSkillListContainer, lvNoContent, tvNoContent);
    }
    // Turns the numeric id into its package:type/name form so the error shows the layout id, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

