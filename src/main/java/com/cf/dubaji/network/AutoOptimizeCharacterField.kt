/*
 * Asks the server to optimize one input field of a character, named by its component id, using the
 * current input values and optional dialogue rounds.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.request.CharacterCreatorFieldOptimizeRequest
import com.cf.dubaji.bean.response.CharacterOptimizeResultResponse
import retrofit2.Response

suspend fun NetworkApi.autoOptimizeCharacterField(
    characterId: String,
    componentId: InputComponentId,
    component: List<InputStringValue>,
    dialogRounds: List<DialogueRound>?
): Response<CharacterOptimizeResultResponse> {
    // The enum-like InputComponentId is reduced to its id value before it goes into the request
    // body.
    val characterCreatorFieldOptimizeRequest = CharacterCreatorFieldOptimizeRequest(characterId,
        componentId.id,
        component,
        dialogRounds)
    // This posts to a different endpoint from the dialogue-examples call, although both build the
    // same request type.
    return NetworkApi.service.characterCreatorFieldOptimize(characterCreatorFieldOptimizeRequest)

}
