/*
 * showDialog turns an UnlockInfo into arguments for UnlockInfoDialog, which builds its message
 * from them only when the dialog is created. Because the values travel in the bundle rather than
 * in fields, they are still there if the dialog is recreated.
 */
package com.cf.dubaji.module.skill

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.bean.response.UnlockMethod

/**
 * Tells what a locked character needs to be unlocked: battery, or a VIP grade. A free one shows nothing.
 */
object UnlockInfoHelper {
    private const val TAG = "UnlockInfoHelper"

    fun showDialog(unlockInfo: UnlockInfo, fragmentManager: FragmentManager) {
        val method = UnlockMethod.fromValue(unlockInfo.unlockMethod)
        // The tag check stops a second copy from stacking while one is already attached under TAG.
        if (method == UnlockMethod.NONE || fragmentManager.findFragmentByTag(TAG) != null) return
        UnlockInfoDialog().apply {
            arguments = Bundle().apply {
                // Any method other than NONE and BATTERY counts as VIP here; battery_num is stored
                // either way but read only in the battery case.
                putBoolean("battery", method == UnlockMethod.BATTERY)
                putInt("battery_num", unlockInfo.batteryNum)
            }
        }.show(fragmentManager, TAG)
    }

    class UnlockInfoDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val message = if (args.getBoolean("battery")) {
                getString(R.string.unlock_info_battery, args.getInt("battery_num"))
            } else {
                getString(R.string.unlock_info_vip)
            }
            return AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(R.string.achievement_btn, null).create()
        }
    }
}
