/*
 * Declares only a private log-tag constant for this file.
 */
package com.cf.dubaji.dialog

private const val TAG = "ExpiredReminderDialog"
