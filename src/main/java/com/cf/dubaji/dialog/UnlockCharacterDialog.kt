/*
 * Shows a full-width dialog that offers to unlock an assistant character, filled from an
 * AssistantInfo and a CharacterSellInfo: a rounded image, a title with the assistant name in pink,
 * an optional description, the current and original price, and a row of tag chips. onCreate sets
 * the window layout, attaches the lazily inflated binding, renders once through updateUI and wires
 * the close and unlock buttons to the optional listener. setSellInfo swaps the sale data and
 * renders again, so updateUI is built to be called repeatedly.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.CharacterSellInfo
import com.cf.dubaji.databinding.DialogCharacterUnlockBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.widget.text.RoundBoardTextView

/**
 * 角色解锁弹框
 *
 */
class UnlockCharacterDialog(
    context: Context,
    private val assistantInfo: AssistantInfo,
    private var sellInfo: CharacterSellInfo,
    private val onDialogListener: DialogActionListener? = null
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    /**
     * Inflated on first access; updateUI reads it, so calling setSellInfo before the dialog is
     * shown inflates the layout early.
     */
    val viewBinding: DialogCharacterUnlockBinding by lazy {
        DialogCharacterUnlockBinding.inflate(LayoutInflater.from(context))
    }

    init {
        // 隐藏默认标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // The back key dismisses the dialog, but a tap outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 去除Dialog内部的padding
        window?.decorView?.setPadding(0, 0, 0, 0)
        // 让Dialog达到屏幕宽度
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(viewBinding.root)
        updateUI()
        // 注册事件
        viewBinding.dlgActionClose.setOnClickListener {
            // The listener hears about the close before the dialog dismisses itself.
            onDialogListener?.onClickClose(this)
            this.dismiss()
        }
        viewBinding.tvUnlock.setOnClickListener {
            // The dialog only reports the tap and stays open, so the caller decides when to
            // dismiss it or push new prices through setSellInfo.
            onDialogListener?.onClickConfirm(this)
        }
    }

    fun setSellInfo(sellInfo: CharacterSellInfo) {
        // Only the sale data can change; assistantInfo is fixed at construction, so the image and
        // title are reloaded unchanged.
        this.sellInfo = sellInfo
        updateUI()
    }

    private fun updateUI() {
        ImgLoader.loadRoundImg(
            assistantInfo.characterImg,
            viewBinding.ivCharacterImg,
            R.drawable.encounter_card_bg,
            0,
            24.dp.toInt()
        )

        viewBinding.tvTitle.text = buildSpannedString {
            append("充电解锁 ")
            val color = Color.parseColor("#FC97C3")
            inSpans(ForegroundColorSpan(color)) {
                append(assistantInfo.title)
            }
        }

        // 是否描述
        if (sellInfo.desc.isNullOrEmpty()) {
            viewBinding.tvBounds.visibility = View.GONE
        } else {
            viewBinding.tvBounds.text = sellInfo.desc
        }

        // 当前售价
        viewBinding.tvCurrentPrice.text = sellInfo.propFee.toString()
        // 当前原价
        if (sellInfo.originFee == null) {
            viewBinding.llOriginPrice.visibility = View.GONE
        } else {
            // Visibility is set explicitly in both branches, so a re-render with a non-null
            // originFee shows the row again after an earlier null hid it.
            viewBinding.llOriginPrice.visibility = View.VISIBLE
            viewBinding.tvOriginPrice.text = sellInfo.originFee.toString()
        }

        // 添加标签
        val leftAndRightPadding = 8.dp.toInt()
        val topAndBottomPadding = 2.dp.toInt()
        val textColor = Color.parseColor("#37C4FF")
        // This 8-digit colour is read as alpha then RGB, so 0x1A gives the text colour at about
        // 10% opacity as the chip background.
        val bgColor = Color.parseColor("#1A37C4FF")
        // Clearing first stops repeated updateUI calls from stacking duplicate chips; with an
        // empty tags list the row is left empty.
        viewBinding.llCharacterLabel.removeAllViews()
        sellInfo.tags.forEach {
            val roundTextView = RoundBoardTextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBgColor(bgColor)
                setBorderRadius(24.dp)
                setTextColor(textColor)
                setTextSize(12f)
                setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding)
                text = it
            }
            viewBinding.llCharacterLabel.addView(roundTextView)
        }
    }
}
