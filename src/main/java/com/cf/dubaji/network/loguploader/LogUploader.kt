/*
 * Holds the file-private log tag constant, visible only within this file.
 */
package com.cf.dubaji.network.loguploader

private const val TAG = "LogUploader"
