/*
 * One in-memory records list mirrors what the chat shows. addRecord, replaceRecord and onAskFailed
 * change it and then call submit, which hands the adapter a copy and scrolls to the end. Typed,
 * spoken, retried, refreshed and recommended questions all go through ask. ask stores the question
 * and a waiting answer before any request, then rewrites that answer in place as chunks arrive.
 * The fragment registers itself as DubajiViewHelper's owner while its view exists. DubajiActivity
 * reads and clears sendOnceMessage and calls updateAudioState. Voice input is offered only after
 * the microphone permission is granted.
 */
package com.cf.dubaji.module.dubaji

import android.Manifest
import android.app.Activity
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.base.InputType
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.ChatExample
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.constant.Key
import com.cf.dubaji.databinding.FragmentDubajiBinding
import com.cf.dubaji.dialog.PermissionExplainDialog
import com.cf.dubaji.model.audioanswer.AudioAnswerget
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.DubajiViewHelper
import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction
import com.cf.dubaji.model.dubaji.viewowner.DubajiOwner
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.dubaji.adapter.DubajiChatAdapter
import com.cf.dubaji.module.dubaji.widget.RecordButton
import com.cf.dubaji.network.NetworkApiAudio
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.ToastUtil
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live2d.Live2dPreloadListener
import preload.Live2dPreloadController
import java.io.File

private const val TAG = "DubajiFragment"

/**
 * The mascot companion: the Live2D figure greets, the user types or speaks, the answer from
 * /dh2d/ask_question and /dh2d/get_answer shows in the chat while the figure acts its emotions,
 * and its voice (/dh2d/play_voice) is played when the audio switch is on. The records are kept by
 * DataManager under the mascot's function id, with their emotions.
 */
class DubajiFragment : BaseFragment<FragmentDubajiBinding>(), DubajiOwner, AIChatItemListener {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDubajiBinding
        get() = FragmentDubajiBinding::inflate

    override val pageName: String get() = "DUBAJI"

    override val ownerActivity: Activity get() = requireActivity()

    override val glSurfaceView: GLSurfaceView get() = viewBinding.glDubaji

    /** A message was sent on this visit; DubajiActivity offers the satisfaction dialog on leaving. */
    var sendOnceMessage = false

    private val chatAdapter = DubajiChatAdapter()
    private val records = mutableListOf<ChatRecord>()
    private var inputType = InputType.KEYBOARD
    /**
     * Looked up on each access through requireContext, so it may only be used while the fragment
     * is attached.
     */
    private val dataManager: DataManager get() = DataManager.getInstance(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here and cleared in onDestroyView, so the helper only points at a fragment whose
        // view and GL surface exist.
        DubajiViewHelper.owner = this
        chatAdapter.listener = this
        viewBinding.rvChat.layoutManager = LinearLayoutManager(context)
        viewBinding.rvChat.adapter = chatAdapter
        // History is loaded before the greeting, so the greeting sits below up to HISTORY_COUNT
        // stored records.
        records += dataManager.getChatRecords(FUNCTION_ID, 0, HISTORY_COUNT)
        greet()
        initEvent()
        // The audio icon starts from the persisted switch value.
        updateAudioState(DubajiBehaviorHelper.isDubajiAudioSwitchOpen())
    }

    /** The figure waves and says hello; the greeting is not stored. */
    private fun greet() {
        DubajiAction.showAction(DubajiAction.EM_ACTIONS.ACTION_WELCOME, true)
        // Never passed to addMsg, so the id -1 record lives only in this view's list.
        records += ChatRecord(-1, ChatSource.AI.ordinal, getString(R.string.dubaji_greeting), FUNCTION_ID, isMock = true)
        submit()
    }

