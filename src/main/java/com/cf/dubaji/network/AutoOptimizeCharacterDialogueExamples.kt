/*
 * Asks the server to optimize a character's dialogue examples from the supplied input values and
 * optional dialogue rounds, and returns the optimize result.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.request.CharacterCreatorFieldOptimizeRequest
import com.cf.dubaji.bean.response.CharacterOptimizeResultResponse
import retrofit2.Response

suspend fun NetworkApi.autoOptimizeCharacterDialogueExamples(
    characterId: String,
    component: List<InputStringValue>,
    dialogRounds: List<DialogueRound>?
): Response<CharacterOptimizeResultResponse> {
    // The second argument is null here, while the field-optimize call passes componentId.id in
    // that slot; this request is bound to no single component.
    val characterCreatorFieldOptimizeRequest = CharacterCreatorFieldOptimizeRequest(characterId,
        null,
        component,
        dialogRounds)
    return NetworkApi.service.optimizeCharacterDialogExamples(characterCreatorFieldOptimizeRequest)

}
