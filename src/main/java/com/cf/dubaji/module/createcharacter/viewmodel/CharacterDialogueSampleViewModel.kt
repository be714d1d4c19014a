/*
 * Holds the sample dialogue rounds of one character draft as LiveData. loadDialogueSample reads
 * the rounds from the draft manager. optimizeDialogueSample sends the draft's input values and the
 * given rounds to the network, then posts either the returned examples or the rounds it sent.
 * saveDialogueSample writes rounds back onto the draft. loadDialogueSample must run first, because
 * only it sets characterId, which the other two dereference with !!.
 */
package com.cf.dubaji.module.createcharacter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.ToastUtil

import kotlinx.coroutines.launch

class CharacterDialogueSampleViewModel: ViewModel() {
    var characterId: String? = null
    
    private val _dialogueRounds = MutableLiveData<List<DialogueRound>>()
    val dialogueRounds: LiveData<List<DialogueRound>> get() = _dialogueRounds

    fun loadDialogueSample(characterId: String) {
        this.characterId = characterId
        viewModelScope.launch {
            // A draft without dialogue posts an empty list, on which a requested generation starts.
            _dialogueRounds.postValue(CharacterDraftsManager.getCharacterDraft(characterId)?.dialogue ?: listOf())
        }
    }

    fun optimizeDialogueSample(dialogueRounds: List<DialogueRound>) {
        viewModelScope.launch {
            val draft = CharacterDraftsManager.getCharacterDraft(characterId!!)
        // A missing draft or null inputValues is sent as an empty list, and both lists go to the
        // request as mutable copies.
        val result = NetworkApi.autoOptimizeCharacterDialogueExamples(characterId!!, (draft?.inputValues ?: listOf()).toMutableList(), dialogueRounds.toMutableList())
        // On failure the rounds that were sent are posted back unchanged, a toast is shown, and
        // return@launch ends the coroutine.
        result.onFailure {
            _dialogueRounds.postValue(dialogueRounds)
            ToastUtil.singleShow("优化失败，请重试")
            return@launch
        }
        result.onSuccess {response ->
            val newDialogueRounds = if (response.dialogExamples != null && response.dialogExamples!!.isNotEmpty()) {
                response.dialogExamples!!
            } else {
                dialogueRounds
            }
            _dialogueRounds.postValue(newDialogueRounds)
        }
    }
    }

    fun saveDialogueSample(dialogueRounds: List<DialogueRound>) {
        viewModelScope.launch {
            // This only assigns to the draft object the manager returns; with no draft nothing
            // happens, and dialogueRounds is not updated.
            CharacterDraftsManager.getCharacterDraft(characterId!!)?.let {
                it.dialogue = dialogueRounds
            }
        }
    }
}
