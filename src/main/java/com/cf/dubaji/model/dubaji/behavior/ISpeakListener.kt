/*
 * Callbacks that SpeakTask invokes on the main thread around each queued clip.
 */
package com.cf.dubaji.model.dubaji.behavior

interface ISpeakListener {
    fun onSpeakStart()
    fun onSpeakStop()
    fun onSpeakFinish()
}
