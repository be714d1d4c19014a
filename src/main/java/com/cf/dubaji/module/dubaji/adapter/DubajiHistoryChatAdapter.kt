package com.cf.dubaji.module.dubaji.adapter

/**
 * Log tag for messages from this adapter file.
 */
private const val TAG = "DubajiHistoryChatAdapter"
