/*
 * Names the three kinds of dialog button action: negative, positive and neutral.
 */
package com.cf.dubaji.dialog

enum class ActionType {
    NEGATIVE,
    POSITIVE,
    NEUTRAL,
}
