// Stand-in for the Live2D wrapper's status switch (imported as live2d.*, not served): whether the Live2D figure is on.
package live2d

class Live2DStatus {
    @Volatile
    var enabled = true

    object Holder {
        val instance = Live2DStatus()
    }
}
