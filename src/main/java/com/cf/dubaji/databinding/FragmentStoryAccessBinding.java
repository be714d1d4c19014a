/*
 * Binds the story entry panel, which, unlike the other bindings in this package, has no root of
 * its own. inflate adds the layout's views directly into a caller-supplied parent, and bind then
 * treats that parent as the root. The binding keeps ten child views found by id in a fixed order,
 * among them a ViewFlipper, a ProgressBar and a plain View. The constructor is public, so code
 * other than bind can also assemble an instance.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

/**
 * getRoot returns a ViewGroup because bind casts whatever root it receives to ViewGroup; when
 * built through inflate, that root is the caller's parent.
 */
public final class FragmentStoryAccessBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ConstraintLayout clStoryProgress;

  @NonNull
  public final ImageView ivDrawCardEntry;

  @NonNull
  public final ImageView ivStoryDetailAnimLight;

  @NonNull
  public final ImageView ivStoryDetailAnimStar;

  @NonNull
  public final ImageView ivStoryEntry;

  /**
   * Held as a plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View ivStoryRedDot;

  @NonNull
  public final ProgressBar storyProgressBar;

  @NonNull
  public final TextView tvStoryAim;

  @NonNull
  public final TextView tvStoryName;

  @NonNull
  public final ViewFlipper vfStoryDetail;

  /**
   * Public, unlike the private constructors of the other bindings here, so callers may pass views
   * they looked up themselves; the arguments are stored exactly as given.
   */
  public FragmentStoryAccessBinding(@NonNull ViewGroup rootView, @NonNull ConstraintLayout clStoryProgress, @NonNull ImageView ivDrawCardEntry, @NonNull ImageView ivStoryDetailAnimLight, @NonNull ImageView ivStoryDetailAnimStar, @NonNull ImageView ivStoryEntry, @NonNull View ivStoryRedDot, @NonNull ProgressBar storyProgressBar, @NonNull TextView tvStoryAim, @NonNull TextView tvStoryName, @NonNull ViewFlipper vfStoryDetail) {
    this.rootView = rootView;
    this.clStoryProgress = clStoryProgress;
    this.ivDrawCardEntry = ivDrawCardEntry;
    this.ivStoryDetailAnimLight = ivStoryDetailAnimLight;
    this.ivStoryDetailAnimStar = ivStoryDetailAnimStar;
    this.ivStoryEntry = ivStoryEntry;
    this.ivStoryRedDot = ivStoryRedDot;
    this.storyProgressBar = storyProgressBar;
    this.tvStoryAim = tvStoryAim;
    this.tvStoryName = tvStoryName;
    this.vfStoryDetail = vfStoryDetail;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * LayoutInflater.inflate(resource, root) with a non-null root attaches the inflated views to
   * parent, so bind runs on parent itself. The lookups search all of parent's children, so a view
   * already inside parent that carries one of these ids, and comes earlier in child order, is
   * matched instead of the new one.
   */
  @NonNull
  public static FragmentStoryAccessBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Without a parent there is nothing to attach to and nothing to bind against, so the method
    // fails at once; the exception message is just the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fragment_story_access, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentStoryAccessBinding bind(@NonNull View rootView) {
    // The labelled block gives one exit for all ten lookups. id is updated before each one, so a
    // failed check leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_story_progress;
      ConstraintLayout clStoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (clStoryProgress == null) {
        break missingId;
      }

      id = R.id.iv_draw_card_entry;
      ImageView ivDrawCardEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawCardEntry == null) {
        break missingId;
      }

      id = R.id.iv_story_detail_anim_light;
      ImageView ivStoryDetailAnimLight = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryDetailAnimLight == null) {
        break missingId;
      }

      id = R.id.iv_story_detail_anim_star;
      ImageView ivStoryDetailAnimStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryDetailAnimStar == null) {
        break missingId;
      }

      id = R.id.iv_story_entry;
      ImageView ivStoryEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryEntry == null) {
        break missingId;
      }

      id = R.id.iv_story_red_dot;
      View ivStoryRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryRedDot == null) {
        break missingId;
      }

      id = R.id.story_progress_bar;
      ProgressBar storyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storyProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_story_aim;
      TextView tvStoryAim = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryAim == null) {
        break missingId;
      }

      id = R.id.tv_story_name;
      TextView tvStoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryName == null) {
        break missingId;
      }

      id = R.id.vf_story_detail;
      ViewFlipper vfStoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (vfStoryDetail == null) {
        break missingId;
      }

      // The cast requires rootView to be a ViewGroup; via inflate this always holds, since
      // rootView is the parent that was passed in.
      return new FragmentStoryAccessBinding((ViewGroup) rootView, clStoryProgress, ivDrawCardEntry, ivStoryDetailAnimLight, ivStoryDetailAnimStar, ivStoryEntry, ivStoryRedDot, storyProgressBar, tvStoryAim, tvStoryName, vfStoryDetail);
    }
    // For example, if parent lacks iv_story_red_dot, the five earlier lookups succeed and the
    // message ends in id/iv_story_red_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
