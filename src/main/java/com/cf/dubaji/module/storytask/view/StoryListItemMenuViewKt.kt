/*
 * Declares a file-private log tag constant for code in this file.
 */
package com.cf.dubaji.module.storytask.view

private const val TAG = "StoryListItemMenuView"
