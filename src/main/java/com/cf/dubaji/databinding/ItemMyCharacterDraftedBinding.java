/*
 * Binds the item_my_character_drafted layout, a LinearLayout row showing an icon, name,
 * description, last edit time, an audit-not-passed text and a delete icon. The inflate overloads
 * build the row and pass its root to bind. bind looks up the six children in a fixed order and
 * throws at the first missing one. An instance therefore exists only when every view was found.
 * Callers then fill the row and attach listeners through the public final fields.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A draft in my characters: icon, name, description, last edit, audit state, delete.
 */
public final class ItemMyCharacterDraftedBinding implements ViewBinding {
  /**
   * Row root. bind casts the given view to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivListItemIcon;

  @NonNull
  public final TextView tvListItemTitle;

  @NonNull
  public final TextView tvListItemDesc;

  @NonNull
  public final TextView tvItemLastEditTime;

  /**
   * An ordinary TextView; this class sets no visibility on it, so showing or hiding it is up to
   * the caller.
   */
  @NonNull
  public final TextView tvItemAuditNotPassed;

  /**
   * Delete icon. This class registers no click handling on it.
   */
  @NonNull
  public final ImageView ivListItemDel;

  /**
   * Private, so every instance comes from bind after all six lookups succeeded.
   */
  private ItemMyCharacterDraftedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivListItemIcon, @NonNull TextView tvListItemTitle, @NonNull TextView tvListItemDesc, @NonNull TextView tvItemLastEditTime, @NonNull TextView tvItemAuditNotPassed, @NonNull ImageView ivListItemDel) {
    this.rootView = rootView;
    this.ivListItemIcon = ivListItemIcon;
    this.tvListItemTitle = tvListItemTitle;
    this.tvListItemDesc = tvListItemDesc;
    this.tvItemLastEditTime = tvItemLastEditTime;
    this.tvItemAuditNotPassed = tvItemAuditNotPassed;
    this.ivListItemDel = ivListItemDel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCharacterDraftedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCharacterDraftedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row rather than parent. A non-null parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.item_my_character_drafted, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemMyCharacterDraftedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, leaving id set to the missing view's id. For example, if
    // iv_list_item_del is absent, the first five lookups succeed and id equals
    // R.id.iv_list_item_del.
    missingId: {
      // iv_list_item_icon, tv_list_item_title and tv_list_item_desc are shared with other item
      // layouts. Reuse is harmless because each search covers only this row's subtree.
      id = R.id.iv_list_item_icon;
      ImageView ivListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title;
      TextView tvListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_list_item_desc;
      TextView tvListItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_item_last_edit_time;
      TextView tvItemLastEditTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLastEditTime == null) {
        break missingId;
      }

      id = R.id.tv_item_audit_not_passed;
      TextView tvItemAuditNotPassed = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAuditNotPassed == null) {
        break missingId;
      }

      id = R.id.iv_list_item_del;
      ImageView ivListItemDel = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemDel == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast requires the layout's root to be a
      // LinearLayout.
      return new ItemMyCharacterDraftedBinding((LinearLayout) rootView, ivListItemIcon, tvListItemTitle, tvListItemDesc, tvItemLastEditTime, tvItemAuditNotPassed, ivListItemDel);
    }
    // Turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

