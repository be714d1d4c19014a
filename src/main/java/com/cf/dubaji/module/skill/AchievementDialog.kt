package com.cf.dubaji.module.skill

import androidx.fragment.app.Fragment
import com.cf.dubaji.R
import com.cf.dubaji.dialog.SingleBtnDialog
import com.cf.dubaji.dialog.SingleBtnDialogBean

/**
 * Tells the user of a reward just earned in the chat (a background or a story), by its name.
 */
object AchievementDialog {
    fun show(fragment: Fragment, name: String) {
        SingleBtnDialog(fragment.requireContext()).createDlg(
            SingleBtnDialogBean(
                title = fragment.getString(R.string.achievement_title),
                centerText = name,
                btnText = fragment.getString(R.string.achievement_btn)
            )
        ).show()
    }
}
