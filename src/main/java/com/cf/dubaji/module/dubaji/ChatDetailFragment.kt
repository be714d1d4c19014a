package com.cf.dubaji.module.dubaji

/**
 * Log tag, private to this file so other files can reuse the name.
 */
private const val TAG = "ChatDetailFragment"
