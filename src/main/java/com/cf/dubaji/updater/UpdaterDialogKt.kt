/*
 * Defines the log tag shared by the updater dialog's log calls.
 */
@file:JvmName("UpdaterDialogKt")

package com.cf.dubaji.updater

internal const val TAG = "UpdaterDialog"
