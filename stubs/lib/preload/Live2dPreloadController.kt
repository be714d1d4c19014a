// Stand-in for the Live2D wrapper's preload controller (imported as preload.*, not served): no model files to load, so it reports success on the main thread.
package preload

import android.os.Handler
import android.os.Looper
import live2d.Live2dPreloadListener

object Live2dPreloadController {
    @JvmStatic
    fun preload(order: Int, listener: Live2dPreloadListener?) {
        Handler(Looper.getMainLooper()).post { listener?.onLive2dPreloadSuccess() }
    }
}
