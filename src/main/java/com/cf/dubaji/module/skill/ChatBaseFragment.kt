/*
 * Base for chat page fragments: holds the host's ChatUIListener and requires a hook for
 * audio-state updates.
 */
package com.cf.dubaji.module.skill

import androidx.viewbinding.ViewBinding
import com.cf.dubaji.base.BaseFragment

abstract class ChatBaseFragment<T : ViewBinding> : BaseFragment<T>() {
    var chatUIListener: ChatUIListener? = null

  

    abstract fun updateAudioState(isOpenAudio: Boolean)
}
