/*
 * Forwards an adjuster's try-play request for a timbre to the activity's tryPlayTimbre.
 */
package com.cf.dubaji.module.createcharacter

import unnamed.BaseTimbre

/**
 * 声音调节器试听音色的回调
 * 试听指定声音
 * [timbre] 目标声音信息
 */
class AdjusterTryPlayTimbreHandler(
    private val activity: CharacterSoundActivity
) : (BaseTimbre) -> Unit {
    override fun invoke(timbre: BaseTimbre) {
        activity.tryPlayTimbre(timbre)
    }
}
