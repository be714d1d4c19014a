/*
 * Selects which ISpeakListener callback SpeakTask's notifyListeners sends to every listener.
 */
package com.cf.dubaji.model.dubaji.behavior

enum class ListenerType {
    START,
    STOP,
    FINISH
}
