/*
 * Shows a dialog that asks the user to type text and reports it through a
 * CommitDialogActionListener. The constructor supplies the title, input hint and button labels.
 * onCreate fills the binding, wires the three buttons and keeps confirm enabled only while the
 * field holds text. Confirm hands the typed text to onClickConfirm, and cancel and close call
 * their own callbacks; each then dismisses the dialog.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.GravityCompat
import com.cf.dubaji.R
import com.cf.dubaji.databinding.DialogCommitCommonTipDialogBinding

class CommonEditConfirmDialog constructor(
    context: Context,
    private val title: CharSequence,
    private val content: CharSequence,
    private val confirmText: CharSequence,
    private val cancelText: CharSequence,
    private val onDialogListener: CommitDialogActionListener? = null,
    private var textAlignment: Int = GravityCompat.START
) : CommonBaseDialog(context, R.style.DlgUI_Dialog) {
    /**
     * Runs after the base back handling, which normally cancels this cancelable dialog first.
     */
    var onBackPressedCallback: (() -> Unit)? = null
    val viewBinding: DialogCommitCommonTipDialogBinding by lazy {
        DialogCommitCommonTipDialogBinding.inflate(LayoutInflater.from(context))
    }

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        // Back can close the dialog, but a tap outside it cannot.
        setCanceledOnTouchOutside(false)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing the decor padding lets the MATCH_PARENT width reach the window edges.
        this.window?.decorView?.setPadding(0, 0, 0, 0)
        this.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(viewBinding.root)

        // Confirm button is disabled by default, it will be enabled once description is input.
        viewBinding.dlgActionPositive.isEnabled = false

        viewBinding.dlgTitle.text = title
        viewBinding.editText.hint = content
        viewBinding.dlgActionPositive.text = confirmText

        // An empty cancelText hides the negative button, leaving only confirm and close.
        if (cancelText.isEmpty()) {
            viewBinding.dlgActionNegative.visibility = View.GONE
        } else {
            viewBinding.dlgActionNegative.visibility = View.VISIBLE
            viewBinding.dlgActionNegative.text = cancelText
        }

        viewBinding.dlgActionPositive.setOnClickListener {
            // Repeats the empty check so that blank input never reaches onClickConfirm, whatever
            // the button's enabled state.
            if (!viewBinding.editText.text.isNullOrEmpty()) {
                onDialogListener?.onClickConfirm(this, viewBinding.editText.text.toString())
                dismiss()
            }
        }
        viewBinding.dlgActionNegative.setOnClickListener {
            onDialogListener?.onClickCancel(this)
            dismiss()
        }
        viewBinding.dlgActionClose.setOnClickListener {
            onDialogListener?.onClickClose(this)
            dismiss()
        }

        viewBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text, including spaces, enables confirm: typing "a" enables it,
                // and deleting it disables it again.
                viewBinding.dlgActionPositive.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
    }


}
