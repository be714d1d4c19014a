package com.cf.dubaji.widget.form

/**
 * A field of a form: its id, its title, whether it must be filled, and its value.
 */
interface FormInputWidget {
    var fieldId: String
    var requiredValue: Boolean
    var inputLabel: String
    fun getValue(): String?
    fun setValue(value: String?)
}
