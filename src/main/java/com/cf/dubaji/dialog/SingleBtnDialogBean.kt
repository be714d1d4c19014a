/*
 * Carries the image resource, texts and optional tap callbacks that SingleBtnDialog shows; every
 * field has a default.
 */
package com.cf.dubaji.dialog

data class SingleBtnDialogBean (
    val topImage : Int = 0,
    val title : String = "",
    val centerText : String = "",
    val btnText : String = "",
    val bottomText : String = "",
    var btnCommitClickCallback : (()->Unit)? = null,
    var bottomTxtClickCallback : (()->Unit)? = null
)
