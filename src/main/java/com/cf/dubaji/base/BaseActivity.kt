package com.cf.dubaji.base

/**
 * Log tag, visible only inside this file.
 */
private const val TAG = "BaseActivity"
