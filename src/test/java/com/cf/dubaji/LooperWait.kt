package com.cf.dubaji

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its clock) in 100 ms steps until cond holds; fails after 30 s. */
fun waitForMainLooper(cond: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (cond()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
