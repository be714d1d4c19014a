/*
 * Binds the message bubble LinearLayout and its TextView from view_eva_display children that are
 * already merged into a host view. There is no inflate method, so the host must inflate the layout
 * into itself first and then pass itself to bind, which looks up ll_eva_message before
 * tv_eva_message.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * EvaAvatarDisplayView's layout, merged into the view (the view is the root): message bubble and text.
 */
public final class ViewEvaDisplayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llEvaMessage;

  @NonNull
  public final TextView tvEvaMessage;

  /**
   * Private: instances come only from bind, after both lookups succeed.
   */
  private ViewEvaDisplayBinding(@NonNull View rootView, @NonNull LinearLayout llEvaMessage, @NonNull TextView tvEvaMessage) {
    this.rootView = rootView;
    this.llEvaMessage = llEvaMessage;
    this.tvEvaMessage = tvEvaMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ViewEvaDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups search the root's children, so the host must already contain the merged
      // layout.
      id = R.id.ll_eva_message;
      LinearLayout llEvaMessage = ViewBindings.findChildViewById(rootView, id);
      if (llEvaMessage == null) {
        break missingId;
      }

      id = R.id.tv_eva_message;
      TextView tvEvaMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaMessage == null) {
        break missingId;
      }

      return new ViewEvaDisplayBinding((View) rootView, llEvaMessage, tvEvaMessage);
    }
    // For example, a host holding the bubble but not the text reaches here with id equal to
    // R.id.tv_eva_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
