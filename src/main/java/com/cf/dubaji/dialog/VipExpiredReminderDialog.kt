/*
 * Shows a fixed-size dialog pinned near the top of the screen that tells the user their VIP named
 * vipName has expired, or warns how many whole days remain before vipExpireTime. The icon and
 * message are chosen once in onCreate from isExpired and the current clock. The confirm button
 * goes to the optional listener, or simply dismisses when there is none, while close always
 * dismisses.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogVipExpiredReminderBinding

/**
 * VIP即将到期时的提醒 或者 VIP已经过期的提问
 *
 */
class VipExpiredReminderDialog(
    context: Context,
    private val vipName:String,
    private val vipExpireTime: Long,
    private var isExpired: Boolean,
    private val onClickConfirmListener: DialogActionListener?  = null
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    val viewBinding: DialogVipExpiredReminderBinding by lazy {
        DialogVipExpiredReminderBinding.inflate(LayoutInflater.from(context))
    }

    init {
        // 隐藏默认标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = ViewGroup.MarginLayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.vip_dialog_width),
            context.resources.getDimensionPixelSize(R.dimen.vip_dialog_height)
        )
        // With Gravity.TOP below, this margin places the dialog 180dp from the top of the window.
        layoutParams.topMargin = 180.dp.toInt()

        window?.setGravity(Gravity.TOP)

        setContentView(viewBinding.root, layoutParams)
        if (isExpired) {
            viewBinding.ivDialogIcon.setImageResource(R.drawable.already_expired)
            viewBinding.dlgTitle.text = buildString {
                append("尊敬的用户，您的")
                append(vipName)
                append("已到期\n立即续费，尊享会员服务")
            }
        } else {
            viewBinding.ivDialogIcon.setImageResource(R.drawable.ready_to_expired)
            // vipExpireTime is treated as seconds, since the clock is divided by 1000; an expiry
            // 200000 seconds away gives diff 200000.
            val diff = vipExpireTime - System.currentTimeMillis() / 1000
            val day = diff / 86400
            // Integer division truncates, so 200000 seconds gives 2 days and anything under 86400
            // seconds, such as 50000, gives 0 and the within-24-hours text.
            viewBinding.dlgTitle.text = if (day == 0L) {
                buildString {
                    append("尊贵的")
                    append(vipName)
                    append(",您的会员24小时内到期,\n立即续费,尊享会员服务")
                }
            } else {
                // Only the day count is coloured, using the red colour resource read through the
                // dialog's context.
                buildSpannedString {
                    val color = this@VipExpiredReminderDialog.context.resources.getColor(R.color.red, null)
                    // 尊贵的超级会员,您的会员 dd天后到期,\n立即续费,尊享会员服务
                    append("尊贵的")
                    append(vipName)
                    append(",您的会员 ")
                    inSpans(ForegroundColorSpan(color)) {
                        append(day.toString())
                    }
                    append(" 天后到期,\n立即续费,尊享会员服务")
                }
            }
        }

        viewBinding.dlgActionOk.text = "立即续期"


        viewBinding.dlgActionOk.setOnClickListener {
            // With no listener the safe call yields null, and the elvis falls back to
            // defaultOkAction, which dismisses.
            onClickConfirmListener?.onClickConfirm(this) ?: defaultOkAction()
        }

        viewBinding.dlgActionClose.setOnClickListener {
            this.dismiss()
        }
    }


    private fun defaultOkAction() {
        this.dismiss()
    }
}
