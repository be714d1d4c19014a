/*
 * Declares a file-private tag string named after the base activity.
 */
package com.cf.ixlador.login.base

private val TAG = "BaseActivity"
