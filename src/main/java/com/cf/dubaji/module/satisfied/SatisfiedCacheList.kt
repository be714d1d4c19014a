/*
 * Gson-serialized wrapper whose map ties each function ID to its cached counters.
 */
package com.cf.dubaji.module.satisfied

class SatisfiedCacheList {
    var data: MutableMap<String, SatisfiedCacheData> = LinkedHashMap()
}
