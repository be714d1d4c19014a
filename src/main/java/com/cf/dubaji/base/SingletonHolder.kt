package com.cf.dubaji.base

/**
 * Companion base for a class with one shared instance built from an argument: the first
 * getInstance(arg) builds it, later calls return the same one.
 */
open class SingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator(arg).also { instance = it }
        }
}
