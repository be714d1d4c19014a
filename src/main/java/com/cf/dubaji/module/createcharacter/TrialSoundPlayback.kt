/*
 * Reads speed, pitch and per-adjuster timbre weights from the activity's controls, then asks the
 * view model for an audio URL. It plays the URL while stepping the try-listen button through
 * loading, playing and idle states.
 */
package com.cf.dubaji.module.createcharacter

import androidx.core.view.forEach

import com.cf.dubaji.module.createcharacter.view.CharacterSoundAdjusterView
import com.cf.dubaji.util.ToastUtil

import unnamed.TimbreWeight

/**
 * 尝试试听当前混合的音色
 * 根据当前所有的音色调节器，播放其组合效果
 */
suspend fun CharacterSoundActivity.playTrialSound() {
    // Each speech-rate step adds 0.1 to a base of 0.5, so progress 5 gives 1.0.
    val speed: Double = 0.5 + viewBinding.sbSpeechRate.progress * 0.1
    // Progress 12 maps to pitch 0.
    val pitch: Int = viewBinding.sbPitch.progress - 12
    val timbreWeights: MutableList<TimbreWeight> = mutableListOf<TimbreWeight>()
    viewBinding.llMixContainer.forEach { childView ->
        if (childView is CharacterSoundAdjusterView) {
            childView.soundTimbre?.let { timbreWeights += TimbreWeight(it.id, childView.getValue()) }
        }
    }
    changeTryListenButtonState(isEnable = false, isLoading = true, isPlaying = false)
    // A null URL shows a load-failure toast and re-enables the button.
    viewModel.getSoundCfgAudioUrl(speed, pitch, timbreWeights)?.let { url ->
        CharacterSoundPlayer.stopPlay()
        changeTryListenButtonState(isEnable = true, isLoading = false, isPlaying = true)
        CharacterSoundPlayer.playUrl(url, ResetTryListenButtonAction(this@playTrialSound))
    } ?: run {
        ToastUtil.singleShow("音频加载失败")
        changeTryListenButtonState(isEnable = true, isLoading = false, isPlaying = false)
    }
}
