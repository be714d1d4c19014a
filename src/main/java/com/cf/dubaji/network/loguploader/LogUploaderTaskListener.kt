/*
 * Receives one upload outcome; logMd5 is set only on success.
 */
package com.cf.dubaji.network.loguploader

interface LogUploaderTaskListener {

    fun callback(isSuccess: Boolean,logMd5:String?)
}
