/*
 * Keeps one CharacterCreatorTracker per character id in an in-memory map; startTracker creates it
 * and finishTracker drops it. In between, the setters and lookups work on the stored tracker. For
 * an unknown or null id they do nothing, and getPageMode returns CREATE.
 */
package com.cf.dubaji.module.createcharacter

object CharacterCreatorTrackerWrapper {

    //key为characterId
    private val characterCreatorTracker =
        mutableMapOf<String, CharacterCreatorTracker>()

    fun addProfileAction(characterId: String?, action: ProfileAction) {
        // profileClicked is a set, so repeated clicks on the same action are recorded once.
        characterCreatorTracker.get(characterId)?.profileClicked?.add(action.value)
    }

    fun setPageMode(characterId: String?, value: CharacterPageMode) {
        characterCreatorTracker.get(characterId)?.pageMode = value
    }

    fun getPageMode(characterId: String?): CharacterPageMode {
        return characterCreatorTracker.get(characterId)?.pageMode
            ?: CharacterPageMode.CREATE
    }

    fun getTracker(characterId: String?): CharacterCreatorTracker? {
        return characterCreatorTracker.get(characterId)
    }

    fun startTracker(
        characterId: String,
        pageMode: CharacterPageMode,
        source: Int = 1,
        roleId: String,
        gender: Int = 1,
    ): CharacterCreatorTracker? {
        // Starting again with the same id replaces the tracker, so earlier clicks and flags are
        // lost.
        characterCreatorTracker[characterId] = CharacterCreatorTracker().apply {
            this.pageMode = pageMode
            this.roleId = roleId
            this.gender = gender
            this.source = source
        }
        return characterCreatorTracker[characterId]
    }

    fun finishTracker(characterId: String?) {
        characterCreatorTracker.remove(characterId)
    }
}
