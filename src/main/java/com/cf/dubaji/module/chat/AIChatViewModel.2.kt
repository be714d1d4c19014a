/*
 * Drives one chat screen. It keeps the shown item list and the current question session as
 * LiveData, plus a StateFlow that gates sending, and mirrors messages into the local DataManager
 * store. A question comes in through askTextQuestion, askAudioQuestion or a resend and is reported
 * to DataRptWrapper. sendMessage then adds it to the list and calls NetworkApi.askQuestion, which
 * either returns the answer at once or leads to a WAITING placeholder. Each pollResponse call
 * waits, asks NetworkApi.getAnswer once, and either swaps the placeholder for the answer or a
 * default answer, or posts the session again for another round. Most list changes copy the current
 * AIChatDataItemList and publish the copy instead of changing the observed instance.
 */
package com.cf.dubaji.module.chat

import android.os.SystemClock
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlador.framework.extensions.get
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecommendQuestion
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSession
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.request.ChatFunction
import com.cf.dubaji.bean.response.ChatResponse
import com.cf.dubaji.module.chat.adapter.AIChatDataItemList
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import java.io.BufferedInputStream
import java.io.FileInputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class AIChatViewModel : BaseViewModel() {

    /**
     * These strings are read from the application resources once, when the companion is first
     * used.
     */
    companion object {
        /**
         * This is the text that takes the place of a waiting answer when polling times out or ends
         * with a final error code.
         */
        @JvmField
        val DEFAULT_ANSWER: String = AweApplication.context.getString(R.string.chat_default_answer)

        @JvmField
        val AI_THINKING: String = AweApplication.context.getString(R.string.chat_ai_thinking)

        /**
         * This is the whole time budget for one question, 120 000 ms, counted from the session's
         * startTimestamp. It is shared by every poll of that session, not granted again for each
         * request.
         */
        private const val TIMEOUT_MILLIS = 120 * 1000L
    }


    /**
     * isFromRecCard and title only shape the analytics reports here. When it is true, reports use
     * FROM_REC_CARD and pass title as the card name; otherwise they use FROM_FUNCTION_LIST and an
     * empty name.
     */
    var isFromRecCard = false
    var recommendQuestion: ChatRecommendQuestion? = null

    /**
     * Supplies ids for records that have no DB row. A postfix decrement returns the current value
     * and then lowers it, so the first local id is -1, the next -2, and so on. Ids therefore never
     * repeat within this ViewModel.
     */
    private var autoDecrementID = -1L

    /**
     * Left internal so that other code in the module can publish lists. The methods here always
     * set a fresh copy.
     */
    internal val _aiChatDataItemList = MutableLiveData<AIChatDataItemList>()
    val aiChatDataItemList : LiveData<AIChatDataItemList> = _aiChatDataItemList

    /**
     * Describes the single question in flight: its message ids, state, next poll delay and error.
     * pollResponse and handleSendError read its current value with !!, so a session must have been
     * set first.
     */
    internal val _chatSession = MutableLiveData<ChatSession>()
    val chatSession: LiveData<ChatSession> = _chatSession

    /**
     * Set to false when a send starts. This class sets it back to true only on send errors,
     * timeouts and final poll errors; in all other cases that happens through enableSend.
     */
    private val _canSend = MutableStateFlow(true)
    val canSend: StateFlow<Boolean> = _canSend.asStateFlow()

    /**
     * Example: a session that started 30 000 ms ago has 90 000 ms left. Once 120 s have passed the
     * result is zero or below, withTimeoutOrNull returns null at once, and pollResponse goes
     * straight to handleTimeout. startTimestamp must be on the uptimeMillis clock for this to
     * hold.
     */
    private fun calculatePollRemain(session: ChatSession): Long {
        return TIMEOUT_MILLIS - (SystemClock.uptimeMillis() - session.startTimestamp)
    }

    internal fun getDataManager(): DataManager {
        val context = AweApplication.context
        return DataManager.getInstance(context)
    }

    /**
     * chatType is the key for DB reads and writes and for the askQuestion request, so every record
     * and request here belongs to the current type.
     */
    var chatType: String = ChatFunction.FREE_CHAT.id

    var title: String = ""

    override val pageName: String = "ai_chat"

    /**
     * Builds a record, stores it if asked, appends it and publishes the list with setValue. This
     * must run on the main thread, which is where viewModelScope launches run. The returned record
     * carries its DB row id or a local negative id.
     */
    private fun addMessage(
        careQuestion: String,
        source: ChatSource,
        typeEffect: Boolean = false,
        addToDB: Boolean = true,
        state: ChatMessageState = ChatMessageState.NORMAL,
        audioPath: String? = "",
        audioTime: Int = 0
    ): ChatRecord {
        val idx = AIChatDataItemList(aiChatDataItemList.value)
        // Audio fields are set only when a path is given. Both the default "" and null produce a
        // text-only record.
        val chatRecord = if (audioPath.isNullOrEmpty()) {
            ChatRecord(
                id = -1L,
                from = source.ordinal,
                content = careQuestion,
                chatType = chatType,
                state = state,
                typeEffect = typeEffect
            )
        }else{
            ChatRecord(
                id = -1L,
                from = source.ordinal,
                content = careQuestion,
                chatType = chatType,
                state = state,
                audioFiles = listOf(audioPath),
                audioDuration = listOf(audioTime),
                typeEffect = typeEffect
            )
        }
        // Example: if addMsg returns 57, the record's id is 57. If it returns -1 because the write
        // failed, the record takes the next local negative id and is still shown.
        val newId = if (addToDB) {
            getDataManager().addMsg(chatRecord).let {
                if (it == -1L) {
                    autoDecrementID--
                } else it
            }
        } else {
            CFLog.d("AIChatViewModel", "addMessage: $careQuestion")
            autoDecrementID--
        }
        chatRecord.id = newId
        idx.addRecords(chatRecord)
        // setValue applies the change at once, so the copies that later code takes from
        // aiChatDataItemList.value already hold this record.
        _aiChatDataItemList.value = idx
        return chatRecord
    }

    /**
     * The list decides whether a "more questions" item is added. On null there is no DB write and
     * nothing is published. The item is tagged with the current chatType before it is stored, and
     * the row id from addMsg is not kept on it.
     */
    fun addMoreQuestion() {
        val list = AIChatDataItemList(aiChatDataItemList.value)
        val addMoreQuestion = list.addMoreQuestion()
        if (addMoreQuestion == null) {
            return
        }
        addMoreQuestion.chatType = chatType
        getDataManager().addMsg(addMoreQuestion)

        _aiChatDataItemList.postValue(list)
    }

    /**
     * time is used both as the reported size and as the duration stored with the record.
     */
    fun askAudioQuestion(filePath: String, time: Int) {
        DataRptWrapper.reportQuestionSend(
            DataRptWrapper.QuestionFrom.CUSTOM,
            time,
            questionSourceType = DataRptWrapper.QuestionType.AUDIO,
            previousLayerType = if (isFromRecCard) {
                DataRptWrapper.PreviousLayerType.FROM_REC_CARD
            } else {
                DataRptWrapper.PreviousLayerType.FROM_FUNCTION_LIST
            },
            recCardName = if (isFromRecCard) title else "",
        )
        // 使用use自动关闭流
        val question = try {
            // The whole file is read into memory and encoded as Base64 with NO_WRAP, so the result
            // has no line breaks. Any exception, such as a missing file, is printed and produces
            // "".
            val inputStream = BufferedInputStream(FileInputStream(filePath))
            inputStream.use { stream ->
                val bytes = stream.readBytes()
                Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // An empty result, whether from a read error or a zero-byte file, ends here. The question
        // has already been reported, but nothing is added to the chat.
        if(question.isEmpty()){
            return
        }
        // The text is empty and the Base64 audio goes to the server. filePath and time are used
        // only for the local record.
        sendMessage("", question, filePath, time)


    }

    fun askTextQuestion(textQuestion: String) {
        DataRptWrapper.reportQuestionSend(
            DataRptWrapper.QuestionFrom.CUSTOM,
            textQuestion.length,
            false,
            previousLayerType = if (isFromRecCard) {
                DataRptWrapper.PreviousLayerType.FROM_REC_CARD
            } else {
                DataRptWrapper.PreviousLayerType.FROM_FUNCTION_LIST
            },
            recCardName = if (isFromRecCard) title else "",
        )
        sendMessage(textQuestion, "")
    }

    /**
     * Builds a brand-new list, so every earlier item, including any waiting placeholder, is
     * replaced. If the example fetch fails it is ignored and the list simply has no examples.
     */
    fun loadData(hasHeader: Boolean = true, loadExample: Boolean = true) {
        CFLog.d("AIChatViewModel", "loadData: $chatType")
        viewModelScope.launch {
            val aiChatItemList = AIChatDataItemList()
            aiChatItemList.needHeader = hasHeader
            if (loadExample) {
                val result = NetworkApi.getEvaExampleList()
                if (result.isSuccess) {
                    val get = result.getOrNull()
                    aiChatItemList.updateExampleList(get?.list)
                }
            }

            val chatRecords =
                getDataManager().getChatRecords(chatType, 0, 1000)
            CFLog.d("AIChatViewModel", "loadData: ${chatRecords.size}")
            aiChatItemList.updateChatRecords(chatRecords)
            _aiChatDataItemList.postValue(aiChatItemList)
        }
    }

    /**
     * Plays a scripted exchange for example questions without calling the network. The question
     * appears at once, a placeholder appears after 500 ms, and the answer follows after another
     * 1500 ms. Nothing is written to the DB until the end.
     */
    fun mockSendMessage(question: String, answer: String) {
        CFLog.d("AIChatViewModel", "mockSendMessage: $question $answer")
        DataRptWrapper.reportQuestionSend(
            DataRptWrapper.QuestionFrom.EXAMPLE,
            question.length,
            false,
            previousLayerType = if (isFromRecCard) {
                DataRptWrapper.PreviousLayerType.FROM_REC_CARD
            } else {
                DataRptWrapper.PreviousLayerType.FROM_FUNCTION_LIST
            },
            recCardName = if (isFromRecCard) title else "",
        )
        viewModelScope.launch {
            val startTimestamp = SystemClock.uptimeMillis()
            _canSend.value = false
            // addToDB is false, so the question first gets a local negative id.
            val questionMessage = addMessage(question, ChatSource.SELF, false, false)
            val session = ChatSession(
                selfMessageId = questionMessage.id,
                aiMessageId = null,
                questionId = "mock",
                state = ChatSessionState.REQ_WAITING
            )
            _chatSession.value = session

            delay(500)
            val answerMessage =
                addMessage("", ChatSource.AI, false, false, ChatMessageState.WAITING)
            answerMessage.mock = true
            _chatSession.value = ChatSession(
                selfMessageId = questionMessage.id,
                aiMessageId = answerMessage.id,
                questionId = null,
                state = ChatSessionState.RES_WAITING
            )
            delay(1500)
            // The copy is taken after both delays, so it includes the placeholder that is about to
            // be replaced.
            val list = AIChatDataItemList(aiChatDataItemList.value)
            // The question row is written only now. The question shown in the list takes the
            // new row id when the write succeeds.
            getDataManager().addMsg(questionMessage).let { if (it != -1L) questionMessage.id = it }
            // The answer is stored as a new row. The placeholder is then swapped for a copy that
            // has that row id, the typing effect and the NORMAL state.
            val answerId = getDataManager().addMsg(
                "",
                answerMessage.chatType,
                answerMessage.from,
                answer
            )
            list.replaceChatRecord(
                answerMessage,
                answerMessage.copy(
                    id = answerId,
                    typeEffect = true,
                    content = answer,
                    state = ChatMessageState.NORMAL
                )
            )
            // This is derived from the first session, so questionId is "mock" again while
            // aiMessageId now holds the stored answer row.
            _chatSession.value = session.copy(aiMessageId = answerId, state = ChatSessionState.RES_SUCCESS)
            _aiChatDataItemList.postValue(list)
            // The elapsed time includes the fixed 2000 ms of delays, and modelId is reported as 0.
            DataRptWrapper.reportQuestionAnswer(
                DataRptWrapper.QuestionFrom.EXAMPLE,
                question.length,
                false,
                SystemClock.uptimeMillis() - startTimestamp,
                0
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        CFLog.d("AIChatViewModel", "onCleared: ")
    }

    /**
     * Called for a failed result and also for a success whose value is null. In that second case
     * exceptionOrNull is null, so errMsg falls back to the load_more_network_error string and
     * errCode to 601. Failures that are not a NetworkException get the same defaults.
     */
    private fun handleSendError(result: Result<ChatResponse>) {
        CFLog.d("AIChatViewModel", "sendMessage: ")
        updateLastMessageFailedState()
        val ex = result.exceptionOrNull()
        val networkEx = ex as? NetworkException
        // 更新会话状态
        _chatSession.postValue(
            _chatSession.value!!.copy(
                state = ChatSessionState.REQ_FAILED,
                errMsg = networkEx?.message ?: AweApplication.context.getString(R.string.load_more_network_error),
                errCode = networkEx?.code ?: 601
            )
        )
        _canSend.value = true
    }

    /**
     * After a failed sendMessage, the last chat record is the question it just added. The record
     * is changed in place and saved, and no new list is published here.
     */
    private fun updateLastMessageFailedState() {
        val value = _aiChatDataItemList.value
        if (value.isNullOrEmpty()) return
        // 更新最后一条消息的状态
        val lastChatRecord = value.lastChatRecordOrNull()
        lastChatRecord?.let {
            it.state = ChatMessageState.FAILED
            getDataManager().updateMsg(it)
        }
    }

    /**
     * Always stores a DEFAULT_ANSWER row. It then replaces the placeholder found by
     * session.aiMessageId, or appends a new answer if the list has no item with that id.
     */
    private fun handleTimeout(session: ChatSession) {
        val list = AIChatDataItemList(aiChatDataItemList.value)
        val answerMessage = list.firstOrNull { it is ChatRecord && it.id == session.aiMessageId } as? ChatRecord
        // 由于未及时获取到回答，需要清除界面中的等待项
        val answerMessageId = getDataManager().addMsg(
            "",
            chatType,
            ChatSource.AI.ordinal,
            DEFAULT_ANSWER
        )
        if (answerMessage != null) {
            list.replaceChatRecord(
                answerMessage,
                answerMessage.copy(
                    id = answerMessageId,
                    typeEffect = true,
                    content = DEFAULT_ANSWER,
                    state = ChatMessageState.NORMAL
                )
            )
            _aiChatDataItemList.postValue(list)
        } else {
            list.addRecords(
                ChatRecord(
                    id = answerMessageId,
                    from = ChatSource.AI.ordinal,
                    content = DEFAULT_ANSWER,
                    typeEffect = true,
                    chatType = chatType,
                    state = ChatMessageState.NORMAL
                )
            )
            _aiChatDataItemList.postValue(list)
        }
        // The session ends as RES_TIMEOUT and sending is allowed again.
        _chatSession.postValue(session.copy(state = ChatSessionState.RES_TIMEOUT))
        _canSend.value = true
    }

    /**
     * audioPath and audioTime affect only the local record; textContent and audioContent go to the
     * server.
     */
    fun sendMessage(textContent: String, audioContent: String, audioPath: String = "", audioTime: Int = 0) {
        viewModelScope.launch {
            // Sending stays closed for the whole request and, when polling follows, until polling
            // ends.
            _canSend.value = false
            val question =
                addMessage(
                    textContent,
                    ChatSource.SELF,
                    false,
                    true,
                    audioPath = audioPath,
                    audioTime = audioTime
                )
            // startTimestamp is not passed here, so ChatSession supplies it. calculatePollRemain
            // and the reports measure elapsed time from it.
            val session = ChatSession(
                selfMessageId = question.id,
                state = ChatSessionState.REQ_WAITING
            )
            _chatSession.postValue(session)
            val result = NetworkApi.askQuestion(
                chatType,
                textContent,
                audioContent
            )
            if (result.isSuccess) {
                // A success whose value is null goes to handleSendError through the elvis after
                // this block.
                result.getOrNull()?.let { response ->
                    val questionContent = response.questionContent
                    // Question text returned by the server replaces the record's content and its
                    // stored row. A fresh copy is then published so that observers redraw the
                    // changed record.
                    if(questionContent != null){
                        question.content = questionContent
                        getDataManager().updateMsg(question)
                        val list = AIChatDataItemList(aiChatDataItemList.value)
                        _aiChatDataItemList.value = list
                    }
                    // With keepPoll, an unstored WAITING placeholder is added for pollResponse to
                    // fill later. Without it, the answer is stored and shown at once with the
                    // typing effect.
                    val answerMessage = if (response.keepPoll) {
                        addMessage("", ChatSource.AI, false, false, ChatMessageState.WAITING)
                    } else {
                        DataRptWrapper.reportQuestionAnswer(
                            DataRptWrapper.QuestionFrom.CUSTOM,
                            response.content.length,
                            false,
                            (SystemClock.uptimeMillis() - session.startTimestamp),
                            response.modelId ?: 0
                        )
                        val addMessage =
                            addMessage(response.content, ChatSource.AI, true, true)
                        // A questionId of "0" leaves the record without a question id. The session
                        // below still receives the raw response.questionId, which pollResponse
                        // later needs.
                        addMessage.questionId =
                            if (response.questionId == "0") null else response.questionId
                        addMessage.modelId = response.modelId ?: 0
                        addMessage

                    }
                    CFLog.d("AIChatViewModel", "sendMessage: wait for $answerMessage")
                    _chatSession.postValue(
                        session.copy(
                            aiMessageId = answerMessage.id,
                            questionId = response.questionId,
                            state = if(response.keepPoll) ChatSessionState.RES_WAITING else ChatSessionState.RES_SUCCESS,
                            nextPollDelay = response.delay
                        )
                    )
                } ?: handleSendError(result) // 没有答案
            } else {
                handleSendError(result)
            }
        }
    }

    /**
     * A null record still publishes an unchanged copy. A RECOMMEND item is removed as the single
     * recommend entry and deleted by chatType rather than by id.
     */
    fun deleteMessage(chatRecord: ChatRecord?) {
        viewModelScope.launch {
            val value = AIChatDataItemList(_aiChatDataItemList.value)
            chatRecord?.let {
                if (chatRecord.from == ChatSource.RECOMMEND.ordinal) {
                    value.removeRecommend()
                    getDataManager().deleteRecommend(chatType)
                } else {
                    value.removeRecords(it)
                    getDataManager().deleteMsg(it.id)
                }
            }
            _aiChatDataItemList.postValue(value)
        }
    }

    fun enableSend(enable: Boolean) {
        _canSend.value = enable
    }

    /**
     * Runs one poll per call. It needs a session whose questionId is not null, which comes from an
     * askQuestion response with keepPoll.
     */
    fun pollResponse() {
        viewModelScope.launch {
            val session = _chatSession.value!!
            val remainTime = calculatePollRemain(session)
            // The timeout covers both the wait and the request. Every path that finishes returns
            // Unit, so null means only that the remaining time ran out.
            val result = withTimeoutOrNull(remainTime) {
                // The wait is at least 500 ms. Example: a nextPollDelay of 200 gives 500, and 3000
                // stays 3000.
                val delay = if (session.nextPollDelay >= 500) session.nextPollDelay else 500
                CFLog.d("AIChatViewModel", "queryResponse: $delay")
                delay(delay) // 计时延迟
                val result = NetworkApi.getAnswer(session.questionId!!)
                if (result.isSuccess) {
                    val response = get(result)
                    if (!response.keepPoll) {
                        // 成功，删除等待项，新增回答项
                        val list = AIChatDataItemList(aiChatDataItemList.value)
                        val answerMessage = list.firstOrNull { answer ->
                            answer is ChatRecord && answer.id == session.aiMessageId
                        } as? ChatRecord
                        // The placeholder had no row, so the final answer is always stored as a
                        // new one.
                        val answerMessageId = getDataManager().addMsg(
                            "",
                            chatType,
                            ChatSource.AI.ordinal,
                            response.content
                        )
                        if (answerMessage != null) {
                            list.replaceChatRecord(
                                answerMessage,
                                answerMessage.copy(
                                    id = answerMessageId,
                                    typeEffect = true,
                                    content = response.content,
                                    state = ChatMessageState.NORMAL,
                                    questionId = session.questionId,
                                    modelId = response.modelId ?: 0
                                )
                            )
                        } else {
                            list.addRecords(
                                ChatRecord(
                                    id = answerMessageId,
                                    from = ChatSource.AI.ordinal,
                                    content = response.content,
                                    typeEffect = true,
                                    chatType = chatType,
                                    state = ChatMessageState.NORMAL,
                                    questionId = session.questionId,
                                    modelId = response.modelId ?: 0
                                )
                            )
                        }
                        _aiChatDataItemList.postValue(list)
                        _chatSession.postValue(session.copy(state = ChatSessionState.RES_SUCCESS))
                        DataRptWrapper.reportQuestionAnswer(
                            DataRptWrapper.QuestionFrom.CUSTOM,
                            response.content.length,
                            false,
                            (SystemClock.uptimeMillis() - session.startTimestamp),
                            response.modelId ?: 0
                        )
                    } else {
                        // Still in progress: only the session is posted again, with the server's
                        // next delay. Another round needs another pollResponse call, and its
                        // budget is smaller because startTimestamp does not change.
                        _chatSession.postValue(session.copy(nextPollDelay = response.delay))
                    }
                } else {
                    handlePollError(result, session)
                }
            }
            if (result == null) handleTimeout(session)
        }
    }

    /**
     * A failure that is not a NetworkException, or one with code 5001001, posts the session
     * unchanged so that polling can go on. Any other code puts DEFAULT_ANSWER in place of the
     * placeholder, sets the session to RES_FAILED with the server's message and code, and allows
     * sending again.
     */
    internal fun handlePollError(
        answerResponse: Result<ChatResponse>,
        session: ChatSession
    ) {
        val networkException = answerResponse.exceptionOrNull() as? NetworkException
        // 错误码为进行中重新轮询
        if (networkException != null) {
            if (networkException.code != 5001001) {
                val list = AIChatDataItemList(aiChatDataItemList.value)
                val answerMessage = list.firstOrNull { answer ->
                    answer is ChatRecord && answer.id == session.aiMessageId
                } as? ChatRecord
                // If the placeholder is not in the list, nothing is stored and the list stays as
                // it is, but the session still fails.
                if (answerMessage != null) {
                    val answerMessageId = getDataManager().addMsg(
                        "",
                        chatType,
                        ChatSource.AI.ordinal,
                        DEFAULT_ANSWER
                    )
                    list.replaceChatRecord(
                        answerMessage,
                        answerMessage.copy(
                            id = answerMessageId,
                            typeEffect = true,
                            content = DEFAULT_ANSWER,
                            state = ChatMessageState.NORMAL
                        )
                    )
                    _aiChatDataItemList.postValue(list)
                }
                _chatSession.postValue(
                    session.copy(
                        state = ChatSessionState.RES_FAILED,
                        errMsg = networkException.message,
                        errCode = networkException.code
                    )
                )
                _canSend.value = true
            } else {
                _chatSession.postValue(session)
            }
        } else {
            _chatSession.postValue(session)
        }
    }

    /**
     * Unlike loadData, this starts from a copy of the current list, so the header flag and
     * examples are kept and only the records are reloaded for chatType.
     */
    fun refreshChatHistory() {
        viewModelScope.launch {
            val aiChatItemList = AIChatDataItemList(aiChatDataItemList.value)
            val chatRecords =
                getDataManager().getChatRecords(chatType, 0, 1000)
            CFLog.d("AIChatViewModel", "loadData: ${chatRecords.size}")
            aiChatItemList.updateChatRecords(chatRecords)
            _aiChatDataItemList.postValue(aiChatItemList)
        }
    }

    /**
     * Deletes the old row and list item, then sends the content as plain text with no audio and
     * without an analytics report.
     */
    fun resendMessage(chatRecord: ChatRecord) {
        viewModelScope.launch {
            getDataManager().deleteMsg(chatRecord.id)
            // setValue makes the removal visible before sendMessage copies the list.
            _aiChatDataItemList.value = AIChatDataItemList(aiChatDataItemList.value).apply {
                removeRecords(chatRecord)
            }
            sendMessage( chatRecord.content,"")
        }
    }

    //重新发送提问
    fun resendQuestion(record: ChatRecord) {
        viewModelScope.launch {
            getDataManager().deleteMsg(record.id)
            _aiChatDataItemList.value = AIChatDataItemList(aiChatDataItemList.value).apply {
                removeRecords(record)
            }
            // An audio record is asked again from its first file and duration. If that file can no
            // longer be read, askAudioQuestion returns without sending, and the record has already
            // been deleted. Both branches go through the ask methods, so the question is reported
            // again.
            if(record.audioFiles?.isNotEmpty() == true && record.audioDuration?.isNotEmpty() == true){
                record.audioFiles?.let {
                    record.audioDuration?.let{ duration->
                        askAudioQuestion(record.audioFiles!![0],duration[0])
                    }
                }
            }else{
                askTextQuestion(record.content)
            }
        }
    }


}
