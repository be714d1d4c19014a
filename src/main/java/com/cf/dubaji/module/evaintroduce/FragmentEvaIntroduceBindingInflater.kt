/*
 * Inflates the fragment_eva_introduce layout and turns it into a FragmentEvaIntroduceBinding. It
 * takes the form of a three-argument function (inflater, parent, attach flag), so it can be passed
 * wherever such a factory is expected. invoke inflates the layout detached, adds it to the parent
 * only when asked, then looks up every required id under the new root. The first id that is
 * missing stops the whole call with a NullPointerException naming that resource. The views that
 * are kept, plus the root, go to the binding constructor in a fixed order; nothing is stored
 * between calls, so each call builds a fresh view tree.
 */
package com.cf.dubaji.module.evaintroduce

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.cf.dubaji.R
import com.cf.dubaji.databinding.FragmentEvaIntroduceBinding
import com.cf.dubaji.widget.EvaIntroSettingView
import com.cf.dubaji.widget.text.RoundBoardTextView

/**
 * A singleton with no fields, so the one instance can be shared as the factory for every
 * inflation.
 */
internal object FragmentEvaIntroduceBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentEvaIntroduceBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentEvaIntroduceBinding {
        // With attachToRoot set to false, inflate returns the layout's own root rather than the
        // parent, which the lookups and the final cast need. Attaching is done separately just
        // below.
        val root = inflater.inflate(R.layout.fragment_eva_introduce, parent, false)
        // When the flag is false the view is returned unattached, and the caller is responsible
        // for adding it somewhere.
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true. For example,
            // invoke(inflater, null, false) works, but invoke(inflater, null, true) throws here
            // before any view is looked up.
            parent!!.addView(root)
        }
        // Some views are only required to be present and are not kept in the binding.
        val id = R.id.btn_recharge
        // findChildViewById searches the subtree under root for the id. The elvis check only
        // catches an id that is absent, and getResourceName turns the numeric id into its readable
        // resource name for the message.
        val btnRecharge = ViewBindings.findChildViewById<ConstraintLayout?>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        // Every lookup follows the same pattern and runs in this order, so when several ids are
        // missing the exception reports only the first one reached.
        val id1 = R.id.btn_renew_vip
        val btnRenewVip = ViewBindings.findChildViewById<ConstraintLayout?>(root, id1)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id1))
        val id2 = R.id.btn_upgrade_vip
        val btnUpgradeVip = ViewBindings.findChildViewById<ConstraintLayout?>(root, id2)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id2))
        val id3 = R.id.btn_user_center
        val btnUserCenter = ViewBindings.findChildViewById<ConstraintLayout?>(root, id3)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id3))
        val id4 = R.id.cl_battery_coin
        val clBatteryCoin = ViewBindings.findChildViewById<ConstraintLayout?>(root, id4)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id4))
        val id5 = R.id.cl_vip_info_container
        val clVipInfoContainer = ViewBindings.findChildViewById<ConstraintLayout?>(root, id5)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id5))
        // The five EvaIntroSettingView rows from here to item_user_center are all required and all
        // kept in the binding.
        val id6 = R.id.item_about
        val itemAbout = ViewBindings.findChildViewById<EvaIntroSettingView?>(root, id6)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id6))
        val id7 = R.id.item_feedback
        val itemFeedback = ViewBindings.findChildViewById<EvaIntroSettingView?>(root, id7)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id7))
        val id8 = R.id.item_my_created_character
        val itemMyCreatedCharacter = ViewBindings.findChildViewById<EvaIntroSettingView?>(root, id8)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id8))
        val id9 = R.id.item_share
        val itemShare = ViewBindings.findChildViewById<EvaIntroSettingView?>(root, id9)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id9))
        val id10 = R.id.item_user_center
        val itemUserCenter = ViewBindings.findChildViewById<EvaIntroSettingView?>(root, id10)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id10))
        val id11 = R.id.iv_battery_icon
        // The result is discarded: this view must exist, but the binding has no field for it.
        // Removing the check would let a layout without it inflate silently.
        ViewBindings.findChildViewById<ImageView?>(root, id11)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id11))
        val id12 = R.id.iv_msg_bell
        val ivMsgBell = ViewBindings.findChildViewById<ImageView?>(root, id12)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id12))
        val id13 = R.id.iv_msg_reddot
        val ivMsgReddot = ViewBindings.findChildViewById<ImageView?>(root, id13)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id13))
        val id14 = R.id.iv_skill_1
        // The four skill images, iv_skill_1 to iv_skill_4, are checked for presence only and are
        // not kept in the binding.
        ViewBindings.findChildViewById<ImageView?>(root, id14)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id14))
        val id15 = R.id.iv_skill_2
        ViewBindings.findChildViewById<ImageView?>(root, id15)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id15))
        val id16 = R.id.iv_skill_3
        ViewBindings.findChildViewById<ImageView?>(root, id16)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id16))
        val id17 = R.id.iv_skill_4
        ViewBindings.findChildViewById<ImageView?>(root, id17)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id17))
        val id18 = R.id.iv_user_avatar
        val ivUserAvatar = ViewBindings.findChildViewById<ImageView?>(root, id18)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id18))
        val id19 = R.id.iv_user_level
        val ivUserLevel = ViewBindings.findChildViewById<ImageView?>(root, id19)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id19))
        val id20 = R.id.iv_vip_icon
        val ivVipIcon = ViewBindings.findChildViewById<ImageView?>(root, id20)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id20))
        val id21 = R.id.ll_dubaji_user_info
        // Looked up with the ConstraintLayout type and only checked for presence; nothing in the
        // binding refers to it.
        ViewBindings.findChildViewById<ConstraintLayout?>(root, id21)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id21))
        val id22 = R.id.ll_login
        val llLogin = ViewBindings.findChildViewById<LinearLayout?>(root, id22)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id22))
        val id23 = R.id.ll_user_info
        val llUserInfo = ViewBindings.findChildViewById<LinearLayout?>(root, id23)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id23))
        val id24 = R.id.tv_account_balance
        val tvAccountBalance = ViewBindings.findChildViewById<TextView?>(root, id24)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id24))
        val id25 = R.id.tv_account_balance_indicate
        // tv_account_balance_indicate is the only RoundBoardTextView here, and it is checked for
        // presence only.
        ViewBindings.findChildViewById<RoundBoardTextView?>(root, id25)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id25))
        val id26 = R.id.tv_btn_renew
        val tvBtnRenew = ViewBindings.findChildViewById<TextView?>(root, id26)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id26))
        val id27 = R.id.tv_btn_upgrade
        val tvBtnUpgrade = ViewBindings.findChildViewById<TextView?>(root, id27)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id27))
        val id28 = R.id.tv_eva_vip_expire
        val tvEvaVipExpire = ViewBindings.findChildViewById<TextView?>(root, id28)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id28))
        val id29 = R.id.tv_eva_vip_state
        val tvEvaVipState = ViewBindings.findChildViewById<TextView?>(root, id29)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id29))
        val id30 = R.id.tv_recharge
        // tv_recharge and tv_skill_4_content are presence checks only. In total, 34 ids are
        // checked and 25 of the views found are kept.
        ViewBindings.findChildViewById<TextView?>(root, id30)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id30))
        val id31 = R.id.tv_skill_4_content
        ViewBindings.findChildViewById<TextView?>(root, id31)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id31))
        val id32 = R.id.tv_upgrade_hint
        val tvUpgradeHint = ViewBindings.findChildViewById<TextView?>(root, id32)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id32))
        val id33 = R.id.tv_user_name
        val tvUserName = ViewBindings.findChildViewById<TextView?>(root, id33)
            ?: throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id33))
        // The arguments are positional, so their order must match the binding constructor's
        // parameters. Adding or dropping a kept view means changing this list and the constructor
        // together. The cast requires the layout's top element to be a ConstraintLayout; otherwise
        // the call fails with a ClassCastException after all lookups have passed.
        return FragmentEvaIntroduceBinding(
            root as ConstraintLayout,
            btnRecharge,
            btnRenewVip,
            btnUpgradeVip,
            btnUserCenter,
            clBatteryCoin,
            clVipInfoContainer,
            itemAbout,
            itemFeedback,
            itemMyCreatedCharacter,
            itemShare,
            itemUserCenter,
            ivMsgBell,
            ivMsgReddot,
            ivUserAvatar,
            ivUserLevel,
            ivVipIcon,
            llLogin,
            llUserInfo,
            tvAccountBalance,
            tvBtnRenew,
            tvBtnUpgrade,
            tvEvaVipExpire,
            tvEvaVipState,
            tvUpgradeHint,
            tvUserName
        )
    }

}
