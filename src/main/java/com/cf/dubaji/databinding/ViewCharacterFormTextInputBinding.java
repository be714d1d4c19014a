/*
 * Binds the views that view_character_form_text_input merges into a host view: an included title
 * layout, an EditText, a warning TextView and a counter TextView. inflate adds the layout's
 * children straight into parent and then binds parent, so the host and the root are the same view.
 * bind can also be called on a host that already holds those children. The lookups run in a fixed
 * order, and the first absent id stops the bind.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A character form's text field (merged into CharacterTextInputFormView): title row, text box, warning and counter.
 */
public final class ViewCharacterFormTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutFormTitleBinding layoutTitle;

  @NonNull
  public final EditText etTextInput;

  @NonNull
  public final TextView tvWarningHint;

  @NonNull
  public final TextView tvInputWordNum;

  /**
   * Private, so bind is the only way to get an instance, and every field has passed its lookup.
   */
  private ViewCharacterFormTextInputBinding(@NonNull View rootView, @NonNull LayoutFormTitleBinding layoutTitle, @NonNull EditText etTextInput, @NonNull TextView tvWarningHint, @NonNull TextView tvInputWordNum) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.etTextInput = etTextInput;
    this.tvWarningHint = tvWarningHint;
    this.tvInputWordNum = tvInputWordNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the merged views into parent, which becomes the root.
   */
  @NonNull
  public static ViewCharacterFormTextInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent and no attach flag, the inflater attaches the merged children to
    // parent, so the returned view is not needed.
    inflater.inflate(R.layout.view_character_form_text_input, parent);
    return bind(parent);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ViewCharacterFormTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_title;
      View layoutTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleRoot == null) {
        break missingId;
      }
      // The view found under layout_title goes to LayoutFormTitleBinding, so the title row is
      // reached through that nested binding instead of separate fields here.
      LayoutFormTitleBinding layoutTitle = LayoutFormTitleBinding.bind(layoutTitleRoot);

      id = R.id.et_text_input;
      EditText etTextInput = ViewBindings.findChildViewById(rootView, id);
      if (etTextInput == null) {
        break missingId;
      }

      id = R.id.tv_warning_hint;
      TextView tvWarningHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningHint == null) {
        break missingId;
      }

      id = R.id.tv_input_word_num;
      TextView tvInputWordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputWordNum == null) {
        break missingId;
      }

      // The (View) cast cannot fail; the root of a merged layout may be any View.
      return new ViewCharacterFormTextInputBinding((View) rootView, layoutTitle, etTextInput, tvWarningHint, tvInputWordNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

