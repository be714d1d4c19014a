/*
 * Gson maps the result of a character optimization, which carries optimized input values and
 * optional dialogue examples; failure details come through WithFailedInfoResponse typed as
 * CreatedCharacterFailInfo.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.network.model.WithFailedInfoResponse
import com.google.gson.annotations.SerializedName

/**
 * Each field has an alternate key, so Gson fills it from either JSON name.
 */
data class CharacterOptimizeResultResponse(
    @SerializedName("optimized_inputs", alternate = ["inputs"])
    val optimizedInputs: List<InputStringValue>,

    @SerializedName("dialog_examples", alternate = ["optimized_dialog_examples"])
    val dialogExamples: List<DialogueRound>?
) : WithFailedInfoResponse<CreatedCharacterFailInfo>()