    private fun initEvent() {
        viewBinding.ibBack.setOnClickListener { requireActivity().onBackPressed() }
        viewBinding.btnChatSend.setOnClickListener { sendTextMessage() }
        viewBinding.ivInputType.setOnClickListener { toggleInputType() }
        viewBinding.ivAudioState.setOnClickListener {
            val open = !viewBinding.ivAudioState.isSelected
            DubajiBehaviorHelper.setDubajiAudioSwitch(open)
            updateAudioState(open)
        }
        viewBinding.ivHistory.setOnClickListener {
            // id is this fragment's own container, so the history page is added on top of it and
            // its back button pops it.
            parentFragmentManager.beginTransaction().add(id, ChatDetailFragment()).addToBackStack(null).commit()
        }
        viewBinding.ivFigureShift.setOnClickListener { shiftFigure() }
        viewBinding.btnRecord.setOnRecordListener(object : RecordButton.OnRecordListener {
            // A recording is handled only while this fragment is resumed.
            override fun isHostActive(): Boolean = isResumed
            override fun onStartRecord() {}
            override fun onFinishedRecord(audioPath: String?, time: Int) {
                audioPath ?: return
                // The whole file is read into memory and sent as one Base64 string without line
                // breaks. The question record gets empty text and the recording's duration.
                val base64 = Base64.encodeToString(File(audioPath).readBytes(), Base64.NO_WRAP)
                ask(null, base64, time)
            }
            override fun onCancel() {}
        })
    }

    fun updateAudioState(isOpenAudio: Boolean) {
        viewBinding.ivAudioState.isSelected = isOpenAudio
        if (!isOpenAudio) {
            // Turning audio off also stops sound already playing. Turning it on plays nothing
            // until the next answer.
            DubajiBehaviorHelper.stopActionAudioGroup()
        }
    }

