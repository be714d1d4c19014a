/*
 * Binds the separator item layout, item_new_chat_separator, inflated straight into a caller-given
 * parent that becomes the root. inflate attaches the layout, then finds the multi-select icon, the
 * RoundBoardTextView content and the line view under the parent. It throws a NullPointerException
 * naming the first id it can't find.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;
import com.cf.dubaji.widget.text.RoundBoardTextView;

import java.util.Objects;

public final class ItemNewChatSeparatorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivChatMulSelect;

  @NonNull
  public final RoundBoardTextView tvContent;

  @NonNull
  public final View vLine;

  /**
   * Keeps the given root, multi-select icon, text and line as they are. vLine is a plain View and
   * is not checked.
   */
  public ItemNewChatSeparatorBinding(@NonNull View rootView, @NonNull ImageView ivChatMulSelect,
      @NonNull RoundBoardTextView tvContent, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivChatMulSelect = ivChatMulSelect;
    this.tvContent = tvContent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates item_new_chat_separator into parent, which becomes the root. */
  @NonNull
  public static ItemNewChatSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because it receives the inflated views and is searched afterwards.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_new_chat_separator, parent);
    int id;
    // Each break skips to the throw below, with id set to the id just tried.
    missingId: {
      id = R.id.iv_chat_mul_select;
      ImageView ivChatMulSelect = ViewBindings.findChildViewById(parent, id);
      if (ivChatMulSelect == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // A tv_content view that isn't a RoundBoardTextView throws ClassCastException on this
      // assignment.
      RoundBoardTextView tvContent = ViewBindings.findChildViewById(parent, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(parent, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemNewChatSeparatorBinding(parent, ivChatMulSelect, tvContent, vLine);
    }
    // For a missing v_line, id is still R.id.v_line, so its qualified resource name ends the
    // message.
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
