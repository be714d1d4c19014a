/*
 * Binds the item_my_character_released layout, a LinearLayout row with an icon, name and
 * description plus three counter texts for views, chats and collections. The inflate overloads
 * build the row and hand its root to bind. bind resolves six ids in order and builds the binding
 * only when all are present; otherwise it throws. The counters are plain TextViews, so callers
 * must format numbers to text before setting them.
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
 * A released character in my characters: icon, name, description, views, chats, collections.
 */
public final class ItemMyCharacterReleasedBinding implements ViewBinding {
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

  /**
   * Views counter. This class puts no text into it and does no number formatting.
   */
  @NonNull
  public final TextView tvItemDetailSawCnt;

  /**
   * Chats counter, filled by the caller like the views counter.
   */
  @NonNull
  public final TextView tvItemDetailChatCnt;

  /**
   * Collections counter, the last view bind looks up.
   */
  @NonNull
  public final TextView tvItemDetailCollectCnt;

  /**
   * Private, so every instance comes from bind after all six lookups succeeded.
   */
  private ItemMyCharacterReleasedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivListItemIcon, @NonNull TextView tvListItemTitle, @NonNull TextView tvListItemDesc, @NonNull TextView tvItemDetailSawCnt, @NonNull TextView tvItemDetailChatCnt, @NonNull TextView tvItemDetailCollectCnt) {
    this.rootView = rootView;
    this.ivListItemIcon = ivListItemIcon;
    this.tvListItemTitle = tvListItemTitle;
    this.tvListItemDesc = tvListItemDesc;
    this.tvItemDetailSawCnt = tvItemDetailSawCnt;
    this.tvItemDetailChatCnt = tvItemDetailChatCnt;
    this.tvItemDetailCollectCnt = tvItemDetailCollectCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCharacterReleasedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCharacterReleasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row, not parent. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_my_character_released, parent, false);
    // Requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemMyCharacterReleasedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view.
    missingId: {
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

      // From here the three counter ids are resolved in order. If the chat counter is missing, for
      // example, the views counter was found and the message names tv_item_detail_chat_cnt.
      id = R.id.tv_item_detail_saw_cnt;
      TextView tvItemDetailSawCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDetailSawCnt == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_chat_cnt;
      TextView tvItemDetailChatCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDetailChatCnt == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_collect_cnt;
      TextView tvItemDetailCollectCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDetailCollectCnt == null) {
        break missingId;
      }

      // All six views exist. The cast requires the layout's root to be a LinearLayout.
      return new ItemMyCharacterReleasedBinding((LinearLayout) rootView, ivListItemIcon, tvListItemTitle, tvListItemDesc, tvItemDetailSawCnt, tvItemDetailChatCnt, tvItemDetailCollectCnt);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

