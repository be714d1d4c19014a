/*
 * Lets a Timer run a Kotlin lambda by wrapping it in a TimerTask.
 */
package com.cf.dubaji.module.skill

import java.util.TimerTask

class CreateTimerTask(private val runTask: () -> Unit) : TimerTask() {
    override fun run() {
        runTask()
    }
}
