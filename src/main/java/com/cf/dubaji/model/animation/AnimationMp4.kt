/*
 * Plays a randomly chosen MP4 from the app assets on an EvaAnimViewV3. setParameter must be called
 * before play. Until then animView is uninitialized and assets is null, so play would throw.
 */
package com.cf.dubaji.model.animation

import android.content.res.AssetManager

import com.yy.yyeva.view.EvaAnimViewV3

import kotlin.random.Random

class AnimationMp4 {

    private val pagNum = 4
    private var fileIndex = 0
    private lateinit var animView: EvaAnimViewV3
    private var assets: AssetManager? = null

    private fun randomFile(): String {
        // nextInt's upper bound is exclusive, so this picks 1 to 4. For example, 3 gives
        // "mp4/3.mp4".
        fileIndex = Random.nextInt(1, pagNum+1)

        //随机选择一个
        return "mp4/$fileIndex.mp4"
    }


    fun play() {
        val animFile = randomFile()
        // The index is re-picked even when the view is busy and nothing starts. getFileIndex then
        // reports a file that may not be playing.
        if (!animView.isRunning) {
            animView.startPlay(assets!!, animFile)
        }
    }

    fun setParameter(animView: EvaAnimViewV3, assets: AssetManager) {
        this.animView = animView
        this.assets = assets
    }

    fun getFileIndex(): Int {
        return fileIndex
    }
}
