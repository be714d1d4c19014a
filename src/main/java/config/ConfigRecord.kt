package config

/**
 * The provider's record of the stored config: its version, when it was stored and the file holding it.
 */
class ConfigRecord {
    var configVersion = ""
    var lastUpdateTime = 0L
    var configPath = ""

    var version: String
        get() = configVersion
        set(value) {
            configVersion = value
        }
}
