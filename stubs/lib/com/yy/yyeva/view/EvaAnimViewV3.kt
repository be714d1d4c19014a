// Stand-in for YYEVA's view.EvaAnimViewV3 (com.yy.yyeva, not served): a player view that draws nothing and reports start and end to its listener.
package com.yy.yyeva.view

import android.content.Context
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.util.ScaleType

class EvaAnimViewV3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: IEvaAnimListener? = null
    private var loop = false
    private var lastFrame = false

    var isRunning = false
        private set

    fun setScaleType(type: ScaleType) {}

    fun setLoop(isLoop: Boolean) {
        loop = isLoop
    }

    fun setLastFrame(isLastFrame: Boolean) {
        lastFrame = isLastFrame
    }

    fun setNormalMp4(isNormalMp4: Boolean) {}

    fun setAnimListener(listener: IEvaAnimListener?) {
        this.listener = listener
    }

    /**
     * Reports the start and, unless looping, the end at once: there are no frames to show.
     */
    fun startPlay(assetManager: AssetManager, assetsPath: String) {
        isRunning = true
        mainHandler.post {
            listener?.onVideoStart()
            if (!loop) {
                isRunning = false
                listener?.onVideoComplete(lastFrame)
            }
        }
    }
}
