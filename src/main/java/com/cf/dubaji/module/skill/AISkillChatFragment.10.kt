package com.cf.dubaji.module.skill

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.base.InputType
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.bean.response.UnlockMethod
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.dialog.ChatVipLimitDialog
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.model.dubaji.behavior.SpeakTask
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.showSoftInput

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(), AIChatItemListener,
    OnVolumeStateListener, ISpeakListener, OnBackPressListener {

    private var maskBitmap: Bitmap? = null
    private var maskAnimaBitmap: Bitmap? = null
    private var mInputting = false

    private var mBgMaskReady = false
    private var mIsBgAnimPlaying = false
    private var mIsHalfMasked = false

    var assistantInfo: AssistantInfo? = null

    /**
     * Shows the half mask over the head area only when every gate passes, and returns whether it
     * was shown. An open multi-select or idea-response list blocks it, as do typing, a running
     * background animation, a light background, a list scrolled off the bottom, no talk yet, or an
     * unready mask.
     */
    private fun showHeadHalfMask(isShowAnima: Boolean, isForce: Boolean): Boolean {
        if (chatHistoryAdapter.bShowMultiSelector || viewBinding.btnIdeaResponse.isSelected) {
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
        // A non-forced call does nothing while the mask is already up.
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

    private fun showIdeaResponseHintPopupWindow() {
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed || !isAdded) {
            return
        }

        if (assistantInfo?.enableGenerateQuestion != true) {
            return
        }

        val location = IntArray(2)
        viewBinding.btnIdeaResponse.getLocationInWindow(location)
        // Wait until the anchor is laid out before placing the hint
        if (!viewBinding.btnIdeaResponse.isAttachedToWindow || (location[0] == 0 && location[1] == 0)) {
            // Retries after the next layout pass; the activity and isAdded check above ends the
            // retries once the fragment is gone.
            viewBinding.btnIdeaResponse.post {
                showIdeaResponseHintPopupWindow()
            }
            return
        }
        AweKeyValue.putBoolean("key_had_show_idea_response_hint", true)

        context?.let { context ->
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageResource(R.drawable.idea_response_tips)
            imageView.layoutParams =
                ViewGroup.LayoutParams(278.dp.toInt(), 49.dp.toInt())

            val popupWindow = PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Focusable plus outside-touchable with a non-null background lets a tap outside
            // dismiss the popup.
            popupWindow.isFocusable = true
            // Without clipping the popup may extend past the screen edges.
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
            popupWindow.showAtLocation(viewBinding.btnIdeaResponse, Gravity.NO_GRAVITY, x, y)
        }
    }

    private fun showIdeaResponseList(hasData: Boolean) {
        // Counted only on the change from hidden to shown, so repeated calls report once.
        if (!viewBinding.btnIdeaResponse.isSelected) {
            //统计显示生成问法次数
            DataRptWrapper.reportInspirationAct(DataRptWrapper.InspirationAct.SHOW)
        }
        viewBinding.btnIdeaResponse.isSelected = true
        hideHeadHalfMask(false)
        if (hasData) {
            viewBinding.lvQuestionOptions.visibility = View.VISIBLE
            viewBinding.flIdeaResponseFailed.visibility = View.GONE
        } else {
            viewBinding.lvQuestionOptions.visibility = View.INVISIBLE
            viewBinding.flIdeaResponseFailed.visibility = View.VISIBLE
        }
        // Posted so the scroll runs after the visibility changes above have been laid out.
        viewBinding.rvChatHistory.post {
            viewBinding.rvChatHistory.scrollToPosition(chatHistoryAdapter.itemCount - 1)
        }
    }

    var unlockInfo: UnlockInfo? = null


    private fun showUnlockCharacterDialog() {
        val unlockMethod = UnlockMethod.fromValue(unlockInfo?.unlockMethod)
        // NONE shows nothing. BATTERY needs no login. Every other method needs a logged-in account
        // first.
        when (unlockMethod) {
            UnlockMethod.NONE -> {
                return
            }

            UnlockMethod.BATTERY -> {
                showBatteryUnlockDialog()
            }

            else -> {
                if (AccountProxy.getInstance().isLogin()) {
                    showVipUnlockDialog(unlockMethod)
                } else {
                    if (!fragmentActivity.isDestroyed) {
                        LoginSdkWrapper.startLoginActivity(fragmentActivity)
                    }
                }

            }
        }
    }

    private fun showVipUnlockDialog(unlockMethod: UnlockMethod) {
        // Any method not listed here falls back to the base VIP dialog.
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
            this.title = title
            this.showVip = showVip
            this.showIcon = showIcon
        }
        shownDialog.add(dialog)
        // Dropping the dialog from shownDialog on dismiss keeps that list to dialogs still on
        // screen.
        dialog.setOnDismissListener {
            dialog.dismiss()
            shownDialog.remove(dialog)
        }
        dialog.show()
    }


    private fun stopAnswer(view: View, isUserClick: Boolean) {
        Log.d("AISkillChatFragment", "stopAnswer: ")
        // Cancels the pending answer before stopping its audio.
        viewModel.cancelFetchAnswer(isUserClick)
        DubajiBehaviorHelper.stopActionAudioGroup()
    }

    private lateinit var inputType: InputType

    private fun toggleInputType() {
        // Each branch flips the mode and returns the new one. assistantInfo must be non-null here,
        // and assistantModel is reported one higher, so null or 0 is sent as 1.
        inputType = if (inputType == InputType.AUDIO) {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.DISABLE_PLAY_AUDIO,
                assistantInfo?.title ?: "",
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                categoryName = curCategoryName,
                tabId = tabId,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            viewBinding.btnInputType.isSelected = true
            viewBinding.etChatInput.visibility = View.VISIBLE
            viewBinding.btnChatSend.visibility = View.VISIBLE
            viewBinding.btnPressTalk.visibility = View.INVISIBLE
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
            viewBinding.btnInputType.isSelected = false
            viewBinding.etChatInput.visibility = View.INVISIBLE
            viewBinding.btnChatSend.visibility = View.GONE
            viewBinding.btnPressTalk.visibility = View.VISIBLE
            hideSoftInput()
            hideIdeaResponseList()
            InputType.AUDIO
        }
    }

    fun toggleSendBtn(canSend: Boolean) {
        CFLog.d("AISkillChatFragment", "toggleSendBtn: $canSend")
        // Holding to talk is disabled in both modes while a reply is pending.
        viewBinding.btnPressTalk.isEnabled = canSend
        // Keyboard mode swaps the send button for a wait state. Audio mode keeps the talk button
        // visible and changes its label.
        if (inputType == InputType.KEYBOARD) {
            viewBinding.btnChatSend.visibility = if (canSend) View.VISIBLE else View.GONE
            viewBinding.btnSendState.visibility = if (canSend) View.GONE else View.VISIBLE
        } else {
            if (canSend) {
                viewBinding.btnPressTalk.setText(R.string.pressed_talk)
            } else {
                viewBinding.btnPressTalk.text = getString(R.string.please_wait_for_reply_to_be_completed)
            }
        }
    }

    lateinit var chatHistoryAdapter: AIChatAdapter
    lateinit var tabId: String
    lateinit var curCategoryName: String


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
     * Gives the head mask a blank ARGB_8888 bitmap the size of maskBitmap, at 4 bytes per pixel,
     * so 1080x600 takes about 2.6 MB. ClipDrawable with VERTICAL and TOP reveals it from the top
     * as its level rises from 0 to 10000. The previous bitmap is recycled only after the new
     * background is set, so the view never draws a recycled bitmap.
     */
    private fun updateAnimatorBitmap() {
        if (maskBitmap == null || !isAdded) return
        val oldTemp = maskAnimaBitmap ?: null
        maskAnimaBitmap =
            Bitmap.createBitmap(maskBitmap!!.width, maskBitmap!!.height, Bitmap.Config.ARGB_8888)
        val mBitmapDrawable = BitmapDrawable(resources, maskAnimaBitmap)
        val clipDrawable = ClipDrawable(mBitmapDrawable, Gravity.TOP, ClipDrawable.VERTICAL)
        viewBinding.viewHeadMask.background = clipDrawable
        oldTemp?.recycle()
    }

    private lateinit var mRewardUnReadCnt: MutableMap<Int, Int>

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
        // A task type with no entry counts as zero unread.
        if ((mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] ?: 0) > 0) {
            viewBinding.viewBgTaskRedDot.visibility = View.VISIBLE
        } else {
            viewBinding.viewBgTaskRedDot.visibility = View.GONE
        }
        if ((mRewardUnReadCnt.get(SkillCharacterStatusStorage.TaskType.TASK_STORY.id) ?: 0) > 0) {
            viewBinding.btnStoryEntry.setRedDotVisible(true)
        } else {
            viewBinding.btnStoryEntry.setRedDotVisible(false)
        }
        // Applied last so that a story entry never clicked shows the dot even with no unread
        // rewards.
        if (!SkillCharacterStatusStorage.isStoryAccessClicked()) {
            viewBinding.btnStoryEntry.setRedDotVisible(true)
        }
    }

    lateinit var shownDialog: MutableList<Dialog>
}
