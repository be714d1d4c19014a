package com.cf.dubaji.module.skill

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseViewModel
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSession
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.bean.request.FeedBackRequest
import com.cf.dubaji.bean.response.AiStoryTargetStatus
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.bean.response.VipGradeInfo
import com.cf.dubaji.model.storytask.QUERY_FROM
import com.cf.dubaji.model.storytask.StoryProgressInfo
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.model.storytask.StoryTaskRequest
import com.cf.dubaji.model.audio.AudioHelper
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.module.chat.adapter.AIChatDataItemList
import com.cf.dubaji.module.satisfied.SatisfiedCondition
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * The chat with one character: the question is stored and shown at once, asked at
 * /chat/ask_question, and its answer polled from /chat/get_answer in parts until the server stops
 * asking for more polls (the ask-then-poll flow of module/chat/AIChatViewModel).
 */
class AISkillChatViewModel : BaseViewModel() {

    enum class TALK_STATUS { NOT_TALKED, TALKED }

    /** 1 loading, 2 [data] loaded, 3 failed. */
    data class IdeaResponseState(val state: Int, val data: List<String> = emptyList())

    /** [fileUrl] is a local file. */
    data class AudioFile(val fileUrl: String, val format: AudioHelper.AUDIO_FORMAT = AudioHelper.AUDIO_FORMAT.FORMAT_MP3)

    /** A row to redraw: by [id], or the playing row when [isAutoResume]. */
    data class NeedUpdateRecord(val id: Long, val isAutoResume: Boolean = false)

    companion object {
        enum class COLLECT_RESULT(val id: Int) { COLLECT_SUCCESS(1), COLLECT_FAIL(2), UNCOLLECT_SUCCESS(3), UNCOLLECT_FAIL(4) }

        /** The whole answer budget of one question, counted from the session's start. */
        private const val TIMEOUT_MILLIS = 120 * 1000L
        private const val TAG = "AISkillChatViewModel"
    }

    override val pageName: String = "ai_skill_chat"

    @set:JvmName("chatType") var chatType: String = ""
    @set:JvmName("title") var title: String = ""
    @set:JvmName("fromRecCard") var fromRecCard = false
    @set:JvmName("payloadAttrs") var payloadAttrs: List<String> = emptyList()
    @set:JvmName("charactorStoryId") var charactorStoryId: String = DataManager.defaultStoryValue
    fun setChatType(value: String) { chatType = value }
    fun setTitle(value: String) { title = value }
    fun setFromRecCard(value: Boolean) { fromRecCard = value }
    fun setPayloadAttrs(value: List<String>) { payloadAttrs = value }
    fun setCharactorStoryId(value: String) { charactorStoryId = value }
    var charactorStoryName: String = ""

    /** Ids of rows kept only in the list (waiting answers, unsaved rows): -2, -3 ... */
    private var autoDecrementID = -1L
    private var pollJob: Job? = null
    private var ideaBatch = 0

    private val _aiChatDataItemList = MutableLiveData<AIChatDataItemList>()
    val aiChatDataItemList: LiveData<AIChatDataItemList> = _aiChatDataItemList

    private val _chatSession = MutableLiveData<ChatSession>()
    val chatSession: LiveData<ChatSession> = _chatSession

    private val _canSend = MutableStateFlow(true)

    @get:JvmName("canSendFlow")
    val canSend: StateFlow<Boolean> = _canSend

    fun getCanSend(): StateFlow<Boolean> = _canSend

    /** Text put into an empty input field. */
    val inputContent = MutableLiveData<String>()

    private val _ideaResponseList = MutableLiveData<IdeaResponseState>()
    val ideaResponseList: LiveData<IdeaResponseState> = _ideaResponseList

    /** A [COLLECT_RESULT] id. */
    val favoriteLiveData = MutableLiveData<Int>()
    val welcomeWordFileUrl = MutableLiveData<AudioFile>()
    val needUpdateRecordIdLiveData = MutableLiveData<NeedUpdateRecord>()
    private val multiSelected = mutableSetOf<ChatRecord>()
    val multiSelectedCachedCount: Int get() = multiSelected.size

