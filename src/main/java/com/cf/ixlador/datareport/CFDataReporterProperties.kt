/*
 * Holds the event's properties in one JSONObject, filled through typed put overloads that each
 * return this so calls chain. An existing name is replaced by a later put. Each put catches and
 * prints exceptions from JSONObject.put, so a rejected value is dropped and the chain continues.
 * getProperties returns the live object, so changes made through it show up in this instance, and
 * isNotEmpty and isEqual read that same object.
 */
package com.cf.ixlador.datareport

import org.json.JSONArray
import org.json.JSONObject

class CFDataReporterProperties {

    /**
     * 待上报属性
     */
    private var propertiesObject: JSONObject = JSONObject()

    /**
     * Compares key counts first, then looks up each key of this object in the other and compares
     * the two values with Kotlin equality. For example, {a:1} against {a:1,b:2} gives lengths 1
     * and 2 and returns false at once, and {a:1} against {b:1} fails because opt returns null for
     * a. Values are compared with equals, so an Int 1 and a Long 1 count as different.
     */
    fun isEqual(properties: CFDataReporterProperties): Boolean {
        var propertyObject1 = properties.getProperties()

        var propertyObject0_length = propertiesObject.length()
        var propertyObject1_length = propertyObject1.length()

        if (propertyObject0_length != propertyObject1_length) return false

        val keys: MutableIterator<String> = propertiesObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value0 = propertiesObject.get(key)
            // A key missing from the other object yields null, so the objects differ
            var value1 = propertyObject1.opt(key)

            if (value0 != value1) {
                return false
            }
        }

        return true
    }

    fun put(name: String, value: Int): CFDataReporterProperties {
        try {
            propertiesObject.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun put(name: String, value: String): CFDataReporterProperties {
        try {
            propertiesObject.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * The strings are copied in order into a new JSONArray; an empty array stores an empty
     * JSONArray under the name.
     */
    fun put(name: String, values: Array<String>): CFDataReporterProperties {
        try {
            val jsonArray = JSONArray()
            for (string in values) {
                jsonArray.put(string)
            }
            propertiesObject.put(name, jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun put(name: String, value: Long): CFDataReporterProperties {
        try {
            propertiesObject.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun put(name: String, value: Boolean): CFDataReporterProperties {
        try {
            propertiesObject.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * org.json rejects NaN and infinite doubles with a JSONException, which is caught here, so the
     * name is left unset or keeps its old value.
     */
    fun put(name: String, value: Double): CFDataReporterProperties {
        try {
            propertiesObject.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * A null value is skipped; any other object is passed to JSONObject.put unchanged.
     */
    fun put(name: String, value: Any?): CFDataReporterProperties {
        if (value == null) {
            return this
        }
        try {
            propertiesObject.put(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun getProperties(): JSONObject {
        return propertiesObject
    }

    /**
     * True once at least one put has stored a key.
     */
    fun isNotEmpty(): Boolean {
        return propertiesObject.length() > 0
    }
}
