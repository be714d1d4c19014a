package com.cf.dubaji.module.createcharacter

import android.view.LayoutInflater

import com.cf.dubaji.databinding.ActivityCharacterSoundBinding

/**
 * 角色音色绑定对象填充器
 * 对当前页面的视图绑定对象进行填充创建
 * [inflater] 填充器
 * @return ActivityCharacterSoundBinding 视图绑定对象
 */
val CharacterSoundBindingInflater: (LayoutInflater) -> ActivityCharacterSoundBinding = {
    ActivityCharacterSoundBinding.inflate(it)
}
