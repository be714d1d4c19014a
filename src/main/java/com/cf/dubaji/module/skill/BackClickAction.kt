/*
 * Handles the skill chat back button. It stops the running story query and reports a back-click
 * event. It then closes the host activity: directly, or, once a message has been sent, only from
 * the satisfaction dialog's callback.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.model.storytask.StoryTaskRequest
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.showSatisfiedDialog

/**
 * Sam class implementing Function0<Unit>.
 * Action for back button click.
 */
class BackClickAction(
    private val fragment: AISkillChatFragment
) : () -> Unit {
    override fun invoke() {
        StoryTaskRequest.stopCurQuery()
        // Requires assistantInfo to be non-null; the model is reported one higher, so a null
        // assistantModel is reported as 1.
        DataRptWrapper.reportSkillCenterAct(
            DataRptWrapper.SkillAct.CLICK_BACK,
            fragment.assistantInfo!!.title,
            assistantModel = (fragment.assistantInfo!!.assistantModel ?: 0) + 1,
            tabId = fragment.tabId,
            categoryName = fragment.curCategoryName,
            payloadAttrs = fragment.assistantInfo!!.payloadAttrs ?: emptyList()
        )

        if (fragment.sendOnceMessage) {
            val dialog = fragment.activity?.let {
                showSatisfiedDialog(it, fragment.assistantInfo!!.title) {
                    fragment.activity?.finish()
                }
            }

            // The dialog is null when the fragment has no activity, so nothing is shown, tracked
            // or finished.
            if (dialog != null) {
                fragment.shownDialog.add(dialog)
            }
        } else {
            fragment.activity?.finish()
        }
    }
}
