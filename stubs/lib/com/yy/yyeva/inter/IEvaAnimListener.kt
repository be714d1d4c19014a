// Stand-in for YYEVA's inter.IEvaAnimListener (com.yy.yyeva, not served): the player's playback callbacks.
package com.yy.yyeva.inter

import com.yy.yyeva.EvaAnimConfig

interface IEvaAnimListener {
    fun onVideoStart()
    fun onVideoRender(frameIndex: Int, config: EvaAnimConfig?)
    fun onVideoComplete(lastFrame: Boolean)
    fun onVideoRestart()
    fun onVideoDestroy()
    fun onFailed(errorType: Int, errorMsg: String?)
}
