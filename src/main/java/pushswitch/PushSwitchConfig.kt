package pushswitch

/**
 * The mascot's push mode reported with the home page (0 off, 1 on); -1 until something sets it.
 */
class PushSwitchConfig {
    class State {
        @Volatile
        var mode = -1
    }

    object Holder {
        private val state = State()

        fun getState(): State = state
    }
}
