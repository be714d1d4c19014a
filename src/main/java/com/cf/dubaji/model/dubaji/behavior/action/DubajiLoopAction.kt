/*
 * Repeatedly requests one action from a background thread until endLoopShow or terminateLoopShow
 * sets the stop flag.
 */
package com.cf.dubaji.model.dubaji.behavior.action

class DubajiLoopAction {
    /**
     * Volatile so the loop thread sees the stop request.
     */
    @Volatile
    private var mIsStop = false

    fun endLoopShow() {
        mIsStop = true
        DubajiAction.showAction(DubajiAction.EM_ACTIONS.ACTION_CALM, true)
    }

    fun startLoopShow(action: DubajiAction.EM_ACTIONS) {
        mIsStop = false
        val runnable = Runnable {
            while (!mIsStop) {
                DubajiAction.showAction(action, false)
            }
        }
        Thread(runnable).start()
    }

    fun terminateLoopShow() {
        mIsStop = true
    }
}
