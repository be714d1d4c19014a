// Stand-in for the Live2D wrapper's LAppDefine (com.live2d.wrapper.live2Dhelper, not served): the motion priorities.
package com.live2d.wrapper.live2Dhelper

object LAppDefine {
    enum class Priority(private val priority: Int) {
        NORMAL(2),
        FORCE(3);

        fun getPriority(): Int = priority
    }
}
