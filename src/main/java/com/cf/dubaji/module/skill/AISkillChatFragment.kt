/*
 * Runs the chat screen for one AI character. onViewCreated reads the AssistantInfo from the
 * arguments. Then initView sets the theme, adapter and listeners, initEvent binds the view model's
 * LiveData and flows, and initData feeds the character into the adapter and view model. That order
 * is needed because initView creates chatHistoryAdapter. Sends go through AISkillChatViewModel,
 * and its session states and list updates come back through observers, while the adapter's
 * typing-animation callbacks switch sending off and on. In dark background mode, a cropped top
 * strip of the background is revealed through a ClipDrawable as the list moves. Task, story and
 * fate panels are child fragments on fl_container's back stack.
 */
package com.cf.dubaji.module.skill

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.InputType
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSession
import com.cf.dubaji.bean.ChatSessionState
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.CharacterSellInfo
import com.cf.dubaji.bean.response.ChatExample
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.bean.response.UnlockMethod
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.dialog.ChatVipLimitDialog
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.dialog.PermissionExplainDialog
import com.cf.dubaji.dialog.UnlockCharacterDialog
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.model.chatop.ChatOpMgr
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.model.dubaji.behavior.SpeakTask
import com.cf.dubaji.model.storytask.QUERY_FROM
import com.cf.dubaji.model.storytask.StoryTaskRequest
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.dubaji.widget.RecordButton
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.module.fate.AIEncounterFateCardFragment
import com.cf.dubaji.module.feedback.FeedbackMenuView
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.module.satisfied.SatisfiedCondition
import com.cf.dubaji.module.share.ShareUtils
import com.cf.dubaji.module.skill.adapter.IdeaResponseAdapter
import com.cf.dubaji.module.skill.view.IStoryAccessListener
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment
import com.cf.dubaji.module.storytask.AIEncounterTaskFragment
import com.cf.dubaji.module.welcome.GreetingMsgManger
import com.cf.dubaji.network.ErrorCode
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.DataRptWrapper.SkillAct
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.BitmapUtils
import com.cf.dubaji.util.NetUtil.Companion.isNetworkUsable
import com.cf.dubaji.util.StatusBarUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.util.checkDoubleClick
import com.cf.dubaji.util.hideSoftInput
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.showSatisfiedDialog
import com.cf.dubaji.util.showSoftInput
import com.cf.dubaji.util.startFeedbackActivity
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.widget.listener.DebouncedOnClickListener
import com.cf.dubaji.widget.text.OperateWindow
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.hjq.toast.Toaster
import com.ixlador.framework.extensions.dp
import com.permissionx.guolindev.PermissionMediator
import com.youth.banner.itemdecoration.MarginDecoration
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.launch
import com.permissionx.guolindev.PermissionX

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(), AIChatItemListener,
    OnVolumeStateListener, ISpeakListener, OnBackPressListener {

    /**
     * Binding factory for this fragment's layout, exposed through the inherited inflater property.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentChatWithAiBinding =
        FragmentChatWithAiBindingInflater

    /**
     * Called by chatUIListener once this fragment registers in onViewCreated. It only mirrors the
     * new switch state on ivAudioState, unlike the button click, which also reports the change and
     * stores it through DubajiBehaviorHelper.
     */
    override fun onVolumeChanged(isOpen: Boolean) {
        updateAudioState(isOpen)
    }

    override fun onSpeakFinish() {
    }

    /**
     * Global-layout listener for the chat list that holds the fragment only weakly, so a view tree
     * still carrying the listener does not keep the fragment reachable. Once the fragment is
     * collected, each callback does nothing. It is added in initEvent and removed in
     * onDestroyView, in both places only in dark mode.
     */
    class RvChatHistoryTreeObserver(aiSkillChatFragment: AISkillChatFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private var weakReference: WeakReference<AISkillChatFragment> = WeakReference(aiSkillChatFragment)

        override fun onGlobalLayout() {
            val fragment = weakReference.get()
            fragment?.handleRvChatHistoryTreeLayoutChange()
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment rather
     * than its view; most observers below use viewLifecycleOwner, so they are dropped with the
     * view.
     */
    val viewModel: AISkillChatViewModel by viewModels()

    /**
     * 音频播放状态，默认为播放完毕
     */
    private var mIsAudioPlaying = false

    /**
     * Crop of the background image, maskHeight pixels tall, used as the source for every mask
     * frame. It stays null until a crop fits inside the image. setBgMaskBitmapReady recycles and
     * replaces it on each background load, and onDestroy recycles it.
     */
    private var maskBitmap: Bitmap? = null

    /**
     * Blank bitmap of maskBitmap's size, shown through ivHalfMask's ClipDrawable;
     * BitmapUtils.transparentBitmap repaints it from maskBitmap. updateAnimatorBitmap replaces it
     * whenever a new crop exists, and handleHeadHalfMask only builds a crop while this is null.
     */
    private var maskAnimaBitmap: Bitmap? = null

    /**
     * True from the start of playBgChangeAnim until its animator set ends. While it is set,
     * showHeadHalfMask refuses to mask, so the mask cannot cover the zoom and fade.
     */
    private var mIsBgAnimPlaying = false

    private var mCurImgUrl: String? = null

    private var mCurMockAnswerVoiceUrl: String? = null

    /**
     * Created in initView; initEvent's observers and initData use it, so initView must run first.
     */
    lateinit var chatHistoryAdapter: AIChatAdapter

    /**
     * Character shown on this page, taken from the arguments in onViewCreated and replaced on
     * story changes and by refreshAssistantInfo. Most methods dereference it with !!, so it must
     * be set before initView runs.
     */
    var assistantInfo: AssistantInfo? = null

    /**
     * Last battery sell details. loadBatteryUnlockDialog replaces it only after a successful
     * request, and showBatteryUnlockDialog reuses the existing dialog while these details are
     * under 5000 ms of uptime old.
     */
    var sellInfo: CharacterSellInfo? = null

    /**
     * Set and cleared only by onInputFocusChanged; while it is true, showHeadHalfMask returns
     * false, so no mask is shown while the input has focus.
     */
    private var mInputting = false  //是否在输入中（含按住说话或者输入模式）

    /**
     * Set at the very start of handleHeadHalfMask, before its early return on an unlaid-out
     * background. hideHeadHalfMask and showHeadHalfMask read it to decide whether a change is
     * needed.
     */
    private var mIsHalfMasked = false  //是否已经半遮罩；

    /**
     * Set once in initView from assistantModel == 2. It selects the light icons, the full
     * background image, stacking from the end, the list layout observer and every head-mask path,
     * since isBgDarkMode just returns it.
     */
    private var darkMode = false  // 当前背景是否为深色

    /**
     * Switched by toggleInputType between AUDIO (the hold-to-talk button) and KEYBOARD (the text
     * box and send button); toggleSendBtn reads it to decide which controls to change.
     */
    private var inputType = InputType.AUDIO

    /**
     * Set true once a background image has loaded and never cleared in this class; until then
     * showHeadHalfMask returns false.
     */
    private var mBgMaskReady = false  // 深色背景准备好了；

    /**
     * True from a touch-down on the chat list until its up or cancel; changeStory also clears it.
     * While it is true, scrollToListEnd posts nothing, so auto-scroll does not pull the list away
     * from under the user's finger.
     */
    private var chatMessageTouch = false  // 聊天气泡是否触摸；

    private var firstInit = true   //是否初次进入角色；

    /**
     * Set by each account observer callback. The next onResume reads it to skip playing the mock
     * answer voice and then clears it, so only one resume is affected.
     */
    private var loginStateChange = false // 登录状态已变化；

    // 页面展示相关标志
    private var mResumed = false

    /**
     * rptShow stores the uptime here and rptLeave reports the difference. For example, a page
     * shown at 10000 ms and left at 70000 ms reports 60000.
     */
    private var pageStartTime: Long = 0  //打点所用的开始时间

    /**
     * Report fields read from the arguments; tabId falls back to discovery when absent, and both
     * are passed to the skill-center reports on this page.
     */
    var tabId = ""

    var curCategoryName = ""

    /**
     * Category id from the arguments, handed only to the fate-card panel.
     */
    private var categoryId = ""

    /**
     * Defaults to true; when the argument sets it to false, initView hides the share and favorite
     * buttons.
     */
    private var isRelease = true

    // 解锁角色弹窗
    var unlockCharacterDialog: UnlockCharacterDialog? = null

    /**
     * Latest value of unlockInfoFlow; its unlockMethod chooses between the battery and VIP unlock
     * dialogs.
     */
    var unlockInfo: UnlockInfo? = null  // 解锁角色需要的信息

    /**
     * True while unlockInfoFlow's latest value is non-null. needShowUnlockCharacterDialog also
     * requires an unlock method other than NONE before it blocks a send.
     */
    var isLocked = false

    /**
     * Read from the arguments and passed to the view model in initData.
     */
    private var isFromRecCard: Boolean = false  // 角色是否是从推荐卡片创建；

    /**
     * Unread reward counts keyed by task type id, both starting at 0. initData and updateRedDot
     * reload them from SkillCharacterStatusStorage, and the red dots follow them. Opening the
     * background or story panel from its button zeroes that entry, but only the background entry
     * is also written back to storage here.
     */
    var mRewardUnReadCnt: MutableMap<Int, Int> = linkedMapOf(
        SkillCharacterStatusStorage.TaskType.TASK_BG.id to 0,
        SkillCharacterStatusStorage.TaskType.TASK_STORY.id to 0
    )

    /**
     * Story id currently shown, set in initData. Story choices with the same id are ignored, and
     * the story panel's reload listeners reuse it.
     */
    private var mCurStoryId = ""

    /**
     * Set true by sendTextMessage and sendAudioMessage.
     */
    var sendOnceMessage = false

    // 当前显示的窗口
    var shownDialog = mutableListOf<Dialog>()

    private val menuView: FeedbackMenuView by lazy {
        FeedbackMenuView(requireContext())
    }

    /**
     * Added to the activity's decor view in initView and removed in onDestroyView; every global
     * layout runs handleGlobalLayoutChange to detect the soft keyboard.
     */
    private val windowTreeObserver: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            val fragment = this
            fragment.handleGlobalLayoutChange()
        }
    }

    /**
     * Created lazily, so the same instance is both added in initEvent and removed in
     * onDestroyView.
     */
    private val rvChatHistoryTreeObserver: RvChatHistoryTreeObserver by lazy {
        val fragment = this
        RvChatHistoryTreeObserver(fragment)
    }

    /**
     * Bottom of the visible window frame from the last handled layout; because it starts at 0, the
     * first layout always resizes the root view.
     */
    private var previousBottom = 0

    /**
     * 350dp converted to pixels by the dp extension. It is both the height of the crop taken from
     * the background and the full span of the ClipDrawable animation.
     */
    private val maskHeight = 350.dp

    private val maskBottomTransparentHight = 30.dp.toInt()  //深色背景下半遮罩底部轻纱高度 30dp

    /**
     * Long-press menu for a message, created on first use by onMessageLongClick or
     * onHiddenChanged; its item clicks go to OperateWindowClickListener.
     */
    private val operateWindow: OperateWindow by lazy {
        val window = OperateWindow(fragmentActivity)
        val fragment = this
        window.setItemClickListener(OperateWindowClickListener(fragment))
        window
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView. Each login, bind or logout sets
     * loginStateChange and asks the view model for fresh assistant info, with a callback for that
     * event.
     */
    private val loginStateObserver = object : UserStateObserver() {
        override fun onLogin(info: UserInfo) {
            Log.d("DEVTAG", "onLogin: ")
            loginStateChange = true
            viewModel.requestAssist(LoginStateLoginCallback(this@AISkillChatFragment))
        }

        override fun onBind(info: UserInfo?) {
            Log.d("DEVTAG", "onBind: ")
            loginStateChange = true
            viewModel.requestAssist(LoginStateBindCallback(this@AISkillChatFragment))
        }

        override fun onLogout(info: UserInfo?) {
            Log.d("DEVTAG", "onLogout: ")
            loginStateChange = true
            viewModel.requestAssist(LoginStateLogoutCallback(this@AISkillChatFragment))
        }

    }

    // 推荐情景列表相关
    private val storyAccessUiImp = object : IStoryAccessListener {
        // Clears the story count in memory only, whereas the background button also writes its
        // count to storage. It then reports the click and opens the story panel.
        override fun onClick() {
            val type = SkillCharacterStatusStorage.TaskType.TASK_STORY.id
            mRewardUnReadCnt[type] = 0
            DataRptWrapper.reportTaskStoryAct(
                DataRptWrapper.TaskListAct.CHAT_CLICK_BG_BTN,
                "",
                assistantInfo!!.title,
                assistantInfo!!.curStoryType ?: 0,
                DataRptWrapper.PayType.NONE,
            )
            hideSoftInput()
            openEncounterTask(true, type)
        }

        // Tells the story view whether the host activity exists, is not destroyed, and the
        // fragment is attached.
        override fun checkUiValid(): Boolean {
            return activity != null && activity?.isDestroyed != true && isAdded
        }

        // Returns 0.5555556 of the screen width in pixels, for example about 600 px on a 1080 px
        // wide display.
        override fun getScreenUiLength(): Float {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            return 0.5555556f * dm.widthPixels
        }

        // Story generation queries are forwarded unchanged to the view model.
        override fun onGetStoryTaskGenerateRequest(
            functionId: String,
            storyId: String,
            bFromFinished: Boolean,
            queryFrom: QUERY_FROM
        ) {
            viewModel.getStoryTaskGenerateRequest(functionId, storyId, bFromFinished, queryFrom)
        }

        // Forwards the generating state to the host activity when it is an IChatUIContainer.
        override fun onUpdateActivityGenerate(generateState: Boolean) {
            updateActivityGenerate(generateState)
        }
    }

    /*半遮罩改变透明度，并做动画效果*/
    private fun animatorShowView(maskAnimated: Boolean, animated: Boolean) {
        // Only works when ivHalfMask's background is the ClipDrawable set in updateAnimatorBitmap;
        // otherwise nothing happens. Level 10000 shows the whole clipped bitmap and level 0 shows
        // none of it.
        val background = viewBinding.ivHalfMask.background as? ClipDrawable ?: return
        // Without animation, the level jumps straight to its end value and clickability follows,
        // so a shown mask takes touches and a hidden one lets them through.
        if (!animated) {
            if (maskAnimated) {
                background.level = 10000
                viewBinding.ivHalfMask.isClickable = true
            } else {
                background.level = 0
                viewBinding.ivHalfMask.isClickable = false
            }
        } else {
            // A show animates the level from 0 to 10000, and a hide from 10000 to 0.
            val animator = if (maskAnimated) {
                ObjectAnimator.ofInt(background, "level", 0, 10000)
            } else {
                ObjectAnimator.ofInt(background, "level", 10000, 0)
            }
            animator.duration = 200


            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Clickability is switched on only when a show finishes.
                override fun onAnimationEnd(animation: Animator) {
                    if (maskAnimated) {
                        viewBinding.ivHalfMask.isClickable = true
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // Each frame repaints the mask from the current level. The revealed height is
            // maskHeight × level / 10000 minus the 30dp band, so at level 5000 it is 175dp − 30dp
            // = 145dp worth of pixels. Frames are skipped until both bitmaps exist.
            animator.addUpdateListener { animation ->
                if (maskBitmap != null && maskAnimaBitmap != null) {
                    val currentValue = animation.animatedValue as Int
                    val transparentHeight: Int =
                        (maskHeight / 10000 * currentValue).toInt() - maskBottomTransparentHight
                    val height = maskBitmap!!.height
                    BitmapUtils.transparentBitmap(
                        maskBitmap!!, maskAnimaBitmap!!, transparentHeight, height
                    )
                }
            }

            animator.start()
        }
    }

    /**
     * Applies a background chosen in the task panel. It hides the keyboard and the mask at once,
     * then loads the new image, which rebuilds the mask crop. The switch animation plays only once
     * that image is ready. Finally it adds a separator tip naming the background to the chat.
     */
    private fun changeBg(imgUrl: String, imgName: String) {
        CFLog.d("AISkillChatFragment", "changeBg")
        hideSoftInput()
        hideHeadHalfMask(false)
        loadDarkBg(imgUrl) {
            playBgChangeAnim()
        }
        val string = AweApplication.context.getString(R.string.chat_separator_text_new_bg, imgName)
        viewModel.insertSeparatorTip(string)
    }

    /**
     * Re-fetches the assistant; the story that gets shown comes from the fetched AssistantInfo,
     * and storyId is only logged. The callback stops any answer and audio and resets the mask,
     * touch and mock-voice state. It then publishes the new node name, syncs the cached character
     * lists, reloads the chat as a story change and plays the switch animation.
     */
    private fun changeStory(storyId: String, isUserChangeStory: Boolean) {
        CFLog.d("AISkillChatFragment", "changeStory$storyId")
        viewModel.requestAssist { it: AssistantInfo ->
            stopAnswer(null, false)
            hideHeadHalfMask(false)
            chatMessageTouch = false
            viewModel.mMockVoicePlayed = false
            assistantInfo = it
            viewModel.curStoryInfo.value = AISkillChatViewModel.StoryNodeInfo(it.curStoryName.orEmpty(), it.functionId)
            updateRepository()
            initData(true, assistantInfo!!.curStoryName ?: "", isUserChangeStory, true)
            playBgChangeAnim()
        }
    }

    /**
     * Called only in dark mode, from initView; it turns the header and input controls white and
     * hides the skill icon.
     */
    private fun changeToBgModeTheme() {
        viewBinding.ibBack.imageTintList = ColorStateList.valueOf(Color.WHITE)

        viewBinding.ivSkillIcon.visibility = View.GONE


        viewBinding.tvChatTitle.setTextColor(Color.WHITE)
        viewBinding.ivInputType.setImageResource(R.drawable.btn_icon_input_type_dark)
        viewBinding.btnRecord.setBackgroundResource(R.drawable.bg_dubaji_text_input_dark)
        viewBinding.etChatInput.setBackgroundResource(R.drawable.bg_dubaji_text_input_dark)
        viewBinding.etChatInput.setTextColor(Color.WHITE)
        viewBinding.btnChatSend.imageTintList = ColorStateList.valueOf(Color.WHITE)
        viewBinding.clChatBottom.setBackgroundResource(R.drawable.main_bg_bottom_bar_dark)
        viewBinding.btnRecord.setTextColor(Color.WHITE)
    }

    /**
     * Check run before an action: first the record and storage permissions, then the lock. It
     * returns true only when both pass; for a locked character it also opens the unlock dialog.
     */
    fun checkConditionCallback(): Boolean {
        if (!checkPermissionCallback()) {
            return false
        }
        if (needShowUnlockCharacterDialog()) {
            showUnlockCharacterDialog()
            return false
        }
        return true
    }

    /**
     * True only for characters that offer generated questions, and only until
     * showIdeaResponseHintPopupWindow stores the shown flag.
     */
    private fun checkNeedShowIdeaResponseHint(): Boolean {
        if (assistantInfo?.enableGenerateQuestion == true) {
            return !AweKeyValue.getBoolean("key_had_show_idea_response_hint", false)
        }
        return false
    }

    // 录音与存储权限都已授予时返回 true，否则发起权限申请
    fun checkPermissionCallback(): Boolean {
        // If both permissions are granted, it returns true at once. Otherwise the request below
        // runs asynchronously, and this call returns false whatever the user answers; a later call
        // will see the granted permissions.
        if (PermissionX.isGranted(requireContext(), "android.permission.RECORD_AUDIO")
            && PermissionX.isGranted(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            return true
        }
        // Before the system prompt, a custom explain dialog lists the denied permissions; after a
        // denial, a plain reason dialog is shown.
        PermissionMediator(fragmentActivity)
            .permissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (beforeRequest) {
                    val string = getString(R.string.talk_function_need_record_and_storage_permission)
                    scope.showRequestReasonDialog(
                        PermissionExplainDialog(fragmentActivity, deniedList, string, "确定", null)
                    )
                } else {
                    val string = getString(R.string.talk_function_permission_tip)
                    scope.showRequestReasonDialog(emptyList(), string, "确定")
                }
            }
            .request { allGranted, grantedList, deniedList ->
            }
        return false
    }

    /**
     * Runs cb at once unless the story view is showing generation progress; in that case it asks
     * for confirmation first and runs cb only on confirm.
     */
    private fun confirmBack(cb: () -> Unit) {
        if (viewBinding.clStoryAccess.isProgressShown().not()) {
            cb()
        } else {
            // Tracked in shownDialog until dismissed, so onDestroyView can close it and
            // onBackPressed can report it.
            val dialog = CommonConfirmDialog(
                requireContext(), context?.getString(R.string.story_generate_back_tip) ?: "",
                "继续退出", "取消", ConfirmBackListener(cb)
            )
            shownDialog.add(dialog)
            dialog.setOnDismissListener { shownDialog.remove(dialog) }
            dialog.show()
        }
    }

    // 上下滑动聊天列表时切换头部半遮罩
    @SuppressLint("ClickableViewAccessibility")
    private fun handleRecyclerViewTouch() {
        // Gesture state captured by the listener lambda, so it carries over from one touch event
        // to the next.
        var startY = 0f
        var startX = 0f
        var distanceX = 0f
        var distanceY = 0f
        var halfMaskHandled = false
        viewBinding.rvChatHistory.setOnTouchListener { v, event ->
            CFLog.d("AISkillChatFragment", "OnTouch$event")
            // ACTION_MASK strips the pointer index, so pointer-down and pointer-up events of a
            // second finger match no branch.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // A touch-down blocks auto-scroll, hides the keyboard and records the start
                    // point.
                    chatMessageTouch = true
                    hideSoftInput(fragmentActivity, viewBinding.etChatInput)
                    viewBinding.etChatInput.clearFocus()
                    startY = event.y
                    startX = event.x
                }

                MotionEvent.ACTION_MOVE -> {
                    hideSoftInput(fragmentActivity, viewBinding.etChatInput)
                    viewBinding.etChatInput.clearFocus()
                    // A zero coordinate means the start point was reset or never set, so the first
                    // move supplies it instead.
                    if (startX == 0F || startY == 0F) {
                        startY = event.y
                        startX = event.x
                    }
                    distanceX = event.x - startX
                    distanceY = event.y - startY

                    // Only mostly vertical drags count. A drag down (positive distanceY) closes
                    // the idea list and hides the mask, and a drag up shows it. halfMaskHandled
                    // limits this to one change per gesture, and returning true consumes that move
                    // event, so the list does not also scroll on it.
                    if (abs(distanceY) > abs(distanceX)) {
                        if (distanceY > 0) {  //下滑动
                            CFLog.d("AISkillChatFragment", "下拉$halfMaskHandled")
                            hideIdeaResponseList()
                            if (!halfMaskHandled && hideHeadHalfMask(true)) {
                                halfMaskHandled = true
                                return@setOnTouchListener true
                            }
                        } else if (distanceY < 0) {
                            CFLog.d("AISkillChatFragment", "上滑$halfMaskHandled")
                            if (!halfMaskHandled && showHeadHalfMask(true)) {
                                halfMaskHandled = true
                                return@setOnTouchListener true
                            }
                        }
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    chatMessageTouch = false
                }

                // Lifting the finger re-enables auto-scroll and resets the start point and the
                // one-change-per-gesture flag; a cancel only re-enables auto-scroll.
                MotionEvent.ACTION_UP -> {
                    chatMessageTouch = false
                    startX = 0F
                    startY = 0F
                    halfMaskHandled = false
                }
            }
            // Returning false lets the RecyclerView handle the event and scroll as usual.
            return@setOnTouchListener false
        }
    }

    //隐藏背景图片的上半截
    private fun hideHeadHalfMask(isShowAnima: Boolean) : Boolean {
        // Returns true only when the page is in dark mode and a mask is currently shown, after
        // starting the hide; callers use the result to know whether the touch was used.
        if (!isBgDarkMode()) {
            return false
        }
        if (!mIsHalfMasked) {
            return false
        }
        handleHeadHalfMask(false, isShowAnima)
        CFLog.d("AISkillChatFragment", "hideHeadHalfMask")
        return true
    }

    // 截取背景上半截作为遮罩，并按需显示或隐藏
    private fun handleHeadHalfMask(isToMask: Boolean, isShowAnima: Boolean) {
        mIsHalfMasked = isToMask
        // Bitmaps are only built while no animated bitmap exists. If setBgMaskBitmapReady already
        // made a crop, only the animated copy is built.
        if (maskAnimaBitmap == null) {
            if (maskBitmap == null) {
                val sizeXY = getBgBitmapSize()
                val bitmapWidth = sizeXY.x
                val bitmapHeight = sizeXY.y
                // A zero size means ivBgImg is not laid out yet; the method then leaves without
                // making ivHalfMask visible.
                if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                    return
                }
                CFLog.d("AISkillChatFragment", "bitmapSize $sizeXY")
                // The full-size snapshot is drawn from ivBgImg, so it matches what is on screen
                // rather than the source image.
                val bitmapBg = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                getBgBitmap(bitmapBg)

                // The crop starts at the chat list's top. For example, a list at y 200 px, a
                // maskHeight of 1050 px and a 2400 px tall snapshot give 1250 < 2400, so rows 200
                // to 1249 are kept. A crop that would run past the bottom leaves maskBitmap null.
                val maskYInt = viewBinding.rvChatHistory.y.toInt()
                val maskHeightInt = maskHeight.toInt()
                maskBitmap = if (bitmapBg.height > 0) {
                    if ( maskYInt + maskHeightInt < bitmapBg.height) {
                        CFLog.d("AISkillChatFragment", "setBgMaskBitmapReady  success")
                        Bitmap.createBitmap(bitmapBg, 0, maskYInt, bitmapBg.width, maskHeightInt)
                    } else {
                        CFLog.d("AISkillChatFragment", "setBgMaskBitmapReady  y + bitmapHeight > bitmapBg.height")
                        null
                    }
                } else {
                    CFLog.d("AISkillChatFragment", "setBgMaskBitmapReady bitmapBg.height == 0")
                    null
                }
                // The full snapshot is recycled once the crop is taken, since only the crop is
                // kept.
                bitmapBg.recycle()
            }
            // Makes a fresh animated bitmap and ClipDrawable for the new crop; it does nothing
            // when the crop is null.
            updateAnimatorBitmap()
        }
        // Paints the animated bitmap from the crop with the band running from the crop's height
        // minus 30dp to its full height, the same band the animation reaches at full level.
        if (maskBitmap != null && maskAnimaBitmap != null) {
            BitmapUtils.transparentBitmap(
                maskBitmap!!,
                maskAnimaBitmap!!,
                maskBitmap!!.height - maskBottomTransparentHight, maskBitmap!!.height
            )
        }
        // The view is made visible for hides too; the clip level set by animatorShowView decides
        // how much of it shows.
        viewBinding.ivHalfMask.visibility = View.VISIBLE
        animatorShowView(isToMask, isShowAnima)
    }

    //把背景绘制到传入的图片上
    private fun getBgBitmap(bitmap: Bitmap) {
        // A recycled bitmap can no longer be drawn into, so it is skipped.
        if (bitmap.isRecycled) {
            return
        }
        val canvas = Canvas(bitmap)
        viewBinding.ivBgImg.draw(canvas)
    }

    /**
     * Detects the soft keyboard. When the visible frame's bottom moves, a gap of more than a
     * quarter of the root height counts as the keyboard. For example, a 2400 px root with the
     * visible bottom at 1400 px gives 1000 > 600, so the content shrinks to 1400 px plus the tab
     * host's height and the list scrolls to its end. A bottom back at 2400 gives 0, so the height
     * becomes 2400 minus the status bar.
     */
    private fun handleGlobalLayoutChange() {
        val r = Rect()
        fragmentActivity.window.decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.bottom
        val contentLayout = fragmentActivity.findViewById<View>(android.R.id.content) as FrameLayout
        val rootView = contentLayout.getChildAt(0)
        val tabHostView = fragmentActivity.findViewById<View?>(R.id.fragment_tab_host)
        // Layouts that do not move the bottom are ignored, so the requestLayout below does not run
        // on every layout pass.
        if (screenHeight != previousBottom) {
            val rootViewHeight = rootView.rootView.height
            val heightDifference = rootViewHeight - screenHeight
            if (heightDifference > (rootViewHeight / 4)) { // Keyboard is visible
                hideIdeaResponseList()
                rootView.layoutParams.height = rootViewHeight - heightDifference + (tabHostView?.height ?: 0)
                scrollToListEnd()
            } else { // Keyboard is hidden
                rootView.layoutParams.height = rootViewHeight - StatusBarUtil.getDrawingStatusBarHeight(activity)
            }
            rootView.requestLayout()
            previousBottom = screenHeight
        }
    }

    /**
     * Background task panel: its close button pops this panel through isBackPressed, and a chosen
     * background is applied with changeBg; failures show a toast only for a logged-in user.
     */
    private fun createTaskBgFragment(): AIEncounterTaskFragment {
        return AIEncounterTaskFragment().apply {
            closeBtnClickListener = View.OnClickListener { this@AISkillChatFragment.isBackPressed(false) }
            changeBgListener = { isSuccess, bgImgInfo ->
                if (isSuccess) {
                    this@AISkillChatFragment.changeBg(
                        bgImgInfo.bgImgUrl,
                        bgImgInfo.bgImgName
                    )
                } else if (LoginAPI.isLogin()) {
                    ToastUtil.singleShow(R.string.character_changebg_fail)
                }
            }
        }
    }

    private fun createTaskStoryFragment(): AIEncounterAiStoryFragment {
        return AIEncounterAiStoryFragment().apply {
            changeStoryListener = StoryChangeListener(this@AISkillChatFragment)
            // A restart or a mode change reloads the chat from what the server now holds, as a story change does.
            val reload = { this@AISkillChatFragment.changeStory(this@AISkillChatFragment.mCurStoryId, false) }
            restartCurrentStoryListener = reload
            changeAiModeListener = reload
        }
    }

    /**
     * Shows why a request failed. The sent message's row is refreshed first. If failInfo is
     * present, it wins over the error code and opens the VIP limit dialog; otherwise the error
     * code picks a dialog or a toast.
     */
    private fun handleChatSessionReqFailed(item: ChatSession) {
        chatHistoryAdapter.notifyItemChangeByChatMessageId(item.selfMessageId)
        val failInfo = item.failInfo
        if (failInfo != null) {
            // 权益不足处理
            val dialog =
                ChatVipLimitDialog.builder(fragmentActivity) {
                    val assistantInfo = this@AISkillChatFragment.assistantInfo!!
                    parse(assistantInfo.title, failInfo)
                    onSharedClickListener { }
                }
            shownDialog.add(dialog)
            dialog.setOnDismissListener { shownDialog.remove(dialog) }
            dialog.show()
        } else if (item.errCode == 5512001) {
            val dialog = CommonDialog.showVipDiscountHintPopupDialog(fragmentActivity)
            shownDialog.add(dialog)
            dialog.setOnDismissListener { shownDialog.remove(dialog) }
        } else if (item.errCode == ErrorCode.VALUE_IS_NULL) {
            // With a working network, a null-value error counts as a server problem and is toasted
            // only if an error message came with it; without a network, the no-network toast shows
            // instead.
            if (fragmentActivity.isNetworkUsable()) { // 服务器出错提示
                if (item.errMsg != null) {
                    ToastUtil.singleShow(R.string.load_more_network_error)
                }
            } else { // 网络出错提示
                ToastUtil.singleShow(R.string.load_more_no_network)
            }
        } else if (item.errCode == ErrorCode.SERVER_ERROR) { // 服务端异常错误
            ToastUtil.singleShow(R.string.server_error)
        } else if (item.errCode == ErrorCode.OFFLINE_TOKEN) { // 无效帐号
            DataRptWrapper.reportEvaIntroAct(DataRptWrapper.EvaIntroAct.LOGIN_OFFLINE)
            ToastUtil.singleShow(R.string.invalidate_account)
        } else if (item.errCode == ErrorCode.NEED_DEVICE_BIND) {
            // 此错误码不提示
        } else if (item.errCode == ErrorCode.NEED_LOGIN) { // 未登录
            ToastUtil.singleShow(R.string.need_login_tip)
        } else if (item.errCode == ErrorCode.CONTENT_NOT_SAFE) { // 内容审核不合规
            ToastUtil.singleShow(R.string.content_not_safe_tip)
        } else {
            ToastUtil.singleShow(R.string.unknown_error)
        }
    }

    /**
     * Dialog listener whose confirm dismisses the dialog and then runs cb, while cancel and close
     * only dismiss; confirmBack and showChangeNodeConfirmDialog use it.
     */
    private class ConfirmBackListener(cb: () -> Unit) : DialogActionListener{
        private val cb = cb

        override fun onClickConfirm(dialog: Dialog) {
            dialog.dismiss()
            cb()
        }

        override fun onClickCancel(dialog: Dialog) {
            dialog.dismiss()
        }

        override fun onClickClose(dialog: Dialog) {
            dialog.dismiss()
        }
    }

    /**
     * Closes the idea list and its failure view; the close is reported only when the list was
     * open.
     */
    private fun hideIdeaResponseList() {
        if (viewBinding.btnIdeaChat.isSelected) {
            DataRptWrapper.reportInspirationAct(DataRptWrapper.InspirationAct.CLOSE)
            viewBinding.btnIdeaChat.isSelected = false
        }
        viewBinding.btnIdeaChat.isSelected = false
        viewBinding.lvQuestionOptions.visibility = View.GONE
        viewBinding.flIdeaResponseFailed.visibility = View.GONE
    }

    // Applies the current assistant info to the header, the chat adapter, the view model and the reward counters.
    private fun initData(isChangeStory: Boolean, storyName: String, isChangeByUser: Boolean, isNeedRefreshChat: Boolean) {
        Log.d("CJUN", "initData: $isChangeStory $storyName $isChangeStory $isNeedRefreshChat")
        // The header is set first, then the adapter's preset questions, default question and
        // answer, TTS support and mock voice, which are used while the chat has no records.
        viewBinding.tvChatTitle.text = assistantInfo!!.title
        UnlockMethod.fromValue(assistantInfo?.unlockInfo?.unlockMethod)
            .updateAssistantFlag(viewBinding.ivAssistantFlag)
        chatHistoryAdapter.recommendQuestion = assistantInfo!!.moreQuestion ?: emptyList()
        chatHistoryAdapter.defaultQuestion = assistantInfo!!.content.orEmpty()
        chatHistoryAdapter.defaultAnswer = assistantInfo!!.answer
        chatHistoryAdapter.bSupportTTs = assistantInfo!!.isSupportTTs ?: false
        chatHistoryAdapter.mockAnswerVoiceUrl = assistantInfo!!.answerVoiceUrl

        // Only a story change replaces the welcome record; initView created the first one.
        if (isChangeStory) {
            chatHistoryAdapter.updateWelcomeRecord(viewModel.createWelcomeRecord(assistantInfo!!.welcomeWords ?:""))
        }
        val imgUrl: String? = assistantInfo!!.iconUrl
        ImgLoader.loadRoundImg(imgUrl, viewBinding.ivSkillIcon)
        viewBinding.ivFavorite.isSelected = assistantInfo!!.isCollected ?: false

        // Copies the character's fields into the view model; a missing story id becomes
        // DataManager.defaultStoryValue.
        viewModel.chatType = assistantInfo!!.functionId
        viewModel.fromRecCard = isFromRecCard
        viewModel.title = assistantInfo!!.title
        viewModel.payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
        viewModel.charactorStoryId =
            assistantInfo!!.curStoryId ?: DataManager.defaultStoryValue
        viewModel.charactorStoryName = storyName
        viewModel.aiModeOpen = assistantInfo!!.isStoryGenerateModel ?: false

        viewModel.curStoryAiType = assistantInfo!!.curStoryType ?: 0
        viewModel.curStoryPayType = assistantInfo!!.curStoryPayType ?: 0

        viewModel.reportCharacterViewed()
        // The chat is reloaded only when asked. onViewCreated and changeStory always ask, while
        // refreshAssistantInfo asks only when the character, the story or the force flag changed.
        // The first argument is true when the character has welcome words.
        if (isNeedRefreshChat) {
            viewModel.loadData(
                !assistantInfo!!.welcomeWords.isNullOrEmpty(),
                false,
                isChangeStory,
                assistantInfo!!,
                isChangeByUser
            )
        }
        mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] =
            SkillCharacterStatusStorage.getCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                SkillCharacterStatusStorage.TaskType.TASK_BG.id
            )
        mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_STORY.id] =
            SkillCharacterStatusStorage.getCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                SkillCharacterStatusStorage.TaskType.TASK_STORY.id
            )

        // In dark mode, the first background image is loaded again, since the new info may name a
        // different one.
        if (darkMode) {
            loadDarkBg(assistantInfo!!.backgroundModelCfg?.backgroundImageUrl?.firstOrNull(), null)
        }
        mCurImgUrl = assistantInfo!!.characterImg
        mCurStoryId = assistantInfo!!.curStoryId ?: ""
        // The generating state is reset to false on every refresh; the story view can change it
        // later through onUpdateActivityGenerate.
        updateActivityGenerate(false)
        updateRedDot()
        refreshTaskBg()
        viewBinding.clStoryAccess.updateStoryView(assistantInfo)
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

    private fun initEvent() {
        initVoiceInput()
        viewModel.aiChatDataItemList.observe(viewLifecycleOwner) { list ->
            if (firstInit) {
                firstInit = false
            }

            // When the chat is empty and the character has content or an answer, a mock exchange
            // is sent. If there is no answer but there are more questions, those are added as
            // well. If neither applied, an empty mock exchange is sent. For example, an empty
            // content and answer with two more questions only adds the questions. In every case
            // the observer returns without submitting the list.
            if (!list.hasRecords) {
                var hasSpeakSolo = false

                if (assistantInfo!!.content.orEmpty().isNotEmpty()
                    || assistantInfo!!.answer.isNotEmpty()
                ) {
                    viewModel.mockSendMessage(
                        assistantInfo!!.content,
                        assistantInfo!!.answer
                    )
                    hasSpeakSolo = true
                }

                if (assistantInfo!!.answer.isEmpty()) {
                    val moreQuestion = assistantInfo!!.moreQuestion
                    if (!moreQuestion.isNullOrEmpty()) {
                        viewModel.addMoreQuestion()
                        hasSpeakSolo = true
                    }
                }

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
            // Scrolls only after the adapter has applied the new list, so the last position
            // exists.
            chatHistoryAdapter.submitList(list) {
                if (list.isNotEmpty()) {
                    scrollToListEnd()
                }
            }
        }

        viewModel.chatSession.observe(viewLifecycleOwner) { chatSession ->
            CFLog.d("AISkillChatViewModel", "chatSession: state = ${chatSession.state}")
            // Session states drive the stop button and answer polling.
            when (chatSession.state) {
                ChatSessionState.REQ_NONE -> TODO()
                ChatSessionState.REQ_FAILED -> {
                    handleChatSessionReqFailed(chatSession)
                }
                // 开始聊天
                ChatSessionState.RES_WAITING -> {
                    viewBinding.ivStopChat.visibility = View.GONE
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

                // A stop ends any typing animation at once and hides the stop button.
                ChatSessionState.RES_STOP -> {
                    chatHistoryAdapter.forceStopTypeAnimator()
                    viewBinding.ivStopChat.visibility = View.GONE
                }

                // Only CONTENT_NOT_SAFE failures are handled here, with a toast and the stop
                // button hidden.
                ChatSessionState.RES_FAILED -> {
                    if (chatSession.errCode == ErrorCode.CONTENT_NOT_SAFE) {
                        ToastUtil.singleShow(R.string.content_not_safe_tip)
                        viewBinding.ivStopChat.visibility = View.GONE
                    }
                }

                else -> {
                    CFLog.d("AISkillChatFragment", "chatSession: state = ${chatSession.state}")
                }
            }
        }

        viewBinding.ivStopChat.setOnClickListener {
            viewModel.stopWriting()
        }

        // canSend is a flow collected while the view exists; it flags the input and switches
        // ibMore between its send and no-send looks.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.canSend.collect {
                viewBinding.etChatInput.isSendMessage = it
                if (it) {
                    viewBinding.ibMore.canSendMessage()
                } else {
                    viewBinding.ibMore.canNoSendMessage()
                }
            }
        }

        // Only a successful collect result marks the input as favorite; any other result clears
        // it.
        viewModel.favoriteLiveData.observe(viewLifecycleOwner) { skillState ->
            viewBinding.etChatInput.setFavoriteState(skillState == AISkillChatViewModel.Companion.COLLECT_RESULT.COLLECT_SUCCESS.id)
        }

        // The list layout observer is needed only in dark mode, and onDestroyView removes it under
        // the same check.
        if (darkMode) {
            viewBinding.rvChatHistory.viewTreeObserver.addOnGlobalLayoutListener(
                rvChatHistoryTreeObserver
            )
        }

        // Rewards for backgrounds and for stories both open the achievement dialog.
        viewModel.rewardImgLiveData.observe(viewLifecycleOwner) {
            AchievementDialog.show(this@AISkillChatFragment, it)
        }

        viewModel.rewardStoryLiveData.observe(viewLifecycleOwner) {
            AchievementDialog.show(this@AISkillChatFragment, it)
        }

        // A new current image opens the mind-map dialog; its scan starts when this is the first
        // entry into the story.
        viewModel.curImgLiveData.observe(viewLifecycleOwner) {
            CleanedMindMapDialogFragment.show(
                this@AISkillChatFragment,
                it,
                isStartScan = viewModel.isFirstEnterStory
            )
        }

        // The welcome audio plays only while the fragment is resumed; otherwise that emission is
        // dropped.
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

        // Restored input text fills the box only when it is empty, so text already typed is kept.
        viewModel.inputContent.observe(viewLifecycleOwner) {
            if (viewBinding.etChatInput.text.isEmpty()) {
                viewBinding.etChatInput.setText(it)
            }
        }

        // A story change request asks the user first, through showChangeNodeConfirmDialog.
        viewModel.changeStoryInfo.observe(viewLifecycleOwner) {
            showChangeNodeConfirmDialog(it)
        }

        // A node change animates the path title and passes the path to the input; if the story
        // list is open, it is redrawn with animation.
        viewModel.curStoryInfo.observe(viewLifecycleOwner) {
            TextViewAnimator.updateTextWithScaleTransition(
                viewBinding.tvStoryPath,
                text = it.nodeName
            )
            viewBinding.etChatInput.setCurPath(it.nodeName, it.functionId)
            if (viewBinding.etChatInput.isActivated) {
                viewBinding.etChatInput.toggleStoryList(
                    isSelected = viewBinding.etChatInput.isSelected,
                    isActivated = true,
                    animate = true
                )
            }
        }

        // State 0 puts the options list into loading mode; any other state clears it.
        viewModel.changeStoryRequestState.observe(viewLifecycleOwner) {
            when (it.state) {
                0 -> viewBinding.lvQuestionOptions.setShowLoadingMode()
                else -> {
                    viewBinding.lvQuestionOptions.clearLoadingMode()
                }
            }
        }


        // If the update is not an auto-resume, the adapter auto-plays the given record. On an
        // auto-resume, the last item flagged as a player is refreshed, but only when its index is
        // above 0, so index 0 and −1 (none found) are skipped.
        viewModel.needUpdateRecordIdLiveData.observe(viewLifecycleOwner) {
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

        // A non-null target plays its audio through the helper.
        viewModel.aiStoryTargetInfoLiveData.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            CFLog.d("AISkillChatFragment", "aiStoryTargetInfoLiveData : $it")
            DubajiBehaviorHelper.playAudioFile(filePath = it.playUrl)
        }

        viewModel.aiStoryGeneratingProgressLiveData.observe(viewLifecycleOwner) {
            viewBinding.clStoryAccess.updateStoryProgressInfo(it, assistantInfo)
        }

        // Assistant info pushed by the view model is applied without the force flag.
        viewModel.curAssistantInfo.observe(viewLifecycleOwner) {
            refreshAssistantInfo(it, false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unlockInfoFlow.collect {
                // The character stays locked while the server still names what unlocks it.
                isLocked = it != null
                unlockInfo = it
                // Each non-null emission opens the unlock dialog through UnlockInfoHelper.
                it?.let {
                    UnlockInfoHelper.showDialog(it, childFragmentManager)
                }
            }
        }

        // The idea list observer exists only for characters that offer generated questions.
        if (assistantInfo?.enableGenerateQuestion == true) {
            viewModel.ideaResponseList.observe(viewLifecycleOwner) { responseState ->
                val adapter = viewBinding.lvQuestionOptions.adapter as? IdeaResponseAdapter
                // State 1 is loading, state 2 carries data, and state 3 is a failure. The panel
                // and toast depend on viewBinding.btnIdeaChat being selected, but the adapter is updated in
                // every case. On failure it gets three placeholder entries.
                when (responseState.state) {
                    1 -> {
                        if (viewBinding.btnIdeaChat.isSelected) {
                            showIdeaResponseList(true)
                        }
                        adapter?.updateState(true)
                    }

                    2 -> {
                        if (viewBinding.btnIdeaChat.isSelected) {
                            showIdeaResponseList(true)
                        }
                        adapter?.updateState(false, responseState.data)
                    }

                    3 -> {
                        if (viewBinding.btnIdeaChat.isSelected) {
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

    private fun initView() {
        // Background mode follows assistantModel 2 and stays fixed for this view; the light icon
        // set goes with the dark image.
        darkMode = assistantInfo!!.assistantModel == 2
        if (darkMode) {
            viewBinding.btnSubscribe.setImageResource(R.drawable.skill_light_v)
            viewBinding.ivAudioState.setImageResource(R.drawable.btn_skill_audio_selector_light)
            viewBinding.ibShare.setImageResource(R.drawable.skill_light_share)
            viewBinding.ivFavorite.setImageResource(R.drawable.btn_skill_favorite_selector_light)
            viewBinding.lvMultiDel.setBackgroundResource(R.drawable.bottom_black_bg) // 底部栏背景
            viewBinding.ibMore.setImageResource(R.drawable.btn_story_list_item_more)

            // Loads the first configured background; the mask cover starts visible and fades out
            // in playBgChangeAnim.
            loadDarkBg(assistantInfo!!.backgroundModelCfg?.backgroundImageUrl?.firstOrNull(), null)
            viewBinding.ivMaskCover.visibility = View.VISIBLE
        } else {
            viewBinding.btnSubscribe.setImageResource(R.drawable.skill_dark_v)
            viewBinding.ivAudioState.setImageResource(R.drawable.btn_skill_audio_selector_dark)
            viewBinding.ibShare.setImageResource(R.drawable.skill_dark_share)
            viewBinding.ivFavorite.setImageResource(R.drawable.btn_skill_favorite_selector_dark)
            viewBinding.lvMultiDel.setBackgroundResource(R.drawable.main_bg_bottom_bar) // 底部栏背景
            viewBinding.ibMore.setImageResource(R.drawable.more_dark)
        }
        // 更新故事获取 UI
        viewBinding.clStoryAccess.setUiListener(storyAccessUiImp)
        viewBinding.ibBack.visibility = View.VISIBLE
        // The back button goes through BackClickAction, passing this fragment.
        viewBinding.ibBack.setOnClickListener { BackClickAction(this).invoke() }
        // 订阅
        viewBinding.tvChatTitle.setOnClickListener {
            hideSoftInput()
            // Reports send assistantModel + 1, with null counting as 0, so model 2 reports 3; the
            // other reports on this page use the same rule.
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_SUBSCRIBE,
                assistantInfo!!.title,
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                categoryName = curCategoryName,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            // Tapping the title opens the pay web page, with the report and OCPA extras for the
            // current spid and function id.
            PayWrapper.instance.startPayWebView(
                fragmentActivity,
                AppInfo.getPayUrl(),
                fragmentActivity.getString(R.string.main_title),
                true,
                OCPAWrapper.getOAID(fragmentActivity) ?: "",
                PayCallBackProxy.instance.makeRptPaySource(DataRptCommonParam.spid, DataRptCommonParam.functionId),
                PayCallBackProxy.instance.makeOcpaPayClientExtra(DataRptCommonParam.spid, DataRptCommonParam.functionId)
            )
        }

        // adapter
        chatHistoryAdapter = AIChatAdapter()
        // The adapter gets the theme, the ask title and this fragment as its listener before the
        // welcome record is set.
        chatHistoryAdapter.darkMode = darkMode
        chatHistoryAdapter.recAskTitle = assistantInfo!!.moreQuestionAskDesc ?: ""
        chatHistoryAdapter.listener = this
        val welcomeRecord = viewModel.createWelcomeRecord(assistantInfo!!.welcomeWords ?: "")
        chatHistoryAdapter.updateWelcomeRecord(welcomeRecord)
        Log.d("AISkillChatFragment", "initView: isRelease = $isRelease")
        viewBinding.ibShare.visibility = if (isRelease) View.VISIBLE else View.GONE
        viewBinding.ivFavorite.visibility = if (isRelease) View.VISIBLE else View.GONE

        // 跳转到反馈页面
        viewBinding.btnSubscribe.setOnClickListener {
            // The feedback button reports a topic feedback click and opens the feedback page.
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_TOPIC_FEEDBACK,
                assistantInfo!!.title,
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                categoryName = curCategoryName,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            feedback()
        }

        // RecyclerView
        viewBinding.rvChatHistory.let {
            // Dark mode stacks the list from its end, so a short chat sits at the bottom;
            // handleRvChatHistoryTreeLayoutChange switches this later as the content grows.
            if (darkMode) {
                changeToBgModeTheme()
                // 夜间模式下列表从底部开始堆叠
                val linearLayoutManager = LinearLayoutManager(context)
                linearLayoutManager.stackFromEnd = true
                it.layoutManager = linearLayoutManager
            } else {
                it.layoutManager = LinearLayoutManager(context)
            }
            // Item animations are off, so changed rows redraw in place.
            it.itemAnimator = null
            it.adapter = chatHistoryAdapter
            it.addItemDecoration(MarginDecoration(10.dp.toInt()))
        }

        // 检测键盘弹出
        fragmentActivity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(windowTreeObserver)
        // 返回上一页
        viewBinding.btnSendState.setOnClickListener {
            // btnSendState stops playback before finishing the host activity.
            chatHistoryAdapter.stopPlaying()
            fragmentActivity.finish()
        }
        // 分享
        viewBinding.ibShare.setOnClickListener {
            // checkDoubleClick filters repeated taps before the share starts.
            if (it.checkDoubleClick()) {
                onShare(requireActivity(),
                    assistantInfo!!.title, assistantInfo!!.iconUrl, tabId, curCategoryName, assistantInfo!!.functionId, false)
            }
        }
        if (assistantInfo!!.isSupportTTs == true) {
            viewBinding.ivAudioState.visibility = View.GONE
        } else {
            viewBinding.ivAudioState.visibility = View.GONE
        }
        // Toggles the audio switch from the button's selected state, reports the open or close,
        // and stores it through DubajiBehaviorHelper.
        viewBinding.ivAudioState.setOnClickListener {
            val enableOpen = !viewBinding.ivAudioState.isSelected
            updateAudioState(enableOpen)
            DataRptWrapper.reportSkillCenterAct(
                when (enableOpen) {
                    true -> DataRptWrapper.SkillAct.OPEN_AUDIO
                    false -> DataRptWrapper.SkillAct.CLOSE_AUDIO
                },
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                categoryName = curCategoryName,
                title = assistantInfo?.title.orEmpty(),
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            DubajiBehaviorHelper.setDubajiAudioSwitch(enableOpen)
        }
        // 收藏
        viewBinding.ivFavorite.isSelected = false // 收藏状态，默认未收藏
        // The favorite state flips at once, and a success toast shows before the request
        // completes; favoriteLiveData later sets the input's favorite state from the actual
        // result.
        viewBinding.ivFavorite.setOnClickListener { v ->
            if (v.checkDoubleClick()) {
                viewBinding.ivFavorite.isSelected = !viewBinding.ivFavorite.isSelected
                if (viewBinding.ivFavorite.isSelected) {
                    assistantInfo?.apply {
                        viewModel.collectTopicTemplate(functionId)
                        Toaster.show(R.string.btn_collect_success_hint)
                        DataRptWrapper.reportSkillCenterAct(
                            DataRptWrapper.SkillAct.COLLECT_TOPIC,
                            title,
                            assistantModel = (assistantModel ?: 0) + 1,
                            tabId = tabId,
                            categoryName = curCategoryName,
                            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
                        )
                    }
                } else {
                    assistantInfo?.apply {
                        viewModel.cancelCollectTopicTemplate(functionId)
                        Toaster.show(R.string.btn_uncollect_success_hint)
                        DataRptWrapper.reportSkillCenterAct(
                            DataRptWrapper.SkillAct.UNCOLLECT_TOPIC,
                            title,
                            assistantModel = (assistantModel ?: 0) + 1,
                            tabId = tabId,
                            categoryName = curCategoryName,
                            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
                        )
                    }
                }
            }
        }
        // 输入框焦点监听
        viewBinding.etChatInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            Log.d("AISkillChatFragment", "onFocusChange: $hasFocus")
            // Focus changes drive the head mask through onInputFocusChanged; gaining focus also
            // jumps to the last item.
            onInputFocusChanged(v, hasFocus)
            if (hasFocus) {
                viewBinding.rvChatHistory.scrollToPosition(chatHistoryAdapter.itemCount - 1)
            }

            // Any focus change hides the multi-select cancel button, the front background image
            // and the idea options, and shows the idea button.
            viewBinding.ibDelCancel.visibility = View.GONE
            viewBinding.btnIdeaChat.visibility = View.VISIBLE
            viewBinding.ivBgImgFront.visibility = View.GONE
            viewBinding.lvQuestionOptions.visibility = View.GONE
        }
        // Adds KeyboardVisibilityListener on the root view, alongside windowTreeObserver on the
        // decor view.
        setupKeyboardListener()

        // The task button appears only for characters that have tasks; refreshTaskBg checks the
        // same flag.
        if (assistantInfo!!.hadTask == true) {
            viewBinding.ibTaskBg.visibility = View.VISIBLE
        } else {
            viewBinding.ibTaskBg.visibility = View.GONE
        }

        // fate
        viewBinding.clStoryAccess.updateFateCardVisibility(assistantInfo?.hadFateCard ?: false) // 是否显示命运卡
        // The fate card button reports the click, hides the keyboard and opens the fate panel.
        viewBinding.clStoryAccess.setFateCardOnClickListener(DebouncedOnClickListener {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_FATE_CARD,
                assistantInfo!!.title,
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                categoryName = curCategoryName,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            hideSoftInput()
            openFateFragment(true)
        })
        // task
        viewBinding.ibTaskBg.setOnClickListener(DebouncedOnClickListener {
            // 未读奖励计数清零
            mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] = 0
            // The background count was just zeroed, and it is saved to storage before the panel
            // opens, so the updateRedDot right after reloads the stored value rather than the old
            // count.
            DataRptWrapper.reportTaskBgAct(
                act = DataRptWrapper.TaskListAct.CHAT_CLICK_BG_BTN,
                bgTitle = "",
                chatTitle = assistantInfo!!.title,
                payType = DataRptWrapper.PayType.NONE
            )
            hideSoftInput()
            // 存储最新的奖励计数
            SkillCharacterStatusStorage.setCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] ?: 0,
                SkillCharacterStatusStorage.TaskType.TASK_BG.id
            )
            openEncounterTask(true, SkillCharacterStatusStorage.TaskType.TASK_BG.id)
            // 红点更新
            updateRedDot()
        })

        // 多选删除栏
        viewBinding.ibDel.setOnClickListener { onMultiDelClick() }
        viewBinding.ibDelCancel.setOnClickListener { onMultiDelCancel() }
        // 点击答案
        viewBinding.ibMore.setOnClickListener { v ->
            if (v.checkDoubleClick()) {
                // Copies the answer of the latest story result; when there is no result yet, it
                // only shows a toast.
                val result = viewModel.mLooperStoryResult.value
                if (result == null) {
                    Toaster.show(R.string.answer_is_empty)
                    return@setOnClickListener
                }
                val newResult = MoreCreationResult(
                    assistantType = result.assistantType,
                    originFunctionId = result.originFunctionId,
                    question = result.question,
                    answer = result.answer,
                    originFunctionTitle = result.originFunctionTitle,
                    storageId = result.storageId,
                    storageDate = result.storageDate,
                    token = result.token
                )
                showOptionsDialog(v, newResult)
            }
        }
        // 点击依旧唠这个
        if (assistantInfo?.enableGenerateQuestion == true) {
            viewBinding.lvQuestionOptions.adapter = IdeaResponseAdapter(fragmentActivity)
            // A picked idea is sent as the concatenation of its content parts, for example 'Hi, '
            // and 'how are you' become 'Hi, how are you'. It goes out as a recommended question,
            // and the input is cleared first.
            viewBinding.lvQuestionOptions.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                (viewBinding.lvQuestionOptions.adapter as IdeaResponseAdapter).resetSelectPosition()
                val contentList = (viewBinding.lvQuestionOptions.adapter as IdeaResponseAdapter).getItemContent(position)
                var sendMsg = ""
                for (i in 0 until (contentList?.size ?: 0)) {
                    sendMsg += contentList?.get(i)
                }
                hideSoftInput()
                viewBinding.etChatInput.clearFocus()
                viewBinding.etChatInput.setText("")
                onBtnSendClickListener.invoke(sendMsg, DMQuestionType.DM_QUESTION_RECOMMEND)
                viewBinding.ivBgImgFront.visibility = View.GONE
            }
            // The idea button hides the keyboard and asks the view model for ideas; the observer
            // in initEvent then shows the list.
            viewBinding.btnIdeaChat.setOnClickListener {
                hideSoftInput()
                viewModel.getRecIdea(view = viewBinding.btnIdeaChat, tabId = tabId, name = curCategoryName)
            }
        } else {
            viewBinding.btnIdeaChat.visibility = View.GONE
        }


        // Touch, scroll and speak listeners are added last, after the adapter and layout manager
        // exist.
        handleRecyclerViewTouch()

        setChatListScroll()

        registerSpeak()
    }

    /**
     * Gaining input focus hides the mask immediately, and losing it tries to show the mask again;
     * in between, mInputting blocks showHeadHalfMask.
     */
    private fun onInputFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            mInputting = true
            hideHeadHalfMask(false)
        } else {
            mInputting = false
            showHeadHalfMask(false)
        }
    }

    /**
     * Sends a picked idea only when the list holds data (state 2) and the character is not locked;
     * empty or non-string items are ignored.
     */
    private fun onIdeaItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val ideaState = viewModel.ideaResponseList.value
        if (ideaState?.state != 2) {
            return
        }
        DataRptWrapper.reportInspirationAct(DataRptWrapper.InspirationAct.CLICK)
        if (needShowUnlockCharacterDialog()) {
            showUnlockCharacterDialog()
            return
        }
        val content = viewBinding.lvQuestionOptions.adapter.getItem(position)
        if (content !is String || content.isEmpty()) {
            return
        }
        viewModel.askTextQuestion(content, false, false, null, true)
        hideIdeaResponseList()
    }

    /**
     * Requires login and a finished reply, then toggles the idea list; ideas are loaded only when
     * the list was just opened.
     */
    private fun onIdeaButtonClick(view: View?) {
        if (!LoginAPI.isLogin()) {
            LoginSdkWrapper.startLoginActivity()
            return
        }
        val canSend = viewModel.canSend.value

        if (!canSend) {
            ToastUtil.singleShow(getString(R.string.use_function_after_response))
            return
        }
        if (viewBinding.btnIdeaChat.isSelected) hideIdeaResponseList() else showIdeaResponseList(true)
        if (viewBinding.btnIdeaChat.isSelected) {
            hideSoftInput()
            viewModel.loadIdeaResponse()
        }
    }

    /**
     * Wires up text send, the input type and the record button; the button's permission check and
     * isHostActive both come from this fragment.
     */
    private fun initVoiceInput() {
        viewBinding.btnChatSend.setOnClickListener { onSendCustomClick(it) }
        viewBinding.ivInputType.setOnClickListener { onInputTypeClick(it) }
        viewBinding.btnRecord.disableToastText = getString(R.string.send_again_after_response)
        viewBinding.btnRecord.checkPermissionCallback = CheckPermissionCallback(this)
        viewBinding.btnRecord.setOnRecordListener(object : RecordButton.OnRecordListener {
            override fun onCancel() {
            }

            override fun isHostActive() = mResumed

            override fun onStartRecord() {
                chatUIListener?.onAudioRecordStart()
            }

            // A finished recording is sent, then the host is told that recording ended;
            // sendAudioMessage ignores a null path.
            override fun onFinishedRecord(audioPath: String?, time: Int) {
                sendAudioMessage(audioPath, time)
                chatUIListener?.onAudioRecordEnd()
            }
        })
    }

    /**
     * 自定义回复
     */
    private fun onSendCustomClick(v: View?) {
        // A locked character opens its unlock dialog instead of sending; otherwise the send goes
        // through only after the previous reply is complete.
        if (needShowUnlockCharacterDialog()) {
            showUnlockCharacterDialog()
            return
        }
        val canSend = viewModel.canSend.value
        if (canSend) {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.SEND_CUSTOM,
                assistantInfo!!.title,
                null,
                DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE,
                (assistantInfo!!.assistantModel ?: 0) + 1,
                curCategoryName,
                tabId,
                (assistantInfo!!.payloadAttrs ?: emptyList())
            )
            sendTextMessage(false)
        } else {
            ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
        }
    }

    /**
     * The input type can only change between replies.
     */
    private fun onInputTypeClick(v: View?) {
        val canSend = viewModel.canSend.value
        if (canSend) {
            toggleInputType()
        } else {
            ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
        }
    }

    /**
     * 是否滚动到了列表的最底部
     */
    private fun isAtListBottem(): Boolean {
        // True when the last item is visible, or when every item after the last visible one has
        // view type 3 or 5. For example, with 10 items, item 7 the last visible, and items 8 and 9
        // of type 3, the result is true; any other type at item 8 gives false.
        val linearLayoutManager = viewBinding.rvChatHistory.layoutManager as LinearLayoutManager
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
        val itemCount = linearLayoutManager.itemCount

        if (lastVisibleItem < 0 || lastVisibleItem >= itemCount) {
            return false
        }

        if (lastVisibleItem == itemCount - 1) {
            // 最后一条可见，说明到底部了，返回
            return true
        }
        if (lastVisibleItem < itemCount - 1) {
            // 检查 lastVisibleItem 和最后一个item 之间的item 类型，全部为类型3或5时仍算在底部
            for (i in lastVisibleItem + 1..itemCount - 1) {
                CFLog.d("AISkillChatFragment", "Adapterlastlist $i ${chatHistoryAdapter.getItem(i)}")
                if (chatHistoryAdapter.getItemViewType(i) == 3 ||
                    chatHistoryAdapter.getItemViewType(i) == 5
                ) {
                    if (i == itemCount - 1) {
                        return true
                    }
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * 列表是否不在顶部
     */
    private fun isListOutOfScreen(): Boolean {
        // True once the first visible item is past position 0.
        val linearLayoutManager = viewBinding.rvChatHistory.layoutManager as LinearLayoutManager
        return linearLayoutManager.findFirstVisibleItemPosition() > 0
    }

    /**
     * Opens the battery wallet page with the character source and order type.
     */
    fun jumpToPayWalletPage() {
        PayWrapper.getInstance().startPayWebView(
            fragmentActivity,
            AppInfo.getPayWalletUrl(
                PayForBatterySource.FROM_CHARACTER,
                BatteryOrderType.FROM_CHARACTER.value
            ),
            getString(R.string.main_title),
            true,
            OCPAWrapper.getOAID(fragmentActivity) ?: "",
            PayCallBackProxy.getInstance().makeRptPaySource(
                DataRptCommonParam.spid, DataRptCommonParam.functionId,
            ),
            PayCallBackProxy.getInstance().makeOcpaPayClientExtra(
                DataRptCommonParam.spid, DataRptCommonParam.functionId,
            ),
            R.drawable.launch_background
        )
    }

    /**
     * 加载背景图
     */
    private fun loadDarkBg(imgUrl: String?, loadSuccess: (() -> Unit)? = null) {
        // Skips loading when the activity is gone; the placeholder shows until the image arrives.
        if (null == activity || activity?.isDestroyed == true) {
            return
        }
        Glide.with(this)
            .load(imgUrl)
            .placeholder(R.drawable.bg_for_skill_bg_mode_default)
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide carry on with its normal handling, so a failure
                // leaves the placeholder in place and the mask untouched.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A ready image rebuilds the mask crop before the caller's callback runs, so
                    // an animation started by that callback sees the new mask.
                    setBgMaskBitmapReady(resource)
                    loadSuccess?.invoke()
                    return false
                }
            })
            .into(viewBinding.ivBgImg)
    }

    /**
     * No mock voice is played while any child panel is on the back stack, or after the user has
     * talked.
     */
    private fun needPlayMockVoice(): Boolean {
        CFLog.d("AISkillChatFragment", "check needPlayMockVoice")
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            return false
        }
        return viewModel.hasTalked(true) == AISkillChatViewModel.TALK_STATUS.NOT_TALKED
    }

    private fun needShowUnlockCharacterDialog(): Boolean {
        val unlockMethod = UnlockMethod.fromValue(unlockInfo?.unlockMethod)
        return isLocked && unlockMethod != UnlockMethod.NONE
    }

    /**
     * 发送消息时，添加到最近使用
     */
    private fun notifySendMessage() {
        // Every send records the character as recently used under the all-skills category.
        val categoryId = SkillLatestUseStorage.allSkillCategoryId
        SkillLatestUseStorage.addLatestUse(assistantInfo!!, categoryId)
    }

    /**
     * 更换剧情
     */
    internal fun onChangeStoryListener(success: Boolean, storyInfo: StoryTaskInfo?) {
        // A successful pick of the story already shown is ignored, and any other story is switched
        // to; a failure shows a toast only for a logged-in user.
        if (success) {
            CFLog.d(
                "AISkillChatFragment",
                "onChangeStoryListener${storyInfo?.toString()}"
            )
            val newStoryId = storyInfo?.storyId ?: ""
            if (mCurStoryId.compareTo(newStoryId) == 0) {
                return
            }
            storyInfo?.let {
                changeStory(it.storyId, true)
            }
        } else if (LoginAPI.isLogin()) {
            // 登陆状态
            ToastUtil.singleShow(R.string.character_changestory_fail)
        }
    }

    /**
     * Leaves multi-select without deleting: it restores the input bar, drops the cached selection
     * and re-enables swiping.
     */
    private fun onMultiDelCancel() {
        DataRptWrapper.reportLongPress(
            DataRptWrapper.LongPressAct.ACT_MULTI_SELECT_DEL_CANCEL,
            0
        )
        chatHistoryAdapter.showMultiSelector(false)
        viewBinding.lvMultiDel.visibility = View.GONE
        viewBinding.clChatBottom.visibility = View.VISIBLE
        viewModel.clearCachedMultiSelected()
        chatUIListener?.toggleSwipe(true)
    }

    /**
     * With nothing selected, it only shows a toast; otherwise it leaves multi-select and deletes
     * the cached records.
     */
    private fun onMultiDelClick() {
        val selectedCount = viewModel.multiSelectedCachedCount
        if (selectedCount == 0) {
            ToastUtil.singleShow(R.string.multi_select_del_no_one)
            return
        }
        chatHistoryAdapter.showMultiSelector(false)
        viewBinding.lvMultiDel.visibility = View.GONE
        viewBinding.clChatBottom.visibility = View.VISIBLE
        viewModel.deleteCachedMultiSelectedRecords()
    }

    /**
     * Enters multi-select with the given record already selected; the mask is hidden and swiping
     * is disabled while selecting.
     */
    internal fun onMultiSelectClick(record: ChatRecord?) {
        if (record == null) {
            return
        }
        chatHistoryAdapter.showMultiSelector(true)
        viewBinding.lvMultiDel.visibility = View.VISIBLE
        viewBinding.clChatBottom.visibility = View.INVISIBLE
        record.isSelected = true
        chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
        viewModel.cacheMultiSelected(record, true)
        hideHeadHalfMask(true)
        chatUIListener?.toggleSwipe(false)
    }

    /**
     * A new panel fragment is built on each call. Opening adds it to fl_container with slide
     * animations, under the tag 'taskType <type>' and on the back stack, passing the function id,
     * title, type and AI mode as arguments. Closing pops the top back stack entry, whichever panel
     * that is.
     */
    private fun openEncounterTask(isOpen: Boolean, type: Int) {
        Log.d("AISkillChatFragment", "openEncounterTask: $isOpen $type")
        val fragment = if (type == SkillCharacterStatusStorage.TaskType.TASK_BG.id) {
            createTaskBgFragment()
        } else {
            createTaskStoryFragment()
        }
        if (isOpen) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                com.cf.dubaji.R.anim.bottom_in,
                com.cf.dubaji.R.anim.bottom_out,
                com.cf.dubaji.R.anim.bottom_in,
                com.cf.dubaji.R.anim.bottom_out
            )
            if (!fragment.isAdded) {
                val bundle = Bundle()
                bundle.putString("functionId", assistantInfo!!.functionId)
                bundle.putString("title", assistantInfo!!.title)
                bundle.putInt("taskType", type)
                bundle.putBoolean("aiStatus",assistantInfo?.isStoryGenerateModel?:false)
                fragment.arguments = bundle
                fragmentTransaction.add(
                    com.cf.dubaji.R.id.fl_container,
                    fragment,
                    "taskType $type"
                )
                fragmentTransaction.addToBackStack(null)
            }
            fragmentTransaction.commit()
        } else {
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        private const val TAG = "AISkillChatFragment"
    }

    private fun openFateFragment(isOpen: Boolean) {
        Log.d(TAG, "openFateFragment: $isOpen")
        // Picking a story on the fate card closes the panel and switches only when the id differs
        // from the current one; the close button closes the panel, and card changes refresh the
        // red dots.
        val fateFragment = AIEncounterFateCardFragment().apply {
            changeStoryListener = { _, storyId ->
                CFLog.d(TAG, "onChangeStoryListener$storyId")
                openFateFragment(false)
                if (mCurStoryId.compareTo(storyId) != 0) {
                    changeStory(storyId, true)
                }
            }

            closeBtnClickListener = View.OnClickListener {
                openFateFragment(false)
            }
            onCardChangedListener = {
                updateRedDot()
            }
        }
        if (isOpen) {
            childFragmentManager.commit {
                setCustomAnimations(
                    R.anim.bottom_in_linear_interpolator,
                    R.anim.bottom_out,
                    R.anim.bottom_in_linear_interpolator,
                    R.anim.bottom_out,
                )
                if (!fateFragment.isAdded) {
                    fateFragment.arguments = Bundle().apply {
                        putString("extra_function_id", assistantInfo!!.functionId)
                        putString("extra_assist_name", assistantInfo!!.title)
                        putString("cur_category_id", categoryId)
                    }
                    add(R.id.fl_container, fateFragment)
                    addToBackStack(null)
                }
            }
        } else {
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            }
        }

    }

    /**
     * Reuses the existing dialog while the sell info is under 5000 ms old by uptime, for example
     * loaded at 100000 ms and requested again at 103000 ms; a dialog that is already showing is
     * left alone. Otherwise the details are fetched again in lifecycleScope.
     */
    private fun showBatteryUnlockDialog() {
        val curAssistInfo = assistantInfo ?: return
        val tmpSellInfo = sellInfo
        if (tmpSellInfo != null && SystemClock.uptimeMillis() - tmpSellInfo.timestamp < 5000) {
            if (unlockCharacterDialog?.isShowing == true) {
                return
            }
            DataRptWrapper.reportVipUpdate(
                DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE,
                DataRptWrapper.PayUpdateTypeAct.BATTERY
            )
            unlockCharacterDialog?.show()
            return
        }
        lifecycleScope.launch {
            loadBatteryUnlockDialog(curAssistInfo)
        }

    }

    /**
     * Background switch effect: the mask cover fades from opaque and the background zooms from 1.2
     * to 1 over 600 ms, while a one-loop APNG plays on ivStoryChange. The head mask is hidden and
     * stays blocked until the animator set ends.
     */
    private fun playBgChangeAnim() {
        val fadeOut = ObjectAnimator.ofFloat(viewBinding.ivMaskCover, "alpha", 1f, 0f).apply {
            duration = 600
        }

        val iconScaleX = ObjectAnimator.ofFloat(viewBinding.ivBgImg, "scaleX", 1.2f, 1f).apply {
            duration = 600
        }
        val iconScaleY = ObjectAnimator.ofFloat(viewBinding.ivBgImg, "scaleY", 1.2f, 1f).apply {
            duration = 600
        }

        // 组合动画
        val animatorSet = AnimatorSet().apply {
            playTogether(
                fadeOut, iconScaleX, iconScaleY
            )
        }
        mIsBgAnimPlaying = true
        hideHeadHalfMask(false)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mIsBgAnimPlaying = false
            }
        })

        viewBinding.ivStoryChange.visibility = View.VISIBLE
        val apngSource = AssetStreamLoader(
            AweApplication.context,
            "animation/story_change2.png"
        )
        val apngDrawable = APNGDrawable(apngSource)
        apngDrawable.setLoopLimit(1)
        viewBinding.ivStoryChange.setImageDrawable(apngDrawable)
    }

    /**
     * Applies newer assistant info. The chat reloads when forced, when the function id differs, or
     * when the story id differs; a null new story id also counts as different, since the ?. call
     * yields null there. For example, the same character going from story a to story b reloads as
     * a story change and resets the mock voice.
     */
    fun refreshAssistantInfo(assist: AssistantInfo, forceRefresh: Boolean) {
        val noneCate = assist.functionId.compareTo(assistantInfo!!.functionId) != 0
        val noneStory = assist.curStoryId?.compareTo(assistantInfo!!.curStoryId ?: "") != 0
        val needsRefresh = forceRefresh || noneCate || noneStory
        val storyChanged = assist.curStoryId != assistantInfo!!.curStoryId
        assistantInfo = assist
        if (storyChanged) viewModel.mMockVoicePlayed = false

        updateRepository()
        initData(storyChanged, assistantInfo!!.curStoryName ?: "", false, needsRefresh)
    }

    /**
     * Asks for the current task image only for characters that have tasks.
     */
    private fun refreshTaskBg() {
        if (assistantInfo!!.hadTask == true) {
            viewModel.getCurImgUrl(assistantInfo!!.functionId)
        }
    }

    private fun registerSpeak() {
        CFLog.d("videoPlay", "registerSpeak")
        SpeakTask.addSpeakListener(this)
    }

    /**
     * Reports the leave with the time since rptShow; it is called from onDestroyView.
     */
    private fun rptLeave() {
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.LEAVE,
            SystemClock.uptimeMillis() - pageStartTime,
            DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE,
            catetoryName = curCategoryName,
            currentTabId = tabId,
            pageType = (assistantInfo!!.assistantModel ?: 0) + 1,
            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
        )
        CFLog.d(TAG, "rptLeave: ")
    }

    /**
     * Starts the page timer and reports the show; it is called from onResume, so each resume
     * restarts the timer.
     */
    private fun rptShow() {
        pageStartTime = SystemClock.uptimeMillis()
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.SHOW,
            0,
            DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE,
            catetoryName = curCategoryName,
            currentTabId = tabId,
            pageType = (assistantInfo!!.assistantModel ?: 0) + 1,
            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
        )
        CFLog.d(TAG, "rptShow: ")
    }

    /**
     * A shared runnable, so onDestroyView can remove a pending scroll.
     */
    private val scrollToListEndRunnable = Runnable {
        CFLog.d(TAG, "scrollToListEnd${chatHistoryAdapter.itemCount - 1}")
        viewBinding.rvChatHistory.scrollToPosition(chatHistoryAdapter.itemCount - 1)
    }

    /**
     * Scrolls to the last item after 500 ms unless the user is touching the list; each call posts
     * another runnable.
     */
    private fun scrollToListEnd() {
        if (!chatMessageTouch) {
            viewBinding.rvChatHistory.postDelayed(scrollToListEndRunnable, 500)
        }
    }

    /**
     * Sends a recorded clip: it closes the idea list, reports the send, marks the character as
     * recently used, and asks with the voice switch as the default-role flag.
     */
    private fun sendAudioMessage(path: String?, time: Int) {
        path ?: return
        hideIdeaResponseList()

        DataRptWrapper.reportSkillCenterAct(
            DataRptWrapper.SkillAct.SEND_CUSTOM,
            assistantInfo!!.title,
            assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
            categoryName = curCategoryName,
            tabId = tabId,
            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
        )
        sendOnceMessage = true
        val isUseDefaultRole = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
        notifySendMessage()
        viewModel.askAudioQuestion(
            path,
            time,
            isUseDefaultRole,
            false
        )
    }

    /**
     * Sends the typed text. Blank text only shows a toast, while non-blank text requires login;
     * the box is cleared before the request.
     */
    private fun sendTextMessage(isFromIdeaResponse: Boolean) {
        hideIdeaResponseList()

        val question = viewBinding.etChatInput.text?.toString() ?: ""
        if (viewBinding.etChatInput.text!!.isNotBlank()) {
            if (!LoginAPI.isLogin()) {
                CFLog.d(TAG, "initEvent: no user was login")
                hideSoftInput()
                LoginSdkWrapper.startLoginActivity()
                return
            }
            sendOnceMessage = true
            viewBinding.etChatInput.text!!.clear()
            val isUseDefaultRole = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
            notifySendMessage()
            viewModel.askTextQuestion(
                question,
                isUseDefaultRole,
                false,
                isFromIdeaResponse = isFromIdeaResponse
            )
        } else {
            // 输入框空空如也
            ToastUtil.singleShow(getString(R.string.can_not_send_blank_msg))
        }
    }

    /**
     * Scrolling down to the bottom forces the mask back on; upward scrolls are ignored.
     */
    private fun setChatListScroll() {
        CFLog.d(TAG, "setChatListScroll ")
        viewBinding.rvChatHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                CFLog.d(TAG, "onScrolled dx" + dx + " dy " + dy);
                if (dy < 0) {
                    return
                }
                if (isAtListBottem()) {
                    CFLog.d(TAG, "isAtListBottem ")
                    showHeadHalfMask(true, true)
                }
            }
        })
    }

    private fun setupKeyboardListener() {
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                viewBinding.root,
                this
            )
        )
    }

    /**
     * Shows a tip for 3 seconds; an empty text shows nothing.
     */
    private fun showFavoriteTip(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        viewBinding.tvFavoriteTip.text = text
        viewBinding.clFavoriteTip.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            viewBinding.clFavoriteTip.visibility = View.GONE
        }, 3000)
    }

    /**
     * Shows the mask only when every condition holds: no multi-select, the idea list closed, no
     * input focus, no switch animation, dark mode, the list at the bottom, the user has talked,
     * and a background has loaded. Returns true when it started the show.
     */
    private fun showHeadHalfMask(isShowAnima: Boolean, isForce: Boolean = false): Boolean {
        if (chatHistoryAdapter.bShowMultiSelector || viewBinding.btnIdeaChat.isSelected) {
            return false
        }
        CFLog.d("AISkillChatFragment", "call showHeadHalfMask")
        if (mInputting) {
            CFLog.d("AISkillChatFragment", "mInputing error")
            return false
        }
        if (mIsBgAnimPlaying) {
            CFLog.d("AISkillChatFragment", "mIsBgAnimPlaying error")
            return false
        }
        if (!isBgDarkMode()) {
            CFLog.d("AISkillChatFragment", "isBgDarkMode error")
            return false
        }
        if (!isAtListBottem()) {
            CFLog.d("AISkillChatFragment", "isAtListBottem error")
            return false
        }
        if (viewModel.hasTalked(true) == AISkillChatViewModel.TALK_STATUS.NOT_TALKED) {
            CFLog.d("AISkillChatFragment", "hasTalked error")
            return false
        }
        if (!mBgMaskReady) {
            CFLog.d("AISkillChatFragment", "mBgMaskReady error")
            return false
        }
        // Without isForce, a mask that is already shown is left as it is; with isForce, the
        // bitmaps are repainted.
        if (isForce || !mIsHalfMasked) {
            // A forced re-show over an existing mask skips the animation
            handleHeadHalfMask(true, if (isForce && mIsHalfMasked) false else isShowAnima)
            CFLog.d("AISkillChatFragment", "showHeadHalfMask")
            return true
        } else {
            CFLog.d("AISkillChatFragment", "mIsHalfMasked error isForce" + isForce)
            return false
        }
    }

    /**
     * Shows the generated-question hint once, above the idea button.
     */
    private fun showIdeaResponseHintPopupWindow() {
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed || !isAdded) {
            return
        }

        if (assistantInfo?.enableGenerateQuestion != true) {
            return
        }

        val location = IntArray(2)
        viewBinding.btnIdeaChat.getLocationInWindow(location)
        // Wait until the anchor is laid out before placing the hint
        if (!viewBinding.btnIdeaChat.isAttachedToWindow || (location[0] == 0 && location[1] == 0)) {
            // Retries on the next frame until the button is attached and placed.
            viewBinding.btnIdeaChat.post {
                showIdeaResponseHintPopupWindow()
            }
            return
        }
        // The shown flag is stored before the popup appears, so the hint is not offered again.
        AweKeyValue.putBoolean("key_had_show_idea_response_hint", true)

        context?.let { context ->
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageResource(R.drawable.idea_response_tips)
            imageView.layoutParams =
                ViewGroup.LayoutParams(278.dp.toInt(), 49.dp.toInt())

            val popupWindow = PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.isFocusable = true
            popupWindow.isClippingEnabled = false
            popupWindow.isOutsideTouchable = true
            popupWindow.setBackgroundDrawable(ColorDrawable())

            // 设置PopupWindow的点击事件，点击时关闭PopupWindow
            imageView.setOnClickListener {
                popupWindow.dismiss()
            }

            // 设置PopupWindow的显示位置
            val x = location[0] - 216.dp.toInt()
            val y = location[1] - 50.dp.toInt()
            popupWindow.elevation = 8f
            // The 278×49dp image starts 216dp left of the button and 50dp above its top, so it
            // ends 62dp right of the button's left edge and 1dp above it.
            popupWindow.showAtLocation(viewBinding.btnIdeaChat, Gravity.NO_GRAVITY, x, y)
        }
    }

    /**
     * Marks the idea button selected and hides the mask. With data, the options list shows;
     * without data, the failure view shows and the list stays INVISIBLE, so its space is kept. The
     * chat then scrolls to its end.
     */
    private fun showIdeaResponseList(hasData: Boolean) {
        if (!viewBinding.btnIdeaChat.isSelected) {
            //统计显示生成问法次数
            DataRptWrapper.reportInspirationAct(DataRptWrapper.InspirationAct.SHOW)
        }
        viewBinding.btnIdeaChat.isSelected = true
        hideHeadHalfMask(false)
        if (hasData) {
            viewBinding.lvQuestionOptions.visibility = View.VISIBLE
            viewBinding.flIdeaResponseFailed.visibility = View.GONE
        } else {
            viewBinding.lvQuestionOptions.visibility = View.INVISIBLE
            viewBinding.flIdeaResponseFailed.visibility = View.VISIBLE
        }
        viewBinding.rvChatHistory.post {
            viewBinding.rvChatHistory.scrollToPosition(chatHistoryAdapter.itemCount - 1)
        }
    }

    /**
     * NONE does nothing and BATTERY opens the battery dialog; any VIP method needs login first,
     * and otherwise the login page opens.
     */
    private fun showUnlockCharacterDialog() {
        val unlockMethod = UnlockMethod.fromValue(unlockInfo?.unlockMethod)
        when (unlockMethod) {
            UnlockMethod.NONE -> {
                return
            }

            UnlockMethod.BATTERY -> {
                showBatteryUnlockDialog()
            }

            else -> {
                if (AccountProxy.getInstance().isLogin) {
                    showVipUnlockDialog(unlockMethod)
                } else {
                    if (!fragmentActivity.isDestroyed) {
                        LoginSdkWrapper.startLoginActivity(fragmentActivity)
                    }
                }

            }
        }
    }

    /**
     * Maps the unlock method to a name, an icon and a VIP type; unknown methods use the basic VIP
     * values.
     */
    private fun showVipUnlockDialog(unlockMethod: UnlockMethod) {
        val (title, showIcon, showVip) = when (unlockMethod) {
            UnlockMethod.NORMAL_VIP -> {
                Triple("会员", R.drawable.vip_dlg_icon_normal, AccountProxy.VipType.VIP_BASE.value)
            }

            UnlockMethod.PRO_VIP -> {
                Triple("高级会员", R.drawable.vip_dlg_icon_pro, AccountProxy.VipType.VIP_PRO.value)
            }

            UnlockMethod.DIAMOND_VIP -> {
                Triple("钻石会员", R.drawable.vip_dlg_icon_diamond, AccountProxy.VipType.VIP_DIAMOND.value)
            }

            else -> {
                Triple("会员", R.drawable.vip_dlg_icon_normal, AccountProxy.VipType.VIP_BASE.value)
            }
        }
        val dialog = ChatVipLimitDialog.builder(fragmentActivity) {
            title(title)
            payType(showVip)
            vipIconRes(showIcon)
        }
        shownDialog.add(dialog)
        dialog.setOnDismissListener {
            dialog.dismiss()
            shownDialog.remove(dialog)
        }
        dialog.show()
    }

    private fun stopAnswer(view: View?, isUserClick: Boolean) {
        Log.d("AISkillChatFragment", "stopAnswer: ")
        viewModel.cancelFetchAnswer(isUserClick)
        DubajiBehaviorHelper.stopActionAudioGroup()
    }

    /**
     * Switching to KEYBOARD shows the text box and send button and opens the keyboard. Switching
     * back to AUDIO shows the record button and closes the keyboard and the idea list. Entering
     * keyboard mode reports DISABLE_PLAY_AUDIO, and entering audio mode reports ENABLE_PLAY_AUDIO.
     */
    private fun toggleInputType() {
        inputType = if (inputType == InputType.AUDIO) {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.DISABLE_PLAY_AUDIO,
                assistantInfo?.title ?: "",
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                categoryName = curCategoryName,
                tabId = tabId,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            viewBinding.ivInputType.isSelected = true
            viewBinding.etChatInput.visibility = View.VISIBLE
            viewBinding.btnChatSend.visibility = View.VISIBLE
            viewBinding.btnRecord.visibility = View.INVISIBLE
            viewBinding.etChatInput.requestFocus()
            showSoftInput(fragmentActivity, viewBinding.etChatInput)
            InputType.KEYBOARD
        } else {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.ENABLE_PLAY_AUDIO,
                assistantInfo?.title ?: "",
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                categoryName = curCategoryName,
                tabId = tabId,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            viewBinding.ivInputType.isSelected = false
            viewBinding.etChatInput.visibility = View.INVISIBLE
            viewBinding.btnChatSend.visibility = View.GONE
            viewBinding.btnRecord.visibility = View.VISIBLE
            hideSoftInput()
            hideIdeaResponseList()
            InputType.AUDIO
        }
    }

    /**
     * Enables or disables the record button. In keyboard mode it swaps the send button for
     * btnSendState while a reply runs; in audio mode the button text tells the user to wait.
     */
    fun toggleSendBtn(canSend: Boolean) {
        CFLog.d("AISkillChatFragment", "toggleSendBtn: $canSend")
        viewBinding.btnRecord.isEnabled = canSend
        if (inputType == InputType.KEYBOARD) {
            viewBinding.btnChatSend.visibility = if (canSend) View.VISIBLE else View.GONE
            viewBinding.btnSendState.visibility = if (canSend) View.GONE else View.VISIBLE
        } else {
            if (canSend) {
                viewBinding.btnRecord.setText(R.string.pressed_talk)
            } else {
                viewBinding.btnRecord.text = getString(R.string.please_wait_for_reply_to_be_completed)
            }
        }
    }

    private fun unRegisterSpeak() {
        CFLog.d("videoPlay", "unRegisterSpeak")
        SpeakTask.removeSpeakListener(this)
    }

    private fun updateActivityGenerate(generateState: Boolean) {
        if (activity is IChatUIContainer) {
            (activity as IChatUIContainer).updateCurSkillDataGenerateState(generateState)
        }
    }

    /**
     * Makes a blank bitmap the size of the crop and wraps it in a ClipDrawable that reveals it
     * from the top down as the level rises, then installs it on ivHalfMask. The old bitmap is
     * recycled only after the view has its new background. Does nothing without a crop or when
     * detached.
     */
    private fun updateAnimatorBitmap() {
        if (maskBitmap == null || !isAdded) return
        val oldTemp = maskAnimaBitmap ?: null
        maskAnimaBitmap =
            Bitmap.createBitmap(maskBitmap!!.width, maskBitmap!!.height, Bitmap.Config.ARGB_8888)
        val mBitmapDrawable = BitmapDrawable(resources, maskAnimaBitmap)
        val clipDrawable = ClipDrawable(mBitmapDrawable, Gravity.TOP, ClipDrawable.VERTICAL)
        viewBinding.ivHalfMask.background = clipDrawable
        oldTemp?.recycle()
    }

    /**
     * Reloads both counts from storage. The background dot shows for a positive count. The story
     * dot shows for a positive count, and also whenever the story entry has never been clicked.
     */
    fun updateRedDot() {
        mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] =
            SkillCharacterStatusStorage.getCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                SkillCharacterStatusStorage.TaskType.TASK_BG.id
            )
        mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_STORY.id] =
            SkillCharacterStatusStorage.getCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                SkillCharacterStatusStorage.TaskType.TASK_STORY.id
            )
        CFLog.d("AISkillChatFragment", "updateRedDot")
        if ((mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] ?: 0) > 0) {
            viewBinding.ivBgRedDot.visibility = View.VISIBLE
        } else {
            viewBinding.ivBgRedDot.visibility = View.GONE
        }
        if ((mRewardUnReadCnt.get(SkillCharacterStatusStorage.TaskType.TASK_STORY.id) ?: 0) > 0) {
            viewBinding.clStoryAccess.setRedDotVisible(true)
        } else {
            viewBinding.clStoryAccess.setRedDotVisible(false)
        }
        if (!SkillCharacterStatusStorage.isStoryAccessClicked()) {
            viewBinding.clStoryAccess.setRedDotVisible(true)
        }
    }

   /**
    * Pushes the current assistant into the recent-use list when the recent category is being
    * viewed, and always into CharacterListRepository.
    */
   private fun updateRepository() {
      if (assistantInfo == null) return
      if (DataRptCommonParam.categoryId == "all_recent") {
         SkillLatestUseStorage.updateAssistantInfo(assistantInfo!!, DataRptCommonParam.categoryId)
      }
      lifecycleScope.launch { CharacterListRepository.updateCharacterInfo(assistantInfo!!) }
   }

   /**
    * 聊天记录布局变化监听 （去顶部、底部遮罩）
    */
   fun handleRvChatHistoryTreeLayoutChange() {
      // Re-checks the mask, then keeps stackFromEnd equal to whether all the content fits. For
      // example, 1200 px of rows in a 1600 px list gives true, and 2000 px gives false. When the
      // value already matches, nothing is posted; otherwise the change is posted so it lands after
      // this layout pass.
      showHeadHalfMask(false)
      val rvHeight: Int = viewBinding.rvChatHistory.getHeight()
      val totalRvHeight: Int = viewBinding.rvChatHistory.computeVerticalScrollRange() // 计算recyclerView的总高度
      val layoutManager: RecyclerView.LayoutManager? = viewBinding.rvChatHistory.getLayoutManager()
      var newStackFromEnd: LinearLayoutManager? = null
      if (layoutManager is LinearLayoutManager) {
         newStackFromEnd = layoutManager
      }
      // 显示遮罩, 列表不需要上下滚动
      val isTop = totalRvHeight <= rvHeight
      if (newStackFromEnd != null && newStackFromEnd.stackFromEnd == isTop) {
         return
      }
      viewBinding.rvChatHistory.post { newStackFromEnd?.stackFromEnd = isTop }
   }

   /**
    * An example card is sent as a mock exchange, but only between replies.
    */
   override fun onExampleClick(view: View, example: ChatExample) {
      CFLog.d(TAG, "onExampleClick: ")
      if (viewModel.getCanSend().value == true) {
         viewModel.mockSendMessage(example.question, example.answer)
      } else {
         ToastUtil.singleShow(getString(R.string.send_again_after_response))
      }
   }

   /**
    * A record carrying the skill welcome question id is refreshed at position 0; other records are
    * refreshed by message id.
    */
   override fun onMultiSelected(view: View, record: ChatRecord?, bSelected: Boolean) {
      if (record == null) return
      record.isSelected = bSelected
      val isWelcome = record.questionId != null
         && record.questionId == GreetingMsgManger.skillWelcomeQuestionId
      if (isWelcome) {
         chatHistoryAdapter.notifyItemChanged(0)
      } else {
         chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
      }
      viewModel.cacheMultiSelected(record, bSelected)
   }

   /**
    * With child panels open, back goes first to any panel that handles it, and otherwise pops the
    * top one; either way it reports the press as handled. With no panels it returns false.
    */
   override fun onBackPress(): Boolean {
      if (childFragmentManager.getBackStackEntryCount() > 0) {
         val fragments = childFragmentManager.fragments
         var status = false
         if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
               if (fragment is OnBackPressListener && fragment.onBackPress()) {
                  status = true
                  break
               }
            }
         }
         if (!status) {
            childFragmentManager.popBackStack()
         }
         return true
      }
      return false
   }

   /**
    * Hiding the fragment dismisses the message menu; showing it again reloads the VIP info.
    */
   override fun onHiddenChanged(hidden: Boolean) {
      Log.d(TAG, "onHiddenChanged: lifecycle " + assistantInfo?.functionId + "  " + hidden)
      if (hidden) {
         // 隐藏后就dismiss弹窗
         operateWindow!!.dismiss()
      } else {
         // 显示时更新会员信息
         loadVipInfo()
      }
   }

   /**
    * Uses the same +1 report index as elsewhere, or 1 when there is no model.
    */
   override fun onRecommendQuestionClick(view: View, question: String) {
      val index = if (assistantInfo?.assistantModel != null) {
         assistantInfo?.assistantModel?.toInt()!! + 1
      } else 1
      DataRptWrapper.reportSkillCenterAct(
         DataRptWrapper.SkillAct.CLICK_PRESET,
         assistantInfo!!.title,
         question, DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE, index, curCategoryName, tabId, assistantInfo?.payloadAttrs ?: listOf()
      )

      // The question is always placed in the box, but it is sent only when the record button is
      // enabled and a send is allowed.
      viewBinding.etChatInput.setText(question)
      if (viewBinding.btnRecord.isEnabled) {
         // 回复中，不处理点击事件
         if (viewModel.getCanSend().value == true) {
            sendTextMessage(false)
         } else {
            ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
         }
      }
   }

   override fun onAudioPlayClick(view: View, record: ChatRecord?) {
      if (record == null) return
      viewModel.doAudioPlayClick(
         record,
         assistantInfo!!.answerVoiceUrl.orEmpty(),
         tabId,
         curCategoryName,
         assistantInfo!!.title
      )
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      Log.d(TAG, "onCreate: lifecycle " + assistantInfo?.functionId)
   }

   /**
    * The bitmaps are recycled here, after the view is gone, and set to null so nothing draws them
    * again.
    */
   override fun onDestroy() {
      super.onDestroy()
      Log.d(TAG, "onDestroy: lifecycle " + assistantInfo?.functionId)
      if (maskBitmap != null) {
         maskBitmap!!.recycle()
         maskBitmap = null
      }
      if (maskAnimaBitmap != null) {
         maskAnimaBitmap!!.recycle()
         maskAnimaBitmap = null
      }
   }

   /**
    * Undoes what view setup registered: the speak listener, account observer, keyboard observer,
    * pending scroll, dark-mode list observer and volume listener. It then dismisses tracked
    * dialogs and reports the leave.
    */
   override fun onDestroyView() {
      super.onDestroyView()
      Log.d(TAG, "onDestroyView: lifecycle " + assistantInfo?.functionId)
      unRegisterSpeak()
      AccountProxy.getInstance().removeAccountObserver(loginStateObserver)
      fragmentActivity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(windowTreeObserver)
      viewBinding.rvChatHistory.removeCallbacks(scrollToListEndRunnable)
      // 背景色黑色
      if (darkMode) {
         viewBinding.rvChatHistory.viewTreeObserver.removeOnGlobalLayoutListener(
            rvChatHistoryTreeObserver
         )
      }
      chatHistoryAdapter.stopTypeAnimation()
      chatUIListener?.unregisterVolumeStateListener(this)
      chatUIListener = null
      for (dialog in shownDialog) {
         if (dialog.isShowing) {
            dialog.dismiss()
         }
      }
      rptLeave()
   }

   /**
    * Resends the failed question with the current voice switch.
    */
   override fun onMessageWarningClick(view: View, record: ChatRecord?) {
      CFLog.d(TAG, "onMessageWarningClick: ")
      if (record == null) return
      val isVoiceCall = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
      viewModel.resendQuestion(record.id, isVoiceCall, false)
   }

   /**
    * 消息长按操作
    */
   override fun onMessageLongClick(view: View, record: ChatRecord?): Boolean {
      // The menu opens only between replies and outside multi-select, and it is given the list's
      // top and bottom in window coordinates. Recommended messages use the other menu layout.
      if (viewModel.getCanSend().value != true) {
         return false //只在回答完后显示
      }

      if(chatHistoryAdapter.bShowMultiSelector){
         //多选模式下屏蔽
         return false
      }

      if (operateWindow!!.isShowing) {
         operateWindow!!.dismiss()
      }
      DataRptWrapper.reportLongPress(
         DataRptWrapper.LongPressAct.ACT_LONG_PRESS,
         0
      )
      operateWindow!!.setRecord(record)
      val location = IntArray(2)
      viewBinding.rvChatHistory.getLocationInWindow(location)
      val top: Int = location[1]
      val bottom: Int = top + viewBinding.rvChatHistory.getHeight()
      // 推荐来源的消息使用另一种操作窗口配置
      if ((record != null) && (record.from == ChatSource.RECOMMEND.ordinal)) {
         operateWindow!!.show(fragmentActivity, view, top, bottom, false)
      } else {
         operateWindow!!.show(fragmentActivity, view, top, bottom)
      }
      return true
   }

   /**
    * Pausing stops helper audio and allows the mock voice to play again on the next resume.
    */
   override fun onPause() {
      super.onPause()
      CFLog.d(TAG, "onPause: lifecycle " + assistantInfo?.functionId)
      mResumed = false
      viewModel.mMockVoicePlayed = false
      DubajiBehaviorHelper.stopActionAudioGroup()
   }

   fun onReportClick(record: ChatRecord?) {
      ChatOpMgr.onRecordReportClick(
         record,
         context,
         tabId,
         curCategoryName,
         assistantInfo,
         lifecycleScope
      )
   }

   // The answer's like and dislike buttons (a dislike then asks for reasons).
   override fun onLikeClick(view: View, record: ChatRecord?, like: Boolean): Boolean {
      // A null record returns false; otherwise the like action runs in lifecycleScope and the
      // click counts as handled.
      record ?: return false
      lifecycleScope.launch { onLikeClickAction(view, record, like) }
      return true
   }

   /**
    * Stops current audio at once and re-asks the record's question, with the resend running in
    * lifecycleScope.
    */
   override fun onRefreshAnswerClick(view: View?, record: ChatRecord?) {
      DataRptWrapper.reportLLMBtn(DataRptWrapper.LLMBtnAct.RE_ANSWER)
      if (record != null) {
         lifecycleScope.launch {
            val isVoiceCall = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
            viewModel.resendQuestion(record, isVoiceCall, false)
         }
      }
      DubajiBehaviorHelper.stopActionAudioGroup()
   }

   // The answer's clean button (and the menu's clean memory): the character forgets this chat on the server.
   override fun onCleanTopicClick(view: View?, record: ChatRecord?) {
      DataRptWrapper.reportLLMBtn(DataRptWrapper.LLMBtnAct.NEW_SESSION)
      lifecycleScope.launch { viewModel.refreshSession() }
   }

   override fun onFateCardClick(view: View, record: ChatRecord?) {
      hideSoftInput()
      openFateFragment(true)
   }

    fun isEventRegistered(): Boolean {
        return true
    }

    /**
     * Each resume refreshes the shared report params, the unlock and VIP info, the audio state and
     * the page timer, then may show the idea hint. The mock answer voice plays only when it
     * exists, no panel is open, the user has not talked, and login did not just change.
     */
    override fun onResume() {
        super.onResume()
        val comP = DataRptCommonParam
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

        if (assistantInfo!!.answerVoiceUrl?.isNotEmpty() == true
            && needPlayMockVoice()
            && !loginStateChange
        ) {
            Log.d("CJUN", "onResume: playMockAnswerVoice")
            viewModel.playMockAnswerVoice(assistantInfo!!.answerVoiceUrl)
        }
        loginStateChange = false
    }

    /**
     * Set true once a VIP load succeeds.
     */
    private var loadedVipInfo = false

    /**
     * Fetches the VIP grades and passes them to the task button label; a failure is only logged.
     */
    private fun loadVipInfo() {
        lifecycleScope.launch {
            NetworkApi.getVipGradeInfo().onSuccess {
                viewModel.updateTaskBtnLabel(it.data.orEmpty())
                loadedVipInfo = true
            }.onFailure {
                CFLog.e(TAG, "load vip info failed: ${it.message}")
            }
        }
    }

    /**
     * Reports the share and opens the share dialog; ShareRewardCallback gets the function id and
     * whether the share came from a dialog.
     */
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
            categoryName = curCategory,
            tabId = curTab,
            payloadAttrs = DataRptCommonParam.payloadAttrs
        )
        ShareUtils.showSkillShareDialog(
            context,
            this,
            shareTitle,
            shareIcon,
            ShareRewardCallback(sharedFromDialog, this, functionId)
        )
    }

    /**
     * Speak callbacks only take effect while resumed; they animate the audio icon and tell the
     * view model that a record started or stopped playing.
     */
    override fun onSpeakStart() {
        if (!mResumed) return
        mIsAudioPlaying = true
        updateAudioState(viewBinding.ivAudioState.isSelected)
        viewModel.startPlayingRecordAudio()
    }

    override fun onSpeakStop() {
        if (!mResumed) return
        mIsAudioPlaying = false
        updateAudioState(viewBinding.ivAudioState.isSelected)
        viewModel.stopPlayingRecordAudio()
    }

    /**
     * The typing effect blocks sending until onTypedAnimatorEnd.
     */
    override fun onTypedAnimatorStart(record: ChatRecord?) {
        CFLog.d(TAG, "onTypedAnimatorStart: ")
        viewModel.enableSend(false)
        record?.showingTypeEffect = true
    }

    /**
     * Ignored while chunks are still streaming, since more text follows. Otherwise it hides the
     * stop button and refreshes the finished AI row. It adds more questions after a mock answer,
     * and offers the satisfaction dialog after a real answer that was neither liked nor stopped.
     * Finally it re-enables sending.
     */
    override fun onTypedAnimatorEnd(record: ChatRecord?, isStop: Boolean, isForce: Boolean) {
        val chatSession = viewModel.chatSession.value
        if (chatSession?.state != ChatSessionState.RES_CHUNKED) {
            viewBinding.ivStopChat.visibility = View.GONE
            if (record != null) {
                if (isForce) {
                    viewModel.updateRecord(record)
                }
                if (  record.isShowBtnGroup
                    && record.from == ChatSource.AI.ordinal
                    && !record.isMock
                ) {
                    if (!record.questionId.isNullOrEmpty()) {
                        chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
                    }
                }
                if (record.isMock
                    && record.from == ChatSource.AI.ordinal
                ) {
                    if (!assistantInfo!!.moreQuestion.isNullOrEmpty()) {
                        viewModel.addMoreQuestion()
                    }

                }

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

    /**
     * Each start re-checks the mask.
     */
    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: lifecycle ${assistantInfo?.functionId}")
        showHeadHalfMask(false)
    }

    /**
     * Leaving the screen stops the story progress query.
     */
    override fun onStop() {
        super.onStop()
        CFLog.d(TAG, "onStop: lifecycle ${assistantInfo?.functionId}")
        // 停止查询进度
        StoryTaskRequest.stopCurQuery()
    }

    /**
     * Arguments are read before initView, which needs assistantInfo. After setup, the stored list
     * of shown unlock stories decides the notice. With no stored date, or today's date, the check
     * runs only if this character's id is missing from the comma-separated list; an older date
     * runs the check with the second flag true.
     */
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
        initData(false, assistantInfo!!.curStoryName ?: "", false, true)
        val lastStories = AweKeyValue.getString(
            "key_has_show_unlock_story"
        )
        val showDate =
            AweKeyValue.getLong("key_show_unlock_story_timestamp")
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

    /**
     * Called when a background loads. It marks the mask as ready, recycles the old crop and crops
     * maskHeight rows at ivHalfMask's y from the image itself rather than a screen snapshot, then
     * forces the mask back on. A drawable that is not a BitmapDrawable leaves maskBitmap null.
     */
    fun setBgMaskBitmapReady(drawable: Drawable?) {
        CFLog.d(TAG, "setBgMaskBitmapReady")
        mBgMaskReady = true
        maskBitmap?.recycle()
        maskBitmap = null
        if (drawable != null && drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // crop the part of the background that lies behind the head mask
            val y = viewBinding.ivHalfMask.y.toInt()
            val height = maskHeight.toInt()
            if (bitmap.height > 0) {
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

    /**
     * Marks the button with the switch state; while audio plays with the switch open, the colored
     * animation runs, and otherwise the static icon returns.
     */
    override fun updateAudioState(isOpenAudio: Boolean) {
        viewBinding.ivAudioState.isSelected = isOpenAudio

        if (mIsAudioPlaying && isOpenAudio) {
            if (darkMode) {
                viewBinding.ivAudioState.setImageResource(R.drawable.skill_audio_white_anim)
            } else {
                viewBinding.ivAudioState.setImageResource(R.drawable.skill_audio_green_anim)
            }
            (viewBinding.ivAudioState.drawable as AnimationDrawable).start()
        } else if (!mIsAudioPlaying || !isOpenAudio) {
            if (darkMode) {
                viewBinding.ivAudioState.setImageResource(R.drawable.btn_skill_audio_selector_light)
            } else {
                viewBinding.ivAudioState.setImageResource(R.drawable.btn_skill_audio_selector_dark)
            }
        }
    }

    private fun changeAudioBtnState() {
    }

    fun hideSoftInput() {
        hideSoftInput(fragmentActivity, viewBinding.etChatInput)
    }

    private fun isBgDarkMode(): Boolean = darkMode

    /**
     * ivBgImg's laid-out size, which is zero before layout.
     */
    private fun getBgBitmapSize(): Point = Point(viewBinding.ivBgImg.width, viewBinding.ivBgImg.height)

    // The task panel's close button closes the panel.
    private fun isBackPressed(isOpen: Boolean) =
        openEncounterTask(isOpen, SkillCharacterStatusStorage.TaskType.TASK_BG.id)

    // Sends a text as typed or as a picked idea; a blank one is not sent.
    private val onBtnSendClickListener: (String, DMQuestionType) -> Unit = { text, type ->
        if (text.isNotBlank()) {
            // The last flag is true only for recommended questions.
            viewModel.askTextQuestion(text, DubajiBehaviorHelper.isDubajiAudioSwitchOpen(),
                type == DMQuestionType.DM_QUESTION_RECOMMEND)
        }
    }

    private fun feedback() = fragmentActivity.startFeedbackActivity(DataRptWrapper.FEED_BACK_FROM.FROM_CHAT)

    // The story list offers another story: it is switched to once the user confirms.
    private fun showChangeNodeConfirmDialog(storyInfo: StoryTaskInfo) {
        // Confirming changes the story on the server; cancel or close only dismiss the dialog.
        val dialog = CommonConfirmDialog(
            requireContext(), getString(R.string.change_story_confirm, storyInfo.storyName), "确定", "取消",
            ConfirmBackListener { viewModel.changeStoryToRemote(assistantInfo!!.functionId, storyInfo) }
        )
        shownDialog.add(dialog)
        dialog.setOnDismissListener { shownDialog.remove(dialog) }
        dialog.show()
    }

    // The answer's options: it is copied.
    private fun showOptionsDialog(anchor: View, result: MoreCreationResult) {
        // Copies the answer text to the clipboard and confirms with a toast.
        ClipboardUtil.copyToClipboard(anchor.context, result.answer)
        ToastUtil.singleShow(getString(R.string.copy_success))
    }

    /**
     * True when any tracked dialog is showing; unlike onBackPress, it does not touch child panels.
     */
    fun onBackPressed(): Boolean {
        return shownDialog.filter { it.isShowing }.any()
    }
}
