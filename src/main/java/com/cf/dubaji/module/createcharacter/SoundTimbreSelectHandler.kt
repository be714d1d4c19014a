/*
 * Forwards a timbre picked in the sound list, together with its list position, to the activity's
 * selectSoundTimbre.
 */
package com.cf.dubaji.module.createcharacter

import unnamed.BaseTimbre

/**
 * 当点击音色列表选择音色时的回调
 * 点击选择当前声音
 * [timbre] 目标声音信息
 * [adapterPosition] 目标声音在音色列表里的位置
 */
class SoundTimbreSelectHandler(
    private val activity: CharacterSoundActivity
) : (BaseTimbre, Int) -> Unit {
    override fun invoke(timbre: BaseTimbre, adapterPosition: Int) {
        activity.selectSoundTimbre(timbre, adapterPosition)
    }
}
