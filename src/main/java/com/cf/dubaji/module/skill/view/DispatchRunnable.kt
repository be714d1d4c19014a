/*
 * Runs one of two static calls chosen by type: 0 casts its fields for
 * StoryAccessView.onProgressTickTask, and any other value casts them for EvaHardDecoder.b. Fields
 * of the wrong type fail with ClassCastException when run.
 */
package com.cf.dubaji.module.skill.view

import android.media.MediaCodec
import com.cf.dubaji.bean.response.AssistantInfo
import com.yy.yyeva.decoder.EvaHardDecoder
import kotlin.jvm.internal.Ref

class DispatchRunnable(
    val target: Any,
    val arg1: Any,
    val arg2: Any,
    val arg3: Any,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> StoryAccessView.onProgressTickTask(
                target as StoryAccessView, arg1 as Ref.FloatRef,
                arg2 as AssistantInfo, arg3 as Ref.BooleanRef
            )

            else -> EvaHardDecoder.b(
                target as EvaHardDecoder, arg1 as Ref.ObjectRef<*>,
                arg2 as MediaCodec, arg3 as Ref.ObjectRef<*>
            )
        }

    }
}
