/*
 * Shows a top-anchored upgrade prompt after a chat request fails on a usage limit, choosing the
 * icon and title text from the fail_code in the failure map. For the two daily-limit codes it also
 * shows a per-second countdown seeded from next_free_sec. updateCountDownText drives that
 * countdown by re-posting message 0 to handler, and the dialog dismisses itself when the count
 * reaches zero. The confirm button reports a click, then either hands the dialog to the supplied
 * listener or dismisses it and opens the payment web page. Every dismissal removes any pending
 * countdown message.
 */
package com.cf.dubaji.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible

import com.ixlador.framework.extensions.dp
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.bean.ReqFailedCode
import com.cf.dubaji.databinding.DialogFreeUsageLimitBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy

private const val TAG = "FeedUsageLimitDialog"

/**
 * 会员升级弹窗, 当聊天次数已用完弹窗，如果子类型没有配置, 会显示普通弹窗
 * @param failInfo 请求失败时的响应信息
 * @param roleName 角色名称
 */
class FreeUsageLimitDialog(
    context: Context,
    private val failInfo: Map<String, Any?> = emptyMap(),
    private val roleName: String = "",
    private val onClickConfirmListener: OnClickConfirmListener? = null
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    /**
     * Inflated lazily on first use, and onCreate is the first place that reads it.
     */
    val viewBinding by lazy {
        DialogFreeUsageLimitBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Accepts fail_code as a whole number, a floating number or a numeric string, truncating
     * fractions, so 1003.0 becomes 1003. A missing key or any other type logs the value's class
     * and yields null, while an unparsable string yields null without logging.
     */
    private val failedCode by lazy {
        when (val code = failInfo["fail_code"]) {
            is Float -> code.toInt()
            is Double -> code.toInt()
            is Int -> code
            is String -> code.toIntOrNull()
            else -> {
                Log.d(TAG, "failCode: ${code?.javaClass}")
                null
            }
        }
    }

    // 距离下一次免费的总时间，单位：秒
    private val nextFreeTotalTime by lazy {
        // Uses the same numeric coercion as failedCode, but every unusable value becomes 0,
        // including a missing key or a non-numeric string.
        val count = when (val code = failInfo["next_free_sec"]) {
            is Float -> code.toInt()
            is Double -> code.toInt()
            is Int -> code
            is String -> code.toIntOrNull() ?: 0
            else -> 0
        }
        count
    }

    // 距离下一次免费的剩余时间，单位：秒
    private var nextFreeRemainTime = 0

    /**
     * Created on first access. updateCountDownText posts what=0 to it one second apart, and
     * onDismiss removes those posts.
     */
    val handler: Handler by lazy {
        CountDownHandler(this)
    }

    init {
        // 去掉弹窗标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key may dismiss the dialog, while taps outside it are ignored.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    private fun defaultOkAction() {
        // Dismisses first and then opens the upgrade payment page. A null OAID is passed as an
        // empty string, and both pay-source values are built from the current spid and functionId
        // in DataRptCommonParam.
        dismiss()
        PayWrapper.getInstance().startPayWebView(
            context,
            AppInfo.getPayUrl(AppInfo.VipPageFromType.FROM_UPGRADE),
            context.getString(R.string.main_title),
            true,
            OCPAWrapper.getOAID(context) ?: "",
            payCodeSource = PayCallBackProxy.instance.makeRptPaySource(
                DataRptCommonParam.spid, DataRptCommonParam.functionId
            ),
            payCodeSourceExtra = PayCallBackProxy.instance.makeOcpaPayClientExtra(
                DataRptCommonParam.spid,
                DataRptCommonParam.functionId,
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width and height come from fixed dimension resources. The window gravity pins the dialog
        // to the top, and the top margin pushes it 180dp down.
        val layoutParams = ViewGroup.MarginLayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.vip_dialog_width),
            context.resources.getDimensionPixelSize(R.dimen.vip_dialog_height)
        )
        layoutParams.topMargin = 180.dp.toInt()
        window?.setGravity(Gravity.TOP)
        setContentView(viewBinding.root, layoutParams)

        // Must be seeded before the when below, because the daily branches call
        // updateCountDownText, which decrements this value before showing it. For example, a
        // next_free_sec of 3661 first shows 01:01:00.
        nextFreeRemainTime = nextFreeTotalTime

        val freeUsageLimitExceeded = ReqFailedCode.FREE_USAGE_LIMIT_EXCEEDED.code
        val dailyFreeLimitExceeded = ReqFailedCode.DAILY_FREE_LIMIT_EXCEEDED.code
        val roleFreeUsageLimitExceeded = ReqFailedCode.ROLE_FREE_USAGE_LIMIT_EXCEEDED.code
        val roleDailyFreeLimitExceeded = ReqFailedCode.ROLE_DAILY_FREE_LIMIT_EXCEEDED.code
        val baseVipUsageLimitExceeded = ReqFailedCode.BASE_VIP_USAGE_LIMIT_EXCEEDED.code
        val proVipUsageLimitExceeded = ReqFailedCode.PRO_VIP_USAGE_LIMIT_EXCEEDED.code
        // These are local vals, not constants, so the branches are compared by equality in order.
        // A code that matches none of the six falls to else, which repeats the ordinary free-limit
        // look.
        when (failedCode) {
            freeUsageLimitExceeded -> {
                // 次数免费用完: 普通对话框，显示的是 普通样式，文字显示 聊天次数已用完，升级会员，解锁智能对话
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_normal)
                viewBinding.dlgTitle.text = "聊天次数已用完\n升级会员，解锁智能对话"
                viewBinding.dlgContentMessage.isVisible = false
            }

            dailyFreeLimitExceeded -> {
                // 每日免费用完:普通对话框，显示的是 普通样式，文字显示 聊天次数已用完，升级会员，解锁智能对话
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_normal)
                viewBinding.dlgTitle.text = "聊天次数已用完\n升级会员，解锁智能对话"
                // Only the two daily branches keep dlgContentMessage visible and start the
                // countdown in it. A next_free_sec of 0 or 1 makes this first call dismiss the
                // dialog while it is still being created.
                updateCountDownText()
            }

            roleFreeUsageLimitExceeded -> {
                // 单个模型免费用完: 普通对话框，显示的是 普通样式，文字显示 xxx 聊天次数已用完，升级会员，解锁智能对话
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_normal)
                viewBinding.dlgTitle.text = "$roleName 聊天次数已用完\n升级会员，解锁智能对话"
                viewBinding.dlgContentMessage.isVisible = false
            }

            roleDailyFreeLimitExceeded -> {
                // 单个模型每日免费用完::普通对话框，显示的是 普通样式，文字显示 xxx 聊天次数已用完，升级会员，解锁智能对话
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_normal)
                viewBinding.dlgTitle.text = "$roleName 聊天次数已用完\n升级会员，解锁智能对话"
                updateCountDownText()
            }

            baseVipUsageLimitExceeded -> {
                // 基础VIP次数用完
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_pro)
                viewBinding.dlgTitle.text = "今天聊天次数已用完\n升级高级会员，继续畅聊"
                viewBinding.dlgContentMessage.isVisible = false
            }

            proVipUsageLimitExceeded -> {
                // 高级VIP次数用完
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_diamond)
                viewBinding.dlgTitle.text = "今天聊天次数已用完\n升级钻石会员，继续畅聊"
                viewBinding.dlgContentMessage.isVisible = false
            }

            else -> {
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_normal)
                viewBinding.dlgTitle.text = "聊天次数已用完\n升级会员，解锁智能对话"
                viewBinding.dlgContentMessage.isVisible = false
            }
        }

        viewBinding.dlgActionFirst.text = "立即升级"
        // Reported once per onCreate, whatever the fail code.
        DataRptWrapper.reportVipUpdate(
            DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE, DataRptWrapper.PayUpdateTypeAct.VIP
        )

        viewBinding.dlgActionFirst.setOnClickListener {
            DataRptWrapper.reportVipUpdate(
                DataRptWrapper.VipUpdateAct.CLICK_ACTIVE_NOW, DataRptWrapper.PayUpdateTypeAct.VIP
            )
            // When a listener is set, this code neither dismisses the dialog nor opens the payment
            // page; the listener receives the dialog instead.
            if (onClickConfirmListener != null) {
                onClickConfirmListener.clickConfirm(this@FreeUsageLimitDialog)
            } else {
                defaultOkAction()
            }
        }

        viewBinding.dlgActionClose.setOnClickListener {
            DataRptWrapper.reportVipUpdate(
                DataRptWrapper.VipUpdateAct.CLOSE_VIP, DataRptWrapper.PayUpdateTypeAct.VIP
            )
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Drops any queued what=0 message, so the countdown ends however the dialog was dismissed.
        handler.removeMessages(0)
    }

    /**
     * Decrements first and then decides what to do. Above zero it schedules the next what=0
     * message one second later; otherwise it cancels pending messages and dismisses, but it still
     * renders the text for this tick.
     */
    @SuppressLint("SetTextI18n")
    fun updateCountDownText() {
        nextFreeRemainTime--
        if (nextFreeRemainTime <= 0) {
            handler.removeMessages(0)
            dismiss()
        } else {
            handler.sendEmptyMessageDelayed(0, 1000)
        }

        // The builder starts empty, so all three span starts are 0 and each span covers only the
        // formatted time appended next.
        val builder = SpannableStringBuilder()

        // A value of 20 with dip set to true is a text size in density-independent pixels.
        val sizeSpan = AbsoluteSizeSpan(20, true)
        val sizeStart = builder.length

        val boldStyleSpan = StyleSpan(Typeface.BOLD)
        val boldStart = builder.length

        val textColor = Color.parseColor("#FF3672")
        val textColorSpan = ForegroundColorSpan(textColor)
        val colorStart = builder.length
        builder.append(secondToFormatText(nextFreeRemainTime))
        // With an exclusive end, text appended after this point is not covered by the spans, so
        // the suffix below keeps the default style.
        builder.setSpan(textColorSpan, colorStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(boldStyleSpan, boldStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(sizeSpan, sizeStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append(" 后获得免费次数")

        viewBinding.dlgContentMessage.text = SpannedString(builder)
    }

    /**
     * Splits the seconds into hours, minutes and seconds with two-digit padding, and hours are not
     * wrapped at 24. For example, 3725 gives 01:02:05 and 90000 gives 25:00:00.
     */
    private fun secondToFormatText(second: Int): String {
        val hour = second / 3600
        val minutes = second / 60 % 60
        val secondsLeft = second % 60

        return String.format("%02d:%02d:%02d", hour, minutes, secondsLeft)
    }

}
