/*
 * Maps avatar emotions to Live2D motion group names and starts those motions on the shared Live2D
 * model. EM_ACTIONS turns an answer's emotion string into an action and an action into a group
 * name. showAction skips the request when the view is invalid or the group is already current, and
 * otherwise hands it to showActionGroup. showActionGroup starts the motion under the Live2D
 * utility's lock with normal or force priority. SpeakTask and DubajiLoopAction call showAction
 * from background threads.
 */
package com.cf.dubaji.model.dubaji.behavior.action

import com.cf.dubaji.model.dubaji.DubajiViewHelper
import com.cf.dubaji.util.log.CFLog
import com.live2d.wrapper.live2Dhelper.LAppDefine
import com.live2d.wrapper.live2Dhelper.Live2DDevelopUtils

import live2d.Live2DStatus

object DubajiAction {
    enum class EM_ACTIONS(val id: Int) {
        ACTION_NORMAL(0),
        ACTION_CALM(1),
        ACTION_HAPPY(2),
        ACTION_ANGRY(3),
        ACTION_SHY(4),
        ACTION_SAD(5),
        ACTION_DOUBT(6),
        ACTION_THINK(7),
        ACTION_SPEAK(8),
        ACTION_LISTEN(9),
        ACTION_WELCOME(10);

        companion object {
            /**
             * Any action without a case, namely ACTION_NORMAL and ACTION_CALM, keeps the default
             * "Idle"; e.g. ACTION_CALM returns "Idle", so both share one group name.
             */
            fun getExpressGroupName(action: EM_ACTIONS): String {
                var modelStr = "Idle"
                when (action) {
                    ACTION_HAPPY -> modelStr = "emotion_happy"
                    ACTION_ANGRY -> modelStr = "emotion_angry"
                    ACTION_SHY -> modelStr = "emotion_shy"
                    ACTION_SAD -> modelStr = "emotion_sad"
                    ACTION_DOUBT -> modelStr = "emotion_doubt"
                    ACTION_THINK -> modelStr = "expression_think"
                    ACTION_SPEAK -> modelStr = "expression_speak"
                    ACTION_LISTEN -> modelStr = "expression_listen"
                    ACTION_WELCOME -> modelStr = "welcome"
                    else -> {}
                }
                return modelStr
            }

            /**
             * Matching is exact and case-sensitive; null or any other string falls back to
             * ACTION_SPEAK. E.g. "happy" gives ACTION_HAPPY but "Happy" or "neutral" gives
             * ACTION_SPEAK, and no string yields think, listen, welcome or normal.
             */
            fun fromString(answerEmotion: String?): EM_ACTIONS {
                if (answerEmotion != null) {
                    when (answerEmotion) {
                        "angry" -> {
                            return EM_ACTIONS.ACTION_ANGRY
                        }
                        "doubt" -> {
                            return EM_ACTIONS.ACTION_DOUBT
                        }
                        "happy" -> {
                            return EM_ACTIONS.ACTION_HAPPY
                        }
                        "sad" -> {
                            return EM_ACTIONS.ACTION_SAD
                        }
                        "shy" -> {
                            return EM_ACTIONS.ACTION_SHY
                        }
                        "calm" -> {
                            return EM_ACTIONS.ACTION_CALM
                        }
                    }
                }
                return EM_ACTIONS.ACTION_SPEAK
            }
        }
    }

    private val TAG = DubajiAction::class.java.simpleName

    private fun showActionGroup(actionGroupName: String, isForce: Boolean) {
        // Returns silently when Live2D is disabled or the model is not ready; isReady() is checked
        // again on the same instance before locking.
        if (Live2DStatus.Holder.instance.enabled && Live2DDevelopUtils.getInstance().isReady()) {
            val live2DDevelopUtils = Live2DDevelopUtils.getInstance()
            if (live2DDevelopUtils.isReady()) {
                // The lock is always released in finally, and any exception from startMotion is
                // swallowed.
                live2DDevelopUtils.lock.lock()
                try {
                    // isForce only chooses which LAppDefine priority is passed to startMotion.
                    if (isForce) {
                        live2DDevelopUtils.startMotion(
                            actionGroupName,
                            LAppDefine.Priority.FORCE.getPriority()
                        )
                    } else {
                        live2DDevelopUtils.startMotion(
                            actionGroupName,
                            LAppDefine.Priority.NORMAL.getPriority()
                        )
                    }
                } catch (e: Exception) {
                } finally {
                    live2DDevelopUtils.lock.unlock()
                }
            }
        }
    }

    fun showAction(action: EM_ACTIONS, isForce: Boolean) {
        if (!DubajiViewHelper.isViewValid()) return
        val modelName: String = EM_ACTIONS.getExpressGroupName(action)

        // Read without taking the Live2D lock, before showActionGroup acquires it.
        val curExpression = Live2DDevelopUtils.getInstance().currentExpression
        // No-op when the requested group name already equals the current one, so repeated calls do
        // nothing.
        if (curExpression.compareTo(modelName) == 0) {
            return
        }
        CFLog.d(TAG, "curExpression $curExpression")
        CFLog.d(TAG, action.name)
        when (action) {
            // Speaking from the calm pose is always forced. Calm's group name is "Idle", so with
            // current "Idle" and isForce false, ACTION_SPEAK still starts "expression_speak" at
            // force priority; every other case passes isForce through.
            EM_ACTIONS.ACTION_SPEAK -> if (curExpression.compareTo(
                    EM_ACTIONS.getExpressGroupName(
                        EM_ACTIONS.ACTION_CALM
                    )
                ) == 0
            ) showActionGroup(
                modelName,
                true
            ) else showActionGroup(modelName, isForce)
            else -> showActionGroup(modelName, isForce)
        }
    }


}
