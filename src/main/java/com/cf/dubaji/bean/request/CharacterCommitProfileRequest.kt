/*
 * Request body that commits a character's profile: its id, the entered field values and optional
 * dialogue examples, which default to null.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class CharacterCommitProfileRequest(
    @SerializedName("character_id") val characterId: String,
    @SerializedName("inputs") val inputs: List<InputStringValue>,
    @SerializedName("dialog_examples") val dialogExamples: List<DialogueRound>? = null
) : BaseRequest()
