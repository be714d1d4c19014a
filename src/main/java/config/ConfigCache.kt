package config

import com.cf.ixlador.cloudconfig.ConfigData
import java.io.File

/**
 * The config loaded in this process: func_type -> section -> entries (ordered by priority).
 */
class ConfigCache {
    var version = ""
    var dataMap: HashMap<Int, HashMap<String, ArrayList<ConfigData>>> = HashMap()
    val listeners = mutableListOf<() -> Unit>()

    fun onCacheChanged() {
        listeners.toList().forEach { it() }
    }

    companion object {
        /**
         * Writes the fetched config to a file of its own version; returns its path, null when it
         * could not be written.
         */
        @JvmStatic
        fun saveContent(version: String, content: String): String? {
            return try {
                val dir = File(AppConfig.context.filesDir, "cloudconfig")
                dir.mkdirs()
                val file = File(dir, "config_$version.json")
                file.writeText(content)
                file.absolutePath
            } catch (e: Exception) {
                null
            }
        }
    }
}
