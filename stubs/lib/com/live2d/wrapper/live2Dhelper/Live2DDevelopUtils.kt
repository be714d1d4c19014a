// Stand-in for the Live2D wrapper's model helper (com.live2d.wrapper.live2Dhelper, not served): renders nothing; a started motion ends at once and the model is back in its idle group.
package com.live2d.wrapper.live2Dhelper

import java.util.concurrent.locks.ReentrantLock

class Live2DDevelopUtils private constructor() {
    /** Held by callers around startMotion. */
    val lock = ReentrantLock()

    /** The motion group the model shows now. */
    @Volatile
    var currentExpression = IDLE_GROUP
        private set

    /** Nothing has to load before a motion can start. */
    fun isReady(): Boolean = true

    fun startMotion(group: String, priority: Int) {
        currentExpression = group
        // Nothing is drawn, so the motion is over as soon as it starts.
        onMotionEnd()
    }

    private fun onMotionEnd() {
        currentExpression = IDLE_GROUP
    }

    companion object {
        private const val IDLE_GROUP = "Idle"
        private val instance = Live2DDevelopUtils()

        @JvmStatic
        fun getInstance(): Live2DDevelopUtils = instance
    }
}
