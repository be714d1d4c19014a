/*
 * Callback that resets the try-listen button to enabled and idle; playTrialSound passes it to
 * CharacterSoundPlayer.playUrl.
 */
package com.cf.dubaji.module.createcharacter

/**
 * 重置试听按钮状态的回调
 * 重置到初始状态（未播放）
 */
class ResetTryListenButtonAction(
    private val activity: CharacterSoundActivity
) : () -> Unit {
    override fun invoke() {
        activity.changeTryListenButtonState(
            isEnable = true, isLoading = false, isPlaying = false
        )
    }
}
