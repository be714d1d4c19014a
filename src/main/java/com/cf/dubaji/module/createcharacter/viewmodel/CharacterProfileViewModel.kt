/*
 * Manages a character profile being edited: it loads the input-card configuration, restores saved
 * field values, and sends fields to the network for AI optimization, one-sentence generation or
 * final commit. Both configuration and values reach the UI through LiveData as Result objects, so
 * the UI sees failures as Result.failure rather than exceptions. Network results that succeed are
 * first written to CharacterDraftsManager and then posted to the UI. The character id must be set
 * through getCharacterDraft(String) before any other method is called, because those methods use
 * it with !!.
 */
package com.cf.dubaji.module.createcharacter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cf.dubaji.AweApplication
import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.bean.InputComponent
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.OptimizeFailureException
import com.cf.dubaji.module.createcharacter.exception.ContentSensitiveException
import com.cf.dubaji.network.NetworkApi

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CharacterProfileViewModel : ViewModel() {
    /**
     * Set only by getCharacterDraft(String); while it is null, every method that reads it with !!
     * throws NullPointerException.
     */
    var characterId: String? = null
        private set

    private val _inputsCfg = MutableLiveData<Result<Map<InputComponentId, InputComponent>>>()
    //ui卡片配置
    val inputsCfg: LiveData<Result<Map<InputComponentId, InputComponent>>> = _inputsCfg

    //数据回显/存储数据状态监听liveData
    private val _inputsValue =
        MutableLiveData<Result<Pair<InputComponentId, List<InputStringValue>>>>()
    //ui回显，或ai自动优化后UI更新监听liveData
    val inputsValue: LiveData<Result<Pair<InputComponentId, List<InputStringValue>>>> =
        _inputsValue

    fun getCharacterDraft(characterId: String) {
        this.characterId = characterId
        viewModelScope.launch {
            val draft = CharacterDraftsManager.getCharacterDraft(characterId)
            // Nothing is posted when there is no draft or it has no input values, so observers
            // keep their previous state.
            draft?.inputValues?.let {
                _inputsValue.postValue(Result.success(Pair(InputComponentId.Undefined, it)))
            }
        }
    }

    fun saveCharacterDraftsAndExamples(
        inputValue: List<InputStringValue>,
        dialogRounds: List<DialogueRound>?
    ) {
        // Entries whose id has no InputComponentId are dropped, and associateBy keeps the last
        // content for repeated ids, so ids A="x" then A="y" save A="y".
        inputValue.filter { InputComponentId.fromId(it.id) != null }.associateBy(
            { InputComponentId.fromId(it.id)!! },
            { it.content }).let { idMapValue ->
            CharacterDraftsManager.saveCharacterDrafts(characterId!!, idMapValue)
        }
        // A null rounds list leaves the stored examples untouched; it does not clear them.
        dialogRounds?.let { rounds ->
            CharacterDraftsManager.saveCharacterExamples(characterId!!, rounds)
        }
    }

    fun getCharacterDraft() {
        viewModelScope.launch {
            // Reuses the stored characterId, so this overload is only valid after
            // getCharacterDraft(String) has run.
            val draft = CharacterDraftsManager.getCharacterDraft(characterId!!)
            draft?.inputValues?.let {
                _inputsValue.postValue(Result.success(Pair(InputComponentId.Undefined, it)))
            }
        }
    }

    private suspend fun loadLocalInputComponent() = withContext(Dispatchers.IO) {
        // 加载JSON文件
        try {
            // Any exception, such as a missing asset or malformed JSON, yields an empty map
            // instead of failing.
            AweApplication.context.assets.open("cfg/character-input-config.json").use { inputStream ->
                val jsonString = inputStream.bufferedReader().use { it.readText() }
                // 使用Gson解析JSON数组
                val gson = Gson()
                val componentArray = gson.fromJson(jsonString, Array<InputComponent>::class.java)

                // 转换为Map，使用componentId作为key
                val componentMap = buildMap<InputComponentId, InputComponent> {
                    // Components whose getComponentId() returns null are skipped, and a repeated
                    // id overwrites the earlier entry.
                    componentArray.forEach { component ->
                        component.getComponentId()?.let { id ->
                            put(id, component)
                        }
                    }
                }
                componentMap
            }
        } catch (e: Exception) {
            emptyMap<InputComponentId, InputComponent>()
        }
    }

    fun autoOptimizeCharacterData(
        id: InputComponentId,
        currentInputValues: List<InputStringValue>
    ) {
        viewModelScope.launch {
            // The optimization request carries the dialogue examples saved in the draft, or an
            // empty list if there is no draft.
            val draft = CharacterDraftsManager.getCharacterDraft(characterId!!)
            val currentSelectExamples = draft?.dialogue ?: listOf()
            NetworkApi.autoOptimizeCharacterField(
                characterId!!,
                id,
                currentInputValues,
                currentSelectExamples
            ).onFailure {
                _inputsValue.postValue(Result.failure(OptimizeFailureException(id, it)))
            }.onSuccess {
                // A present failInfo with a nonzero code counts as rejected content even though
                // the call itself succeeded; a null failInfo or code 0 counts as success.
                if (it.failInfo != null && it.failInfo.code != 0) {
                    _inputsValue.postValue(
                        Result.failure(
                            ContentSensitiveException(
                                it.failInfo.sensitiveInputIds
                            )
                        )
                    )
                } else {
                    // The draft is saved before posting, so a later getCharacterDraft sees the
                    // optimized values.
                    saveCharacterDraftsAndExamples(it.optimizedInputs, it.dialogExamples)
                    _inputsValue.postValue(Result.success(Pair(id, it.optimizedInputs)))
                }
            }
        }
    }

    //捏完角色保存
    fun commitCharacterProfileData(
        inputValue: List<InputStringValue>,
        callback: ((Boolean, Any?) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // The draft is saved locally before the network commit, so the entered values persist
            // even if the commit fails.
            saveCharacterDraftsAndExamples(inputValue, null)
            val draft = CharacterDraftsManager.getCharacterDraft(characterId!!)
            val currentSelectExamples = draft?.dialogue ?: listOf()

            NetworkApi.commitCharacterProfileData(
                characterId!!, inputValue, currentSelectExamples
            ).onSuccess {
                if (it.failInfo != null && it.failInfo.code != 0) {
                    // On rejection the callback receives the failInfo object; on a transport
                    // failure it receives the exception message instead.
                    callback?.invoke(false, it.failInfo)
                } else {
                    callback?.invoke(true, null)
                }
            }.onFailure {
                callback?.invoke(false, it.message)
            }
        }
    }

    //一句话生成角色
    fun generateCharacterData(desc: String) {
        viewModelScope.launch {
            NetworkApi.generateCharacterProfile(characterId!!, desc).onFailure {
                _inputsValue.postValue(
                    Result.failure(
                        OptimizeFailureException(
                            InputComponentId.Undefined,
                            it
                        )
                    )
                )
            }.onSuccess {
                // Only non-empty fields are saved to the draft, but the full unfiltered list is
                // posted to the UI.
                val inputs = it.optimizedInputs.filter { it.content.isNotEmpty() }.toList()
                saveCharacterDraftsAndExamples(inputs, it.dialogExamples)
                _inputsValue.postValue(Result.success(Pair(InputComponentId.Undefined, it.optimizedInputs)))
            }
        }
    }

    fun loadCharacterDraft() {

    }

    fun loadInputComponents() {
        viewModelScope.launch {
            //兜底ui配置读取
            loadLocalInputComponent().let {
                _inputsCfg.postValue(Result.success(it))
            }

            NetworkApi.getCharacterCreationContentPage().onFailure {
                //网络失败，使用本地配置全量补齐
                if (_inputsCfg.value != null) return@launch
                val localConfig = loadLocalInputComponent()
                _inputsCfg.postValue(Result.success(localConfig))
            }.onSuccess {
                // A successful network config replaces the local one entirely, and entries are
                // dropped or overwritten by id in the same way as in the local loader.
                val inputsCfg: Map<InputComponentId, InputComponent> = buildMap {
                    it.inputs.forEach { component ->
                        component.getComponentId()?.let { id ->
                            put(id, component)
                        }
                    }
                }
                _inputsCfg.postValue(Result.success(inputsCfg))
            }
        }
    }
}
