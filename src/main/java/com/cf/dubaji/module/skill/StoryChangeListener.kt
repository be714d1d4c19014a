/*
 * Function object that forwards each story availability change, along with its optional task info,
 * to the fragment's onChangeStoryListener.
 */
package com.cf.dubaji.module.skill

import com.cf.dubaji.bean.response.StoryTaskInfo

class StoryChangeListener(private val fragment: AISkillChatFragment) :
    (Boolean, StoryTaskInfo?) -> Unit {
    override fun invoke(isAvailable: Boolean, info: StoryTaskInfo?) {
        fragment.onChangeStoryListener(isAvailable, info)
    }
}
