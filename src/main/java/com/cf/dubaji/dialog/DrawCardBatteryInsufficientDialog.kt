/*
 * Shows a fixed low-battery notice in the shared story tip layout, with the window full width and
 * as tall as its content. Outside taps don't close it, so it ends through its three buttons or the
 * back key.
 */
package com.cf.dubaji.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogStoryCommonTipDialogBinding

/**
 * Shown when a card draw finds too little battery: "top up" runs onBuy, cancel and close run
 * onClose; each button then dismisses the dialog.
 */
class DrawCardBatteryInsufficientDialog(
    activity: Activity,
    private val onBuy: () -> Unit,
    private val onClose: () -> Unit
) : CommonBaseDialog(activity, R.style.DlgUI_Dialog) {

    /**
     * Inflated on first access, which is in onCreate unless a caller reads it earlier.
     */
    val viewBinding: DialogStoryCommonTipDialogBinding by lazy {
        DialogStoryCommonTipDialogBinding.inflate(LayoutInflater.from(context))
    }

    init {
        // This must run before setContentView in onCreate, because window features can't be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.dlgTitle.text = "电池不足"
        viewBinding.dlgContent.text = "电池余额不足，充值后可继续抽卡"
        viewBinding.dlgActionPositive.text = "去充值"
        viewBinding.dlgActionNegative.text = "取消"
        // Each callback runs before dismiss. Closing with the back key calls neither onBuy nor
        // onClose.
        viewBinding.dlgActionPositive.setOnClickListener { onBuy(); dismiss() }
        viewBinding.dlgActionNegative.setOnClickListener { onClose(); dismiss() }
        viewBinding.dlgActionClose.setOnClickListener { onClose(); dismiss() }
    }
}
