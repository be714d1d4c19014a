/*
 * Binds a merged form-field layout inside a host view: an included title layout wrapped in
 * LayoutFormTitleBinding, an EditText and a counter TextView. Only bind is offered, so the host
 * must already hold these children; bind checks layout_title, et_text_input and tv_input_word_num
 * in that order.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A text form field (merged into its view): title, text box and counter.
 */
public final class ViewFormTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutFormTitleBinding layoutTitle;

  @NonNull
  public final EditText etTextInput;

  @NonNull
  public final TextView tvInputWordNum;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null.
   */
  private ViewFormTextInputBinding(@NonNull View rootView, @NonNull LayoutFormTitleBinding layoutTitle, @NonNull EditText etTextInput, @NonNull TextView tvInputWordNum) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.etTextInput = etTextInput;
    this.tvInputWordNum = tvInputWordNum;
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
  public static ViewFormTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_title;
      View layoutTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleRoot == null) {
        break missingId;
      }
      // The nested title binding is built from the found view before the remaining lookups run, so
      // the title row is bound before et_text_input is checked.
      LayoutFormTitleBinding layoutTitle = LayoutFormTitleBinding.bind(layoutTitleRoot);

      id = R.id.et_text_input;
      EditText etTextInput = ViewBindings.findChildViewById(rootView, id);
      if (etTextInput == null) {
        break missingId;
      }

      id = R.id.tv_input_word_num;
      TextView tvInputWordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputWordNum == null) {
        break missingId;
      }

      return new ViewFormTextInputBinding((View) rootView, layoutTitle, etTextInput, tvInputWordNum);
    }
    // Unlike the character form field, there is no warning view to look up, so only three ids can
    // be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
