package com.cf.dubaji.module.skill.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The chat's text input: whether a message can be sent now, the character's favourite state, and
 * the story node it is on, shown as its hint.
 */
class ChatInputEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : EditText(context, attrs) {

    var isSendMessage = true

    var isFavorite = false
        private set

    var curFunctionId = ""
        private set

    fun setFavoriteState(favorite: Boolean) {
        isFavorite = favorite
    }

    fun setCurPath(nodeName: String, functionId: String) {
        curFunctionId = functionId
        hint = nodeName
    }

    fun toggleStoryList(isSelected: Boolean, isActivated: Boolean, animate: Boolean) {
        this.isSelected = isSelected
        this.isActivated = isActivated
    }
}
