package com.cf.dubaji.module.skill

/**
 * This tag is private to its file, so it does not clash with other TAG constants.
 */
private const val TAG = "MeetChatActivity"
