/*
 * Function object that passes an adjuster's unselect of a timbre, along with the possibly null
 * adjuster view, to the activity's unselectedSoundTimbre.
 */
package com.cf.dubaji.module.createcharacter

import com.cf.dubaji.module.createcharacter.view.CharacterSoundAdjusterView

import unnamed.BaseTimbre

/**
 * 声音调节器取消选择音色的处理回调
 * 取消选择指定声音
 * [timbre] 目标声音信息
 * [view] 对应的声音调节器
 */
class AdjusterUnselectTimbreHandler(
    private val activity: CharacterSoundActivity
) : (BaseTimbre, CharacterSoundAdjusterView?) -> Unit {
    override fun invoke(timbre: BaseTimbre, view: CharacterSoundAdjusterView?) {
        activity.unselectedSoundTimbre(timbre, view)
    }
}
