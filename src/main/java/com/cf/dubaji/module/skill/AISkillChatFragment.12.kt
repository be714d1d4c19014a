package com.cf.dubaji.module.skill

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.model.storytask.StoryTaskRequest
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.satisfied.SatisfiedCondition
import com.cf.dubaji.module.share.ShareUtils
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.DataRptWrapper.SkillAct
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.showSatisfiedDialog

class AISkillChatFragment:ChatBaseFragment<FragmentChatWithAiBinding>(), AIChatItemListener,
    OnVolumeStateListener, ISpeakListener, OnBackPressListener {

    companion object {
        private const val TAG = "AISkillChatFragment"
    }

    // 外部
    var assistantInfo: AssistantInfo? = null
    lateinit var chatHistoryAdapter: AIChatAdapter
    private var darkMode = false
    private var isRelease = false

    private var loginStateChange = false
    private val loginStateObserver = object : AccountProxy.LoginStateObserver {
        override fun onLoginStateChange(state: LoginState) {
            // This only raises a flag; onResume reads it and then clears it.
            loginStateChange = true
        }
    }

    // 逻辑
    private var mBgMaskReady = false
    private var mResumed = false

    // img渲染
    private var maskBitmap: Bitmap? = null
    private val maskHeight = 0f

    override fun isEventRegistered(): Boolean {
        return true
    }

    private var mIsAudioPlaying = false

    private var isFromRecCard = false

    override fun onResume() {
        super.onResume()
        val comP = DataRptCommonParam
        // These shared report parameters are reset on each resume, so reports from this screen
        // carry this assistant's functionId, or "" and an empty list when there is none.
        comP.functionId = assistantInfo?.functionId?: ""
        comP.payloadAttrs = assistantInfo?.payloadAttrs?: emptyList()
        Log.d(TAG, "onResume: lifecycle ${assistantInfo?.functionId}")
        viewModel.updateUnLockInfo()
        loadVipInfo()

        mResumed = true
        updateAudioState(DubajiBehaviorHelper.isDubajiAudioSwitchOpen())
        rptShow()
        if (checkNeedShowIdeaResponseHint()) {
            showIdeaResponseHintPopupWindow()
        }

        // The mock answer voice plays only when a voice URL exists, the view model allows it and
        // the login state has not changed since the last resume. The flag is then cleared, so only
        // the one resume right after a login change is skipped.
        if (assistantInfo!!.answerVoiceUrl?.isNotEmpty() == true
            && needPlayMockVoice()
            && !loginStateChange
        ) {
            Log.d("CJUN", "onResume: playMockAnswerVoice")
            viewModel.playMockAnswerVoice(assistantInfo!!.answerVoiceUrl)
        }
        loginStateChange = false
    }

    private fun rptShow() {
    }

    private var loadedVipInfo = false
    private fun loadVipInfo() {
        mInjected.vipInfoRepository.reqVipInfos { result ->
            if (result is ResultSuccess) {
                viewModel.updateTaskBtnLabel(
                    SkillCenterActivity.transformVipInfoMap(result.result)
                )
                // This is set only on success, so a failed request leaves it false.
                loadedVipInfo = true
            } else {
                val res = (result as? ResultFailed)
                CFLog.e(
                    TAG,
                    "load vip info failed: errCode=${res?.errCode} errMsg=${res?.errMsg} throws=${res?.throws}"
                )
            }
        }
    }

    fun onShare(
        context: Context,
        shareTitle: String,
        shareIcon: String,
        curTab: String,
        curCategory: String,
        functionId: String,
        sharedFromDialog: Boolean
    ) {
        DataRptWrapper.reportSkillCenterAct(
            SkillAct.CLICK_SHARE,
            shareTitle,
            curCategoryName = curCategory,
            curTab = curTab,
            payloadAttrs = DataRptCommonParam.payloadAttrs
        )
        ShareUtils.showSkillShareDialog(
            context,
            this,
            shareTitle,
            shareIcon,
            SkillShareCallback(sharedFromDialog, this, functionId)
        )
    }

    override fun onSpeakStart() {
        // Speak callbacks are ignored until the first onResume has run.
        if (!mResumed) return
        mIsAudioPlaying = true
        updateAudioState(viewBinding.ivAudio.isSelected)
        viewModel.startPlayingRecordAudio()
    }

    override fun onSpeakStop() {
        if (!mResumed) return
        mIsAudioPlaying = false
        updateAudioState(viewBinding.ivAudio.isSelected)
        viewModel.stopPlayingRecordAudio()
    }

    override fun onTypedAnimatorStart(record: ChatRecord?) {
        CFLog.d(TAG, "onTypedAnimatorStart: ")
        // Sending is blocked while the typewriter runs. It is re-enabled only after the typing
        // ends and the stream is no longer chunked.
        viewModel.enableSend(false)
        record?.showingTypeEffect = true
    }

    override fun onTypedAnimatorEnd(record: ChatRecord?, isStop: Boolean, isForce: Boolean) {
        val chatSession = viewModel.chatSession.value
        // While the session is still RES_CHUNKED, more chunks are arriving and the typing end is
        // not the real end of the answer, so nothing is done until the stream finishes.
        if (chatSession?.state != ChatSessionState.RES_CHUNKED) {
            viewBinding.ivStopChat.visibility = View.GONE
            if (record != null) {
                if (isForce) {
                    // On a forced end, the record's current state is written back through the view
                    // model.
                    viewModel.updateRecord(record)
                }
                if (  record.isShowBtnGroup
                    && record.from == ChatSource.AI.ordinal
                    && !record.isMock
                ) {
                    // The button group is refreshed only for records that carry a questionId.
                    if (!record.questionId.isNullOrEmpty()) {
                        chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
                    }
                }
                if (record.isMock
                    && record.from == ChatSource.AI.ordinal
                ) {
                    // After a mock AI answer, follow-up questions are added only when the
                    // assistant defines some.
                    if (!assistantInfo!!.moreQuestion.isNullOrEmpty()) {
                        viewModel.addMoreQuestion()
                    }

                }

                // The satisfaction dialog appears only for a real answer that is not liked and was
                // not stopped. It is tracked in shownDialog until it is dismissed, so back presses
                // can see it.
                if (record.like != true && !record.isMock && !isStop) {
                    SatisfiedCondition.saveLastAnswerCnt(DataRptCommonParam.functionId)
                    val dialog = context?.showSatisfiedDialog(assistantInfo!!.title)
                    dialog?.setOnDismissListener {
                        shownDialog.remove(it)
                    }
                    dialog?.let {
                        shownDialog.add(it)
                    }
                }

                // 无论ai 还是 mock AI 都只有打字机结束才表示真的结束了
                // onTypedAnimatorEnd 只有在 流结束的时候,才能保证播放完或中断
                record.showingTypeEffect = false
                chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
            }

            viewModel.enableSend(true)
            viewModel.fetchFateCardRecord()
            scrollToListEnd()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: lifecycle ${assistantInfo?.functionId}")
        showHeadHalfMask(false)
    }

    override fun onStop() {
        super.onStop()
        CFLog.d(TAG, "onStop: lifecycle ${assistantInfo?.functionId}")
        // 停止查询进度
        StoryTaskRequest.stopCurQuery()
    }

    /**
     * This list tracks the dialogs opened by this fragment, so onBackPressed can check them.
     */
    var shownDialog = mutableListOf<Dialog>()

    var tabId: String = ""
    var curCategoryName = ""
    private var categoryId: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            tabId = it.getString(
                "tabId",
            ) ?: "discovery"
            curCategoryName =
                it.getString("extra_category_name") ?: ""

            categoryId = it.getString("cur_category_id") ?: ""
            isFromRecCard = it.getBoolean("extra_is_from_rec_card")
            // isRelease defaults to true and is passed into the view model factory.
            isRelease = it.getBoolean("extra_is_release", true)
            val info =
                it.getParcelable<AssistantInfo>("extra_assistant_info") as? AssistantInfo
            if (info == null) {
                ToastUtil.singleShow("缺少必要参数")
            }
            assistantInfo = info!!
        }

        initView()
        initEvent()
        AccountProxy.instance.addAccountObserver(loginStateObserver)
        showHeadHalfMask(false)
        chatUIListener?.registerVolumeStateListener(this)
        initData(isInit = true)
        val lastStories = AweKeyValue.getString(
            "key_has_show_unlock_story"
        )
        val showDate =
            AweKeyValue.getLong("key_show_unlock_story_timestamp")
        // If no timestamp is stored (<= 0) or it is from today, the unlock notice is checked only
        // when this functionId is absent from the comma-separated list. A null list splits to
        // [""], which matches a missing functionId. A timestamp from another day passes true
        // instead.
        if (showDate <= 0 || DateUtils.isToday(showDate)) {
            val curStory = lastStories.orEmpty()
                .split(",")
            if (!curStory.contains(this@AISkillChatFragment.assistantInfo?.functionId ?: "")) {
                viewModel.checkAndNoticeUnlockStory(lastStories, false)
            }
        } else {
            viewModel.checkAndNoticeUnlockStory(lastStories, true)
        }
    }

    fun setBgMaskBitmapReady(drawable: Drawable?) {
        CFLog.d(TAG, "setBgMaskBitmapReady")
        mBgMaskReady = true
        // The previous mask is recycled before it is replaced, so its pixel memory is released at
        // once.
        maskBitmap?.recycle()
        maskBitmap = null
        if (drawable != null && drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // crop the part of the background that lies behind the head mask
            val y = viewBinding.headMaskView.y.toInt()
            val height = maskHeight.toInt()
            if (bitmap.height > 0) {
                // The crop is made only when y plus height stays strictly inside the source
                // bitmap. Otherwise the mask is left null.
                if (y + height < bitmap.height) {
                    CFLog.d(TAG, "setBgMaskBitmapReady  success")
                    maskBitmap = Bitmap.createBitmap(bitmap, 0, y, bitmap.width, height)
                } else {
                    CFLog.d(TAG, "setBgMaskBitmapReady  y + bitmapHeight > bitmapBg.height")
                    maskBitmap = null
                }
            } else {
                CFLog.d(TAG, "setBgMaskBitmapReady bitmapBg.height == 0")
                maskBitmap = null
            }
            updateAnimatorBitmap()
        }
        showHeadHalfMask(false, true)
    }

    override fun updateAudioState(isOpenAudio: Boolean) {
        viewBinding.ivAudio.isSelected = isOpenAudio

        // The animated icon is used only while speech is playing and audio is switched on. In
        // every other case the static selector is shown.
        if (mIsAudioPlaying && isOpenAudio) {
            if (darkMode) {
                viewBinding.ivAudio.setImageResource(R.drawable.skill_audio_white_anim)
            } else {
                viewBinding.ivAudio.setImageResource(R.drawable.skill_audio_green_anim)
            }
            (viewBinding.ivAudio.drawable as AnimationDrawable).start()
        } else if (!mIsAudioPlaying || !isOpenAudio) {
            if (darkMode) {
                viewBinding.ivAudio.setImageResource(R.drawable.btn_skill_audio_selector_light)
            } else {
                viewBinding.ivAudio.setImageResource(R.drawable.btn_skill_audio_selector_dark)
            }
        }
    }

    private fun changeAudioBtnState() {
    }

    override fun getViewModel(): AISkillChatViewModel =
        ViewModelProvider(
            this,
            AISkillChatViewModel.Factory(mInjected.dubajiPatchesManager, isRelease)
        )[AISkillChatViewModel::class.java]

    fun showHeadHalfMask(createNew: Boolean, disableAnim: Boolean = false): Boolean {
        val context =
            (viewBinding.serviceList.adapter as SkillChatHistoryAdapter).context

        // This sets darkMode, which updateAudioState reads to pick the white or green animation
        // and the light or dark selector.
        if (context.isDarkMode()) {
            viewBinding.ivAudio.setImageResource(R.drawable.btn_skill_audio_selector_light)
            darkMode = true
        } else {
            viewBinding.ivAudio.setImageResource(R.drawable.btn_skill_audio_selector_dark)
            darkMode = false
        }

        return true
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed while any tracked dialog is still showing.
        return shownDialog.filter { it.isShowing }.any()
    }

    fun openEncounterTask(isFromInit: Boolean, taskType: Int) {
        assistantInfo!!.storyId = -1

    }
}
