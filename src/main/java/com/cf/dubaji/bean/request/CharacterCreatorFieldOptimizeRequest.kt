/*
 * Request body asking to optimize one field during character creation. It sends the character id,
 * the id of the input to optimize, every current input and optional dialogue examples.
 * optimizeInputId is nullable but has no default.
 */
package com.cf.dubaji.bean.request

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.network.model.BaseRequest
import com.google.gson.annotations.SerializedName

data class CharacterCreatorFieldOptimizeRequest(
    @SerializedName("character_id") val characterId: String,
    @SerializedName("optimize_input_id") val optimizeInputId: String?,
    @SerializedName("inputs") val inputs: List<InputStringValue>,
    @SerializedName("dialog_examples") val dialogExamples: List<DialogueRound>? = null
) : BaseRequest()
