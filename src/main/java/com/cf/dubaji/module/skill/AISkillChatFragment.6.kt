package com.cf.dubaji.module.skill

import android.app.Dialog
import android.graphics.Point
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AiStoryTargetInfo
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.skill.AISkillChatViewModel.Companion.COLLECT_RESULT
import com.cf.dubaji.module.storytask.view.TaskImgRewardDialog
import com.cf.dubaji.module.storytask.view.TaskStoryRewardDialog
import com.cf.dubaji.util.log.CFLog

class AISkillChatFragment :
    ChatBaseFragment<FragmentChatWithAiBinding>(),
    AIChatItemListener,
    OnVolumeStateListener,
    ISpeakListener,
    OnBackPressListener {
    private val viewModel : AISkillChatViewModel by viewModels<AISkillChatViewModel, AISkillChatViewModel.Factory>() {
        AISkillChatViewModel.provideFactory(assistedFactory(), extras, assistantInfo)
    }
    private val repository : AiAssistantRepository by lazy {
        AiAssistantRepository.getInstance()
    }

    private var assistantInfo: AssistantInfo? = null
    private var mCurImgUrl: String? = null

    private var mRewardUnReadCnt: MutableMap<Int/*Reward Type*/, Int> = mutableMapOf<Int, Int>()

    private var mCurStoryId: String = ""

    private var shownDialog: MutableList<Dialog> = mutableListOf()

    private fun updateRedDot() {
        if (viewModel.isOnClickChatHistoryBtn) return
        var unReadCount = 0
        mRewardUnReadCnt.forEach { type, cnt ->
            unReadCount += cnt
        }
        if (unReadCount == 0) {
            viewBinding.u.setDefaultHistoryIv()
        } else {
            viewBinding.u.setHaveAllRewardIv()
        }
    }

    private fun updateRepository() {
        assistantInfo?.let {
            if (it.collected) {
                repository.addFavorite(it)
            } else {
                repository.removeFavorite(it)
            }
        }
    }

    private fun initEvent() {
        viewModel.characterAnswer.observe(this) { newAnswerItem ->
            if (DEBUG) {
                CFLog.d(TAG, "characterAnswer, chatList" + newAnswerItem.toString())
                CFLog.d(
                    TAG,
                    "chatList, isAfterInterrupt=${viewModel.isAfterInterrupt}, " +
                        "answerVoiceUrl=${newAnswerItem.answerVoiceUrl}, " +
                        "answer=${newAnswerItem.answerZh}, " +
                        "powerList=${Rms2UiManager.get().dumpToStrByMills(newAnswerItem.answerVoiceUrl)}"
                    )
            }
        }

        viewModel.aiChatDataItemList.observe(this) { aiChatDataItemList ->
            CFLog.d(TAG, "aiChatDataItemList: chatHistoryAdapter.submitList" + assistantInfo?.functionId)
            if (aiChatDataItemList.chatRecordCount > 0) {
                CFLog.d(TAG, "aiChatDataItemList: scrollToListEnd")
                scrollToListEnd()
            }
            if (isResumed) {
                if (!assistantInfo!!.answerVoiceUrl.isNullOrEmpty() && needPlayMockVoice()) {
                    viewModel.playMockAnswerVoice(assistantInfo!!.answerVoiceUrl)
                }
            }
        }

        // colletc state
        viewModel.collectResultEvent.observe(this) { collect_result ->
            val isCollected: Boolean? =
                collect_result.takeIf { it == COLLECT_RESULT.COLLECT_SUCCESS.id }
                    ?.let { collect_result == COLLECT_RESULT.COLLECT_SUCCESS.id } ?: run {
                    collect_result.takeIf { it == COLLECT_RESULT.UNCOLLECT_SUCCESS.id }
                        ?.let { collect_result == COLLECT_RESULT.COLLECT_SUCCESS.id }
                }

            isCollected?.let { collected ->
                assistantInfo?.let {
                    it.collected = collected
                    updateRepository()
                }
                viewBinding.x.isSelected = collected
            }

            val toastText: String = when (collect_result) {
                COLLECT_RESULT.UNCOLLECT_SUCCESS.id -> getString(R.string.skill_favorited_cancel)
                COLLECT_RESULT.COLLECT_FAIL.id -> getString(R.string.skill_favorited_fail)
                COLLECT_RESULT.UNCOLLECT_FAIL.id -> getString(R.string.skill_favorited_cancel_fail)
                else -> {
                    getString(R.string.all_favorited)
                }
            }

            showFavoriteTip(toastText)
        }

        viewModel.mColletedAsistants.observe(this) { assts ->
            assistantInfo?.let {
                viewBinding.x.isSelected =
                    assts.containsKey(it.functionId)
                assistantInfo!!.collected = (assts.containsKey(it.functionId))
                CFLog.d(
                    TAG,
                    "mColletedAsistants: assitant.functionId= ${it.functionId} containsKey(gId)=${
                    assts.containsKey(
                        it.functionId
                    )
                    }"
                )
            }
        }

        viewModel.backgroundReward.observe(this) { info ->
            if (info.imgUrl.isNullOrEmpty()) {
                return@observe
            }
            CFLog.d(TAG, "TaskImgRewardDialog show")
            val location = IntArray(2)
            viewBinding.q.getLocationOnScreen(location)
            val x = location[0] + viewBinding.q.width / 2
            val y = location[1] + viewBinding.q.height / 2
            val p = Point(x, y)
            val dialog =
                TaskImgRewardDialog(requireActivity())
                    .setParam(
                        info.taskDesc,
                        info.bgImgName,
                        info.previewImgUrl,
                        assistantInfo!!.title,
                        p,
                        null/*listener*/
                    )

            dialog.setOnDismissListener {
                CFLog.d(TAG,"TaskImgRewardDialog dismiss")
                shownDialog.remove(dialog)
                changeBgBlank(info)
            }
            shownDialog.add(dialog)
            dialog.show()
            val text = AweApplication.context.getString(
                R.string.chat_separator_text_unlock_bg,
                info.bgImgName
            )
            viewModel.insertSeparatorTip(text)

            val rewardType = SkillCharacterStatusStorage.TaskType.TASK_BG.id
            mRewardUnReadCnt[rewardType] = 1
            SkillCharacterStatusStorage.setCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                mRewardUnReadCnt[rewardType] ?: 0, rewardType
            )
            updateRedDot()
        }

        viewModel.mChangeBgLiveData.observe(this) { info ->
            CFLog.d(TAG, "changeBg")
            if (info.imgUrl != mCurImgUrl) {
                hideSoftInput()
                loadDarkBg(info.imgUrl, null)
                mCurImgUrl = info.imgUrl
            }
        }

        viewModel.storyReward.observe(this) {
            with(it.first) {

                if (this.storyId.isNullOrEmpty()) return@observe

                val p = viewBinding.i.getStoryLabelPoint()
                SkillCharacterStatusStorage.setCharacterStoryRewordPop(assistantInfo!!.functionId, this.storyId)
                CFLog.d(TAG, "TaskStoryRewardDialog $this")
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                }
                val dialog = TaskStoryRewardDialog(requireActivity())
                    .setParam(
                        this.storyDesc,
                        this.storyName,
                        this.previewImgUrl,
                        assistantInfo!!.title,
                        p,
                        this.isAiGenrated ?: false,
                        this.isUnLock,
                        this.unlockInfo,
                        viewModel,
                        hasNewStory = it.second,
                        cb = object : TaskStoryRewardDialog.RewardDialogCallback {
                            override fun onGoChangeStory() {
                                changeStory(this@with.storyId, false)
                            }

                            override fun onAccessStoryChoice(txnId: String, choice: EnumStoryChoiceType) {
                                viewModel.updateStoryChoice(isActiveOpt = false, assistantInfo!!, txnId, choice)
                            }
                        }
                    )

                dialog.setOnDismissListener {
                    CFLog.d(TAG,"TaskStoryRewardDialog dismiss")
                    shownDialog.remove(dialog)
                    changeBgBlank()
                }
                shownDialog.add(dialog)
                dialog.show()

                val text = AweApplication.context.getString(
                    R.string.chat_separator_text_unlock_story,
                    this.storyName
                )
                viewModel.insertSeparatorTip(text)
                val rewardType = SkillCharacterStatusStorage.TaskType.TASK_STORY.id
                mRewardUnReadCnt[rewardType] = 1
                SkillCharacterStatusStorage.setCharacterUnReadTaskReward(
                    assistantInfo!!.functionId,
                    mRewardUnReadCnt[rewardType] ?: 0,
                    rewardType
                )
                updateRedDot()

                playNewStorySound()
            }
        }

        viewModel.currentStory.observe(this) {
            if (mCurStoryId.compareTo(it.storyId) == 0) return@observe
            onChangeStoryListener(true, it)
        }


        viewModel.unlockingStory.observe(this) {

            if (mCurStoryId.compareTo(it.storyId) == 0) return@observe
            changeStory(it.storyId, false)
        }

        viewModel.changeStoryResultEvent.observe(this) { b ->
            if (!b) {
                onChangeStoryListener(false, null)
            }
        }
        viewModel.curConfirmedAiStoryData.observe(this) { data: AiStoryTargetInfo ->
            viewBinding.i.updateStoryAccess(
                assistantInfo!!.curStoryName!!,
                data.storyTarget,
                data.storyTargetStatus,
                false,
                assistantInfo,
                isSync = true
            )
        }
    }

    override fun onDestroy() {
        shownDialog.forEach {
            it.setOnDismissListener(null)
            it.dismiss()
        }
        shownDialog.clear()
        super.onDestroy()
    }
}
