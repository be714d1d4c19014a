/*
 * Dialog callback that dismisses the dialog and then, if the fragment still has an activity, opens
 * sharing for the current assistant with a final flag of true. Each assistantInfo!! read throws if
 * the fragment has no assistant set.
 */
package com.cf.dubaji.module.skill

import android.app.Dialog

class HandleChatSessionReqFailedListener(private val fragment: AISkillChatFragment) :
    (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        fragment.activity?.let {
            fragment.onShare(
                it,
                fragment.assistantInfo!!.title,
                fragment.assistantInfo!!.iconUrl,
                fragment.tabId,
                fragment.curCategoryName,
                fragment.assistantInfo!!.functionId,
                true
            )
        }
    }
}