    private fun getDataManager(): DataManager = DataManager.getInstance(AweApplication.context)

    private fun currentList() = AIChatDataItemList(aiChatDataItemList.value)

    private fun newRecord(content: String, source: ChatSource, state: ChatMessageState = ChatMessageState.NORMAL,
                          typeEffect: Boolean = false, questionId: String? = null) =
        ChatRecord(id = -1L, from = source.ordinal, content = content, chatType = chatType, state = state,
            questionId = questionId, charactorStoryId = charactorStoryId, typeEffect = typeEffect)

    /** Adds the record to the list, and to the database when [addToDB]; returns it with its id. */
    private fun addMessage(record: ChatRecord, addToDB: Boolean = true): ChatRecord {
        val id = if (addToDB) getDataManager().addMsg(record).takeIf { it != -1L } ?: --autoDecrementID else --autoDecrementID
        val added = record.copy(id = id)
        _aiChatDataItemList.value = currentList().apply { addRecords(added) }
        return added
    }

    private fun replace(old: ChatRecord, new: ChatRecord) {
        _aiChatDataItemList.value = currentList().apply { replaceChatRecord(old, new) }
    }

    /** The welcome words shown in the list header. */
    fun createWelcomeRecord(welcomeWords: String): ChatRecord =
        newRecord(welcomeWords, ChatSource.AI, typeEffect = true)

    /** Reads the stored chat of the character's current story. */
    fun loadData(hasHeader: Boolean = true, loadExample: Boolean = false, isChangeStory: Boolean = false,
                 assistantInfo: AssistantInfo? = null, isChangeByUser: Boolean = false) {
        assistantInfo?.let { chatType = it.functionId }
        viewModelScope.launch {
            val list = AIChatDataItemList()
            list.setNeedHeader(hasHeader)
            if (loadExample) {
                NetworkApi.getEvaExampleList().getOrNull()?.let { list.updateExampleList(it.list) }
            }
            list.updateChatRecords(getDataManager().getChatRecords(chatType, 0, 1000, charactorStoryId))
            _aiChatDataItemList.value = list
        }
    }

    fun hasTalked(onlySelf: Boolean): TALK_STATUS {
        val records = aiChatDataItemList.value?.allRecord ?: emptyList()
        val talked = records.any { it.from == ChatSource.SELF.ordinal || (!onlySelf && it.from == ChatSource.AI.ordinal) }
        return if (talked) TALK_STATUS.TALKED else TALK_STATUS.NOT_TALKED
    }

    fun enableSend(enable: Boolean) {
        _canSend.value = enable
    }

    fun askTextQuestion(question: String, isUseDefaultRole: Boolean = false, isRecommend: Boolean = false,
                        questionSource: String? = null, isFromIdeaResponse: Boolean = false) {
        viewModelScope.launch { sendMessage(question) }
    }

    /** Asks [text] (or the spoken question); [asked]: the question's row is already in the chat and stays. */
    private suspend fun sendMessage(text: String, audioBase64: String = "", audioPath: String? = null, audioTime: Int = 0,
                                    asked: ChatRecord? = null) {
        _canSend.value = false
        val question = asked ?: addMessage(newRecord(text, ChatSource.SELF).copy(
            audioFiles = audioPath?.let { listOf(it) }, audioDuration = audioPath?.let { listOf(audioTime) }))
        val session = ChatSession(selfMessageId = question.id, state = ChatSessionState.REQ_WAITING,
            startTimestamp = SystemClock.uptimeMillis())
        _chatSession.value = session
        val result = NetworkApi.askQuestion(chatType, text, audioBase64)
        val response = result.getOrNull()
        if (response == null || response.isSuccess == false) {
            handleSendError(result.exceptionOrNull(), question, session, response?.failInfo)
            return
        }
        var shown = question
        if (response.questionContent != null && response.questionContent != question.content) {
            shown = question.copy(content = response.questionContent)
            getDataManager().updateMsg(shown)
            replace(question, shown)
        }
        if (response.keepPoll) {
            val waiting = addMessage(newRecord(response.content, ChatSource.AI, ChatMessageState.WAITING), false)
            _chatSession.value = session.copy(aiMessageId = waiting.id, questionId = response.questionId,
                state = ChatSessionState.RES_WAITING, nextPollDelay = response.delay)
        } else {
            val answer = addMessage(newRecord(response.content, ChatSource.AI, typeEffect = true,
                questionId = response.questionId.takeIf { it != "0" }).copy(modelId = response.modelId ?: 0))
            _chatSession.value = session.copy(aiMessageId = answer.id, questionId = response.questionId,
                state = ChatSessionState.RES_SUCCESS)
            _canSend.value = true
        }
    }

