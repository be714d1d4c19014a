package com.cf.dubaji.util

/**
 * Log tag, private to this file.
 */
private const val TAG = "ClipboardUtil"
