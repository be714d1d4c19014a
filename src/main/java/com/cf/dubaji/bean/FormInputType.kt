/*
 * Ties two enum constants to the lowercase strings input and select.
 */
package com.cf.dubaji.bean

enum class FormInputType(val value: String) {
    INPUT("input"),
    SELECT("select")
}
