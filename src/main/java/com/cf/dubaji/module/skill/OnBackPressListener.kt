/*
 * Lets a page claim the back press; returning true stops the host's own handling.
 */
package com.cf.dubaji.module.skill

interface OnBackPressListener {

    fun onBackPress():Boolean
}
