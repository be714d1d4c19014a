package com.cf.dubaji.module.skill

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private val TAG = "AIChatActivity"