    /**
     * A refused or lost question is marked failed, in the list and in the database; [failInfo] is the
     * refusal's fail_info (a limit reached), which the screen shows in its limit dialog.
     */
    private fun handleSendError(ex: Throwable?, question: ChatRecord, session: ChatSession, failInfo: Map<String, Any?>? = null) {
        val failed = question.copy(state = ChatMessageState.FAILED)
        getDataManager().updateMsg(failed)
        replace(question, failed)
        val networkEx = ex as? NetworkException
        _chatSession.value = session.copy(
            state = ChatSessionState.REQ_FAILED,
            errCode = networkEx?.code ?: ErrorCode.VALUE_IS_NULL,
            errMsg = networkEx?.message ?: AweApplication.context.getString(R.string.load_more_network_error),
            failInfo = failInfo
        )
        _canSend.value = true
    }

    /**
     * One poll round of the session's answer: the part that has arrived replaces the waiting row
     * (RES_CHUNKED asks the screen for the next round); the whole answer is stored (RES_SUCCESS).
     */
    fun pollAnswer() {
        val session = _chatSession.value ?: return
        val questionId = session.questionId ?: return
        pollJob = viewModelScope.launch {
            val remain = TIMEOUT_MILLIS - (SystemClock.uptimeMillis() - session.startTimestamp)
            if (remain <= 0) {
                finishAnswer(session, AweApplication.context.getString(R.string.chat_default_answer), ChatSessionState.RES_TIMEOUT)
                return@launch
            }
            delay(maxOf(session.nextPollDelay, 500).toLong())
            val result = NetworkApi.getAnswer(questionId)
            val response = result.getOrNull()
            if (response == null) {
                val ex = result.exceptionOrNull() as? NetworkException
                if (ex != null && ex.code != ErrorCode.SERVER_ERROR) {
                    finishAnswer(session.copy(errCode = ex.code, errMsg = ex.message),
                        AweApplication.context.getString(R.string.chat_default_answer), ChatSessionState.RES_FAILED)
                } else {
                    _chatSession.value = session.copy()
                }
                return@launch
            }
            if (response.keepPoll) {
                findRecord(session.aiMessageId)?.let {
                    replace(it, it.copy(content = response.content, typeEffect = true))
                }
                _chatSession.value = session.copy(state = ChatSessionState.RES_CHUNKED, nextPollDelay = response.delay)
            } else {
                finishAnswer(session, response.content, ChatSessionState.RES_SUCCESS, response.modelId ?: 0)
            }
        }
    }

    private fun findRecord(id: Long?): ChatRecord? = id?.let { aiChatDataItemList.value?.findRecordById(it) }

    /** Stores the answer row in place of the waiting one and ends the session in [state]. */
    private fun finishAnswer(session: ChatSession, content: String, state: ChatSessionState, modelId: Int = 0) {
        val answer = newRecord(content, ChatSource.AI, typeEffect = true, questionId = session.questionId).copy(modelId = modelId)
        val id = getDataManager().addMsg(answer)
        val stored = answer.copy(id = id)
        val waiting = findRecord(session.aiMessageId)
        _aiChatDataItemList.value = currentList().apply {
            if (waiting != null) replaceChatRecord(waiting, stored) else addRecords(stored)
        }
        _chatSession.value = session.copy(aiMessageId = id, state = state)
        _canSend.value = true
    }

