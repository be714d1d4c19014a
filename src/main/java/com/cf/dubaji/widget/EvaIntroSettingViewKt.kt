/*
 * Holds a private log tag string that is visible only inside this file.
 */
package com.cf.dubaji.widget

private const val TAG = "EvaIntroSettingView"