    private fun toggleInputType() {
        // Going back to the keyboard needs no permission.
        if (inputType == InputType.AUDIO) {
            showInput(InputType.KEYBOARD)
            return
        }
        // Speaking needs the microphone: asked through PermissionX, explained before the request.
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (beforeRequest) {
                    // beforeRequest is true before the system prompt, and the custom explanation
                    // dialog is used then. After a denial, the stock reason dialog is shown
                    // instead.
                    scope.showRequestReasonDialog(PermissionExplainDialog(requireActivity(), deniedList,
                        getString(R.string.talk_function_need_record_and_storage_permission), "确定", null))
                } else {
                    scope.showRequestReasonDialog(deniedList, getString(R.string.talk_function_permission_tip), "确定")
                }
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // Voice input is shown only when granted; otherwise the input stays on the
                    // keyboard.
                    showInput(InputType.AUDIO)
                } else {
                    ToastUtil.singleShow(R.string.talk_function_permission_tip)
                }
            }
    }

    private fun showInput(type: InputType) {
        inputType = type
        val audio = type == InputType.AUDIO
        viewBinding.btnRecord.visibility = if (audio) View.VISIBLE else View.GONE
        viewBinding.etChatInput.visibility = if (audio) View.GONE else View.VISIBLE
        viewBinding.btnChatSend.visibility = if (audio) View.GONE else View.VISIBLE
        viewBinding.ivInputType.setImageResource(if (audio) R.drawable.btn_icon_keyboard else R.drawable.btn_icon_audio_input)
    }

    private fun sendTextMessage() {
        // A null field counts as empty, so it hits the blank check.
        val text = viewBinding.etChatInput.text?.toString() ?: ""
        if (text.isBlank()) {
            ToastUtil.singleShow(R.string.can_not_send_blank_msg)
            return
        }
        viewBinding.etChatInput.setText("")
        ask(text, null, 0)
    }

    /**
     * Stores the question and a waiting answer, asks, then polls the answer chunk by chunk: each
     * chunk's text is added and its emotion acted by the figure. The finished answer is stored
     * with all its emotions, and its voice fetched and played when the audio switch is on.
     */
    private fun ask(question: String?, audioBase64: String?, durationMs: Int) {
        // Set even if the request later fails, so leaving still offers the dialog.
        sendOnceMessage = true
        // The previous answer's sound is stopped before the figure starts thinking.
        DubajiBehaviorHelper.stopActionAudioGroup()
        DubajiAction.showAction(DubajiAction.EM_ACTIONS.ACTION_THINK, true)
        // Both records are stored before any request, with ids from DataManager. For that reason a
        // failure has to remove the waiting answer through onAskFailed.
        val self = addRecord(ChatRecord(0, ChatSource.SELF.ordinal, question ?: "", FUNCTION_ID,
            audioDuration = if (audioBase64 != null) listOf(durationMs) else null))
        var answer = addRecord(ChatRecord(0, ChatSource.AI.ordinal, "", FUNCTION_ID, state = ChatMessageState.WAITING))
        // Read once per question. The same value sets disableSpeech and decides whether the voice
        // is fetched at the end, so switching audio mid-answer does not affect this answer.
        val audioOpen = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
        viewLifecycleOwner.lifecycleScope.launch {
            // A questionId counts only when the call succeeded and the response reports isSuccess;
            // anything else is handled as a failure.
            val questionId = NetworkApiAudio.askQuestion(FUNCTION_ID, question, audioBase64, disableSpeech = !audioOpen)
                .getOrNull()?.takeIf { it.isSuccess }?.questionId
            if (questionId == null) {
                onAskFailed(self, answer)
                return@launch
            }
            val content = StringBuilder()
            val emotions = mutableListOf<DubajiAction.EM_ACTIONS>()
            var offset = 0
            // Each chunk's text is appended, unless coverAnswer is set, which clears the text
            // first. For example, chunks "Hel" and "lo" give "Hello", and a third chunk "Hi" with
            // coverAnswer gives "Hi". The offset moves to answerOffset, or stays put when that is
            // null. Polling stops when keepPoll is false, waits chunk.delay between requests, and
            // any failed poll ends the whole answer as failed.
            while (true) {
                val chunk = NetworkApiAudio.getAnswer(questionId, offset).getOrNull()
                if (chunk == null) {
                    onAskFailed(self, answer)
                    return@launch
                }
                if (chunk.coverAnswer == true) content.clear()
                content.append(chunk.answerContent ?: "")
                // A null or empty emotion leaves the current action playing. Each non-empty
                // emotion is acted at once and collected in order.
                chunk.answerEmotion?.takeIf { it.isNotEmpty() }?.let {
                    val emotion = DubajiAction.EM_ACTIONS.fromString(it)
                    emotions += emotion
                    DubajiAction.showAction(emotion, true)
                }
                offset = chunk.answerOffset ?: offset
                // Each chunk updates only the list and screen; storage is written once the answer
                // is finished.
                answer = replaceRecord(answer, answer.copy(content = content.toString(), questionId = questionId))
                if (!chunk.keepPoll) break
                delay(chunk.delay)
            }
            // The answer leaves WAITING for NORMAL and carries every emotion in the order
            // received.
            answer = replaceRecord(answer, answer.copy(content = content.toString(), questionId = questionId,
                emotion = emotions, state = ChatMessageState.NORMAL))
            dataManager.updateMsg(answer)
            if (audioOpen) {
                AudioAnswerget.requestAudio(answer) {}
            }
        }
    }

    /**
     * The question stays visible but is stored as FAILED, which onMessageWarningClick can resend.
     * The waiting answer is removed from the list and deleted from storage.
     */
    private fun onAskFailed(self: ChatRecord, answer: ChatRecord) {
        records.remove(answer)
        dataManager.updateMsg(replaceRecord(self, self.copy(state = ChatMessageState.FAILED)))
        lifecycleScope.launch { dataManager.deleteMsg(answer.id) }
        submit()
    }

    private fun addRecord(record: ChatRecord): ChatRecord {
        // The id from addMsg replaces the placeholder 0. Callers must keep the returned copy,
        // because replaceRecord finds records by id.
        val stored = record.copy(id = dataManager.addMsg(record))
        records += stored
        submit()
        return stored
    }

    private fun replaceRecord(old: ChatRecord, new: ChatRecord): ChatRecord {
        // When no record has that id, the list is left unchanged but is still resubmitted, and new
        // is returned.
        val index = records.indexOfFirst { it.id == old.id }
        if (index >= 0) records[index] = new
        submit()
        return new
    }

    private fun submit() {
        // A copy is passed so later edits to records do not change the adapter's list. Scrolling
        // waits until the diff is applied.
        chatAdapter.submitList(records.toList()) {
            viewBinding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    /** Switches between the two figures; FigureShiftLoadingDlg shows until the figure is loaded. */
    private fun shiftFigure() {
        // Flips between 0 and 1: a stored 0 becomes 1, and 1 becomes 0. The new value is saved
        // before the figure loads.
        val order = 1 - AweKeyValue.getInt(Key.KEY_DUBAJI_MODEL_ORDER, 0)
        AweKeyValue.putInt(Key.KEY_DUBAJI_MODEL_ORDER, order)
        val dialog = FigureShiftLoadingDlg(requireContext(), order)
        dialog.show()
        // The dialog is dismissed only in the success callback.
        Live2dPreloadController.preload(order, object : Live2dPreloadListener {
            override fun onLive2dPreloadSuccess() {
                dialog.dismiss()
                DubajiAction.showAction(DubajiAction.EM_ACTIONS.ACTION_WELCOME, true)
            }
        })
    }

    override fun onDestroyView() {
        // Sound and pending voice requests are stopped before the helper loses its owner.
        DubajiBehaviorHelper.stopActionAudioGroup()
        AudioAnswerget.stopRequest()
        DubajiViewHelper.owner = null
        super.onDestroyView()
    }

    override fun onAudioPlayClick(view: View, record: ChatRecord?) {
        val files = record?.audioFiles
        // Saved voice files are played first. Otherwise the voice is requested again by
        // questionId, and a record with neither does nothing.
        if (!files.isNullOrEmpty()) {
            AudioAnswerget.playLocalAudioFile(files)
        } else if (record?.questionId != null) {
            lifecycleScope.launch { AudioAnswerget.requestAudio(record) {} }
        }
    }

    override fun onMessageWarningClick(view: View, record: ChatRecord?) {
        record ?: return
        // The failed question is dropped from the list and from storage without a submit. ask then
        // stores its text as a new question, and its addRecord refreshes the list.
        records.remove(record)
        lifecycleScope.launch { dataManager.deleteMsg(record.id) }
        ask(record.content, null, 0)
    }

    override fun onRefreshAnswerClick(view: View?, record: ChatRecord?) {
        val index = records.indexOfFirst { it.id == record?.id }
        // The question is the record just above the answer. It is resent only when it came from
        // the user and has text, so voice questions are skipped. An id that is not found gives
        // index -1, getOrNull(-2) is null, and nothing happens. The old answer stays and a new
        // pair is added.
        val question = records.getOrNull(index - 1)?.takeIf { it.from == ChatSource.SELF.ordinal && it.content.isNotEmpty() }
        question?.let { ask(it.content, null, 0) }
    }

    override fun onRecommendQuestionClick(view: View, question: String) = ask(question, null, 0)

    override fun onExampleClick(view: View, example: ChatExample) {}

    override fun onMultiSelected(view: View, record: ChatRecord?, bSelected: Boolean) {}

    override fun onMessageLongClick(view: View, record: ChatRecord?): Boolean = false

    override fun onFateCardClick(view: View, record: ChatRecord?) {}

    override fun onTypedAnimatorStart(record: ChatRecord?) {}

    override fun onTypedAnimatorEnd(record: ChatRecord?, isStop: Boolean, isForce: Boolean) {}

    companion object {
        /** The mascot's records are kept under its function id. */
        val FUNCTION_ID = SkillCharacterStatusStorage.DUBAJI_FUNCTIONID
        /**
         * Records shown when the page opens, against ChatDetailFragment's 200.
         */
        const val HISTORY_COUNT = 20
    }
}