    /** Stops waiting for the answer; the part already shown is kept. */
    fun cancelFetchAnswer(isUserClick: Boolean) {
        val session = _chatSession.value ?: return
        if (session.state != ChatSessionState.RES_WAITING && session.state != ChatSessionState.RES_CHUNKED) return
        pollJob?.cancel()
        val waiting = findRecord(session.aiMessageId)
        if (waiting != null && waiting.content.isNotEmpty()) {
            finishAnswer(session, waiting.content, ChatSessionState.RES_STOP)
        } else {
            waiting?.let { _aiChatDataItemList.value = currentList().apply { removeRecords(it) } }
            _chatSession.value = session.copy(state = ChatSessionState.RES_STOP)
            _canSend.value = true
        }
    }

    /**
     * Asks a question again. A failed question: its row goes and the question is sent anew. An answer
     * (re-answer): the question before it is asked again, its row kept, and the new answer takes the
     * place of the old one, which leaves the chat and the server's record.
     */
    fun resendQuestion(record: ChatRecord, isUseDefaultRole: Boolean = false, isRecommend: Boolean = false) {
        viewModelScope.launch {
            val records = currentList().allRecord
            val asked = if (record.from != ChatSource.AI.ordinal) null else
                records.take(records.indexOfFirst { it.id == record.id }.coerceAtLeast(0))
                    .lastOrNull { it.from == ChatSource.SELF.ordinal } ?: return@launch
            val question = asked ?: record
            val audio = question.audioFiles?.firstOrNull()
            val audioBase64 = audio?.let {
                runCatching { Base64.encodeToString(File(it).readBytes(), Base64.NO_WRAP) }.getOrDefault("")
            }
            if (audioBase64 == "") return@launch
            getDataManager().deleteMsg(record.id)
            if (asked != null) record.questionId?.takeIf { it.isNotEmpty() }?.let { NetworkApi.delRecord(listOf(it)) }
            _aiChatDataItemList.value = currentList().apply { removeRecords(record) }
            if (audio == null) sendMessage(question.content, asked = asked)
            else sendMessage("", audioBase64.orEmpty(), audio,
                question.audioDuration?.firstOrNull() ?: 0, asked)
        }
    }

    fun resendQuestion(id: Long, isUseDefaultRole: Boolean = false, isRecommend: Boolean = false) {
        findRecord(id)?.let { resendQuestion(it, isUseDefaultRole, isRecommend) }
    }

    /** The character's own opening: its question and answer shown as a chat, both stored. */
    fun mockSendMessage(question: String?, answer: String) {
        viewModelScope.launch {
            _canSend.value = false
            val q = addMessage(newRecord(question.orEmpty(), ChatSource.SELF).copy(isMock = true))
            _chatSession.value = ChatSession(selfMessageId = q.id, questionId = "mock", state = ChatSessionState.REQ_WAITING)
            val a = addMessage(newRecord(answer, ChatSource.AI, typeEffect = true, questionId = "mock").copy(isMock = true))
            _chatSession.value = ChatSession(selfMessageId = q.id, aiMessageId = a.id, questionId = "mock",
                state = ChatSessionState.RES_SUCCESS)
            _canSend.value = true
        }
    }

    /** Puts the character's recommended questions at the end of the chat. */
    fun addMoreQuestion() {
        val list = currentList()
        val record = list.addMoreQuestion() ?: return
        val stored = record.copy(chatType = chatType, charactorStoryId = charactorStoryId)
        val id = getDataManager().addMsg(stored)
        list.replaceChatRecord(record, stored.copy(id = id))
        _aiChatDataItemList.value = list
    }

    /** A line of text between chat rows (story changed, memory cleaned ...). */
    fun insertSeparatorTip(text: String) {
        addMessage(newRecord(text, ChatSource.SEPARATOR))
    }

    /** Reads the character again from the server. */
    fun requestAssist(callback: ((AssistantInfo) -> Unit)? = null) {
        viewModelScope.launch {
            NetworkApi.getAssistData(chatType).getOrNull()?.assistantData?.let { info ->
                callback?.invoke(info)
            }
        }
    }

