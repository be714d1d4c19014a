/*
 * Builds one event by chaining typed put calls into a CFDataReporterProperties instance and sends
 * it with report once setTabName has supplied a table name. Each put forwards to the matching
 * overload on the properties and returns this, so calls chain. Any exception is caught and
 * printed, so the chain keeps going. Calling report without a table name sends nothing and returns
 * false.
 */
package com.cf.ixlador.datareport

class CFDataReporter {
    private var tableName: String? = null
    /**
     * Every put call writes into this one instance, and report hands this same instance to the
     * SDK.
     */
    private var properties: CFDataReporterProperties = CFDataReporterProperties()

    fun put(name: String, value: Int): CFDataReporter {
        try {
            properties.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    fun report(): Boolean {
        // True only means reportEvent was called without throwing; an exception from it propagates
        // out of report.
        return if (tableName == null) {
            false
        } else {
            CFDataReporterSDK.get().reportEvent(tableName!!, properties)
            true
        }
    }

    fun put(name: String, value: String): CFDataReporter {
        try {
            properties.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    fun put(name: String, value: Long): CFDataReporter {
        try {
            properties.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    fun put(name: String, value: Boolean): CFDataReporter {
        try {
            properties.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    fun put(name: String, value: Double): CFDataReporter {
        try {
            properties.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    fun put(name: String, value: Any?): CFDataReporter {
        // A null value is skipped, so any earlier value stored under the same name stays in place.
        if (value == null) {
            return this
        }
        try {
            properties.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    fun put(name: String, values: Array<String>): CFDataReporter {
        try {
            properties.put(name, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    /**
     * A later call replaces the name; only the value held when report runs is used.
     */
    fun setTabName(tableName: String): CFDataReporter {
        this.tableName = tableName
        return this
    }
}
