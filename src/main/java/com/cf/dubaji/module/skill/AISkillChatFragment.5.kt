package com.cf.dubaji.module.skill

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.skill.adapter.IdeaResponseAdapter
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.launch

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>()
    , AIChatItemListener
    , OnVolumeStateListener
    , ISpeakListener
    , OnBackPressListener {

    var assistantInfo: AssistantInfo? = null

    lateinit var chatHistoryAdapter: AIChatAdapter

    private var darkMode = false

    private var firstInit = false

    private fun initEvent() {
        initVoiceInput()
        viewModel.aiChatDataItemList.observe(viewLifecycleOwner) { list ->
            if (firstInit) {
                firstInit = false
            }

            // With no records yet, a first message is seeded instead of submitting the empty list.
            // Returning here keeps the adapter untouched until the seeded items arrive.
            // assistantInfo must be set before this observer fires, or the !! calls throw.
            if (!list.hasRecords) {
                var hasSpeakSolo = false

                if (assistantInfo!!.content.isNotEmpty()
                    || assistantInfo!!.answer.isNotEmpty()
                ) {
                    // The content and answer are replayed as a mock exchange when either one is
                    // non-empty.
                    viewModel.mockSendMessage(
                        assistantInfo!!.content,
                        assistantInfo!!.answer
                    )
                    hasSpeakSolo = true
                }

                // Follow-up questions are offered only when there is no canned answer. For
                // example, non-empty content, an empty answer and a non-empty moreQuestion list
                // produce both the mock message and the question list.
                if (assistantInfo!!.answer.isEmpty()) {
                    val moreQuestion = assistantInfo!!.moreQuestion
                    if (!moreQuestion.isNullOrEmpty()) {
                        viewModel.addMoreQuestion()
                        hasSpeakSolo = true
                    }
                }

                // A blank mock message is sent when nothing else was seeded, so a record is always
                // created even for assistant info with no content, answer or questions.
                if (!hasSpeakSolo) {
                    viewModel.mockSendMessage("", "")
                }
                return@observe
            }

            CFLog.d("AISkillChatFragment", "aiChatDataItemList not empty")
            CFLog.d(
                "AISkillChatFragment",
                "handleAnswerResult: _aiChatDataItemList submitList ${assistantInfo?.functionId}"
            )
            CFLog.d(
                "AISkillChatFragment",
                "aiChatDataItemList: chatHistoryAdapter ${assistantInfo?.functionId}${list.size}"
            )
            // Scrolling runs in the commit callback so it happens after the diff is applied. An
            // empty list does not scroll.
            chatHistoryAdapter.submitList(list) {
                if (list.isNotEmpty()) {
                    scrollToListEnd()
                }
            }
        }

        viewModel.chatSession.observe(viewLifecycleOwner) { chatSession ->
            CFLog.d("AISkillChatViewModel", "chatSession: state = ${chatSession.state}")
            when (chatSession.state) {
                ChatSessionState.REQ_NONE -> TODO()
                ChatSessionState.REQ_FAILED -> {
                    handleChatSessionReqFailed(chatSession)
                }
                // 开始聊天
                ChatSessionState.RES_WAITING -> {
                    viewBinding.C.visibility = View.GONE
                    // Polling starts only once the own message has a non-negative id and a
                    // question id exists. RES_CHUNKED polls again under the same rule, so each
                    // streamed update drives the next poll.
                    if (chatSession.selfMessageId >= 0 && chatSession.questionId != null) {
                        viewModel.pollAnswer()
                    }

                    scrollToListEnd()
                }

                //文本流回复中
                ChatSessionState.RES_CHUNKED -> {
                    if (chatSession.selfMessageId >= 0 && chatSession.questionId != null) {
                        viewModel.pollAnswer()
                    }
                }
                ChatSessionState.RES_SUCCESS -> {
                    CFLog.d("AISkillChatFragment", "chatSession: state = ${chatSession.state}")
                }

                ChatSessionState.RES_STOP -> {
                    chatHistoryAdapter.forceStopTypeAnimator()
                    viewBinding.C.visibility = View.GONE
                }

                ChatSessionState.RES_FAILED -> {
                    // Only this error code gets a toast and the view change. Other RES_FAILED
                    // codes leave the screen as it is.
                    if (chatSession.errCode == 5514002) {
                        ToastUtil.singleShow(R.string.content_not_safe_tip)
                        viewBinding.C.visibility = View.GONE
                    }
                }

                else -> {
                    CFLog.d("AISkillChatFragment", "chatSession: state = ${chatSession.state}")
                }
            }
        }

        viewBinding.C.setOnClickListener {
            viewModel.stopWriting()
        }

        lifecycleScope.launch {
            viewModel.canSend.collect {
                viewBinding.j.isSendMessage = it
                if (it) {
                    viewBinding.o.canSendMessage()
                } else {
                    viewBinding.o.canNoSendMessage()
                }
            }
        }

        viewModel.favoriteLiveData.observe(viewLifecycleOwner) { skillState ->
            viewBinding.j.setFavoriteState(skillState.favorite)
        }

        // The global layout listener is registered only in dark mode.
        if (darkMode) {
            viewBinding.F.viewTreeObserver.addOnGlobalLayoutListener(
                rvChatHistoryTreeObserver
            )
        }

        viewModel.rewardImgLiveData.observe(viewLifecycleOwner) {
            AchievementDialog.show(this@AISkillChatFragment, it)
        }

        viewModel.rewardStoryLiveData.observe(viewLifecycleOwner) {
            AchievementDialog.show(this@AISkillChatFragment, it)
        }

        viewModel.curImgLiveData.observe(viewLifecycleOwner) {
            CleanedMindMapDialogFragment.show(
                this@AISkillChatFragment,
                it,
                isStartScan = viewModel.isFirstEnterStory
            )
        }

        // The welcome audio plays only while the fragment is resumed. A value arriving at any
        // other time is logged and not played.
        viewModel.welcomeWordFileUrl.observe(viewLifecycleOwner) { audioFile ->
            if (isResumed) {
                CFLog.d("AISkillChatFragment", "welcomeWordFileUrl.observe${audioFile.fileUrl}")
                DubajiBehaviorHelper.playAudioFile(
                    filePath = audioFile.fileUrl,
                    format = audioFile.format
                )
            } else {
                CFLog.d("AISkillChatFragment", "welcomeWordFileUrl.observe not resumed")
            }
        }

        viewModel.inputContent.observe(viewLifecycleOwner) {
            // Prefill applies only to an empty field, so text the user has typed is never
            // overwritten.
            if (viewBinding.j.text.isEmpty()) {
                viewBinding.j.setText(it)
            }
        }

        viewModel.changeStoryInfo.observe(viewLifecycleOwner) {
            showChangeNodeConfirmDialog(it)
        }

        viewModel.curStoryInfo.observe(viewLifecycleOwner) {
            TextViewAnimator.updateTextWithScaleTransition(
                viewBinding.J,
                text = it.nodeName
            )
            viewBinding.j.setCurPath(it.nodeName, it.functionId)
            // The story list is re-toggled only when it is already activated. It keeps its
            // selected state and animates to the new path.
            if (viewBinding.j.isActivated) {
                viewBinding.j.toggleStoryList(
                    isSelected = viewBinding.j.isSelected,
                    isActivated = true,
                    animate = true
                )
            }
        }

        viewModel.changeStoryRequestState.observe(viewLifecycleOwner) {
            when (it.state) {
                // State 0 shows loading. Every other state clears it.
                0 -> viewBinding.E.setShowLoadingMode()
                else -> {
                    viewBinding.E.clearLoadingMode()
                }
            }
        }


        viewModel.needUpdateRecordIdLiveData.observe(viewLifecycleOwner) {
            // A non-auto-resume update targets the record by id. An auto-resume update refreshes
            // the position of the last item with player set.
            if (!it.isAutoResume) {
                chatHistoryAdapter.autoPlaySoundTargetRecordId(it.id)
            } else {
                val di = viewModel.aiHistoryDatas.indexOfLast { item ->
                    item.player
                }
                CFLog.d("AISkillChatFragment", "needUpdateRecordIdLiveData : $di")
                if (di > 0) {
                    CFLog.d(
                        "AISkillChatFragment",
                        "needUpdateRecordIdLiveData $di update player id:${it.id} resume:${it.isAutoResume}"
                    )
                    chatHistoryAdapter.updatePlayerState(di)
                }
            }
        }

        viewModel.aiStoryTargetInfoLiveData.observe(viewLifecycleOwner) {
            // Null values are skipped, so nothing plays when the target is cleared.
            if (it == null) {
                return@observe
            }
            CFLog.d("AISkillChatFragment", "aiStoryTargetInfoLiveData : $it")
            DubajiBehaviorHelper.playAudioFile(filePath = it.playUrl)
        }

        viewModel.aiStoryGeneratingProgressLiveData.observe(viewLifecycleOwner) {
            viewBinding.F.updateBind(it)
        }

        viewModel.curAssistantInfo.observe(viewLifecycleOwner) {
            refreshAssistantInfo(it, false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unlockInfoFlow.collect {
                it?.let {
                    UnlockInfoHelper.showDialog(it, childFragmentManager)
                }
            }
        }

        // The observer is attached only when question generation is enabled. Other assistants
        // never receive idea responses.
        if (assistantInfo?.enableGenerateQuestion == true) {
            viewModel.ideaResponseList.observe(viewLifecycleOwner) { responseState ->
                val adapter = viewBinding.E.adapter as? IdeaResponseAdapter
                // State 1 is loading, state 2 carries data, and state 3 is a failure. The panel
                // and toast depend on viewBinding.c being selected, but the adapter is updated in
                // every case. On failure it gets three placeholder entries.
                when (responseState.state) {
                    1 -> {
                        if (viewBinding.c.isSelected) {
                            showIdeaResponseList(true)
                        }
                        adapter?.updateState(true)
                    }

                    2 -> {
                        if (viewBinding.c.isSelected) {
                            showIdeaResponseList(true)
                        }
                        adapter?.updateState(false, responseState.data)
                    }

                    3 -> {
                        if (viewBinding.c.isSelected) {
                            showIdeaResponseList(false)
                            ToastUtil.singleShow("加载失败")
                        }
                        adapter?.updateState(
                            false, List(3) {
                                "加载失败了"
                            }
                        )
                    }
                }
            }
        }
    }
}
