/*
 * Forwards a sound-list unselect of a timbre to the activity's unselectedSoundTimbre, without any
 * adjuster view.
 */
package com.cf.dubaji.module.createcharacter

import unnamed.BaseTimbre

/**
 * 声音列表取消选择音色的处理回调
 * 取消选择指定声音
 * [timbre] 目标声音信息
 */
class SoundTimbreUnselectHandler(
    private val activity: CharacterSoundActivity
) : (BaseTimbre) -> Unit {
    override fun invoke(timbre: BaseTimbre) {
        activity.unselectedSoundTimbre(timbre)
    }
}
