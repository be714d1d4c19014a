package com.cf.dubaji.module.skill

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.CharacterSellInfo
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.dialog.UnlockCharacterDialog
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.model.dubaji.behavior.SpeakTask
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.fate.AIEncounterFateCardFragment
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.github.penfeizhou.animation.apng.APNGDrawable
import kotlinx.coroutines.launch
import com.github.penfeizhou.animation.loader.AssetStreamLoader

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(), AIChatItemListener,
    OnVolumeStateListener, ISpeakListener,
    OnBackPressListener {

    companion object {
        private const val TAG = "AISkillChatFragment"
    }

    private var pageStartTime: Long = 0L
    var sellInfo: CharacterSellInfo? = null
    lateinit var chatHistoryAdapter: AIChatAdapter
    private var mIsBgAnimPlaying = false

    private var sendOnceMessage: Boolean = false

    private fun openFateFragment(isOpen: Boolean) {
        Log.d(TAG, "openFateFragment: $isOpen")
        val fateFragment = AIEncounterFateCardFragment().apply {
            setChangeStoryListener { _, storyId ->
                CFLog.d(TAG, "onChangeStoryListener$storyId")
                openFateFragment(false)
                // The card is closed first, and the story is switched only when the chosen id
                // differs from the current one.
                if (mCurStoryId.compareTo(storyId) != 0) {
                    changeStory(storyId, true)
                }
            }

            setCloseBtnClickListener {
                openFateFragment(false)
            }
            setOnCardChangedListener {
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
                        // This assumes assistantInfo has been set before the card is opened.
                        putString("extra_function_id", assistantInfo!!.functionId)
                        putString("extra_assist_name", assistantInfo!!.title)
                        putString("cur_category_id", categoryId)
                    }
                    add(R.id.fl_container, fateFragment)
                    addToBackStack(null)
                }
            }
        } else {
            // Closing pops the top back-stack entry rather than removing a specific fragment, so
            // it relies on the fate card being the last entry added. With an empty back stack this
            // does nothing.
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            }
        }

    }

    var unlockCharacterDialog: UnlockCharacterDialog? = null
    private fun showBatteryUnlockDialog() {
        val curAssistInfo = assistantInfo ?: return
        val tmpSellInfo = sellInfo
        // A sell info younger than 5000 ms of uptime is reused instead of running the unlock flow
        // again. For example, timestamp 10000 and now 14000 gives 4000, so the existing dialog is
        // shown. At 15000 the difference is not below 5000, so the flow runs.
        if (tmpSellInfo != null && SystemClock.uptimeMillis() - tmpSellInfo.timestamp < 5000) {
            // An already visible dialog is left alone, so the show event is not reported twice.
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
            batteryUnlockFlow(curAssistInfo, this@AISkillChatFragment)
        }

    }

    private fun playBgChangeAnim() {
        val fadeOut = ObjectAnimator.ofFloat(viewBinding.ivBgCover, "alpha", 1f, 0f).apply {
            duration = 600
        }

        val iconScaleX = ObjectAnimator.ofFloat(viewBinding.ivBg, "scaleX", 1.2f, 1f).apply {
            duration = 600
        }
        val iconScaleY = ObjectAnimator.ofFloat(viewBinding.ivBg, "scaleY", 1.2f, 1f).apply {
            duration = 600
        }

        // 组合动画
        val animatorSet = AnimatorSet().apply {
            playTogether(
                fadeOut, iconScaleX, iconScaleY
            )
        }
        // The flag stays true until the combined 600 ms fade and scale from 1.2 to 1 end.
        mIsBgAnimPlaying = true
        hideHeadHalfMask(false)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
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
        // A loop limit of 1 plays the story-change APNG once instead of looping.
        apngDrawable.setLoopLimit(1)
        viewBinding.ivStoryChange.setImageDrawable(apngDrawable)
    }

    fun refreshAssistantInfo(assist: AssistantInfo, forceRefresh: Boolean) {
        // Every comparison reads the old assistantInfo, so they must run before it is replaced.
        // The old value must be non-null here.
        val noneCate = assist.functionId.compareTo(assistantInfo!!.functionId) != 0
        // If the new curStoryId is null, the safe call yields null, which is not 0, so this counts
        // as a story change and forces a refresh.
        val noneStory = assist.curStoryId?.compareTo(assistantInfo!!.curStoryId ?: "") != 0
        val needsRefresh = forceRefresh || noneCate || noneStory
        val storyChanged = assist.curStoryId != assistantInfo!!.curStoryId
        assistantInfo = assist
        // The mock voice flag is cleared only when the story id actually differs, not on a forced
        // refresh alone.
        if (storyChanged) viewModel.mMockVoicePlayed = false

        updateRepository()
        initData(storyChanged, needsRefresh = needsRefresh)
    }

    private fun refreshTaskBg() {
        if (assistantInfo!!.hadTask == true) {
            viewModel.getCurImgUrl(assistantInfo!!.functionId)
        }
    }

    private fun registerSpeak() {
        CFLog.d("videoPlay", "registerSpeak")
        SpeakTask.addSpeakListener(this)
    }

    private fun rptLeave() {
        // The leave duration is measured from the pageStartTime set in rptShow. A null
        // assistantModel is reported as 1, the same as 0.
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.LEAVE,
            SystemClock.uptimeMillis() - pageStartTime,
            DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE,
            categoryName = curCategoryName,
            tabId = tabId,
            assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
        )
        CFLog.d(TAG, "rptLeave: ")
    }

    private fun rptShow() {
        pageStartTime = SystemClock.uptimeMillis()
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.SHOW,
            0,
            DataRptWrapper.SkillFromPage.SKILL_CHAT_PAGE,
            categoryName = curCategoryName,
            tabId = tabId,
            assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
        )
        CFLog.d(TAG, "rptShow: ")
    }

    private fun scrollToListEnd() {
        // The auto-scroll is skipped once the user has touched the list. It waits 500 ms and reads
        // itemCount when it runs, so items added in the meantime are included.
        if (!chatMessageTouch) {
            viewBinding.rvChatHistory.postDelayed({
                CFLog.d(TAG, "scrollToListEnd${chatHistoryAdapter.itemCount - 1}")
                viewBinding.rvChatHistory.scrollToPosition(chatHistoryAdapter.itemCount - 1)
            }, 500)
        }
    }

    private var chatMessageTouch = false

    private fun sendAudioMessage(path: String?, time: Int) {
        // A null recording path sends nothing and reports nothing.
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

    private fun sendTextMessage(isFromIdeaResponse: Boolean) {
        hideIdeaResponseList()

        // The text is read before the field is cleared further down.
        val question = viewBinding.etInput.text?.toString() ?: ""
        if (viewBinding.etInput.text!!.isNotBlank()) {
            // When not logged in, the input is kept, so the text is still there after login.
            if (!LoginAPI.isLogin()) {
                CFLog.d(TAG, "initEvent: no user was login")
                hideSoftInput()
                LoginSdkWrapper.startLoginActivity()
                return
            }
            sendOnceMessage = true
            viewBinding.etInput.text!!.clear()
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

    private fun setChatListScroll() {
        CFLog.d(TAG, "setChatListScroll ")
        viewBinding.rvChatHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                CFLog.d(TAG, "onScrolled dx" + dx + " dy " + dy);
                // Upward scrolls are ignored. The half mask is only shown when scrolling down
                // reaches the bottom.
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
            KeyboardLayoutListener(
                viewBinding.root,
                this
            )
        )
    }

    lateinit var curCategoryName: String
    lateinit var tabId: String
    private var categoryId: String = ""
    private var mCurStoryId: String = ""
    var assistantInfo: AssistantInfo? = null

    private fun showFavoriteTip(text: String?) {
        // A null or empty tip shows nothing and schedules no hide.
        if (text.isNullOrEmpty()) {
            return
        }
        viewBinding.tvFavoriteTip.text = text
        viewBinding.layoutFavoriteTip.visibility = View.VISIBLE
        // The tip hides after 3000 ms. A second tip within that time is hidden by the earlier
        // timer.
        Handler(Looper.getMainLooper()).postDelayed({
            viewBinding.layoutFavoriteTip.visibility = View.GONE
        }, 3000)
    }
}
