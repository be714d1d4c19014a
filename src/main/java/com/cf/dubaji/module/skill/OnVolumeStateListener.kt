/*
 * Receives the audio on or off state when the host's volume keys change it.
 */
package com.cf.dubaji.module.skill

interface OnVolumeStateListener {

    fun onVolumeChanged(isOpen: Boolean)
}
