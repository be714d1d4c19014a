/*
 * Shows a story-task reward card as a dialog and reports each user action on it. setParam stores
 * the card's data, and getContentView reads those fields to fill the views and wire the buttons,
 * so setParam has to run before the content view is built. onShow plays the entrance animation and
 * reports the show event. Start, cancel and a successful battery unlock all play the fly-away
 * animation, which dismisses the dialog when it ends. onDismiss then passes bUserStart to the
 * callback: it is true after a start click or a successful unlock, and false after cancel unless
 * one of those set it earlier.
 */
package com.cf.dubaji.module.storytask.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.lifecycle.lifecycleScope

import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.DialogSkillTaskStoryRewardBinding
import com.cf.dubaji.dialog.FillBaseDialog
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatteryRequest
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.skill.AISkillChatViewModel
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.span.LinearGradientFontSpan

class TaskStoryRewardDialog(context: Context) :
    FillBaseDialog(context, R.style.DlgUI_Dialog_Reward) {
    private val TAG = "TaskImgRewardDialog"
    /**
     * Inflated lazily with no parent. getContentView and both animation methods share this one
     * binding, so they all act on the same view instances.
     */
    private val viewBinding by lazy {
        DialogSkillTaskStoryRewardBinding.inflate(
            LayoutInflater.from(context), null, false
        )
    }
    private var taskDesc = ""
    private var rewardDesc = ""
    private var imgUrl = ""
    private var chatTitle = ""
    private var rewardName = ""
    private var isAiGenerate = false
    private var isUnLock = false
    private var unlockInfo: UnlockInfo? = null
    /**
     * Target of the fly-away animation, in screen coordinates. It stays at (0,0) if setParam is
     * never called.
     */
    private var endPoint: Point = Point()
    /**
     * Called from onDismiss with bUserStart, so it runs once for each dismissal.
     */
    private var callBack: ((Boolean) -> Unit)? = null
    /**
     * Set to true only by the start button and by a successful unlock, and never reset here. It is
     * public, so outside code can also change it before dismissal.
     */
    var bUserStart = false
    private var viewModel: AISkillChatViewModel? = null
    /**
     * Chooses NEW_POP or REPEAT_POP in all three tracking reports.
     */
    private var isNewPop = true

    // Flies the reward card from its center to endPoint while fading and shrinking it, then dismisses.
    @SuppressLint("ResourceType")
    fun playDismissAnim() {
        // Hides the text and buttons so that only the card and the light views stay visible while
        // the card flies away.
        viewBinding.tvTaskDesc.visibility = View.GONE
        viewBinding.btnRewardStart.visibility = View.GONE
        viewBinding.btnRewardCancel.visibility = View.GONE
        val location = intArrayOf(0, 0)
        viewBinding.ivRewardBg.getLocationOnScreen(location)
        val cardW: Int = viewBinding.ivRewardBg.width
        val cardH: Int = viewBinding.ivRewardBg.height
        // The card's center in screen coordinates. Example: the card's top-left is at (100,400)
        // and its size is 200x300, so the center is (200,550). With endPoint (50,50), translationX
        // runs from 0 to -150 and translationY from 0 to -500, which moves the center onto
        // endPoint.
        val startPoint = Point(location[0] + cardW / 2, (location[1] + cardH / 2))
        CFLog.d(TAG, "playDismissAnim  startPoint$startPoint")
        CFLog.d(TAG, "playDismissAnim  endPoint$endPoint")
        val translationXAnimator = ObjectAnimator.ofFloat(
            viewBinding.ivRewardBg,
            "translationX", 0f, (endPoint.x - startPoint.x).toFloat()
        )
            .setDuration(600)
        val translationYAnimator = ObjectAnimator.ofFloat(
            viewBinding.ivRewardBg,
            "translationY", 0f, (endPoint.y - startPoint.y).toFloat()
        )
            .setDuration(600)
        val alpha = ObjectAnimator.ofFloat(viewBinding.ivRewardBg, "alpha", 1f, 0f)
            .setDuration(600)
        val scaleX = ObjectAnimator.ofFloat(viewBinding.ivRewardBg, "scaleX", 1f, 0.1f)
            .setDuration(600)
        val scaleY = ObjectAnimator.ofFloat(viewBinding.ivRewardBg, "scaleY", 1f, 0.1f)
            .setDuration(600)
        // The same animator resource is loaded twice because one Animator instance can have only
        // one target. The second copy, ripple2, drives ivLightEffect.
        val lightRipple = AnimatorInflater.loadAnimator(
            context,
            R.anim.skill_task_reward_dismiss_anim_light
        )
        lightRipple.setTarget(viewBinding.ivLightStar)
        lightRipple.interpolator = AccelerateInterpolator()
        val ripple2 = AnimatorInflater.loadAnimator(
            context,
            R.anim.skill_task_reward_dismiss_anim_light
        )
        ripple2.setTarget(viewBinding.ivLightEffect)
        ripple2.interpolator = AccelerateInterpolator()
        // All seven animators start together. The card animators last 600 ms, and the two light
        // animators take their length from the resource.
        val totalAnim = AnimatorSet()
        totalAnim.playTogether(
            translationXAnimator,
            translationYAnimator,
            alpha,
            scaleX,
            scaleY,
            lightRipple,
            ripple2
        )
        // Dismissing only when the set ends means the callback in onDismiss fires after the card
        // has finished its flight.
        totalAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dismiss()
            }
        })
        totalAnim.start()
    }

    @SuppressLint("ResourceType")
    private fun playStartAnim() {
        // One resource is loaded into four separate animators, for the card, both buttons and the
        // light star, because each instance can target only one view.
        val cardStarAnimator =
            AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_cardstar)
        cardStarAnimator.setTarget(viewBinding.ivRewardBg)
        cardStarAnimator.interpolator = OvershootInterpolator()
        val openAnimator = AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_cardstar)
        openAnimator.setTarget(viewBinding.btnRewardStart)
        openAnimator.interpolator = AccelerateInterpolator()
        val discardAnimator =
            AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_cardstar)
        discardAnimator.setTarget(viewBinding.btnRewardCancel)
        discardAnimator.interpolator = AccelerateInterpolator()
        val lightStarAnimator = AnimatorInflater.loadAnimator(
            context,
            R.anim.skill_task_reward_enter_anim_cardstar
        )
        lightStarAnimator.setTarget(viewBinding.ivLightStar)
        lightStarAnimator.interpolator = OvershootInterpolator()
        // This overrides the resource's duration for the light star only, so it runs for 800 ms
        // while the others keep their own length.
        lightStarAnimator.duration = 800
        val lightCircleAnimator = AnimatorInflater.loadAnimator(
            context,
            R.anim.skill_task_reward_enter_anim_lightcirle
        )
        lightCircleAnimator.setTarget(viewBinding.ivLightCircle)
        lightCircleAnimator.interpolator = AccelerateInterpolator()
        val lightEffectAnimator = AnimatorInflater.loadAnimator(
            context,
            R.anim.skill_task_reward_enter_anim_lighteffect
        )
        lightEffectAnimator.setTarget(viewBinding.ivLightEffect)
        lightEffectAnimator.interpolator = AccelerateInterpolator()
        val totalAnim = AnimatorSet()
        totalAnim.playTogether(
            cardStarAnimator,
            lightStarAnimator,
            lightCircleAnimator,
            lightEffectAnimator,
            openAnimator,
            discardAnimator
        )
        totalAnim.start()
    }

    /**
     * Fills the views from the fields stored by setParam and wires all three buttons. It returns
     * the root of the shared binding.
     */
    override fun getContentView(): View {
        viewBinding.tvTaskDesc.text = rewardDesc
        // With an empty URL the default drawable is set as the background. Otherwise the image
        // loads with 16dp rounded corners and uses the same drawable while loading and on error.
        if (imgUrl.isEmpty()) {
            viewBinding.ivRewardImg.setBackgroundResource(com.cf.dubaji.R.drawable.story_reward_ai_default)
        } else {
            ImgLoader.loadRoundImg(
                imgUrl, viewBinding.ivRewardImg,
                com.cf.dubaji.R.drawable.story_reward_ai_default,
                com.cf.dubaji.R.drawable.story_reward_ai_default,
                16.dp.toInt()
            )
        }
        // isStoryPaid is true only when unlockInfo is non-null, so in this branch batteryNum is
        // read from a real object. INVISIBLE hides the start button but keeps its layout space. If
        // the story is free, already unlocked, or unlockInfo is null, the else branch shows the
        // normal start button.
        if (isUnLock.not() && isStoryPaid()) {
            viewBinding.btnRewardStart.visibility = View.INVISIBLE
            viewBinding.clBtnNeedUnlock.visibility = View.VISIBLE
            viewBinding.tvBtnBattaryUnlock.text =  context.getString(R.string.battary_unlock, unlockInfo?.batteryNum)
        } else {
            viewBinding.btnRewardStart.visibility = View.VISIBLE
            viewBinding.clBtnNeedUnlock.visibility = View.GONE
        }

        // Reports OPEN_CLICK, marks the start as done by the user, then flies the card away.
        viewBinding.btnRewardStart.setOnClickListener {
            DataRptWrapper.reportTaskBgCard(
                DataRptWrapper.TaskCardAct.TASK_REWARD_CARD_OPEN_CLICK,
                rewardName,
                chatTitle,
                taskDesc,
                if (isAiGenerate) {
                    SkillCharacterStatusStorage.TaskType.TASK_STORY_AI
                } else {
                    SkillCharacterStatusStorage.TaskType.TASK_STORY
                }.id,
                if (isStoryPaid()) {
                    DataRptWrapper.PayType.PAID
                } else {
                    DataRptWrapper.PayType.FREE
                },
                if (isNewPop) {
                    DataRptWrapper.PopType.NEW_POP
                } else {
                    DataRptWrapper.PopType.REPEAT_POP
                }
            )
            bUserStart = true
            playDismissAnim()
        }
        // Reports IGNORE and dismisses without setting bUserStart.
        viewBinding.btnRewardCancel.setOnClickListener {
            DataRptWrapper.reportTaskBgCard(
                DataRptWrapper.TaskCardAct.TASK_REWARD_CARD_IGNORE,
                rewardName,
                chatTitle,
                taskDesc,
                if (isAiGenerate) {
                    SkillCharacterStatusStorage.TaskType.TASK_STORY_AI
                } else {
                    SkillCharacterStatusStorage.TaskType.TASK_STORY
                }.id,
                if (isStoryPaid()) {
                    DataRptWrapper.PayType.PAID
                } else {
                    DataRptWrapper.PayType.FREE
                },
                if (isNewPop) {
                    DataRptWrapper.PopType.NEW_POP
                } else {
                    DataRptWrapper.PopType.REPEAT_POP
                }
            )
            playDismissAnim()
        }
        // Fills the title with a two-color gradient running from offset 0 to offset 1.
        viewBinding.tvTaskName.text = LinearGradientFontSpan.buildLinearGradientSpannable(
            rewardName,
            intArrayOf(0xffdcb0ff.toInt(), 0xff3fc3fa.toInt()),
            floatArrayOf(0.0f, 1.0f),
            0
        )
        // The order type depends on whether the story is AI-generated, but the payment source is
        // FROM_STORY in both cases. If unlockInfo is null, the click does nothing.
        viewBinding.clBtnNeedUnlock.setOnClickListener {
            val orderType = if (isAiGenerate) {
                BatteryOrderType.FROM_AI_STORY
            } else {
                BatteryOrderType.FROM_STORY
            }
            unlockInfo?.let {
                PayForBatteryRequest().requestPayByBattery(
                    context,
                    it,
                    lifecycleScope,
                    PayForBatterySource.FROM_STORY,
                    orderType,
                ) { isSuccess, isInsufficient ->
                    if (isSuccess) {
                        ToastUtil.singleShow(R.string.story_unlock_success)
                        bUserStart = true
                        playDismissAnim()
                    } else if (isInsufficient) {
                        ToastUtil.singleShow(R.string.story_unlock_fail)
                    } else {
                        ToastUtil.singleShow(R.string.unlock_fail)
                    }
                }
            }
        }
        return viewBinding.root
    }

    /**
     * The entrance animation and the SHOW report both run here. The report uses the same fields as
     * the two button reports.
     */
    override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)
        playStartAnim()
        DataRptWrapper.reportTaskBgCard(
            DataRptWrapper.TaskCardAct.TASK_REWARD_CARD_SHOW,
            rewardName,
            chatTitle,
            taskDesc,
            if (isAiGenerate) {
                SkillCharacterStatusStorage.TaskType.TASK_STORY_AI
            } else {
                SkillCharacterStatusStorage.TaskType.TASK_STORY
            }.id,
            if (isStoryPaid()) {
                DataRptWrapper.PayType.PAID
            } else {
                DataRptWrapper.PayType.FREE
            },
            if (isNewPop) {
                DataRptWrapper.PopType.NEW_POP
            } else {
                DataRptWrapper.PopType.REPEAT_POP
            }
        )
    }

    /**
     * Stores the values and returns this so calls can be chained. The visible description always
     * comes from a string resource, so taskDesc is used only in the reports. bgImgName becomes the
     * card title and the reward name in the reports.
     */
    fun setParam(
        taskDesc: String,
        bgImgName: String,
        imgUrl: String,
        chatTitle: String,
        endPoint: Point,
        isAiGenerate: Boolean,
        isUnLock: Boolean,
        unLockInfo: UnlockInfo? = null,
        viewModel: AISkillChatViewModel,
        isNewPop: Boolean = true,
        callback: ((Boolean) -> Unit)?
    ): TaskStoryRewardDialog {
        CFLog.d(TAG, "endPoint$endPoint")
        this.taskDesc = taskDesc
        this.rewardDesc = context.getString(R.string.character_reward_story_desc)
        this.imgUrl = imgUrl
        this.endPoint = endPoint
        this.chatTitle = chatTitle
        this.callBack = callback
        this.rewardName = bgImgName
        this.isAiGenerate = isAiGenerate
        this.isUnLock = isUnLock
        this.unlockInfo = unLockInfo
        this.viewModel = viewModel
        this.isNewPop = isNewPop
        return this
    }

    /**
     * Paid means unlockMethod equals 1. A null unlockInfo counts as free.
     */
    private fun isStoryPaid(): Boolean {
        return unlockInfo?.unlockMethod == 1
    }
    /**
     * Passes bUserStart to the callback on every dismissal, whether it was triggered by the
     * buttons or by anything else.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        callBack?.invoke(bUserStart)
    }
}
