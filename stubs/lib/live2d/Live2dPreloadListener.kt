// Stand-in for the Live2D wrapper's preload listener (imported as live2d.*, not served): told when a model's files are loaded.
package live2d

interface Live2dPreloadListener {
    fun onLive2dPreloadSuccess()
}
