/*
 * Declares a file-private log tag constant that only code in this file can reach.
 */
package com.cf.dubaji.module.storytask.view

private const val TAG = "BounceOneInterpolator"
