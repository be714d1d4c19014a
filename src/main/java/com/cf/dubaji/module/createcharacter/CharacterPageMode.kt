/*
 * Maps integer codes to character page modes.
 */
package com.cf.dubaji.module.createcharacter

enum class CharacterPageMode(val value: Int) {
    CREATE(1),
    OVERVIEW(2),
    CONTINUE(3),
    ;

    companion object {
        fun fromValue(value: Int): CharacterPageMode {
            for (mode in entries) {
                if (mode.value == value) {
                    return mode
                }
            }
            // Any unmatched code, such as 0 or 4, yields CREATE.
            return CREATE
        }
    }
}
