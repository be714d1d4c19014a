/*
 * Maps keys to values without keeping either alive: a WeakHashMap holds the keys weakly, and each
 * value is wrapped in a WeakReference. Reads unwrap the reference and treat a collected value as
 * absent. Bulk writes, value lookups and entry or value views throw UnsupportedOperationException.
 */
package com.cf.dubaji.util

import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A [MutableMap] which holds weak references to its values.
 */
internal class WeakValueHashMap<K, V> : MutableMap<K, V> {

    private val mMap: WeakHashMap<K, WeakReference<V>> = WeakHashMap()

    override fun get(key: K): V? {
        val weakRef = mMap[key]
        if (weakRef != null) {
            val value = weakRef.get()
            // A collected value leaves a stale entry behind, so get removes it and returns null as
            // if the key were missing.
            if (value == null) {
                mMap.remove(key)
            }
            return value
        }
        return null
    }

    override fun put(key: K, value: V): V? {
        val oldRef = mMap.put(key, WeakReference(value))
        // Returns the previous value only if it is still reachable, so a collected one yields null
        // just as a new key would.
        return oldRef?.get()
    }

    override fun remove(key: K): V? {
        val oldRef = mMap.remove(key)
        return oldRef?.get()
    }

    override fun clear() {
        mMap.clear()
    }

    override fun containsKey(key: K): Boolean {
        return mMap.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        throw UnsupportedOperationException()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = throw UnsupportedOperationException()

    override val keys: MutableSet<K>
        get() = mMap.keys

    override val size: Int
        get() = mMap.size

    override val values: MutableCollection<V>
        get() = throw UnsupportedOperationException()

    override fun isEmpty(): Boolean {
        return mMap.isEmpty()
    }

    override fun putAll(from: Map<out K, V>) {
        throw UnsupportedOperationException()
    }
}
