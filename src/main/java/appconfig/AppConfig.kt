package appconfig

/**
 * The app's own display settings that the share picture reads: shareImgMode 1 shares the big
 * picture, any other value the small one.
 */
class AppConfig {
    var shareImgMode: Int = 0

    object Holder {
        val instance = AppConfig()
    }
}