    /** "Ideas": questions the server writes for the user to ask next, a new batch each time. */
    fun loadIdeaResponse() {
        _ideaResponseList.value = IdeaResponseState(1)
        viewModelScope.launch {
            val result = NetworkApi.generateQuestion(chatType, ideaBatch++, 3)
            CFLog.d(TAG, "loadIdeaResponse: ${result.isSuccess}")
            _ideaResponseList.value = result.getOrNull()?.let { IdeaResponseState(2, it.questionList) } ?: IdeaResponseState(3)
        }
    }

    /** Sends the recorded file at [filePath] as the question; an unreadable file sends nothing. */
    fun askAudioQuestion(filePath: String, time: Int, isUseDefaultRole: Boolean = false, isRecommend: Boolean = false) {
        val audio = runCatching { Base64.encodeToString(File(filePath).readBytes(), Base64.NO_WRAP) }.getOrDefault("")
        if (audio.isEmpty()) return
        viewModelScope.launch { sendMessage("", audio, filePath, time) }
    }

    fun onFavorite(functionId: String, favorite: Boolean) {
        viewModelScope.launch {
            favoriteLiveData.value = if (favorite) {
                if (NetworkApi.addSkillItemCollect(functionId).isSuccess) COLLECT_RESULT.COLLECT_SUCCESS.id else COLLECT_RESULT.COLLECT_FAIL.id
            } else {
                if (NetworkApi.cancelSkillItemCollect(functionId).isSuccess) COLLECT_RESULT.UNCOLLECT_SUCCESS.id else COLLECT_RESULT.UNCOLLECT_FAIL.id
            }
        }
    }

    fun collectTopicTemplate(functionId: String) = onFavorite(functionId, true)

    fun cancelCollectTopicTemplate(functionId: String) = onFavorite(functionId, false)

    fun deleteMessage(id: Long) {
        val record = findRecord(id) ?: return
        viewModelScope.launch {
            getDataManager().deleteMsg(id)
            record.questionId?.let { NetworkApi.delRecord(listOf(it)) }
            _aiChatDataItemList.value = currentList().apply { removeRecords(record) }
        }
    }

    fun deleteRecommendQuestion() {
        getDataManager().deleteRecommend(chatType, charactorStoryId)
        _aiChatDataItemList.value = currentList().apply { removeRecommend() }
    }

    fun cacheMultiSelected(record: ChatRecord, selected: Boolean) {
        record.isSelected = selected
        if (selected) multiSelected.add(record) else multiSelected.remove(record)
    }

    fun clearCachedMultiSelected() {
        multiSelected.forEach { it.isSelected = false }
        multiSelected.clear()
    }

    fun deleteCachedMultiSelectedRecords() {
        val records = multiSelected.toList()
        multiSelected.clear()
        viewModelScope.launch {
            records.forEach { getDataManager().deleteMsg(it.id) }
            records.mapNotNull { it.questionId }.takeIf { it.isNotEmpty() }?.let { NetworkApi.delRecord(it) }
            _aiChatDataItemList.value = currentList().apply { removeRecords(*records.toTypedArray()) }
        }
    }

    fun updateRecord(record: ChatRecord) {
        getDataManager().updateMsg(record)
        findRecord(record.id)?.let { replace(it, record) }
    }

    /** Cleans the character's memory on the server: a new topic begins. */
    suspend fun refreshSession() {
        NetworkApi.cleanMemory(chatType)
    }

    /** A row's own audio is played (the character's voice sample for its mock rows). */
    fun doAudioPlayClick(record: ChatRecord, answerVoiceUrl: String, tabId: String, categoryName: String, title: String) {
        val file = record.audioFiles?.firstOrNull()
        if (file != null) {
            DubajiBehaviorHelper.playAudioFile(file)
            needUpdateRecordIdLiveData.value = NeedUpdateRecord(record.id)
        } else if (record.isMock) {
            playMockAnswerVoice(answerVoiceUrl)
        }
    }

