/*
 * Shows the app-update prompt as a non-cancelable dialog near the top of the screen, and reports
 * each click, the dialog being shown, and each download stage through DataRptWrapper. updateDesc
 * should run before show and before any click, because it sets the force flag that every report
 * and the back-press path read. Until it runs, reports are typed NORMAL. The updater feeds
 * download progress through onStateChange, which posts view changes to the main thread.
 */
package com.cf.dubaji.updater

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.ixlador.framework.extensions.dp
import com.cf.app.upgrader.BaseUpdaterDialog
import com.cf.app.upgrader.BaseUpdaterDialog.UpdaterState
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogUpdaterBinding
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class UpdaterDialog(context: Context) :
    BaseUpdaterDialog(context, R.style.DlgUI_Dialog) {
    /**
     * This is set only by updateDesc. It chooses FORCE or NORMAL for each report, and it makes
     * back presses also reach the owner activity.
     */
    private var force = false
    val viewBinding: DialogUpdaterBinding

    init {
        // The layout is inflated with a null parent, so its root layout params are dropped. Its
        // size comes from the params passed to setContentView below.
        val containerView = LayoutInflater.from(context).inflate(R.layout.dialog_updater, null)
        viewBinding = DialogUpdaterBinding.bind(containerView)
        // Outside touches and default back handling cannot cancel the dialog, so onBackPressed
        // below closes it with dismiss.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)

        val containerWidth = context.resources.getDimensionPixelSize(R.dimen.updater_dialog_width)
        val containerHeight =
            context.resources.getDimensionPixelSize(R.dimen.updater_dialog_height)

        // Gravity TOP anchors the window to the screen top, and the 120 dp margin offsets the
        // fixed-size content from it. dp is a non-Int, so toInt truncates any fraction.
        val topMargin = 120.dp
        val containerSize = ViewGroup.MarginLayoutParams(containerWidth, containerHeight)
        containerSize.topMargin = topMargin.toInt()

        window?.setGravity(Gravity.TOP)
        this.setContentView(containerView, containerSize)
    }

    companion object {
        fun updateClick(dialog: UpdaterDialog, listener: View.OnClickListener?, view: View?) {
            handleUpdateClick(dialog, listener, view)
        }

        fun cancelClick(dialog: UpdaterDialog, listener: View.OnClickListener?, view: View?) {
            handleCancelClick(dialog, listener, view)
        }

        /**
         * The update click is reported with the current force type and then passed to listener.
         * The dialog itself stays open.
         */
        private fun handleUpdateClick(
            dialog: UpdaterDialog,
            listener: View.OnClickListener?,
            view: View?
        ) {
            DataRptWrapper.reportClientUpdate(
                DataRptWrapper.ClientUpdateAct.CLICK_UPDATE_NOW,
                if (dialog.force) DataRptWrapper.ClientUpdateType.FORCE else DataRptWrapper.ClientUpdateType.NORMAL
            )
            listener?.onClick(view)
        }

        /**
         * The listener runs before dismiss, and the dialog is dismissed even when listener is
         * null.
         */
        private fun handleCancelClick(
            dialog: UpdaterDialog,
            listener: View.OnClickListener?,
            view: View?
        ) {
            Logger.d(TAG, "onClick: dlgActionNegative")
            DataRptWrapper.reportClientUpdate(
                DataRptWrapper.ClientUpdateAct.CLICK_IGNORE,
                if (dialog.force) DataRptWrapper.ClientUpdateType.FORCE else DataRptWrapper.ClientUpdateType.NORMAL
            )
            listener?.onClick(view)
            dialog.dismiss()
        }
    }

    override fun setOnCancelClickListener(onClickListener: View.OnClickListener?) {
        // Clicks on view b are routed through cancelClick, so the report and the dismiss happen
        // around the supplied listener.
        viewBinding.b.setOnClickListener { view -> cancelClick(this, onClickListener, view) }
    }


    @SuppressLint("SetTextI18n")
    override fun updateDesc(desc: String?, isForce: Boolean) {
        this.force = isForce
        // Flag 0 parses desc in legacy HTML mode.
        viewBinding.h.text = Html.fromHtml(desc, 0)
        // For a non-forced update, view b is made visible again, even if an earlier forced call
        // hid it.
        viewBinding.b.visibility = if (isForce) View.GONE else View.VISIBLE
    }

    private fun showProgress() {
        // Posting to Dispatchers.Main keeps these view changes on the UI thread, whichever thread
        // calls this.
        lifecycleScope.launch(Dispatchers.Main) {
            viewBinding.d.visibility = View.GONE
            viewBinding.e.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Because the dialog is not cancelable, super does not close it, so the dismiss calls
        // below do.
        super.onBackPressed()
        Logger.d(TAG, "onBackPressed: $ownerActivity")
        if (!force) {
            dismiss()
            return
        }
        // For a forced update, the back press is also handed to the owner activity after
        // dismissing. If there is no owner activity, nothing more happens.
        dismiss()
        ownerActivity?.onBackPressed()
    }

    private fun updateProgress(progress: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // For a progress of 42, the text becomes "42%" and f gets the same value.
            viewBinding.g.text = "$progress%"
            viewBinding.f.progress = progress
        }
    }

    override fun onStateChange(state: UpdaterState, arg: Any?) {
        when (state) {
            UpdaterState.START_DOWNLOAD -> {
                DataRptWrapper.reportClientUpdate(
                    DataRptWrapper.ClientUpdateAct.START_DOWNLOAD,
                    if (force) DataRptWrapper.ClientUpdateType.FORCE else DataRptWrapper.ClientUpdateType.NORMAL
                )
                showProgress()
            }
            // arg must be an Int here. Any other value, including null, throws ClassCastException.
            UpdaterState.PROGRESS_CHANGE -> (arg as Int).let {
                updateProgress(it)
            }
            // FINISH_DOWNLOAD only reports, and states not listed fall through to the empty
            // branch.
            UpdaterState.FINISH_DOWNLOAD -> {
                DataRptWrapper.reportClientUpdate(
                    DataRptWrapper.ClientUpdateAct.FINISH_DOWNLOAD,
                    if (force) DataRptWrapper.ClientUpdateType.FORCE else DataRptWrapper.ClientUpdateType.NORMAL
                )
            }
            UpdaterState.DOWNLOAD_ERROR -> {
                // A null arg is logged as the text "null".
                Log.e(TAG, arg.toString())
            }
            else -> {}
        }
    }

    override fun show() {
        // The report is sent only after super.show() returns. It uses the force flag as left by
        // any earlier updateDesc call.
        super.show()
        DataRptWrapper.reportClientUpdate(
            DataRptWrapper.ClientUpdateAct.SHOW_CLIENT_UPDATE,
            if (force) DataRptWrapper.ClientUpdateType.FORCE else DataRptWrapper.ClientUpdateType.NORMAL
        )
    }

    override fun setOnUpdateClickListener(onClickListener: View.OnClickListener?) {
        // Clicks on view c report first and leave closing the dialog to the listener.
        viewBinding.c.setOnClickListener { view -> updateClick(this, onClickListener, view) }
    }
}
