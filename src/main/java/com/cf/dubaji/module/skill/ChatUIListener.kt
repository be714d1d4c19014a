/*
 * Calls a chat page makes on its host: volume listener registration, audio recording start and
 * end, and page swiping.
 */
package com.cf.dubaji.module.skill

interface ChatUIListener {
   
    fun registerVolumeStateListener(listener: OnVolumeStateListener)

    fun unregisterVolumeStateListener(listener: OnVolumeStateListener)

    fun onAudioRecordStart()

    fun onAudioRecordEnd()

    fun toggleSwipe(enable: Boolean)
}
