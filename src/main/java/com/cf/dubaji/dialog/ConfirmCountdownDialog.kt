/*
 * Shows a warning dialog whose confirm button stays locked during a ten-second countdown. onCreate
 * inflates the binding, adds a TextView as the content area, styles the title and buttons, and
 * routes the close, cancel and confirm clicks to the caller's actions. The dialog listens to its
 * own show and dismiss events. onShow copies contentText into that TextView and, when
 * needCountdown is true, starts a CountDownTimer that relabels confirm each second. onDismiss
 * cancels the timer. Callers therefore set contentText, needCountdown and the actions before
 * show().
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogContentBinding
import com.cf.dubaji.util.log.CFLog

private const val TAG = "ConfirmCountdownDialog"

class ConfirmCountdownDialog constructor(context: Context) :
    CommonBaseDialog(context, R.style.DlgUI_Dialog) {

    private val viewBinding: DialogContentBinding by lazy {
        val contentBinding = DialogContentBinding.inflate(LayoutInflater.from(this.context))
        contentBinding
    }

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps leave the dialog open; the actions get the dialog as
        // receiver and can dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Registering itself makes the onShow and onDismiss overrides below run.
        setOnShowListener(this)
        setOnDismissListener(this)
    }

    /**
     * Both actions take the dialog as receiver, and the close and cancel buttons share
     * negativeAction.
     */
    private var positiveAction: (AppCompatDialog.() -> Unit)? = null
    private var negativeAction: (AppCompatDialog.() -> Unit)? = null

    var contentText: CharSequence? = null

    fun setPositiveAction(action: (AppCompatDialog.() -> Unit)?) {
        positiveAction = action
    }

    fun setNegativeAction(action: (AppCompatDialog.() -> Unit)?) {
        negativeAction = action
    }

    private fun initContentView() {
        // This view must be child 0 of dlgContent, which is where updateContentText looks for it.
        val textView = TextView(context)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.setTextSize(14f)
        textView.setTextColor(0xBF0A4652.toInt())
        textView.setLineSpacing(8.dp, 1f)

        viewBinding.dlgContent.addView(textView)
    }

    private fun initEvent() {
        viewBinding.dlgActionClose.setOnClickListener {
            negativeAction?.invoke(this@ConfirmCountdownDialog)
        }

        viewBinding.dlgActionPositive.setOnClickListener {
            SystemClock.uptimeMillis()
            // 执行确认操作
            positiveAction?.invoke(this@ConfirmCountdownDialog)
        }

        viewBinding.dlgActionNegative.setOnClickListener {
            negativeAction?.invoke(this@ConfirmCountdownDialog)
        }
    }

    private fun initView() {
        viewBinding.dlgTitle.text = context.getString(R.string.account_log_warning_dialog_title)
        viewBinding.dlgTitle.setTextColor(0xFFFF0000.toInt())
        viewBinding.dlgTitle.textSize = 22f

        viewBinding.dlgActionClose.isVisible = true
        viewBinding.dlgActionNeutral.isVisible = false

        viewBinding.dlgActionNegative.setBackgroundResource(R.drawable.dialog_bg_common_button)
        viewBinding.dlgActionNegative.setTextColor(0xBF094551.toInt())
        viewBinding.dlgActionNegative.text = context.getString(R.string.cancel)

        viewBinding.dlgActionPositive.setBackgroundResource(R.drawable.dialog_bg_common_button)
        viewBinding.dlgActionPositive.setTextColor(0xBF094551.toInt())
        viewBinding.dlgActionPositive.text = context.getString(R.string.confirm)
    }

    private fun updateContentText() {
        // onShow calls this after onCreate has added the TextView; if child 0 is not a TextView,
        // the text is left unset.
        val view = viewBinding.dlgContent.getChildAt(0)
        if (view !is TextView) {
            return
        }

        view.text = contentText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        initContentView()
        initView()
        initEvent()
    }


    private var countDownTimer: CountDownTimer? = null

    var needCountdown = true

    private var countdownSecond = 0

    private var lastPositiveClick = 0L

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Stopping the timer keeps ticks from relabeling a dismissed dialog, and the next show
        // starts a fresh one.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onShow(dialog: DialogInterface?) {
        CFLog.d(TAG, "onShow: ")

        super.onShow(dialog)

        updateContentText()

        // With needCountdown false, confirm stays enabled with the plain label set in initView.
        if (needCountdown) {
            val countdownMillis = 10000L
            viewBinding.dlgActionPositive.isEnabled = false

            // 10000 ms gives 10, so the timer's first tick, fired at start, shows 10 and each
            // later tick shows one less.
            countdownSecond = (countdownMillis / 1000).toInt()

            countDownTimer = object : CountDownTimer(countdownMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    CFLog.d(TAG, "onShow: $millisUntilFinished")
                    viewBinding.dlgActionPositive.text =
                        context.getString(R.string.confirm_countdown, countdownSecond)
                    countdownSecond--
                }

                override fun onFinish() {
                    viewBinding.dlgActionPositive.text = context.getString(R.string.confirm)
                    // The button unlocks here, after the full countdown.
                    viewBinding.dlgActionPositive.isEnabled = true
                }
            }.also {
                it.start()
            }
        }
    }

}