    /** Fetches the voice at [url] into the cache and hands it to [welcomeWordFileUrl]. */
    fun playMockAnswerVoice(url: String?) {
        if (url.isNullOrEmpty()) return
        viewModelScope.launch {
            val data = NetworkApi.getBase64DataByUrl(url) ?: return@launch
            val file = File(AweApplication.context.cacheDir, "voice_${url.hashCode()}.mp3")
            file.writeBytes(Base64.decode(data, Base64.DEFAULT))
            welcomeWordFileUrl.value = AudioFile(file.path)
        }
    }

    /** Recording starts: what plays is stopped. */
    fun startPlayingRecordAudio() = DubajiBehaviorHelper.stopActionAudioGroup()

    fun stopPlayingRecordAudio() = DubajiBehaviorHelper.stopActionAudioGroup()

    /**
     * Stores the like and sends it as a rating; returns (the satisfaction dialog may pop, false),
     * or null without a record.
     */
    suspend fun updateLikeStatus(record: ChatRecord?, like: Boolean, functionId: String): Pair<Boolean, Boolean>? {
        record ?: return null
        record.like = like
        getDataManager().updateMsg(record)
        record.questionId?.let { NetworkApi.feedbackForChat(FeedBackRequest(functionId, it, if (like) 5 else 1)) }
        return Pair(SatisfiedCondition.checkSatisfiedDlgCanPop(functionId), false)
    }

    fun rptAnswerStat(record: ChatRecord, act: DataRptWrapper.AnswerRptAct) {
        CFLog.d(TAG, "rptAnswerStat: ${record.questionId} ${act.id}")
    }

    suspend fun submitReport(answer: String, dialog: Dialog?) {
        if (NetworkApi.reportAnswer(chatType, answer).isSuccess) dialog?.dismiss()
    }

    fun reportCharacterViewed() {
        viewModelScope.launch { NetworkApi.reportCharacterViewed(chatType) }
    }

    fun requestShareReward(functionId: String) {
        viewModelScope.launch { NetworkApi.reportShare(functionId) }
    }

    fun onShareSuccess(functionId: String?, sharedFromDialog: Boolean) = functionId?.let { requestShareReward(it) }

    /** 0 while a story change is asked, 1 after. */
    data class RequestState(val state: Int)

    var aiModeOpen = false
    var curStoryAiType = 0
    var curStoryPayType = 0
    var mMockVoicePlayed = false
    var isFirstEnterStory = true
    val curAssistantInfo = MutableLiveData<AssistantInfo>()
    val unlockInfoFlow = MutableStateFlow<UnlockInfo?>(null)
    val changeStoryRequestState = MutableLiveData<RequestState>()

    fun stopWriting() = cancelFetchAnswer(true)

    fun getRecIdea(view: View, tabId: String, name: String) = loadIdeaResponse()

    /** Reads the character again: its new state, and what it still needs unlocked. */
    fun updateUnLockInfo() = requestAssist { info ->
        curAssistantInfo.value = info
        curStoryInfo.value = StoryNodeInfo(info.curStoryName.orEmpty(), info.functionId)
        unlockInfoFlow.value = info.unlockInfo
    }

    /** Moves the character to the rewarded story on the server, then reads it again. */
    fun changeStoryToRemote(functionId: String, storyInfo: StoryTaskInfo) {
        changeStoryRequestState.value = RequestState(0)
        viewModelScope.launch {
            if (NetworkApi.changeCharacterStory(functionId, storyInfo.storyId).isSuccess) {
                charactorStoryId = storyInfo.storyId
                updateUnLockInfo()
            }
            changeStoryRequestState.value = RequestState(1)
        }
    }

