package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The "mine" tab: the account, the VIP grade, the wallet balance (when the server shows the wallet), the unread count of the message centre and the entries to the other pages.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llMsgCenter;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final TextView tvMsgCnt;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvUserCenter;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipCenter;

  @NonNull
  public final TextView tvVipState;

  @NonNull
  public final TextView tvWalletBalance;

  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llMsgCenter, @NonNull LinearLayout llWallet, @NonNull TextView tvMsgCnt, @NonNull TextView tvAbout, @NonNull TextView tvFeedback, @NonNull TextView tvUserCenter, @NonNull TextView tvUserId, @NonNull TextView tvUserName, @NonNull TextView tvVipCenter, @NonNull TextView tvVipState, @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.llMsgCenter = llMsgCenter;
    this.llWallet = llWallet;
    this.tvMsgCnt = tvMsgCnt;
    this.tvAbout = tvAbout;
    this.tvFeedback = tvFeedback;
    this.tvUserCenter = tvUserCenter;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvVipCenter = tvVipCenter;
    this.tvVipState = tvVipState;
    this.tvWalletBalance = tvWalletBalance;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_msg_center;
      LinearLayout llMsgCenter = ViewBindings.findChildViewById(rootView, id);
      if (llMsgCenter == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      LinearLayout llWallet = ViewBindings.findChildViewById(rootView, id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.tv_msg_cnt;
      TextView tvMsgCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCnt == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_user_center;
      TextView tvUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCenter == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_center;
      TextView tvVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCenter == null) {
        break missingId;
      }

      id = R.id.tv_vip_state;
      TextView tvVipState = ViewBindings.findChildViewById(rootView, id);
      if (tvVipState == null) {
        break missingId;
      }

      id = R.id.tv_wallet_balance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      return new FragmentMineBinding((ScrollView) rootView, llMsgCenter, llWallet, tvMsgCnt, tvAbout, tvFeedback, tvUserCenter, tvUserId, tvUserName, tvVipCenter, tvVipState, tvWalletBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
