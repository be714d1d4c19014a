/*
 * Bottom dialog that asks whether the user is satisfied with a function and reports the answer.
 * The binding is inflated lazily, so the first call to setTitleParam or getContentView triggers
 * it. getContentView shows only the yes/no choice at first; yes and close report and dismiss, no
 * swaps in the feedback form, and submitting reports the reason and phone. Building the content
 * view also records the pop time for the user and the current function, which resets that
 * function's answer count, and dismissal runs the optional callback.
 */
package com.cf.dubaji.module.satisfied

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ActivitySatisfiedBinding
import com.cf.dubaji.dialog.BottomBaseDialog
import com.cf.dubaji.global.UserInfo
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.alphaview.AlphaTextView
import com.cf.dubaji.widget.form.CfChipGroup

/**
 * 满意度弹框
 */
class SatisfiedDialog(context: Context) :
    BottomBaseDialog(context) {
    /**
     * 初始化视图
     */
    private val viewBinding: ActivitySatisfiedBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_satisfied, null, false)

        // 布局中缺少必需控件时抛出异常
        fun missing(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every required ID is checked even when its view is not kept; the first missing one
        // throws with its resource name on first access to viewBinding.
        val btnNo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_no)
            ?: throw missing(R.id.btn_no)
        val btnYes = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_yes)
            ?: throw missing(R.id.btn_yes)
        val dlgActionClose = ViewBindings.findChildViewById<ImageView>(view, R.id.dlg_action_close)
            ?: throw missing(R.id.dlg_action_close)
        ViewBindings.findChildViewById<AlphaTextView>(view, R.id.dlg_action_negative)
            ?: throw missing(R.id.dlg_action_negative)
        ViewBindings.findChildViewById<AlphaTextView>(view, R.id.dlg_action_neutral)
            ?: throw missing(R.id.dlg_action_neutral)
        val dlgActionPositive = ViewBindings.findChildViewById<AlphaTextView>(view, R.id.dlg_action_positive)
            ?: throw missing(R.id.dlg_action_positive)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.dlg_actions)
            ?: throw missing(R.id.dlg_actions)
        ViewBindings.findChildViewById<CfChipGroup>(view, R.id.dlg_options)
            ?: throw missing(R.id.dlg_options)
        val dlgTitle = ViewBindings.findChildViewById<TextView>(view, R.id.dlg_title)
            ?: throw missing(R.id.dlg_title)
        ViewBindings.findChildViewById<ImageView>(view, R.id.dlg_top_bg)
            ?: throw missing(R.id.dlg_top_bg)
        val etFeedback = ViewBindings.findChildViewById<EditText>(view, R.id.et_feedback)
            ?: throw missing(R.id.et_feedback)
        val etPhone = ViewBindings.findChildViewById<EditText>(view, R.id.et_phone)
            ?: throw missing(R.id.et_phone)
        val groupChoose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.group_choose)
            ?: throw missing(R.id.group_choose)
        val groupContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.group_content)
            ?: throw missing(R.id.group_content)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.group_phone)
            ?: throw missing(R.id.group_phone)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_container)
            ?: throw missing(R.id.ll_container)

        // The root is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException here.
        ActivitySatisfiedBinding(
            view as ConstraintLayout,
            btnNo, btnYes, dlgActionClose, dlgActionPositive, dlgTitle,
            etFeedback, etPhone, groupChoose, groupContent
        )
    }

    private var callback: (()->Unit)? = null

    override fun getContentView(): View {
        // The feedback form stays hidden until btnNo swaps it in for the yes/no row.
        viewBinding.groupContent.visibility = View.GONE

        // 关闭
        viewBinding.dlgActionClose.setOnClickListener {
            // Close and satisfied both report empty reason and phone strings.
            DataRptWrapper.reportSatisfied(DataRptWrapper.satisfiedType.close.id, "", "")
            dismiss()
        }

        // 满意
        viewBinding.btnYes.setOnClickListener {
            DataRptWrapper.reportSatisfied(DataRptWrapper.satisfiedType.satisfied.id, "", "")
            dismiss()
        }

        // 不满意
        viewBinding.btnNo.setOnClickListener {
            viewBinding.groupContent.visibility = View.VISIBLE
            viewBinding.groupChoose.visibility = View.GONE
            // Replaces any title set through setTitleParam.
            viewBinding.dlgTitle.text = "主人，请填写不满意原因"
        }

        // 提交不满意反馈
        viewBinding.dlgActionPositive.setOnClickListener {
            val reason = viewBinding.etFeedback.text.toString()
            val phone = viewBinding.etPhone.text.toString()
            // Only the reason is required and whitespace-only text passes this check; an empty
            // phone is reported as an empty string.
            if (reason.isEmpty()) {
                ToastUtil.singleShow("请填写不满意的原因")
                return@setOnClickListener
            }
            DataRptWrapper.reportSatisfied(
                DataRptWrapper.satisfiedType.unsatisfied.id,
                reason,
                phone
            )
            dismiss()
        }

        // 更新用户满意度弹框时间
        UserInfo.setPopupSatisfiedTime()
        // 更新本次功能弹框时间
        SatisfiedCondition.saveLastPop(DataRptCommonParam.functionId)

        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Fires the callback set through setCallBack, or does nothing when it is null.
        callback?.invoke()
    }

    fun setCallBack(callback: (()->Unit)?) {
        this.callback = callback
    }

    fun setTitleParam(functionTitle: String?) {
        // A null functionTitle falls back to a default name, which is formatted into
        // satisfied_title.
        viewBinding.dlgTitle.text = context.getString(R.string.satisfied_title, functionTitle ?: "示例APP服务")
    }
}
