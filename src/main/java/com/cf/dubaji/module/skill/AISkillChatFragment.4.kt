package com.cf.dubaji.module.skill

import android.util.Log
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.UnlockMethod
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.bean.response.AssistantInfo

class AISkillChatFragment :
    ChatBaseFragment<FragmentChatWithAiBinding>(),
    AIChatItemListener,
    OnVolumeStateListener,
    ISpeakListener,
    OnBackPressListener {


    private var darkMode = false
    var assistantInfo: AssistantInfo? = null
    private var isFromRecCard = false
    lateinit var chatHistoryAdapter: AIChatAdapter
    private var mCurImgUrl: String? = null
    private var mCurStoryId = ""
    /**
     * Keyed by SkillCharacterStatusStorage.TaskType id.
     */
    var mRewardUnReadCnt = mutableMapOf<Int, Int>()

    // Applies the current assistant info to the header, the chat adapter, the view model and the reward counters.
    private fun initData(isChangeStory: Boolean, storyName: String, isChangeByUser: Boolean, isNeedRefreshChat: Boolean) {
        Log.d("CJUN", "initData: $isChangeStory $storyName $isChangeStory $isNeedRefreshChat")
        // assistantInfo must be set before this runs, because every non-null assertion below
        // throws if it is null.
        viewBinding.G.text = assistantInfo!!.title
        UnlockMethod.fromValue(assistantInfo?.unlockInfo?.unlockMethod)
            .updateAssistantFlag(viewBinding.r)
        chatHistoryAdapter.setRecommendQuestion(assistantInfo!!.moreQuestion ?: emptyList())
        chatHistoryAdapter.setDefaultQuestion(assistantInfo!!.content)
        chatHistoryAdapter.setDefaultAnswer(assistantInfo!!.answer)
        chatHistoryAdapter.setBSupportTTs(assistantInfo!!.isSupportTTs ?: false)
        chatHistoryAdapter.mockAnswerVoiceUrl = assistantInfo!!.answerVoiceUrl

        if (isChangeStory) {
            // The welcome record is replaced only when the story changes, and missing welcome
            // words become an empty string.
            chatHistoryAdapter.updateWelcomeRecord(viewModel.createWelcomeRecord(assistantInfo!!.welcomeWords ?:""))
        }
        val imgUrl: String? = assistantInfo!!.iconUrl
        ImgLoader.loadRoundImg(imgUrl, viewBinding.B)
        viewBinding.x.isSelected = assistantInfo!!.isCollected ?: false

        viewModel.chatType = assistantInfo!!.functionId
        viewModel.fromRecCard = isFromRecCard
        viewModel.title = assistantInfo!!.title
        viewModel.payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
        viewModel.charactorStoryId =
            assistantInfo!!.curStoryId ?: DataManager.getDefaultStoryValue()
        viewModel.charactorStoryName = storyName
        viewModel.aiModeOpen = assistantInfo!!.isStoryGenerateModel ?: false

        // A missing story type or pay type defaults to 0.
        viewModel.curStoryAiType = assistantInfo!!.curStoryType ?: 0
        viewModel.curStoryPayType = assistantInfo!!.curStoryPayType ?: 0

        viewModel.reportCharacterViewed()
        if (isNeedRefreshChat) {
            viewModel.loadData(
                !assistantInfo!!.welcomeWords.isNullOrEmpty(),
                false,
                isChangeStory,
                assistantInfo!!,
                isChangeByUser
            )
        }
        // Both unread reward counts are re-read from storage on every call, overwriting the
        // previous character's values under each task type id.
        mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] =
            SkillCharacterStatusStorage.INSTANCE.getCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                SkillCharacterStatusStorage.TaskType.TASK_BG.id
            )
        mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_STORY.id] =
            SkillCharacterStatusStorage.INSTANCE.getCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                SkillCharacterStatusStorage.TaskType.TASK_STORY.id
            )

        if (darkMode) {
            // Only the first background URL is used, and null is passed when the list is missing
            // or empty.
            loadDarkBg(assistantInfo!!.backgroundModelCfg?.backgroundImageUrl?.firstOrNull(), null)
        }
        mCurImgUrl = assistantInfo!!.characterImg
        // With no curStoryId this keeps an empty string, while charactorStoryId above takes
        // DataManager's default, so the two can differ.
        mCurStoryId = assistantInfo!!.curStoryId ?: ""
        updateActivityGenerate(false)
        // Runs after the reward counts above have been refreshed.
        updateRedDot()
        refreshTaskBg()
        updateStoryView()
        viewModel.checkStoryTargetStatus(assistantInfo!!.curStoryTargetStatus ?: 0, assistantInfo!!.isAiStoryGenerateFinished ?: false)
        if (activity is MeetChatActivity) {
            (activity as IChatUIContainer).updateCurSkillDataRptParam(
                assistantInfo!!.title,
                assistantInfo!!.assistantModel,
                assistantInfo!!.payloadAttrs ?: emptyList(),
                assistantInfo!!.functionId
            )
        }
    }

}
