/*
 * Holds the views of the activity_satisfied layout: a ConstraintLayout root with two LinearLayout
 * choice buttons, a close ImageView, an AlphaTextView action, a title TextView, two EditText
 * fields for feedback and phone, and two LinearLayout groups. inflate produces the tree, and bind
 * pulls out all nine children in a fixed order, throwing as soon as one is absent. Unlike the
 * other bindings here, the constructor is public, so code can also build an instance from views it
 * found itself, without the id checks in bind.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;
import com.cf.dubaji.widget.alphaview.AlphaTextView;

public final class ActivitySatisfiedBinding implements ViewBinding {
  /**
   * Kept private. getRoot exposes it typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnNo;

  @NonNull
  public final LinearLayout btnYes;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final AlphaTextView dlgActionPositive;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout groupChoose;

  @NonNull
  public final LinearLayout groupContent;

  public ActivitySatisfiedBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnNo, @NonNull LinearLayout btnYes, @NonNull ImageView dlgActionClose, @NonNull AlphaTextView dlgActionPositive, @NonNull TextView dlgTitle, @NonNull EditText etFeedback, @NonNull EditText etPhone, @NonNull LinearLayout groupChoose, @NonNull LinearLayout groupContent) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionPositive = dlgActionPositive;
    this.dlgTitle = dlgTitle;
    this.etFeedback = etFeedback;
    this.etPhone = etPhone;
    this.groupChoose = groupChoose;
    this.groupContent = groupContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySatisfiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySatisfiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is attached to parent only through addView below, never by the inflater. A null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_satisfied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySatisfiedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that after a break it still names the view that was
    // not found. The lookups run from btn_no to group_content. If both et_phone and group_choose
    // are missing, only et_phone is reported.
    missingId: {
      id = R.id.btn_no;
      LinearLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      LinearLayout btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_action_positive;
      AlphaTextView dlgActionPositive = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionPositive == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.group_choose;
      LinearLayout groupChoose = ViewBindings.findChildViewById(rootView, id);
      if (groupChoose == null) {
        break missingId;
      }

      id = R.id.group_content;
      LinearLayout groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      return new ActivitySatisfiedBinding((ConstraintLayout) rootView, btnNo, btnYes, dlgActionClose, dlgActionPositive, dlgTitle, etFeedback, etPhone, groupChoose, groupContent);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
