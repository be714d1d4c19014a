/*
 * Holds the state gathered while one character is being created, with defaults that stay in place
 * until startTracker sets them.
 */
package com.cf.dubaji.module.createcharacter

class CharacterCreatorTracker {
    var roleId: String? = null
    var gender: Int = 1
    var source: Int = 1
    var pageMode: CharacterPageMode = CharacterPageMode.CREATE
    var profileClicked: MutableSet<Int> = mutableSetOf()
    var hasOptimized: Boolean = false
    var isPublic: Int = 1
}
