/*
 * Shows a chat with one assistant over a video of that assistant, with voice or text input.
 * onViewCreated reads the assistant from the arguments. initView then builds the adapter, click
 * handlers, video surface and speak listener, and initEvent binds the view model's LiveData and
 * flow to the list, buttons and session states. initData pushes the assistant into the adapter and
 * view model and loads the chat. onResume plays the greeting segment, and speak callbacks switch
 * between the speaking and waiting segments of one video file, with a 100ms timer looping or
 * pausing each segment. mbPlayerToPause and mbMediaPrepared gate the playback paths; onPause,
 * onResume and onDestroyView set and clear them.
 */
package com.cf.dubaji.module.skill

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.dubaji.network.ErrorCode
import com.ixlador.framework.extensions.dp
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.base.InputType
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSession
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.ChatExample
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.databinding.FragmentVideoChatWithAiBinding
import com.cf.dubaji.dialog.ChatVipLimitDialog
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.dialog.PermissionExplainDialog
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.model.dubaji.behavior.SpeakTask
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.dubaji.widget.RecordButton
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.satisfied.SatisfiedCondition
import com.cf.dubaji.module.share.ShareUtils
import com.cf.dubaji.module.welcome.GreetingMsgManger
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.DialogUtils
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.NetUtil
import com.cf.dubaji.util.StatusBarUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.checkDoubleClick
import com.cf.dubaji.util.hideSoftInput
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.showSatisfiedDialog
import com.cf.dubaji.util.showSoftInput
import com.cf.dubaji.widget.text.OperateWindow
import com.permissionx.guolindev.PermissionMediator
import com.youth.banner.itemdecoration.MarginDecoration
import download.FileDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.permissionx.guolindev.PermissionX
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

private const val TAG = "AISkillVideoChatFragment"

