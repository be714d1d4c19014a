/*
 * Opens the character overview on top of a base screen: MainActivity in CREATE mode,
 * MyCharacterCreatedActivity otherwise.
 */
package com.cf.dubaji.module.createcharacter

import android.content.Intent
import com.cf.dubaji.module.main.MainActivity

internal class NavigateToOverviewAction(
    private val activity: CharacterSoundActivity,
) : () -> Unit {
    override fun invoke() {
        val mainIntent =
            if (CharacterCreatorTrackerWrapper.getPageMode(activity.characterId) == CharacterPageMode.CREATE) {
                Intent(activity, MainActivity::class.java)
            } else {
                Intent(activity, MyCharacterCreatedActivity::class.java)
            }.apply {
                // CLEAR_TOP removes any activities above an existing base screen.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

        val overviewIntent = Intent(activity, CharacterOverviewActivity::class.java).apply {
            putExtra("extra_character_id", activity.viewModel.characterId)
        }

        // Both intents start as one stack, so going back from the overview returns to the base
        // screen.
        activity.startActivities(arrayOf(mainIntent, overviewIntent))
    }
}
