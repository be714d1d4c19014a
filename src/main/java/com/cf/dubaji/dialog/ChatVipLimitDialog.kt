/*
 * Shows a modal prompt when the user's chat quota is exhausted, offering a VIP upgrade and, in the
 * taller layout, a share-for-reward action. Callers fill a Builder, often through parse with a
 * failure map, and build copies every setting onto a new dialog. In onCreate, isHighDialog selects
 * one of two layouts, and the closeBtn, contentView, iconView and titleView getters route every
 * later access to that layout's lazily inflated binding. An optional countdown decrements
 * nextFreeRemainTime once per call, re-posts message 0 on handler, renders the remaining time into
 * the content text, and dismisses at zero. Show, click and close events are reported through
 * DataRptWrapper with rptPropUpdateSource.
 */
package com.cf.dubaji.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.viewbinding.ViewBindings
import com.ixlador.framework.extensions.dp
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.bean.ReqFailedCode
import com.cf.dubaji.databinding.DialogFreeUsageLimitBinding
import com.cf.dubaji.databinding.DialogHighFreeUsageLimitBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.checkDoubleClick
import com.cf.dubaji.widget.alphaview.AlphaTextView

class ChatVipLimitDialog(
    context: Context
) : CommonBaseDialog(context, com.cf.dubaji.R.style.DlgUI_Dialog) {

    private val shortViewBinding: DialogFreeUsageLimitBinding by lazy {
        DialogFreeUsageLimitBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Builds the binding by hand: each requireChild throws with the resource name if an id is
     * missing, and the root must be a ConstraintLayout or the cast fails.
     */
    private val highViewBinding: DialogHighFreeUsageLimitBinding by lazy {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.dialog_high_free_usage_limit, null, false)
        val dlgActionClose: ImageView = inflate.requireChild(R.id.dlg_action_close)
        val dlgActionFirst: AlphaTextView = inflate.requireChild(R.id.dlg_action_first)
        val dlgActionSecond: AlphaTextView = inflate.requireChild(R.id.dlg_action_second)
        // 布局中必须存在内容容器
        inflate.requireChild<ConstraintLayout>(R.id.dlg_content)
        val dlgContentMessage: TextView = inflate.requireChild(R.id.dlg_content_message)
        val dlgTitle: TextView = inflate.requireChild(R.id.dlg_title)
        val ivVipIcon: ImageView = inflate.requireChild(R.id.iv_vip_icon)
        DialogHighFreeUsageLimitBinding(
            inflate as ConstraintLayout,
            dlgActionClose,
            dlgActionFirst,
            dlgActionSecond,
            dlgContentMessage,
            dlgTitle,
            ivVipIcon
        )
    }
    /**
     * These four getters read isHighDialog on every access, so it must not change after onCreate,
     * or they would inflate and write to the other, unattached binding.
     */
    private val closeBtn: View
        get() = if (isHighDialog) {
            highViewBinding.dlgActionClose
        } else {
            shortViewBinding.dlgActionClose
        }
    private val contentView: TextView
        get() = if (isHighDialog) {
            highViewBinding.dlgContentMessage
        } else {
            shortViewBinding.dlgContentMessage
        }
    private val iconView: ImageView
        get() = if (isHighDialog) {
            highViewBinding.ivVipIcon
        } else {
            shortViewBinding.ivVipIcon
        }
    private val titleView: TextView
        get() = if (isHighDialog) {
            highViewBinding.dlgTitle
        } else {
            shortViewBinding.dlgTitle
        }

    var title: String? = null
    var payType: String? = null
    var content: String? = null
    var vipIconRes: Int = R.drawable.vip_dlg_icon_normal  // 默认普通图标
    /**
     * When true, the countdown text replaces content, and the dialog dismisses itself once
     * nextFreeRemainTime runs out.
     */
    var needShowCountdownTimer: Boolean = false
    var nextFreeRemainTime: Int = 0
    var onClickConfirmListener: OnClickConfirmListener? = null
    var onSharedClickListener: ((Dialog) -> Unit)? = null
    var btnSharedText: String? = null

    // 包埋点
    var rptPropUpdateSource: DataRptWrapper.VipUpdateSource = DataRptWrapper.VipUpdateSource.UNKNOWN
    var rptPropPaySource: DataRptWrapper.PayShowSource = DataRptWrapper.PayShowSource.UNKNOWN

    /**
     * Chooses between the two layouts in onCreate and in every view getter; build sets it before
     * the dialog is shown.
     */
    var isHighDialog = false

    init {
        // Back press can cancel the dialog, but touches outside it are ignored.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * Runs the configuration lambda against a fresh Builder, then returns the built dialog.
         */
        fun builder(context: Context, init: Builder.() -> Unit): ChatVipLimitDialog {
            val builder = Builder(context)
            builder.init()
            return builder.build()
        }
    }

    /**
     * Returns the child with the given id cast to T, or throws with the readable resource name so
     * a layout mismatch fails at inflation.
     */
    private inline fun <reified T : View> View.requireChild(id: Int): T {
        return ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits: 3725 gives h=1,
     * m=62%60=2, s=5, so "01:02:05".
     */
    private fun secondToFormatText(second: Int): String {
        val h = second / 3600
        val m = second / 60 % 60
        val s = second % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    /**
     * Dismisses before opening the pay page; a null or empty payType uses the FROM_UPGRADE entry,
     * and any other value forces that pay type.
     */
    private fun defaultOkAction() {
        dismiss()
        val payUrl = if (payType.isNullOrEmpty()) {
            AppInfo.getPayUrl(AppInfo.VipPageFromType.FROM_UPGRADE, payShowSource = rptPropPaySource)
        } else {
            AppInfo.getPayUrl(AppInfo.VipPageFromType.FORCE, payType, rptPropPaySource)
        }
        PayWrapper.getInstance().startPayWebView(
            context,
            payUrl,
            context.getString(R.string.main_title),
            true,
            OCPAWrapper.getOAID(context).orEmpty(),
            PayCallBackProxy.getInstance().makeRptPaySource(DataRptCommonParam.spid, DataRptCommonParam.functionId),
            PayCallBackProxy.getInstance().makeOcpaPayClientExtra(DataRptCommonParam.spid, DataRptCommonParam.functionId)
        )
    }

    /**
     * Mirrors the dialog's settings; nothing reaches the dialog until build copies them.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var content: String? = null
        private var payType: String? = null

        @DrawableRes
        private var vipIconRes: Int = R.drawable.vip_dlg_icon_normal
        private var needShowCountdownTimer: Boolean = false

        private var nextFreeRemainTime: Int = 0

        private var onClickConfirmListener: OnClickConfirmListener? = null
        private var onSharedClickListener: ((Dialog) -> Unit)? = null
        private var btnSharedText: String? = null

        // 包埋点
        private var rptPropUpdateSource: DataRptWrapper.VipUpdateSource = DataRptWrapper.VipUpdateSource.UNKNOWN
        private var rptPropPaySource: DataRptWrapper.PayShowSource = DataRptWrapper.PayShowSource.UNKNOWN

        private var isHighDialog = false

        fun title(title: String) {
            this.title = title
        }

        fun content(content: String) {
            this.content = content
        }

        fun payType(payType: String? = null) {
            this.payType = payType
        }

        fun vipIconRes(@DrawableRes vipIconRes: Int) {
            this.vipIconRes = vipIconRes
        }

        /**
         * If parse runs afterwards with a code that enables the countdown, it replaces
         * nextFreeRemainTime with next_free_sec.
         */
        fun countdownTimer(needShowCountdownTimer: Boolean, nextFreeRemainTime: Int) {
            this.needShowCountdownTimer = needShowCountdownTimer
            this.nextFreeRemainTime = nextFreeRemainTime
        }

        /**
         * 解析并设置失败信息。
         *
         * @param roleName 角色名称，用于角色相关限制提示。
         * @param failInfo 包含失败信息的 Map，包括以下字段：
         * - "fail_code"：失败代码，数字或字符串。
         * - "reward_count"：奖励次数，数字或字符串。
         * - "next_free_sec"：下次免费时间（秒），数字或字符串。
         */
        fun parse(roleName: String? = null, failInfo: Map<String, Any?> = emptyMap()) {
            // Accepts the code as String, Int, Double or Float: a Double 3.0 becomes 3, while
            // "abc" or a missing key yields null and falls through to the default branch.
            val failCode = when (val value = failInfo["fail_code"]) {
                is String -> value.toIntOrNull()
                is Int -> value
                is Double -> value.toInt()
                is Float -> value.toInt()
                else -> {
                    Log.d("FeedUsageLimitDialog", "failCode: ${value?.javaClass}")
                    null
                }
            }

            // Same type coercion as fail_code; the resulting count is interpolated into the share
            // title and the button text.
            val rewardCount = when (val value = failInfo["reward_count"]) {
                is String -> value.toIntOrNull()
                is Int -> value
                is Double -> value.toInt()
                is Float -> value.toInt()
                else -> {
                    Log.d("FeedUsageLimitDialog", "failCode: ${value?.javaClass}")
                    null
                }
            }

            val normalTitle = "聊天次数已用完\n升级会员，解锁智能对话"
            // The leading space separates the prefixed role name; with a null roleName the title
            // begins with that space.
            val roleTitle = " 聊天次数已用完\n升级会员，解锁智能对话"
            when (failCode) {
                ReqFailedCode.FREE_USAGE_LIMIT_EXCEEDED.code -> {
                    vipIconRes = R.drawable.vip_dlg_icon_normal
                    title = normalTitle
                }

                ReqFailedCode.DAILY_FREE_LIMIT_EXCEEDED.code -> {
                    vipIconRes = R.drawable.vip_dlg_icon_normal
                    title = normalTitle
                    needShowCountdownTimer = true
                }

                ReqFailedCode.ROLE_FREE_USAGE_LIMIT_EXCEEDED.code -> {
                    vipIconRes = R.drawable.vip_dlg_icon_normal
                    title = "${roleName.orEmpty()}$roleTitle"
                }

                ReqFailedCode.ROLE_DAILY_FREE_LIMIT_EXCEEDED.code -> {
                    vipIconRes = R.drawable.vip_dlg_icon_normal
                    title = "${roleName.orEmpty()}$roleTitle"
                    needShowCountdownTimer = true
                }

                ReqFailedCode.BASE_VIP_USAGE_LIMIT_EXCEEDED.code -> {
                    vipIconRes = R.drawable.vip_dlg_icon_pro
                    title = "今天聊天次数已用完\n升级高级会员，继续畅聊"
                }

                ReqFailedCode.PRO_VIP_USAGE_LIMIT_EXCEEDED.code -> {
                    vipIconRes = R.drawable.vip_dlg_icon_diamond
                    title = "今天聊天次数已用完\n升级钻石会员，继续畅聊"
                }

                // The only case that switches to the high layout with a share button, and it also
                // overrides rptPropUpdateSource, so a later rptProp call would replace it.
                ReqFailedCode.SHARED_USAGE_LIMIT_EXCEEDED.code -> {
                    vipIconRes = R.drawable.icon_dialog_present
                    title = "免费次数已用完\n分享给好友，立即获赠${rewardCount}次对话"
                    this.btnSharedText = "立即分享获赠${rewardCount}次"
                    this.needShowCountdownTimer = true
                    this.isHighDialog = true
                    rptPropUpdateSource = DataRptWrapper.VipUpdateSource.SHARED_DIALOG
                }

                else -> {
                    // 默认情况，可以使用通用提示
                    vipIconRes = R.drawable.vip_dlg_icon_normal
                    title = normalTitle
                }
            }

            // Also true when countdownTimer enabled it earlier; a missing or unparsable
            // next_free_sec yields 0, and the dialog then dismisses on its first countdown tick.
            if (needShowCountdownTimer) {
                val nextFreeSec = when (val value = failInfo["next_free_sec"]) {
                    is String -> value.toIntOrNull() ?: 0
                    is Int -> value
                    is Double -> value.toInt()
                    is Float -> value.toInt()
                    else -> 0
                }
                nextFreeRemainTime = nextFreeSec
            }
        }

        /**
         * Order matters against parse: whichever of the two runs last decides rptPropUpdateSource.
         */
        fun rptProp(rptPropUpdateSource: DataRptWrapper.VipUpdateSource, rptPropPaySource: DataRptWrapper.PayShowSource) {
            this.rptPropUpdateSource = rptPropUpdateSource
            this.rptPropPaySource = rptPropPaySource
        }

        fun onClickConfirmListener(onClickConfirmListener: OnClickConfirmListener) {
            this.onClickConfirmListener = onClickConfirmListener
        }

        fun onSharedClickListener(onSharedClickListener: (Dialog) -> Unit) {
            this.onSharedClickListener = onSharedClickListener
        }

        /**
         * Each call creates a new dialog with all twelve settings copied, so one Builder can
         * produce several independent dialogs.
         */
        fun build(): ChatVipLimitDialog {
            val dialog = ChatVipLimitDialog(context)
            dialog.title = title
            dialog.payType = payType
            dialog.content = content
            dialog.vipIconRes = vipIconRes
            dialog.needShowCountdownTimer = needShowCountdownTimer
            dialog.nextFreeRemainTime = nextFreeRemainTime
            dialog.onClickConfirmListener = onClickConfirmListener
            dialog.onSharedClickListener = onSharedClickListener
            dialog.rptPropUpdateSource = rptPropUpdateSource
            dialog.rptPropPaySource = rptPropPaySource
            dialog.isHighDialog = isHighDialog
            dialog.btnSharedText = btnSharedText
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both layouts sit 180dp below the top of the window with TOP gravity; the high one has a
        // fixed 400dp height, and the short one takes its height from a dimension resource.
        if (isHighDialog) {
            val contentView = ViewGroup.MarginLayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.vip_dialog_width),
                400.dp.toInt()
            ).apply {
                topMargin = 180.dp.toInt()
            }
            window?.setGravity(Gravity.TOP)
            setContentView(highViewBinding.root, contentView)
            // In the high layout the upgrade button always opens the pay page directly;
            // onClickConfirmListener is not consulted.
            highViewBinding.dlgActionFirst.setOnClickListener {
                DataRptWrapper.reportVipUpdate(
                    DataRptWrapper.VipUpdateAct.CLICK_ACTIVE_NOW,
                    DataRptWrapper.PayUpdateTypeAct.VIP,
                    rptPropUpdateSource
                )
                defaultOkAction()
            }
            highViewBinding.dlgActionSecond.text = btnSharedText
            highViewBinding.dlgActionSecond.setOnClickListener {
                // The share report and the callback run only when checkDoubleClick returns true;
                // the callback receives this dialog and must dismiss it itself if needed.
                if (it.checkDoubleClick()) {
                    DataRptWrapper.reportVipUpdate(
                        DataRptWrapper.VipUpdateAct.SHARED_NOW,
                        DataRptWrapper.PayUpdateTypeAct.VIP,
                        rptPropUpdateSource
                    )
                    onSharedClickListener?.invoke(this)
                }
            }
        } else {
            val contentView = ViewGroup.MarginLayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.vip_dialog_width),
                context.resources.getDimensionPixelSize(R.dimen.vip_dialog_height)
            ).apply {
                topMargin = 180.dp.toInt()
            }
            window?.setGravity(Gravity.TOP)
            setContentView(shortViewBinding.root, contentView)
            shortViewBinding.dlgActionFirst.text = "立即升级"
            shortViewBinding.dlgActionFirst.setOnClickListener {
                DataRptWrapper.reportVipUpdate(
                    DataRptWrapper.VipUpdateAct.CLICK_ACTIVE_NOW,
                    DataRptWrapper.PayUpdateTypeAct.VIP,
                    rptPropUpdateSource
                )
                // Hands control to the caller's listener when one is set; otherwise it falls back
                // to dismissing and opening the pay page.
                onClickConfirmListener?.clickConfirm(this) ?: run {
                    defaultOkAction()
                }
            }
        }

        titleView.text = title
        // A blank content keeps the layout's own message text.
        if (!content.isNullOrBlank()) {
            contentView.text = content
        }
        iconView.setImageResource(vipIconRes)

        // The first tick runs right away, so the text shows one second less than
        // nextFreeRemainTime: 3 displays "00:00:02".
        if (needShowCountdownTimer) {
            updateCountDownText()
        }

        // Reported on every onCreate, so each newly built dialog records one show event.
        DataRptWrapper.reportVipUpdate(
            DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE,
            DataRptWrapper.PayUpdateTypeAct.VIP,
            rptPropUpdateSource
        )
        closeBtn.setOnClickListener {
            DataRptWrapper.reportVipUpdate(
                DataRptWrapper.VipUpdateAct.CLOSE_VIP,
                DataRptWrapper.PayUpdateTypeAct.VIP,
                rptPropUpdateSource
            )
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Drops any pending message 0 so no countdown tick is delivered after the dialog is gone.
        handler.removeMessages(0)
    }

    /**
     * Created lazily on first use, which onDismiss can trigger even when no countdown ever ran.
     */
    val handler: Handler by lazy { CountDownHandler(this) }

    /**
     * Decrements before testing: at 1 it reaches 0, cancels pending ticks, posts dismiss and
     * renders "00:00:00"; above 1 it schedules message 0 after 1000 ms.
     */
    fun updateCountDownText() {
        if (--nextFreeRemainTime <= 0) {
            handler.removeMessages(0)
            handler.post { dismiss() }
        } else {
            handler.sendEmptyMessageDelayed(0, 1000)
        }

        // Replaces the whole content text on every tick: the time in bold, colored, 20dp-sized
        // text, followed by the plain suffix.
        contentView.text = buildSpannedString {
            inSpans(AbsoluteSizeSpan(20, true)) {
                bold { color(Color.parseColor("#FF3672")) { append(secondToFormatText(nextFreeRemainTime)) } }
            }
            append(" 后获得免费次数")
        }
    }

}
