package com.cf.dubaji.module.mine.about

/**
 * Log tag for this file; private, so unused outside it.
 */
private const val TAG = "AboutActivity"