    /**
     * In AI story mode, polls the story being written after [storyId] until it is done, its progress shown. A story
     * not told before is told (once) and the character read again.
     */
    fun getStoryTaskGenerateRequest(functionId: String, storyId: String, bFromFinished: Boolean, queryFrom: QUERY_FROM) {
        if (!aiModeOpen) return
        viewModelScope.launch {
            // The poll asks only for the ids and the mode that setCurQuery set.
            StoryTaskRequest.setCurQuery(functionId, storyId, aiModeOpen)
            StoryTaskRequest.requestStoryTaskGenerate(functionId, storyId, queryFrom) { ok, remainMs, info ->
                aiStoryGeneratingProgressLiveData.value = StoryProgressInfo(if (!ok) -1 else if (info != null) 100 else 0, remainMs)
                if (info != null && !SkillCharacterStatusStorage.isCharacterStoryRewordPoped(functionId, info.storyId)) {
                    SkillCharacterStatusStorage.setCharacterStoryRewordPop(functionId, info.storyId)
                    rewardStoryLiveData.value = info.storyName
                    updateUnLockInfo()
                }
            }
        }
    }

    /** The story and rewards the chat shows: its current node, a story offered, rewards told. */
    data class StoryNodeInfo(val nodeName: String, val functionId: String)
    data class StoryTargetVoice(val playUrl: String)
    val curStoryInfo = MutableLiveData<StoryNodeInfo>()
    val changeStoryInfo = MutableLiveData<StoryTaskInfo>()
    val rewardImgLiveData = MutableLiveData<String>()
    val rewardStoryLiveData = MutableLiveData<String>()
    val curImgLiveData = MutableLiveData<String>()
    val aiStoryTargetInfoLiveData = MutableLiveData<StoryTargetVoice?>()
    val aiStoryGeneratingProgressLiveData = MutableLiveData<StoryProgressInfo>()
    val pagingResponseLiveData = MutableLiveData<PagingResponse>()
    val mLooperStoryResult = MutableLiveData<MoreCreationResult>()
    var vipGradeInfos: List<VipGradeInfo> = emptyList()
    val aiHistoryDatas: List<ChatRecord> get() = aiChatDataItemList.value?.allRecord.orEmpty()

    /** A story whose aim is still being written is followed until it is done. */
    fun checkStoryTargetStatus(status: Int, finished: Boolean) {
        if (!finished && status == AiStoryTargetStatus.NOT_GENERATED.value) {
            getStoryTaskGenerateRequest(chatType, charactorStoryId, false, QUERY_FROM.FROM_CONTINUE)
        }
    }

    fun updateTaskBtnLabel(infos: List<VipGradeInfo>) {
        vipGradeInfos = infos
    }

    /** The picture of the character's newest unlocked background, while that reward is still unread. */
    fun getCurImgUrl(functionId: String) {
        if (SkillCharacterStatusStorage.getCharacterUnReadTaskReward(functionId, SkillCharacterStatusStorage.TaskType.TASK_BG.id) <= 0) return
        viewModelScope.launch {
            NetworkApi.getCharacterTaskList(functionId).getOrNull()?.bgTaskList
                ?.lastOrNull { it.isUnLock }?.let { curImgLiveData.value = it.imgUrl }
        }
    }

    /** A character with a fate card gets the card's row in the chat once. */
    fun fetchFateCardRecord() = requestAssist { info ->
        if (info.hadFateCard == true && aiHistoryDatas.none { it.from == ChatSource.FATE_CARD.ordinal }) {
            addMessage(newRecord("", ChatSource.FATE_CARD))
        }
    }

    /** Tells of another unlocked story of the character, and notes the character as told today. */
    fun checkAndNoticeUnlockStory(lastStories: String?, isNewDay: Boolean) {
        viewModelScope.launch {
            val story = NetworkApi.getAllAiStoryList(chatType).getOrNull()?.storyTaskList
                ?.firstOrNull { it.isUnLock && it.storyId != charactorStoryId } ?: return@launch
            rewardStoryLiveData.value = story.storyName
            val told = if (isNewDay || lastStories.isNullOrEmpty()) chatType else "$lastStories,$chatType"
            AweKeyValue.putString("key_has_show_unlock_story", told)
            AweKeyValue.putLong("key_show_unlock_story_timestamp", System.currentTimeMillis())
        }
    }
}
