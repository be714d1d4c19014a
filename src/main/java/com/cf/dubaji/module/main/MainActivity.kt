package com.cf.dubaji.module.main

/**
 * Tag string labelling log output from this file.
 */
private const val TAG = "MainActivity"
