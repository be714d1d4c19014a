package com.cf.dubaji.module.skill

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import com.ixlador.framework.extensions.dp
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.InputType
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.CharacterSellInfo
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.dialog.PermissionExplainDialog
import com.cf.dubaji.dialog.UnlockCharacterDialog
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.model.storytask.QUERY_FROM
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.feedback.FeedbackMenuView
import com.cf.dubaji.module.skill.view.IStoryAccessListener
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.BitmapUtils
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.text.OperateWindow
import com.permissionx.guolindev.PermissionMediator
import permission.PermissionChecker
import java.lang.ref.WeakReference

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(), AIChatItemListener,
    OnVolumeStateListener, ISpeakListener, OnBackPressListener {

    /**
     * Holds the fragment weakly so the view-tree listener does not keep it alive. Once the
     * fragment is collected, layout callbacks do nothing.
     */
    class RvChatHistoryTreeObserver(aiSkillChatFragment: AISkillChatFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private var weakReference: WeakReference<AISkillChatFragment> = WeakReference(aiSkillChatFragment)

        override fun onGlobalLayout() {
            val fragment = weakReference.get()
            fragment?.handleRvChatHistoryTreeLayoutChange()
        }
    }

    private val viewModel: AISkillChatViewModel by viewModels()

    /**
     * 音频播放状态，默认为播放完毕
     */
    private var mIsAudioPlaying = false


    private var maskBitmap: Bitmap? = null
    private var maskAnimaBitmap: Bitmap? = null

    private var mIsBgAnimPlaying = false

    private var mCurImgUrl: String? = null

    private var mCurMockAnswerVoiceUrl: String? = null

    lateinit var chatHistoryAdapter: AIChatAdapter
    var assistantInfo: AssistantInfo? = null
    var sellInfo: CharacterSellInfo? = null

    private var mInputting = false  //是否在输入中（含按住说话或者输入模式）

    private var mIsHalfMasked = false  //是否已经半遮罩；

    private var darkMode = false  // 当前背景是否为深色

    private var inputType = InputType.AUDIO

    private var mBgMaskReady = false  // 深色背景准备好了；

    private var chatMessageTouch = false  // 聊天气泡是否触摸；

    private var firstInit = true   //是否初次进入角色；
    private var loginStateChange = false // 登录状态已变化；

    // 页面展示相关标志
    private var mResumed = false

    private var pageStartTime: Long = 0  //打点所用的开始时间

    var tabId = ""
    var curCategoryName = ""
    private var categoryId = ""
    private var isRelease = true

    // 解锁角色弹窗
    var unlockCharacterDialog: UnlockCharacterDialog? = null
    var unlockInfo: UnlockInfo? = null  // 解锁角色需要的信息
    var isLocked = false
    private var isFromRecCard: Boolean = false  // 角色是否是从推荐卡片创建；

    /**
     * Unread reward counts, keyed by task type id. Both types start at 0.
     */
    private var mRewardUnReadCnt: MutableMap<Int, Int> = linkedMapOf(
        SkillCharacterStatusStorage.TaskType.TASK_BG.id to 0,
        SkillCharacterStatusStorage.TaskType.TASK_STORY.id to 0
    )

    private var mCurStoryId = ""

    private var sendOnceMessage = false

    // 当前显示的窗口
    var shownDialog = mutableListOf<Dialog>()

    private val menuView: FeedbackMenuView by lazy {
        FeedbackMenuView(requireContext())
    }

    /**
     * Lazy keeps one listener instance, and the view tree needs that same instance to remove it.
     */
    private val windowTreeObserver: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            val fragment = this
            fragment.handleGlobalLayoutChange()
        }
    }

    private val rvChatHistoryTreeObserver: RvChatHistoryTreeObserver by lazy {
        val fragment = this
        RvChatHistoryTreeObserver(fragment)
    }

    private var previousBottom = 0

    private val maskHeight = 350.dp
    private val maskBottomTransparentHight = 30.dp.toInt()  //深色背景下半遮罩底部轻纱高度 30dp

    private val operateWindow: OperateWindow by lazy {
        val window = OperateWindow(fragmentActivity)
        val fragment = this
        window.setItemClickListener(OperateItemClickListener(fragment))
        window
    }

    private val loginStateObserver = object : UserStateObserver() {
        override fun onLogin(info: UserInfo) {
            Log.d("DEVTAG", "onLogin: ")
            // The flag is set before the request, so it is already true when the callback runs.
            loginStateChange = true
            viewModel.requestAssist(OnLoginAssistCallback(this@AISkillChatFragment))
        }

        override fun onBind(info: UserInfo?) {
            Log.d("DEVTAG", "onBind: ")
            loginStateChange = true
            viewModel.requestAssist(OnBindAssistCallback(this@AISkillChatFragment))
        }

        override fun onLogout(info: UserInfo?) {
            Log.d("DEVTAG", "onLogout: ")
            loginStateChange = true
            viewModel.requestAssist(OnLogoutAssistCallback(this@AISkillChatFragment))
        }

    }

    // 推荐情景列表相关
    private val storyAccessUiImp = object : IStoryAccessListener {
        override fun onClick() {
            val type = SkillCharacterStatusStorage.TaskType.TASK_STORY.id
            // Clears the story unread count before the task panel opens.
            mRewardUnReadCnt[type] = 0
            // Throws if assistantInfo is still null when clicked.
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

        override fun checkUiValid(): Boolean {
            // Valid only while the fragment is added and its activity exists and is not destroyed.
            return activity != null && activity?.isDestroyed != true && isAdded
        }

        override fun getScreenUiLength(): Float {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // The strip length is 5/9 of the screen width, e.g. 1080 px wide gives 600 px.
            return 0.5555556f * dm.widthPixels
        }

        override fun onGetStoryTaskGenerateRequest(
            functionId: String,
            storyId: String,
            bFromFinished: Boolean,
            queryFrom: QUERY_FROM
        ) {
            viewModel.getStoryTaskGenerateRequest(functionId, storyId, bFromFinished, queryFrom)
        }

        override fun onUpdateActivityGenerate(generateState: Boolean) {
            updateActivityGenerate(generateState)
        }
    }


    /*半遮罩改变透明度，并做动画效果*/
    private fun animatorShowView(maskAnimated: Boolean, animated: Boolean) {
        // The level of a ClipDrawable runs from 0 (fully clipped) to 10000 (fully shown). If the
        // background is not a ClipDrawable, nothing happens.
        val background = viewBinding.y.background as? ClipDrawable ?: return
        if (!animated) {
            if (maskAnimated) {
                // Without animation, the level and the clickable state change together in one
                // step.
                background.level = 10000
                viewBinding.y.isClickable = true
            } else {
                background.level = 0
                viewBinding.y.isClickable = false
            }
        } else {
            val animator = if (maskAnimated) {
                ObjectAnimator.ofInt(background, "level", 0, 10000)
            } else {
                ObjectAnimator.ofInt(background, "level", 10000, 0)
            }
            animator.duration = 200


            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // When revealing, the mask becomes clickable only after the 200 ms animation ends.
                // When hiding, clickable is left as it is.
                override fun onAnimationEnd(animation: Animator) {
                    if (maskAnimated) {
                        viewBinding.y.isClickable = true
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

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

    private fun changeBg(imgUrl: String, imgName: String) {
        CFLog.d("AISkillChatFragment", "changeBg")
        hideSoftInput()
        hideHeadHalfMask(false)
        // The background animation waits for the dark background to load. The separator tip below
        // is inserted at once.
        loadDarkBg(imgUrl) {
            playBgChangeAnim()
        }
        val string = AweApplication.context.getString(R.string.chat_separator_text_new_bg, imgName)
        viewModel.insertSeparatorTip(string)
    }

    private fun changeStory(storyId: String, isUserChangeStory: Boolean) {
        CFLog.d("AISkillChatFragment", "changeStory$storyId")
        // Everything runs only after fresh assistant info arrives. assistantInfo must be replaced
        // before updateRepository and initData, which read it.
        viewModel.requestAssist { it: AssistantInfo ->
            stopAnswer(null, false)
            hideHeadHalfMask(false)
            chatMessageTouch = false
            // Marks the mock voice as not yet played for the new story.
            viewModel.mMockVoicePlayed = false
            assistantInfo = it
            updateRepository()
            initData(true, assistantInfo!!.curStoryName ?: "", isUserChangeStory, true)
            playBgChangeAnim()
        }
    }

    private fun changeToBgModeTheme() {
        // Switches icons, text and input backgrounds to white and dark variants so they read on a
        // dark background.
        viewBinding.l.imageTintList = ColorStateList.valueOf(Color.WHITE)

        viewBinding.B.visibility = View.GONE


        viewBinding.G.setTextColor(Color.WHITE)
        viewBinding.z.setImageResource(R.drawable.btn_icon_input_type_dark)
        viewBinding.d.setBackgroundResource(R.drawable.bg_dubaji_text_input_dark)
        viewBinding.j.setBackgroundResource(R.drawable.bg_dubaji_text_input_dark)
        viewBinding.j.setTextColor(Color.WHITE)
        viewBinding.b.imageTintList = ColorStateList.valueOf(Color.WHITE)
        viewBinding.g.setBackgroundResource(R.drawable.main_bg_bottom_bar_dark)
        viewBinding.d.setTextColor(Color.WHITE)
    }

    /**
     * Returns true only when both permissions are granted and no unlock is needed. Otherwise it
     * starts the permission request or shows the unlock dialog and returns false.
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

    private fun checkNeedShowIdeaResponseHint(): Boolean {
        if (assistantInfo?.enableGenerateQuestion == true) {
            // Shown only while idea generation is enabled and the key is not yet stored, so the
            // first check gives true. This method never writes the key.
            return !AweKeyValue.getBoolean("key_had_show_idea_response_hint", false)
        }
        return false
    }

    // 录音与存储权限都已授予时返回 true，否则发起权限申请
    private fun checkPermissionCallback(): Boolean {
        if (PermissionChecker.isGranted(requireContext(), "android.permission.RECORD_AUDIO")
            && PermissionChecker.isGranted(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            return true
        }
        // The request is asynchronous and its result is ignored here, so this call returns false
        // even if the user grants. A later call sees the granted permissions.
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

}
