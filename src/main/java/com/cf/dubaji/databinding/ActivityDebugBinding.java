/*
 * Wraps an inflated activity_debug layout: a LinearLayout root plus twelve typed children. These
 * are four buttons, two text fields, the app's NavigationView, a switch, two radio buttons with
 * their radio group, and a text view. Both inflate overloads route to bind, which resolves every
 * child by id and builds the instance only if all twelve are present. The binding itself holds no
 * behaviour; it only exposes the views through public final fields.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.widget.NavigationView;

/**
 * The hidden debug page: the password, the environment switch, user and device info, and the tools.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloudConfigUpdate;

  @NonNull
  public final Button btnDeleteDatabase;

  @NonNull
  public final Button btnInsertDb;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final EditText etDebugPassword;

  @NonNull
  public final EditText etFunctionId;

  /**
   * Declared as the app's NavigationView, so the view at navigation_bar must be that class or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NavigationView navigationBar;

  @NonNull
  public final Switch networkTest;

  @NonNull
  public final RadioButton rbSelect1;

  @NonNull
  public final RadioButton rbSelect2;

  /**
   * The group has its own id and is looked up on its own, separate from the two radio buttons, so
   * all three must carry ids in the layout.
   */
  @NonNull
  public final RadioGroup rgTestEnvSelect;

  @NonNull
  public final TextView tvUserInfo;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnCloudConfigUpdate, @NonNull Button btnDeleteDatabase, @NonNull Button btnInsertDb, @NonNull Button btnTest, @NonNull EditText etDebugPassword, @NonNull EditText etFunctionId, @NonNull NavigationView navigationBar, @NonNull Switch networkTest, @NonNull RadioButton rbSelect1, @NonNull RadioButton rbSelect2, @NonNull RadioGroup rgTestEnvSelect, @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.btnCloudConfigUpdate = btnCloudConfigUpdate;
    this.btnDeleteDatabase = btnDeleteDatabase;
    this.btnInsertDb = btnInsertDb;
    this.btnTest = btnTest;
    this.etDebugPassword = etDebugPassword;
    this.etFunctionId = etFunctionId;
    this.navigationBar = navigationBar;
    this.networkTest = networkTest;
    this.rbSelect1 = rbSelect1;
    this.rbSelect2 = rbSelect2;
    this.rgTestEnvSelect = rgTestEnvSelect;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps only the layout parameters the
    // inflater can build without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the explicit addView below is the sole attach,
    // and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Twelve lookups run in field order. If, say, et_debug_password is absent, the four buttons
    // have already been found, the block is left at that step, and the exception names
    // et_debug_password rather than any later id.
    int id;
    missingId: {
      id = R.id.btn_cloud_config_update;
      Button btnCloudConfigUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCloudConfigUpdate == null) {
        break missingId;
      }

      id = R.id.btn_delete_database;
      Button btnDeleteDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDatabase == null) {
        break missingId;
      }

      id = R.id.btn_insert_db;
      Button btnInsertDb = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertDb == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.et_debug_password;
      EditText etDebugPassword = ViewBindings.findChildViewById(rootView, id);
      if (etDebugPassword == null) {
        break missingId;
      }

      id = R.id.et_function_id;
      EditText etFunctionId = ViewBindings.findChildViewById(rootView, id);
      if (etFunctionId == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.network_test;
      Switch networkTest = ViewBindings.findChildViewById(rootView, id);
      if (networkTest == null) {
        break missingId;
      }

      // rbSelect1 and rbSelect2 are searched for from rootView, not from inside rgTestEnvSelect,
      // so the lookup does not depend on their nesting.
      id = R.id.rb_select_1;
      RadioButton rbSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect1 == null) {
        break missingId;
      }

      id = R.id.rb_select_2;
      RadioButton rbSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect2 == null) {
        break missingId;
      }

      id = R.id.rg_test_env_select;
      RadioGroup rgTestEnvSelect = ViewBindings.findChildViewById(rootView, id);
      if (rgTestEnvSelect == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException here, after all twelve lookups have succeeded.
      return new ActivityDebugBinding((LinearLayout) rootView, btnCloudConfigUpdate, btnDeleteDatabase, btnInsertDb, btnTest, etDebugPassword, etFunctionId, navigationBar, networkTest, rbSelect1, rbSelect2, rgTestEnvSelect, tvUserInfo);
    }
    // Only a break reaches this line, and id still holds the value of the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