class AISkillVideoChatFragment : ChatBaseFragment<FragmentVideoChatWithAiBinding>(), AIChatItemListener,
    ISpeakListener, OnVolumeStateListener {

    /**
     * Tab id sent with the skill-center and page reports; onViewCreated falls back to "discovery"
     * when the argument is missing.
     */
    var tabId: String = ""
    var curCategoryName: String = ""
    /**
     * Set from the arguments in onViewCreated before initView runs; nearly every handler reads it,
     * so touching it earlier throws.
     */
    lateinit var assistantInfo: AssistantInfo
    val viewModel: AISkillChatViewModel by viewModels()

    lateinit var chatHistoryAdapter: AIChatAdapter
    /**
     * Offset from the title's left edge to 44dp past the back button's right edge, recomputed on
     * every global layout pass.
     */
    private var titleMovePos: Float = 0f

    /**
     * 聊天区域是否展开到顶部
     */
    private var mbChatViewFull: Boolean = false

    private var firstInit: Boolean = true

    /**
     * 是否发送过消息
     * 默认是false，只要发送了消息就变成了 true
     * 主要用于页面退出时的不满意弹窗判断
     */
    private var sendOnceMessage: Boolean = false

    /**
     * Read from the arguments and handed to the view model by initData.
     */
    private var isFromRecCard: Boolean = false

    /**
     * Starts in voice mode; toggleInputType flips it and toggleSendBtn uses it to choose which
     * controls to swap.
     */
    private var inputType: InputType = InputType.AUDIO

    /**
     * Bottom of the visible window frame seen on the last layout pass; the root is resized only
     * when this changes.
     */
    private var previousBottom = 0
    /**
     * One lazily created instance is added in initView and removed in onDestroyView; removal needs
     * the same object.
     */
    private val globalTreeObserver: GlobalTreeObserver by lazy { GlobalTreeObserver(this) }

    /**
     * 聊天记录列表是否正被触摸
     */
    private var chatMessageTouch: Boolean = false

    /**
     *视频相关
     */
    var mPlayer = MediaPlayer()
    /**
     * Current video segment in milliseconds and whether it loops; videoPlay writes them and the
     * timer task reads them from the timer's own thread.
     */
    var mVideoStartTime = 0
    var mVideoEndTime = 0
    var mIsVideoLoop = false
    /**
     * A single Timer and task poll for the segment end; both are null until createTimer runs and
     * again after releaseTimer.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Cleared when a non-looping segment pauses at its end, so the timer stops acting until
     * videoPlay sets it again.
     */
    var timerRunning = true

    private var surfaceHolder: SurfaceHolder? = null
    /**
     * True between the player's prepared callback and its release; when it is set,
     * prepareToPlayVideo runs the play task at once instead of preparing again.
     */
    var mbMediaPrepared = false
    /**
     * Set by pauseVideo and stopVideo and cleared in onResume. While it is true,
     * prepareToPlayVideo, createTimer and videoPlay all return early, and seek completion does not
     * start the player.
     */
    var mbPlayerToPause = false

    /**
     * True between onResume and onPause; speak callbacks and the record button's isHostActive
     * check it.
     */
    var mResumed = false
    /**
     * Whether the assistant's voice is playing; with the audio switch on, it selects the animated
     * icon in updateAudioState.
     */
    private var mIsAudioPlaying = false

    /**
     * Long-press menu for a chat record; its multi-select and report items call the fragment's
     * methods of the same names.
     */
    private val operateWindow: OperateWindow by lazy {
        OperateWindow(fragmentActivity).apply {
            setItemClickListener(object : OperateWindow.OnItemClickListener {
                override fun onMultiSelectClick(record: ChatRecord?) {
                    this@AISkillVideoChatFragment.onMultiSelectClick(record)
                }

                override fun onReportClick(record: ChatRecord?) {
                    this@AISkillVideoChatFragment.onReportClick(record)
                }
            })
        }
    }

    /**
     * Animates the chat panel's top margin over 300ms, from its current value to 0 when going full
     * or to 168dp when collapsing. Each frame writes the margin and reassigns layoutParams, which
     * makes the panel lay out again.
     */
    private fun animatorChatDetailView(bToFull: Boolean) {
        val flVideoChat = viewBinding.clChatDetail
        val layoutParams = flVideoChat.layoutParams as ConstraintLayout.LayoutParams
        val rlSquareContainer = viewBinding.ivAudioState
        val rlSquareContainerParams = rlSquareContainer.layoutParams as ConstraintLayout.LayoutParams
        var smallVideoAni = if(bToFull){
            ValueAnimator.ofFloat(layoutParams.topMargin.toFloat(), 0.dp)
        }else{
            ValueAnimator.ofFloat(layoutParams.topMargin.toFloat(), 168.dp)
        }

        var animSet = AnimatorSet()
        animSet.playTogether(smallVideoAni)
        animSet.setDuration(300)
        smallVideoAni.addUpdateListener {
            val value = it.animatedValue as Float
            layoutParams.topMargin = value.toInt()
            flVideoChat.layoutParams = layoutParams
        }
        animSet.start()
    }

    /**
     * Lets the base fragment inflate the view binding for this layout.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoChatWithAiBinding get() {
        return FragmentVideoChatWithAiBinding::inflate
    }

    override val pageName: String get() {
        return "ASSISTANT"
    }

    fun hideSoftInput() {
        hideSoftInput(fragmentActivity, viewBinding.etChatInput)
    }

    /**
     * Wires the input controls first and then the observers. It runs after initView because the
     * list observer uses chatHistoryAdapter.
     */
    private fun initEvent() {
        initVoiceInput()

        viewModel.aiChatDataItemList.observe(viewLifecycleOwner) {
            if (firstInit) {
                firstInit = false
            }
            // With no stored records, nothing is submitted and an opening exchange is mocked
            // instead. Both the preset exchange and the follow-up questions can be added: content
            // "Hi" with no answer and a non-empty moreQuestion mocks "Hi" and then adds the
            // follow-ups.
            if (!it.hasRecords) {
                // mock 第一次回复
                var bMocked: Boolean = false
                if ( !assistantInfo.content.isNullOrEmpty() || !assistantInfo.answer.isNullOrEmpty()){
                    viewModel.mockSendMessage(assistantInfo.content.orEmpty(), assistantInfo.answer)
                    bMocked = true
                }

                // 有默认的动态提问，也列入mock的情况
                if(assistantInfo.answer.isNullOrEmpty()){
                    if(! assistantInfo.moreQuestion.isNullOrEmpty() ) {
                        viewModel.addMoreQuestion()
                        bMocked = true;
                    }
                }

                // 没有任何开场内容时，mock 一条空消息
                if (!bMocked){
                    viewModel.mockSendMessage("", "")
                }
                return@observe
            }
            CFLog.d(TAG, "aiChatDataItemList not empty")
            CFLog.d(TAG, "handleAnswerResult: _aiChatDataItemList submitList")
            // The scroll runs in the commit callback, after the diff is applied, so the last
            // position exists.
            chatHistoryAdapter.submitList(it) {
                //scroll to end after submit list done
                if (it.chatRecordCount > 0) {
                    scrollToListEnd()
                }
            }
        }

        viewModel.chatSession.observe(viewLifecycleOwner) {
            CFLog.d("AISkillChatViewModel", "chatSession: state = ${it.state}")
            when (it.state) {
                ChatSessionState.REQ_NONE -> {
                    TODO()
                }
                ChatSessionState.REQ_FAILED -> {
                    handleChatSessionReqFailed(it)
                }
                // While waiting for a reply, it stops any running action audio, hides the stop
                // button and polls only when the session has both a sent message id and a question
                // id.
                ChatSessionState.RES_WAITING -> {
                    DubajiBehaviorHelper.stopActionAudioGroup()
                    if (it.selfMessageId >= 0 && it.questionId != null) {
                        viewModel.pollAnswer() // start to poll for answer
                    }
                    viewBinding.ivStopChat.visibility = View.GONE

                    scrollToListEnd()
                }
                // Each chunked state starts another poll under the same condition, so polling goes
                // on while parts of the answer arrive.
                ChatSessionState.RES_CHUNKED -> {
                    if (it.selfMessageId >= 0 && it.questionId != null) {
                        viewModel.pollAnswer() // start to poll for answer
                    }
                }
                ChatSessionState.RES_SUCCESS -> {
                    CFLog.d(TAG, "chatSession: state = ${it.state}")
                }
                ChatSessionState.RES_STOP -> {
                    chatHistoryAdapter.forceStopTypeAnimator()
                    DubajiBehaviorHelper.stopActionAudioGroup()
                    viewBinding.ivStopChat.visibility = View.GONE
                }
                // Only the content-safety error is handled here; other reply failures change
                // nothing in this observer.
                ChatSessionState.RES_FAILED -> {
                    if (it.errCode == ErrorCode.CONTENT_NOT_SAFE) {
                        ToastUtil.singleShow(R.string.content_not_safe_tip)
                        viewBinding.ivStopChat.visibility = View.GONE
                    }
                }
                else -> {
                    CFLog.d(TAG, "chatSession: state = ${it.state}")
                }
            }
        }

        // Collected in the view lifecycle scope, so collection ends with the view; each value
        // enables or disables sending.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.canSend.collect {
                toggleSendBtn(it)
            }
        }

        // Selection changes only on a successful collect or uncollect. COLLECT_SUCCESS and any
        // unknown id fall to the else branch and show the all-favorited tip.
        viewModel.favoriteLiveData.observe(viewLifecycleOwner) {
            if (it == AISkillChatViewModel.Companion.COLLECT_RESULT.COLLECT_SUCCESS.id) {
                viewBinding.ivFavorite.isSelected = true
            }
            if (it == AISkillChatViewModel.Companion.COLLECT_RESULT.UNCOLLECT_SUCCESS.id) {
                viewBinding.ivFavorite.isSelected = false
            }
            val tip = when (it) {
                AISkillChatViewModel.Companion.COLLECT_RESULT.UNCOLLECT_SUCCESS.id -> getString(R.string.skill_favorited_cancel)
                AISkillChatViewModel.Companion.COLLECT_RESULT.COLLECT_FAIL.id -> getString(R.string.skill_favorited_fail)
                AISkillChatViewModel.Companion.COLLECT_RESULT.UNCOLLECT_FAIL.id -> getString(R.string.skill_favorited_cancel_fail)
                else -> getString(R.string.all_favorited)
            }
            showFavoriteTip(tip)
        }

        // The welcome audio plays only while the fragment is resumed; a value that arrives earlier
        // is not played.
        viewModel.welcomeWordFileUrl.observe(viewLifecycleOwner) {
            if (isResumed) {
                DubajiBehaviorHelper.playAudioFile(it.fileUrl, null,it.format)
            }
        }

        // Fills the field only when it is empty, so text the user has typed is not overwritten.
        viewModel.inputContent.observe(viewLifecycleOwner) {
            if (viewBinding.etChatInput.text.isNullOrEmpty()) {
                viewBinding.etChatInput.setText(it)
            }
        }

        viewModel.needUpdateRecordIdLiveData.observe(viewLifecycleOwner) {
            chatHistoryAdapter.notifyItemChangeByChatMessageId(it.id)
        }
    }

    /**
     * Shows the tip banner and hides it 3000ms later through the main looper; an empty text shows
     * nothing.
     */
    private fun showFavoriteTip(tipText: String) {
        if (tipText.isEmpty()) {
            return
        }
        viewBinding.tvFavoriteTip.text = tipText
        viewBinding.clFavoriteTip.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            viewBinding.clFavoriteTip.visibility = View.GONE
        }, 3000)
    }

    /**
     * Resets the player to its idle state and attaches it to the SurfaceView once the surface
     * exists. The display is set in surfaceCreated because the holder has no surface before that.
     */
    private fun initVideoPlayer() {
        CFLog.d("videoPlay", "initVideoPlayer")
        mPlayer.reset()
        viewBinding.svVideo.apply {
            surfaceHolder = holder
            surfaceHolder?.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    CFLog.d("videoPlay", "surfaceCreated")
                    mPlayer.setDisplay(surfaceHolder)
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    CFLog.d("videoPlay", "surfaceDestroyed")
                    // Releases the surface when the view tears it down.
                    if (holder.surface != null) {
                        holder.surface.release()
                    }
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int, width: Int, height: Int
                ) {
                    CFLog.d("videoPlay", "surfaceChanged")
                }
            })
        }
    }

    /**
     * Global layout listener that holds the fragment weakly, so registering it on the activity's
     * decor view does not keep the fragment alive; once the fragment is collected it does nothing.
     */
    class GlobalTreeObserver(
        aiSkillVideoChatFragment: AISkillVideoChatFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        private val weakReference: WeakReference<AISkillVideoChatFragment> =
            WeakReference(aiSkillVideoChatFragment)

        override fun onGlobalLayout() {
            weakReference.get()?.handleGlobalLayoutChange()
        }
    }

    /**
     * Detects the soft keyboard from the visible window frame and resizes the activity's content
     * root. Example: a root height of 2400 and a visible bottom of 1500 give 900, which is more
     * than 2400/4 = 600. The root then becomes 1500 plus the tab host height (0 if absent), and
     * the list scrolls to the end. Otherwise the root is its full height minus the status bar.
     */
    private fun handleGlobalLayoutChange() {
        val rect = Rect()
        fragmentActivity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val visibleDisplayHeight = rect.bottom
        val content = fragmentActivity.findViewById<FrameLayout>(android.R.id.content)
        val childAt: View = content!!.getChildAt(0)

        val tabView = fragmentActivity.findViewById<View>(R.id.fragment_tab_host)

        // The root is resized only when the bottom changed, because requestLayout triggers another
        // global layout pass and would otherwise repeat the work.
        if (visibleDisplayHeight != previousBottom) {
            val screenHeight = childAt.rootView.height
            val keypadHeight = screenHeight - visibleDisplayHeight
            if (keypadHeight > screenHeight / 4) {
                childAt.layoutParams.height = screenHeight - keypadHeight + (tabView?.height ?: 0)
                scrollToListEnd()
            } else {
                childAt.layoutParams.height = screenHeight - StatusBarUtil.getStatusBarHeight(activity)
            }
            childAt.requestLayout()
            previousBottom = visibleDisplayHeight
        }

        val left = viewBinding.tvChatTitle.left
        val right = viewBinding.ibBack.right

        titleMovePos = (right + 44.dp).toFloat() - left

    }

    /**
     * Pushes the assistant's presets into the adapter and its ids and attributes into the view
     * model, then loads the chat. It runs from onResume and once more from the resume-gated
     * coroutine started in onViewCreated. A host that implements IChatUIContainer is also given
     * the report values.
     */
    private fun initData() {
        CFLog.d(TAG, "initData: ${assistantInfo.functionId}")
        viewBinding.tvChatTitle.text = assistantInfo.title
        chatHistoryAdapter.recommendQuestion = assistantInfo.moreQuestion ?: listOf()
        chatHistoryAdapter.defaultQuestion = assistantInfo.content ?: ""
        chatHistoryAdapter.defaultAnswer = assistantInfo.answer
        chatHistoryAdapter.bSupportTTs = assistantInfo.isSupportTTs ?: false
        ImgLoader.loadRoundImg(assistantInfo.iconUrl, viewBinding.ivSkillIcon)
        viewBinding.ivFavorite.isSelected = assistantInfo.isCollected ?: false

        viewModel.setChatType(assistantInfo.functionId)
        viewModel.setFromRecCard(isFromRecCard)
        viewModel.setTitle(assistantInfo.title)
        viewModel.setPayloadAttrs(assistantInfo.payloadAttrs ?: listOf())
        viewModel.setCharactorStoryId(
            assistantInfo.curStoryId ?: DataManager.defaultStoryValue
        )
        // A non-empty welcome text is passed as the from-recent flag; the init flag and the last
        // two flags are false here.
        val bFromRecent = !assistantInfo.welcomeWords.isNullOrEmpty()
        val bInit = false
        viewModel.loadData(bFromRecent, bInit, false, assistantInfo, false)

        val activityTmp = this.activity
        if (activityTmp is IChatUIContainer) {
            activityTmp.updateCurSkillDataRptParam(
                assistantInfo.title, assistantInfo.assistantModel,
                assistantInfo.payloadAttrs ?: listOf(), assistantInfo.functionId
            )
        }
    }

    /**
     * Builds the adapter before any observer or list uses it, then registers the click handlers,
     * the layout observer, the video surface and the speak listener.
     */
    private fun initView() {
        viewBinding.ivAudioState.isVisible = false
        viewBinding.ibBack.apply {
            isVisible = true
            setOnClickListener {
                // The model number is reported plus one, so a missing model is reported as 1; the
                // same rule holds for every report here that carries the model.
                DataRptWrapper.reportSkillCenterAct(
                    DataRptWrapper.SkillAct.CLICK_BACK,
                    assistantInfo.title,
                    assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                    payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                    categoryName = curCategoryName,
                    tabId = tabId
                )
                // Once a message was sent, the satisfaction dialog is shown first and the activity
                // finishes from its callback; otherwise it finishes at once.
                if (sendOnceMessage) {
                    activity?.let {
                        it.showSatisfiedDialog(assistantInfo.title) {
                            activity?.finish()
                        }
                    }
                } else {
                    activity?.finish()
                }
            }
        }
        viewBinding.tvChatTitle.setOnClickListener {
            hideSoftInput(fragmentActivity, viewBinding.etChatInput)
        }
        chatHistoryAdapter = AIChatAdapter()
        chatHistoryAdapter.recAskTitle = assistantInfo.moreQuestionAskDesc ?: ""
        chatHistoryAdapter.listener = this
        // The welcome record is built from welcomeWords (empty when absent) and handed to the
        // adapter apart from the submitted list.
        val welcomeRecord = viewModel.createWelcomeRecord(assistantInfo.welcomeWords ?: "")
        chatHistoryAdapter.updateWelcomeRecord(welcomeRecord)
        viewBinding.btnSubscribe.setOnClickListener {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_SUBSCRIBE,
                assistantInfo.title,
                assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                categoryName = curCategoryName,
                tabId = tabId
            )
            // Opens the payment page; the pay source and extra are built from the shared
            // DataRptCommonParam ids, which onResume sets to this assistant.
            PayWrapper.getInstance().startPayWebView(
                fragmentActivity,
                AppInfo.getPayUrl(),
                fragmentActivity.getString(R.string.main_title),
                true,
                OCPAWrapper.getOAID(fragmentActivity) ?: "",
                PayCallBackProxy.getInstance().makeRptPaySource(
                    DataRptCommonParam.spid,
                    DataRptCommonParam.functionId
                ),
                PayCallBackProxy.getInstance().makeOcpaPayClientExtra(
                    DataRptCommonParam.spid,
                    DataRptCommonParam.functionId
                )
            )
        }
        viewBinding.rvChatHistory.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            adapter = chatHistoryAdapter
            addItemDecoration(MarginDecoration(10.dp.toInt()))
        }

        // Listens on the decor view so keyboard changes are seen; onDestroyView removes the same
        // observer.
        fragmentActivity.window.decorView.viewTreeObserver
            .addOnGlobalLayoutListener(globalTreeObserver)

        // Placeholder shown instead of the send button while sending is blocked; tapping it only
        // explains why.
        viewBinding.btnSendState.setOnClickListener {
            ToastUtil.singleShow(getString(R.string.send_again_after_response))
        }
        // Collapse: swaps the buttons, shows the close label and animates the panel down to 168dp.
        viewBinding.ibCloseDetail.setOnClickListener {
            viewBinding.ibFullDetail.visibility = View.VISIBLE
            viewBinding.ibCloseDetail.visibility = View.GONE
            mbChatViewFull = false
            viewBinding.tvClose.visibility = View.VISIBLE
            animatorChatDetailView(mbChatViewFull)

            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.EXP_VIDEO,
                assistantInfo.title,
                assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                categoryName = curCategoryName,
                tabId = tabId
            )
        }
        // Expand: the reverse, animating the panel's top margin to 0.
        viewBinding.ibFullDetail.setOnClickListener {
            viewBinding.ibCloseDetail.visibility = View.VISIBLE
            viewBinding.ibFullDetail.visibility = View.GONE
            mbChatViewFull = true
            viewBinding.tvClose.visibility = View.GONE
            animatorChatDetailView(mbChatViewFull)

            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.COL_VIDEO,
                assistantInfo.title,
                assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                categoryName = curCategoryName,
                tabId = tabId
            )
        }
        // The icon starts from the stored audio switch; tapping inverts it, reports the change and
        // stores the new value.
        updateAudioState(DubajiBehaviorHelper.isDubajiAudioSwitchOpen())
        viewBinding.ivAudioState.setOnClickListener {
            val bChecked = !viewBinding.ivAudioState.isSelected
            updateAudioState(bChecked)

            if (bChecked) {
                DataRptWrapper.reportSkillCenterAct(
                    DataRptWrapper.SkillAct.OPEN_AUDIO,
                    assistantInfo.title,
                    assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                    categoryName = curCategoryName,
                    tabId = tabId,
                    payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                )
            } else {
                DataRptWrapper.reportSkillCenterAct(
                    DataRptWrapper.SkillAct.CLOSE_AUDIO,
                    assistantInfo.title,
                    assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                    categoryName = curCategoryName,
                    tabId = tabId,
                    payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                )
            }

            DubajiBehaviorHelper.setDubajiAudioSwitch(bChecked)
        }
        viewBinding.ibShare.setOnClickListener {
            // Sharing runs only when checkDoubleClick returns true for this tap.
            if (it.checkDoubleClick()) {
                onShare(requireActivity(), assistantInfo.title, assistantInfo.iconUrl, tabId, curCategoryName, assistantInfo.functionId)
            }
        }
        viewBinding.ivStopChat.setOnClickListener { stopAnswer(it) }

        ImgLoader.loadPic(assistantInfo.speakingVideoInfo?.previewImg, viewBinding.svVideoImg)
        // Reset here; initData, which runs later, sets it from the assistant's collected flag.
        viewBinding.ivFavorite.isSelected = false
        viewBinding.ivFavorite.setOnClickListener {
            // Requests the opposite of the current state; the icon is updated when the result
            // arrives in favoriteLiveData.
            viewModel.onFavorite(assistantInfo.functionId, !viewBinding.ivFavorite.isSelected)
        }
        viewBinding.ibDel.setOnClickListener { onMultiDelClick() }
        viewBinding.ibDelCancel.setOnClickListener { onMultiDelCancel() }
        //视频播放器
        initVideoPlayer()
        //注册视频监听
        registerSpeak()
        handleRecyclerViewTouch()
    }

    /**
     * Stop button handler; it asks the view model to cancel fetching the current answer, passing
     * true.
     */
    private fun stopAnswer(view: View) {
        Log.d(TAG, "stopAnswer: ")
        viewModel.cancelFetchAnswer(true)
    }

    /**
     * Shows the subscribe button to logged-out users at once. For logged-in users it fetches the
     * VIP state through AccountProxy in a coroutine and hides the button only for VIP accounts.
     */
    private fun loadVipInfo() {
        lifecycleScope.launch {
            if (!LoginAPI.isLogin()) {
                viewBinding.btnSubscribe.visibility = View.VISIBLE
                return@launch
            }

            val vipState = AccountProxy.getInstance().getNetWorkVipState()
            if (vipState.isVip) {
                viewBinding.btnSubscribe.visibility = View.GONE
            } else {
                viewBinding.btnSubscribe.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reports the share click and opens the share dialog. On success the view model is told, with
     * sharedFromDialog true when the share came from the VIP limit dialog.
     */
    fun onShare(
        context: Context,
        shareTitle: String?,
        shareIcon: String?,
        curTab: String,
        curCategory: String,
        functionId: String?,
        sharedFromDialog: Boolean = false
    ) {
        DataRptWrapper.reportSkillCenterAct(
            DataRptWrapper.SkillAct.CLICK_SHARE,
            shareTitle ?: "",
            categoryName = curCategory,
            tabId = curTab,
            payloadAttrs = DataRptCommonParam.payloadAttrs
        )
        ShareUtils.showSkillShareDialog(context, this, shareTitle ?: "", shareIcon ?: "") {
            viewModel.onShareSuccess(functionId, sharedFromDialog)
        }
    }

    /**
     * Both the send button and the mode toggle only show a toast while a reply is pending.
     */
    private fun initVoiceInput() {
        viewBinding.btnChatSend.setOnClickListener {
            if (viewModel.canSend.value) {
                DataRptWrapper.reportSkillCenterAct(
                    DataRptWrapper.SkillAct.SEND_CUSTOM,
                    assistantInfo.title,
                    assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                    payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                    categoryName = curCategoryName,
                    tabId = tabId
                )

                sendTextMessage()
            } else {
                ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
            }
        }
        viewBinding.ivInputType.setOnClickListener {
            if (viewModel.canSend.value) {
                toggleInputType()
            } else {
                ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
            }
        }
        viewBinding.btnRecord.disableToastText = getString(R.string.send_again_after_response)
        viewBinding.btnRecord.checkPermissionCallback = CheckPermissionCallbackRef(this)

        viewBinding.btnRecord.setOnRecordListener(object :
            RecordButton.OnRecordListener {
            // Tabs are disabled while recording when the host is MainActivity.
            override fun onStartRecord() {
                val activity = fragmentActivity
                if (activity is MainActivity) {
                    activity.setEnableTab(false)
                }
            }

            // The recorder's file and duration go straight to sendAudioMessage, which ignores a
            // null path.
            override fun onFinishedRecord(audioPath: String?, time: Int) {
                sendAudioMessage(audioPath, time)
            }

            override fun onCancel() {

            }

            // The record button asks this to tell whether the fragment is resumed.
            override fun isHostActive(): Boolean {
                return mResumed
            }
        })
    }

    /**
     * 检查语音权限
     */
    fun checkPermissionCallback(): Boolean {
        // Returns true only when recording and storage permission are both already granted.
        // Otherwise it starts a request and returns false. The request's result only shows a toast
        // on denial, so a grant takes effect on the next call. Before asking, an explanation
        // dialog lists the denied permissions; after a denial, a second reason dialog is offered.
        if (PermissionX.isGranted(requireContext(), Manifest.permission.RECORD_AUDIO)
            && PermissionX.isGranted(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            return true
        }
        with(PermissionMediator(fragmentActivity)) {
            this.permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList, beforeRequest ->
                    if (beforeRequest) {
                        val msg =
                            getString(R.string.talk_function_need_record_and_storage_permission)
                        scope.showRequestReasonDialog(
                            PermissionExplainDialog(
                                fragmentActivity,
                                deniedList,
                                msg,
                                "确定",
                                null
                            )
                        )
                    } else {
                        val msg = getString(R.string.talk_function_permission_tip)
                        scope.showRequestReasonDialog(listOf(), msg, "确定")
                    }
                }
        }.request { allGranted: Boolean, _: MutableList<String>, _: MutableList<String> ->
            if (!allGranted) {
                ToastUtil.singleShow(getString(R.string.talk_function_permission_tip))
            }
        }
        return false
    }

    /**
     * Ignores a null path. Otherwise it marks the page as having sent a message, records recent
     * use and asks the view model with the current audio switch.
     */
    private fun sendAudioMessage(path: String?, time: Int) {
        if (path == null) {
            return
        }
        DataRptWrapper.reportSkillCenterAct(
            DataRptWrapper.SkillAct.SEND_CUSTOM,
            assistantInfo.title,
            assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
            payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
            categoryName = curCategoryName,
            tabId = tabId
        )
        sendOnceMessage = true
        val audioSwitchOpen = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
        notifySendMessage()
        viewModel.askAudioQuestion(path, time, audioSwitchOpen, false)
    }

    /**
     * Blank or whitespace input only shows a toast. A logged-out user is sent to login with the
     * text left in place. Otherwise the text is read before the field is cleared, then sent with
     * the audio switch.
     */
    private fun sendTextMessage() {
        val content: String = viewBinding.etChatInput.text?.toString() ?: ""
        if (!viewBinding.etChatInput.text!!.isBlank()) {
            if (!LoginAPI.isLogin()) {
                CFLog.d(TAG, "initEvent: no user was login")
                LoginSdkWrapper.startLoginActivity()
                return
            }
            sendOnceMessage = true
            viewBinding.etChatInput.text!!.clear()
            val audioSwitchOpen = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
            notifySendMessage()
            viewModel.askTextQuestion(
                content,
                audioSwitchOpen,
                false
            )
        } else {
            ToastUtil.singleShow(getString(R.string.can_not_send_blank_msg))
        }
    }

    /**
     * 记录最近使用的技能
     */
    private fun notifySendMessage() {
        // Stored under the all-skills category id.
        SkillLatestUseStorage.addLatestUse(assistantInfo, SkillLatestUseStorage.allSkillCategoryId)
    }

    /**
     * Switches between voice and keyboard input, and the icon shows the mode one can switch to.
     * Going to keyboard focuses the field and opens the soft keyboard; going back to voice hides
     * it. DISABLE_PLAY_AUDIO is reported when switching to keyboard, and ENABLE_PLAY_AUDIO when
     * switching back.
     */
    private fun toggleInputType() {
        if (inputType == InputType.AUDIO) {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.DISABLE_PLAY_AUDIO,
                assistantInfo.title,
                assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                categoryName = curCategoryName,
                tabId = tabId
            )

            ImgLoader.loadPic(R.drawable.btn_icon_audio_input, viewBinding.ivInputType)
            viewBinding.etChatInput.visibility = View.VISIBLE
            viewBinding.btnChatSend.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the input row's layout unchanged when the controls
            // swap.
            viewBinding.btnRecord.visibility = View.INVISIBLE
            viewBinding.etChatInput.requestFocus()
            showSoftInput(fragmentActivity, viewBinding.etChatInput)
            inputType = InputType.KEYBOARD
        } else {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.ENABLE_PLAY_AUDIO,
                assistantInfo.title,
                assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
                payloadAttrs = assistantInfo.payloadAttrs ?: listOf(),
                categoryName = curCategoryName,
                tabId = tabId
            )

            ImgLoader.loadPic(R.drawable.btn_icon_keyboard, viewBinding.ivInputType)
            viewBinding.etChatInput.visibility = View.INVISIBLE
            viewBinding.btnChatSend.visibility = View.INVISIBLE
            viewBinding.btnRecord.visibility = View.VISIBLE
            hideSoftInput()
            inputType = InputType.AUDIO
        }
    }

    /**
     * The record button's enabled state always follows canSend. In keyboard mode the send button
     * and the waiting placeholder swap; in voice mode only the record button's text changes.
     */
    fun toggleSendBtn(canSend: Boolean) {
        CFLog.d(TAG, "toggleSendBtn: $canSend")
        viewBinding.btnRecord.isEnabled = canSend
        if (inputType == InputType.KEYBOARD) {
            if (canSend) {
                viewBinding.btnSendState.visibility = View.INVISIBLE
                viewBinding.btnChatSend.visibility = View.VISIBLE
            } else {
                viewBinding.btnSendState.visibility = View.VISIBLE
                viewBinding.btnChatSend.visibility = View.INVISIBLE
            }
        } else if (canSend) {
            viewBinding.btnRecord.setText(R.string.pressed_talk)
        } else {
            viewBinding.btnRecord.setText(getString(R.string.please_wait_for_reply_to_be_completed))
        }
    }

    /**
     * Leaves multi-select without deleting: hides the bar, restores the input, drops the cached
     * selection and lets the pager swipe again.
     */
    private fun onMultiDelCancel() {
        DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_MULTI_SELECT_DEL_CANCEL, 0)
        chatHistoryAdapter.showMultiSelector(false)
        viewBinding.lvMultiDel.visibility = View.GONE
        viewBinding.clChatInput.visibility = View.VISIBLE
        viewModel.clearCachedMultiSelected()
        chatUIListener?.toggleSwipe(true)
    }

    /**
     * With nothing selected it only shows a toast and stays in multi-select; otherwise it leaves
     * the mode and deletes the cached records.
     */
    private fun onMultiDelClick() {
        if (viewModel.multiSelectedCachedCount == 0) {
            ToastUtil.singleShow(R.string.multi_select_del_no_one)
            return
        }
        chatHistoryAdapter.showMultiSelector(false)
        viewBinding.lvMultiDel.visibility = View.GONE
        viewBinding.clChatInput.visibility = View.VISIBLE
        viewModel.deleteCachedMultiSelectedRecords()
    }

    /**
     * Enters multi-select with the long-pressed record already selected and cached, and stops
     * pager swiping while selecting.
     */
    fun onMultiSelectClick(record: ChatRecord?) {
        if (record == null) {
            return
        }
        chatHistoryAdapter.showMultiSelector(true)
        viewBinding.lvMultiDel.visibility = View.VISIBLE
        viewBinding.clChatInput.visibility = View.INVISIBLE
        record.isSelected = true
        chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
        viewModel.cacheMultiSelected(record, true)
        chatUIListener?.toggleSwipe(false)
    }

    /**
     * The scroll is posted to run after the list's pending layout. It is skipped while a finger is
     * on the list, so the user's own scrolling is not interrupted.
     */
    private fun scrollToListEnd() { // scroll to the latest msg
        if (!chatMessageTouch) {
            // if onTouch, do not scroll to end
            viewBinding.rvChatHistory.post {
                viewBinding.rvChatHistory.scrollToPosition(chatHistoryAdapter.itemCount - 1)
            }
        }
    }

    /**
     * Adapter callback that asks for the same scroll.
     */
    override fun needScrollToEnd(view: View) {
        scrollToListEnd()
    }

    override fun onStart() {
        super.onStart()
        CFLog.d(TAG, "onStart")
    }

    /**
     * Reads the tab, category, assistant and rec-card flag from the arguments before initView,
     * which needs assistantInfo. initEvent follows, initData waits for the resumed state, and the
     * fragment then registers for host volume changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CFLog.d(TAG, "onViewCreated: ")
        arguments?.let {
            tabId = it.getString("tabId") ?: "discovery"
            curCategoryName = it.getString("extra_category_name") ?: ""
            val info = it.getParcelable<AssistantInfo>("extra_assistant_info")
            isFromRecCard = it.getBoolean("extra_is_from_rec_card")
            if (info == null) {
                ToastUtil.singleShow("缺少必要参数")
            }
            assistantInfo = info!!
        }

        initView()
        initEvent()

        lifecycleScope.launchWhenResumed { initData() }
        chatUIListener?.registerVolumeStateListener(this)
    }

    /**
     * A null record is ignored; the assistant's answer voice URL (empty if missing) is passed
     * along with the report context.
     */
    override fun onAudioPlayClick(view: View, record: ChatRecord?) {
        if (record == null) {
            return
        }
        viewModel.doAudioPlayClick(
            record,
            assistantInfo.answerVoiceUrl.orEmpty(),
            tabId,
            curCategoryName,
            assistantInfo.title
        )
    }

    /**
     * Re-asks the record's question in a coroutine with the current audio switch; a null record
     * does nothing, but the re-answer click is still reported.
     */
    override fun onRefreshAnswerClick(view: View?, record: ChatRecord?) {
        DataRptWrapper.reportLLMBtn(DataRptWrapper.LLMBtnAct.RE_ANSWER)
        // refresh the latest answer
        record?.let {
            lifecycleScope.launch {
                viewModel.resendQuestion(record,
                    DubajiBehaviorHelper.isDubajiAudioSwitchOpen(),
                    false
                )
            }
        }

    }

    override fun onCleanTopicClick(view: View?, record: ChatRecord?) {
        lifecycleScope.launch {
            viewModel.refreshSession()
        }
    }

    /**
     * Sets the shared report ids first, so pay and share reports refer to this assistant, then
     * reloads the data and VIP state. The pause flag is cleared before playWelcomeVideo, whose
     * gates would otherwise return early. The page show is reported last.
     */
    override fun onResume() {
        super.onResume()
        DataRptCommonParam.functionId = assistantInfo.functionId
        DataRptCommonParam.payloadAttrs = assistantInfo.payloadAttrs ?: listOf()

        CFLog.d(TAG, "onResume:")
        initData()
        loadVipInfo()
        mResumed = true
        mbPlayerToPause = false
        playWelcomeVideo()
        rptShow()
    }

    /**
     * Hiding closes the long-press menu; showing again refreshes the subscribe button.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        CFLog.d(TAG, "onHiddenChanged: $hidden")
        if (hidden) {
            operateWindow.dismiss()
        } else {
            loadVipInfo()
        }
    }

    /**
     * Ignored unless resumed. Plays the speaking segment in a loop, switches the icon to its
     * animation and tells the view model that a record's audio is playing.
     */
    override fun onSpeakStart() {
        if (!mResumed) {
            return
        }
        playSpeakVideo()
        mIsAudioPlaying = true
        updateAudioState(viewBinding.ivAudioState.isSelected)
        viewModel.startPlayingRecordAudio()

    }

    /**
     * Missing times become 0, and videoPlay rejects a segment whose end is not after its start, so
     * nothing plays in that case.
     */
    private fun playSpeakVideo(){
        prepareToPlayVideo {
            val starttime = assistantInfo.speakingVideoInfo?.speakingStartMs?.toInt() ?: 0
            val endtime = assistantInfo.speakingVideoInfo?.speakingEndMs?.toInt() ?: 0
            videoPlay(starttime, endtime, true)
        }
    }

    /**
     * Ignored unless resumed. Returns to the looped waiting segment and the static icon.
     */
    override fun onSpeakStop() {
        if (!mResumed) {
            return
        }
        playIdleVideo()
        mIsAudioPlaying = false
        updateAudioState(viewBinding.ivAudioState.isSelected)
        viewModel.stopPlayingRecordAudio()
    }


    /**
     * The animation shows only while the voice plays with audio on. The second condition is the
     * negation of the first, so one branch always runs; the animated resource is cast to
     * AnimationDrawable and started.
     */
    @MainThread
    override fun updateAudioState(isOpenAudio: Boolean)
    {
        viewBinding.ivAudioState.isSelected = isOpenAudio
        if (mIsAudioPlaying && isOpenAudio)
        {
            viewBinding.ivAudioState.setImageResource(R.drawable.skill_audio_white_anim)
            val animationDrawable = viewBinding.ivAudioState.drawable as AnimationDrawable
            animationDrawable.start()
        }
        else if(!mIsAudioPlaying || !isOpenAudio)
        {
            viewBinding.ivAudioState.setImageResource(R.drawable.btn_skill_audio_selector_light)
        }
    }

    /**
     * Sending stays blocked while the typing effect runs; onTypedAnimatorEnd enables it again.
     */
    override fun onTypedAnimatorStart(record: ChatRecord?) {
        CFLog.d(TAG, "onTypedAnimatorStart: ")
        viewModel.enableSend(false)
        record?.isShowingTypeEffect = true
    }

    /**
     * While the session is still receiving chunks nothing happens, since more text follows.
     * Otherwise it hides the stop button and passes a force-stopped record to updateRecord. It
     * refreshes AI answers that show buttons and have a question id, and adds follow-up questions
     * after a mocked AI answer. It offers the satisfaction dialog for a real, unliked answer that
     * was not stopped, then re-enables sending and scrolls.
     */
    override fun onTypedAnimatorEnd(record: ChatRecord?, isStop: Boolean, isForce: Boolean) {
        val session = viewModel.chatSession.value
        if (session?.state != ChatSessionState.RES_CHUNKED) {
            viewBinding.ivStopChat.visibility = View.GONE
            if (record != null) {
                if (isForce) {
                    // 停止打字动画时
                    viewModel.updateRecord(record)
                }

                if (!record.isMock && record.from == ChatSource.AI.ordinal && record.isShowBtnGroup) {
                    val questionId = record.questionId ?: ""
                    if (questionId.isNotEmpty()) {
                        chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
                    }
                }

                if (record.isMock && record.from == ChatSource.AI.ordinal) {
                    if (!assistantInfo.moreQuestion.isNullOrEmpty()) {
                        viewModel.addMoreQuestion()
                    }
                }

                // like may be null; only true suppresses the dialog.
                if (record.like != true && !record.isMock && !isStop) {
                    SatisfiedCondition.saveLastAnswerCnt(DataRptCommonParam.functionId)
                    context?.let { context ->
                        context.showSatisfiedDialog(assistantInfo.title) {
                            DataRptWrapper.reportSatisfied(DataRptWrapper.satisfiedType.close.id, "", "")
                        }
                    }
                }

                record.isShowingTypeEffect = false
                chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
            }
            viewModel.enableSend(true)
            scrollToListEnd()
        }

    }

    override fun onFateCardClick(view: View, record: ChatRecord?) {
    }

    /**
     * Refuses while a reply is pending or multi-select is open. Otherwise it shows the menu
     * bounded by the list's top and bottom in window coordinates; a top of 300 and a height of
     * 1200 give 300 and 1500. Recommendation records pass false as the extra argument.
     */
    override fun onMessageLongClick(view: View, record: ChatRecord?): Boolean {
        val canSendRef = viewModel.canSend.value
        if (!canSendRef) {
            return false
        }
        val bShowMultiSelect = chatHistoryAdapter.bShowMultiSelector
        if (bShowMultiSelect) {
            return false
        }

        if (operateWindow.isShowing) {
            operateWindow.dismiss()
        }
        DataRptWrapper.reportLongPress(DataRptWrapper.LongPressAct.ACT_LONG_PRESS, 0)
        operateWindow.setRecord(record)
        val locations = IntArray(2)
        viewBinding.rvChatHistory.getLocationInWindow(locations)
        val chatViewBottomPos = locations[1] + viewBinding.rvChatHistory.height
        if (record?.from == ChatSource.RECOMMEND.ordinal) {
            operateWindow.show(fragmentActivity, view, locations[1], chatViewBottomPos, false)
        } else {
            operateWindow.show(fragmentActivity, view, locations[1], chatViewBottomPos)
        }
        return true
    }

    /**
     * Returns true at once and does the update in a coroutine. A like with either flag of the
     * result offers the satisfaction dialog, which reports the answer when it closes. A dislike
     * with the first flag saves the answer count and shows the satisfaction dialog.
     */
    override fun onLikeClick(view: View, record: ChatRecord?, like: Boolean): Boolean {
        lifecycleScope.launch {
            val ret = viewModel.updateLikeStatus(record, like, DataRptCommonParam.functionId)
            if (ret != null) {
                if (like && (ret.first || ret.second)) {
                    context?.showSatisfiedDialog(assistantInfo.title) {
                        record?.let { viewModel.rptAnswerStat(it, DataRptWrapper.AnswerRptAct.HADLE_TOKEN) }
                    }
                } else if (ret.first && !like) {
                    SatisfiedCondition.saveLastAnswerCnt(DataRptCommonParam.functionId)
                    context?.showSatisfiedDialog(assistantInfo.title)
                }
            } else {
                CFLog.d(TAG, "onLikeClick: ret is null")
            }
        }
        return true
    }

    /**
     * A failed message is sent again by its record id.
     */
    override fun onMessageWarningClick(view: View, record: ChatRecord?) {
        CFLog.d(TAG, "onMessageWarningClick: ")
        record?.let {
            viewModel.resendQuestion(it.id)
        }
    }

    /**
     * Reports the click and the dialog display, then asks for confirmation. Confirming reports it
     * and submits the record's text (empty for a null record) with the dialog, in a coroutine.
     * Cancelling reports it and closes the dialog.
     */
    fun onReportClick(record: ChatRecord?) {
        DataRptWrapper.reportSkillCenterAct(
            DataRptWrapper.SkillAct.CLICK_RECORD_REPORT,
            assistantInfo.title,
            "",
            assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
            categoryName = curCategoryName,
            tabId = tabId,
            payloadAttrs = assistantInfo.payloadAttrs ?: listOf()
        )
        // 展示举报弹窗
        DataRptWrapper.reportRecordReport(
            DataRptWrapper.RecordReportAct.SHOW,
            DataRptWrapper.RecordReportFrom.SKILL
        )
        var answer = record?.content ?: ""
        context?.let { context ->
            DialogUtils.showConfirmDialog(
                context
            ) { dialog, confirmed ->
                if (confirmed) {
                    DataRptWrapper.reportRecordReport(
                        DataRptWrapper.RecordReportAct.CONFIRM,
                        DataRptWrapper.RecordReportFrom.SKILL
                    )
                    lifecycleScope.launch {
                        viewModel.submitReport(answer, dialog)
                    }
                } else {
                    DataRptWrapper.reportRecordReport(
                        DataRptWrapper.RecordReportAct.CANCEL,
                        DataRptWrapper.RecordReportFrom.SKILL
                    )
                    dialog.dismiss()
                }
            }
        }
    }


    /**
     * Stops audio and clears mResumed, then pauses the video with its flag, cancels the segment
     * timer and reports the time spent on the page.
     */
    override fun onPause() {
        super.onPause()
        CFLog.d(TAG, "onPause")
        DubajiBehaviorHelper.stopActionAudioGroup()
        mResumed = false
        pauseVideo()
        releaseTimer()
        rptLeave()
    }

    override fun onStop() {
        super.onStop()
        CFLog.d(TAG, "onStop")
    }

    /**
     * Stops the typing effect, stops listening for speech and releases the player, so the player
     * cannot be used again. It then removes the volume and layout listeners and drops the host
     * listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 停止聊天
        chatHistoryAdapter.stopTypeAnimation()
        unRegisterSpeak()
        stopVideo()

        // 再解绑事件监听
        chatUIListener?.unregisterVolumeStateListener(this)
        fragmentActivity.window.decorView.viewTreeObserver
            .removeOnGlobalLayoutListener(globalTreeObserver)
        chatUIListener = null
    }

    override fun onSpeakFinish() {
    }

    /**
     * Puts the question in the field and sends it like typed text; while the record button is
     * disabled nothing is sent and the question stays in the field.
     */
    override fun onRecommendQuestionClick(view: View, question: String) {
        DataRptWrapper.reportSkillCenterAct(
            DataRptWrapper.SkillAct.CLICK_PRESET,
            assistantInfo.title,
            question,
            assistantModel = (assistantInfo.assistantModel ?: 0) + 1,
            categoryName = curCategoryName,
            tabId = tabId,
            payloadAttrs = assistantInfo.payloadAttrs ?: listOf()
        )
        viewBinding.etChatInput.setText(question)
        if (viewBinding.btnRecord.isEnabled) {
            if (viewModel.canSend.value) {
                sendTextMessage()
            } else {
                ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
            }
        }
    }

    /**
     * An example question and answer are added through mockSendMessage; while a reply is pending
     * only a toast is shown.
     */
    override fun onExampleClick(view: View, example: ChatExample) {
        CFLog.d(TAG, "onExampleClick: ")
        if (viewModel.canSend.value) {
            viewModel.mockSendMessage(example.question, example.answer)
        } else {
            ToastUtil.singleShow(getString(R.string.send_again_after_response))
        }
    }

    /**
     * Updates the record's selection and the cache. The welcome record, recognised by its question
     * id, is refreshed at position 0; other records are refreshed by message id.
     */
    override fun onMultiSelected(view: View, record: ChatRecord?, bSelected: Boolean) {
        record?.let {
            it.isSelected = bSelected
            val welcomeRecord = it.questionId == GreetingMsgManger.skillWelcomeQuestionId
            if (welcomeRecord) {
                chatHistoryAdapter.notifyItemChanged(0)
            } else {
                chatHistoryAdapter.notifyItemChangeByChatMessageId(it.id)
            }

            viewModel.cacheMultiSelected(it, bSelected)
        }
    }

    /**
     * Refreshes the sent message's item. Without failInfo, a toast is chosen by error code; the
     * null-value case splits on connectivity and, when online, shows a toast only if errMsg is
     * set. With failInfo the VIP limit dialog is shown, and its share action calls onShare with
     * sharedFromDialog true.
     */
    private fun handleChatSessionReqFailed(session: ChatSession) {
        chatHistoryAdapter.notifyItemChangeByChatMessageId(session.selfMessageId)
        val failInfo = session.failInfo ?: run {
            if (session.errCode == 5512001) {
                CommonDialog.showVipDiscountHintPopupDialog(fragmentActivity)
            } else if (session.errCode == ErrorCode.VALUE_IS_NULL) {
                if (with(NetUtil) { fragmentActivity.isNetworkUsable() }) {
                    if (session.errMsg != null) {
                        ToastUtil.singleShow(R.string.load_more_network_error)
                    }
                } else {
                    ToastUtil.singleShow(R.string.load_more_no_network)
                }
            } else if (session.errCode == ErrorCode.SERVER_ERROR) {
                ToastUtil.singleShow(R.string.server_error)
            } else if (session.errCode == ErrorCode.OFFLINE_TOKEN) {
                DataRptWrapper.reportEvaIntroAct(DataRptWrapper.EvaIntroAct.LOGIN_OFFLINE)
                ToastUtil.singleShow(R.string.invalidate_account)
            } else if (session.errCode == ErrorCode.NEED_DEVICE_BIND) {
                // 该错误码不提示
            } else if (session.errCode == ErrorCode.NEED_LOGIN) {
                ToastUtil.singleShow(R.string.need_login_tip)
            } else if (session.errCode == ErrorCode.CONTENT_NOT_SAFE) {
                ToastUtil.singleShow(R.string.content_not_safe_tip)
            } else {
                ToastUtil.singleShow(R.string.unknown_error)
            }
            return
        }

        ChatVipLimitDialog.builder(fragmentActivity) {
            parse(assistantInfo.title, failInfo)
            onSharedClickListener {
                onShare(
                    fragmentActivity,
                    assistantInfo.title,
                    assistantInfo.iconUrl,
                    tabId,
                    curCategoryName,
                    assistantInfo.functionId,
                    true
                )
            }
        }.show()
    }

    companion object {
        private const val TAG = "AISkillVideoChatFragment"
    }


    /**
     * Volume-key changes from the host update the audio icon.
     */
    override fun onVolumeChanged(isOpen: Boolean)
    {
        updateAudioState(isOpen)
    }



    /**
     * Uptime when the page was last shown; rptLeave reports the difference, so a page shown at
     * 10000 and left at 25000 reports 15000ms.
     */
    private var pageStartTime: Long = 0

    private fun rptLeave() {
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.LEAVE,
            SystemClock.uptimeMillis() - pageStartTime,
            fromPage = DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE,
            pageType = (assistantInfo.assistantModel ?: 0) + 1,
            catetoryName = curCategoryName,
            currentTabId = tabId,
            payloadAttrs = assistantInfo.payloadAttrs ?: listOf()
        )
        CFLog.d(TAG, "rptLeave: ")
    }

    private fun rptShow() {
        pageStartTime = SystemClock.uptimeMillis()
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.SHOW,
            0L,
            fromPage = DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE,
            pageType = (assistantInfo.assistantModel ?: 0) + 1,
            catetoryName = curCategoryName,
            currentTabId = tabId,
            payloadAttrs = assistantInfo.payloadAttrs ?: listOf()
        )
        CFLog.d(TAG, "rptShow: ")
    }

    /**
     * Tracks whether a finger is down on the list so auto-scroll waits, and hides the keyboard on
     * touch. Returning false lets the list still handle scrolling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleRecyclerViewTouch() {
        viewBinding.rvChatHistory.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    chatMessageTouch = true
                    hideSoftInput(fragmentActivity, viewBinding.etChatInput)
                }
                MotionEvent.ACTION_UP -> {
                    chatMessageTouch = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    chatMessageTouch = false
                }
            }
            return@setOnTouchListener false
        }
    }

    /**视频相关**/

    private fun createTimer(runTask: () -> Unit) {
        // Builds the segment timer only when playback is allowed and the player is prepared, and
        // only if no timer exists. The task runs every 100ms from no delay, on the Timer's thread
        // rather than the main thread.
        if (mbPlayerToPause) {
            return
        }

        if (!mbMediaPrepared) {
            return
        }

        if (timer == null || timerTask == null) {
            timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    runTask.invoke()
                }
            }
            timerTask = task
            timer?.schedule(task, 0, 100)
        }
    }

    /**
     * The flag is set before pausing, so prepared and seek callbacks that are still pending do not
     * start the player again. A player in a state that cannot pause raises IllegalStateException,
     * which is logged.
     */
    private fun pauseVideo()
    {
        CFLog.d("videoPlay", "pauseVideo")
        mbPlayerToPause = true
        try {
            if (mPlayer.isPlaying) {
                mPlayer.pause()
            }
        } catch (e: IllegalStateException) {
            CFLog.d("videoPlay", "$e")
        }
    }
    /**
     * Starts the player and hides the loading view; state errors are logged.
     */
    private fun resumeVideo() {
        CFLog.d("videoPlay", "resumeVideo")
        try {
            mPlayer.start()
            showVideoLoadingView(false)
        } catch (e: IllegalStateException) {
            CFLog.d("videoPlay", "$e")
        }
    }
    /**
     * Cancels and clears both, so the next createTimer builds a fresh pair.
     */
    private fun releaseTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        if (timerTask != null) {
            timerTask!!.cancel()
        }
        timer = null
        timerTask = null
    }
    /**
     * Sets the same pause flag as pauseVideo. The player is stopped if it is playing at this
     * moment, and is always released.
     */
    private fun stopVideo() {
        CFLog.d("videoPlay", "stopVideo")
        mbPlayerToPause = true;
        try {
            if (mPlayer.isPlaying) {
                mPlayer.stop()
            }
            mPlayer.release()
            mbMediaPrepared = false
        } catch (e: IllegalStateException) {
            CFLog.d("videoPlay", "$e")
        }
    }
    /**
     * Returns the cached local path for the URL when one exists. Otherwise it starts a download
     * under the file name plus the current time and returns an empty string, so the caller skips
     * playback this time. The path the download reports is saved in the cache, so a later call
     * finds it.
     */
    private fun getLocalVideoFilePath(url: String?) : String {
        if (url.isNullOrEmpty()) {
            return ""
        }

        val cacheInfo = CloudFileLocalCacheStorage.loadCacheInfo()
        if (cacheInfo.pathMap[url] != null) {
            return cacheInfo.pathMap[url] ?: ""
        }

        val tmpName = FileUtil.getFileName(url) + System.currentTimeMillis()

        var downloadNewLoader = Thread()
        FileDownloader.download(
            fragmentActivity,
            url,
            tmpName,
            object : FileDownloader.DownloadCallback<String>() {
                override fun onResponse(response: String?) {
                    // 缓存下载好的视频，下次直接使用本地文件
                    CloudFileLocalCacheStorage.saveCachePath(url, response ?: "")
                }
            }
        )

        return ""
    }
    /**
     * Does nothing while paused, or when there is no video URL or local file. A prepared player
     * runs the task at once. Otherwise the local file is set as the source, looping is turned on,
     * the loading view is shown and preparation starts; the task then runs from the prepared
     * callback. The completion listener releases the player and clears the prepared flag.
     */
    fun prepareToPlayVideo(playTask: () -> Unit) {
        if (mbPlayerToPause) {
            return
        }
        if (mbMediaPrepared) {
            playTask()
            return
        }

        var videoUrl = assistantInfo.speakingVideoInfo?.videoUrl

        if (videoUrl.isNullOrEmpty()) {
            return
        }

        // get local path
        val url = getLocalVideoFilePath(videoUrl)

        if (url.isNullOrEmpty()) {
            return
        }
        CFLog.d("videoPlay", "prepareToPlayVideo")
        try {
            mPlayer.setDataSource(url)
            mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            mPlayer.setOnCompletionListener { mp ->
                CFLog.d("videoPlay", "complete")
                mp.stop()
                mp.release()
                mbMediaPrepared = false
            }
            mPlayer.isLooping = true
            showVideoLoadingView(true)
            mPlayer.prepareAsync()
            mPlayer.setOnPreparedListener {
                mbMediaPrepared = true
                // Prepared: the loading view shown above gives way to the video.
                showVideoLoadingView(false)
                playTask.invoke()
            }
        } catch (e: IllegalStateException) {
            CFLog.d("videoPlay", "$e")
        }
    }

    /**
     * Marks the voice as playing for the icon and plays the greeting segment once, without
     * looping.
     */
    fun playWelcomeVideo() {
        mIsAudioPlaying = true
        updateAudioState(viewBinding.ivAudioState.isSelected)
        prepareToPlayVideo {
            val starttime = assistantInfo.speakingVideoInfo?.greetingStartMs?.toInt() ?: 0
            val endtime = assistantInfo.speakingVideoInfo?.greetingEndMs?.toInt() ?: 0
            videoPlay(starttime, endtime, false)
        }
    }
    /**
     * Marks the voice as stopped and loops the waiting segment of the video.
     */
    fun playIdleVideo() {
        mIsAudioPlaying = false
        //将UI操作放到主线程!
        lifecycleScope.launch(Dispatchers.Main) {
            updateAudioState(viewBinding.ivAudioState.isSelected)
        }
        prepareToPlayVideo {
            val starttime = assistantInfo.speakingVideoInfo?.waitingStartMs?.toInt() ?: 0
            val endtime = assistantInfo.speakingVideoInfo?.waitingEndMs?.toInt() ?: 0
            videoPlay(starttime, endtime, true)
        }
    }
    /**
     * Subscribes to speak start and stop events; onDestroyView removes the subscription.
     */
    private fun registerSpeak() {
        CFLog.d("videoPlay", "registerSpeak")
        SpeakTask.addSpeakListener(this)
    }

    private fun unRegisterSpeak() {
        CFLog.d("videoPlay", "unRegisterSpeak")
        SpeakTask.removeSpeakListener(this)
    }
    /**
     * Plays one segment of the prepared video. It returns early unless the end is after the start,
     * playback is allowed, the player is prepared and the segment fits the duration: with a
     * duration of 20000ms, 5000 to 8000 plays and 5000 to 25000 is rejected. It seeks to the
     * start, stores the segment for the timer and starts the player once the seek completes.
     */
    fun videoPlay(startTime: Int, endTime: Int, isLoop: Boolean) {
        CFLog.d(
            "videoPlay",
            "starttime:" + startTime + "endtime: " + endTime
        )
        if (endTime <= startTime) {
            return
        }
        if (mbPlayerToPause) {
            return
        }
        if (!mbMediaPrepared) {
            return
        }

        CFLog.d(
            "videoPlay",
            "media duration : ${mPlayer.duration}" + "curpos: ${mPlayer.currentPosition}"
        )
        if (mPlayer.duration < startTime || endTime > mPlayer.duration) {
            return
        }

        val isPlaying = mPlayer.isPlaying

        //针对android 8.0+适配
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // SEEK_CLOSEST, available from Android 8.0, lands on the nearest frame rather than a
            // sync frame, so the segment starts where asked.
            mPlayer.seekTo(startTime.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else{
            mPlayer.seekTo(startTime)
        }

        mVideoStartTime = startTime
        mVideoEndTime = endTime
        mIsVideoLoop = isLoop

        timerRunning = true
        // Seeks the timer makes to loop also complete here; the timer already exists then, so only
        // start runs.
        mPlayer.setOnSeekCompleteListener { mp ->
            if (timer == null || timerTask == null) {
                createTimer {
                    // 到达片段结尾时循环播放或暂停
                    if (timerRunning && mp != null && mp.currentPosition >= mVideoEndTime) {
                        if (mIsVideoLoop) {
                            mp.seekTo(mVideoStartTime)
                        } else {
                            timerRunning = false
                            mp.pause()
                        }
                    }
                }
            }
            if (!mbPlayerToPause && mbMediaPrepared) {
                mp?.start()
            }
        }
    }
    /**
     * Posted to the UI thread so callers on other threads can use it; nothing happens once the
     * fragment has no activity.
     */
    fun showVideoLoadingView(bShow: Boolean) {
        activity?.runOnUiThread {
            if (bShow) {
                viewBinding.rvVideoLoading.root.visibility = View.VISIBLE
            }
            else{
                viewBinding.rvVideoLoading.root.visibility = View.GONE
            }
        }
    }



}
