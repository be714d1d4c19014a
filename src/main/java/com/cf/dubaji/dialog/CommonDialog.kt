/*
 * Builds a white, rounded card dialog in code. CustomBuilder collects a title, a content view,
 * actions and window options, and create() turns them into a new CommonDialog laid out as a
 * column: title, content, then a row of equal-width buttons. Each button passes that dialog to its
 * action, so closing after a click is up to the action. The back key and outside taps go through
 * the cancel listener instead. The companion uses the builder for the VIP discount popup, whose
 * confirm action opens the pay web page with report and OCPA data.
 */
package com.cf.dubaji.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import com.cf.dubaji.R
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.ixlador.framework.extensions.dp

/**
 * A dialog of an optional title, a content view and a row of action buttons, made by
 * [CustomBuilder]. Each action gets the dialog and decides itself whether to dismiss it.
 */
class CommonDialog private constructor(context: Context) : AppCompatDialog(context) {

    companion object {
        /**
         * The VIP discount popup, shown when the backend refuses for want of VIP (5512001):
         * confirm opens the pay page, which alone can make the user VIP. Returns the shown dialog.
         */
        fun showVipDiscountHintPopupDialog(fragment: Fragment?, activity: Activity): CommonDialog {
            val content = TextView(activity).apply {
                text = "开通会员，享受限时优惠，畅聊全部角色"
                textSize = 15f
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            }
            // The content is a plain centred TextView. In both actions dismiss runs first, so the
            // popup is already closed when the pay page opens.
            val dialog = CustomBuilder(activity)
                .setContentView(content)
                .addAction("再想想", ActionType.NEGATIVE) { it.dismiss() }
                .addAction("立即开通", ActionType.POSITIVE) {
                    it.dismiss()
                    // The OAID falls back to an empty string, and DataRptCommonParam's spid and
                    // functionId are read when the button is clicked, not when the dialog is
                    // built.
                    PayWrapper.getInstance().startPayWebView(
                        activity,
                        AppInfo.getPayUrl(AppInfo.VipPageFromType.FROM_UPGRADE),
                        activity.getString(R.string.main_title),
                        true,
                        OCPAWrapper.getOAID(activity).orEmpty(),
                        PayCallBackProxy.getInstance().makeRptPaySource(DataRptCommonParam.spid, DataRptCommonParam.functionId),
                        PayCallBackProxy.getInstance().makeOcpaPayClientExtra(DataRptCommonParam.spid, DataRptCommonParam.functionId)
                    )
                }
                .create()
            dialog.show()
            return dialog
        }

        fun showVipDiscountHintPopupDialog(activity: Activity): CommonDialog =
            showVipDiscountHintPopupDialog(null, activity)
    }

    /**
     * Every setter returns the builder so calls can be chained; nothing reaches a dialog until
     * create().
     */
    class CustomBuilder(private val context: Context) {
        private var title: CharSequence? = null
        private var contentView: View? = null
        private var canceledOnTouchOutside = true
        private var cancelable = true
        private var style = DlgStyle.NORMAL
        private var topMargin = 0
        /**
         * Actions keep the order they were added in, and that is the left-to-right order of the
         * buttons. Each entry holds the label, the type that picks its colour, and the callback.
         */
        private val actions = mutableListOf<Triple<String, ActionType, (AppCompatDialog) -> Unit>>()
        private var closeListener: ((AppCompatDialog) -> Unit)? = null

        fun setTitle(@StringRes titleId: Int) = apply { title = context.getString(titleId) }
        fun setContentView(view: View) = apply { contentView = view }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setStyle(style: DlgStyle) = apply { this.style = style }

        /** Distance of the dialog from the top of the screen in px; 0 centres it. */
        fun setTopMargin(topMargin: Int) = apply { this.topMargin = topMargin }

        fun addAction(text: String, type: ActionType, action: (AppCompatDialog) -> Unit) =
            apply { actions.add(Triple(text, type, action)) }

        /** Called when the dialog is closed without one of its actions (back key, outside tap). */
        fun setCloseListener(listener: (AppCompatDialog) -> Unit) = apply { closeListener = listener }

        /**
         * Each call makes a new dialog and new views from the builder's current state. The content
         * view must not already have a parent, because addView throws otherwise.
         */
        fun create(): CommonDialog {
            val dialog = CommonDialog(context)
            // This is 20dp in pixels for the screen density, e.g. 60 px at density 3. It pads the
            // card, and half of it (30 px) spaces the title and the buttons.
            val pad = 20.dp.toInt()
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = 16.dp
                }
            }
            // The title row exists only when setTitle was called; otherwise the content sits
            // directly below the top padding.
            title?.let {
                root.addView(TextView(context).apply {
                    text = it
                    textSize = 17f
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(Color.BLACK)
                    gravity = Gravity.CENTER
                    setPadding(0, 0, 0, pad / 2)
                })
            }
            contentView?.let { root.addView(it) }
            val buttons = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, pad, 0, 0)
            }
            // Width 0 with weight 1 splits the row evenly. With two actions, each gets half of the
            // 300dp card minus its padding. POSITIVE uses the theme colour and every other type
            // uses black_80.
            actions.forEach { (text, type, action) ->
                buttons.addView(TextView(context).apply {
                    this.text = text
                    textSize = 15f
                    gravity = Gravity.CENTER
                    setPadding(0, pad / 2, 0, pad / 2)
                    setTextColor(
                        if (type == ActionType.POSITIVE) context.getColor(R.color.theme_color)
                        else context.getColor(R.color.black_80_color)
                    )
                    // The action receives the dialog created above, so it can dismiss it or leave
                    // it open.
                    setOnClickListener { action(dialog) }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            root.addView(buttons)
            dialog.setContentView(root)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Cancel fires on the back key and on outside taps when the two flags above allow
            // them. It does not fire on an action's dismiss(), so the close listener never sees
            // button clicks.
            dialog.setOnCancelListener { closeListener?.invoke(dialog) }
            dialog.window?.apply {
                // The transparent window background lets the white GradientDrawable's rounded
                // corners show instead of the theme's rectangle.
                setBackgroundDrawableResource(android.R.color.transparent)
                setLayout(300.dp.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                // A margin of 0 or less keeps the window's default gravity. A positive value pins
                // the dialog to the top, with y as the offset, e.g. 200 places it 200 px below the
                // top edge.
                if (topMargin > 0) {
                    setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                    attributes = attributes.apply { y = topMargin }
                }
            }
            return dialog
        }
    }
}
