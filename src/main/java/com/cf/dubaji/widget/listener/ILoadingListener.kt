/*
 * Pair of callbacks for when a loading state starts and when it is dismissed.
 */
package com.cf.dubaji.widget.listener

interface ILoadingListener {

    fun onStart()

    fun onDismiss()
}
