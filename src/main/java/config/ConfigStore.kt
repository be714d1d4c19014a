package config

import org.json.JSONObject

/**
 * Reads one value out of the loaded config: the first entry of the section (in priority order,
 * any func_type) whose key_value holds the key.
 */
class ConfigStore {
    fun getValue(cache: ConfigCache, section: String, key: String): Any? {
        synchronized(cache) {
            for (sections in cache.dataMap.values) {
                for (data in sections[section] ?: continue) {
                    val obj = try {
                        JSONObject(data.data ?: continue)
                    } catch (e: Exception) {
                        continue
                    }
                    if (obj.has(key)) {
                        return obj.get(key)
                    }
                }
            }
        }
        return null
    }
}
