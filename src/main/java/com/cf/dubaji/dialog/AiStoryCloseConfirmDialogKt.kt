/*
 * Holds a private log tag string visible only inside this file.
 */
@file:JvmName("AiStoryCloseConfirmDialogKt")

package com.cf.dubaji.dialog

private const val TAG = "StoryConfirmDialog"
