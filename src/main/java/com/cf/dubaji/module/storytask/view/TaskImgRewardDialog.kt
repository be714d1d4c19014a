/*
 * Reward dialog for a background-image task. setParam stores the texts, image URL, a target point
 * and a close callback, and getContentView copies them into the bound layout. When shown, the
 * dialog plays an entrance animation and reports a show event. The OK button reports an accept
 * event, then shrinks the reward card and flies it toward the target point while the light effects
 * fade, and the dialog is dismissed when that animation ends. The dismiss handler invokes the
 * callback.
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
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.DialogSkillTaskRewardBinding
import com.cf.dubaji.dialog.FillBaseDialog
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog

class TaskImgRewardDialog(
    context: Context
) : FillBaseDialog(context, R.style.DlgUI_Dialog_Reward) {

    private val TAG = "TaskImgRewardDialog"

    /**
     * Filled by setParam and read by getContentView and the animations; until then they default to
     * empty strings and the origin point.
     */
    private var taskDesc = ""
    private var rewardDesc = ""
    private var chatTitle = ""
    private var imgUrl = ""
    private var endPoint = Point()

    /**
     * Inflated on first access, so getContentView and both animations work on the same views.
     */
    private val viewBinding by lazy {
        DialogSkillTaskRewardBinding.inflate(LayoutInflater.from(context))
    }

    private var dismissCallBack: ((unlock: Boolean) -> Unit)? = null

    /**
     * Copies the stored fields into the views, so setParam must run before the content is built,
     * or the texts stay empty.
     */
    override fun getContentView(): View {
        viewBinding.tvTaskDesc.text = taskDesc
        viewBinding.tvTaskRewardDesc.text = rewardDesc
        ImgLoader.loadRoundImg(
            picPath = imgUrl,
            targetImgView = viewBinding.ivRewardImg,
            placeholderId = R.drawable.skill_task_item_default,
            errorResId = R.drawable.skill_task_item_default,
            roundingRadius = 16.dp.toInt()
        )
        // Reports the accept click first; the dialog only closes after the dismiss animation
        // finishes.
        viewBinding.btnRewardOk.setOnClickListener {
            DataRptWrapper.reportTaskBgCard(
                DataRptWrapper.TaskCardAct.TASK_REWARD_CARD_ACCEPT_CLICK, rewardDesc,
                chatTitle, taskDesc, SkillCharacterStatusStorage.TaskType.TASK_BG.id,
                DataRptWrapper.PayType.FREE
            )
            playDismissAnim()
        }
        return viewBinding.root
    }

    /**
     * Starts the entrance animation and reports the show event each time the dialog appears.
     */
    override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)
        playStartAnim()
        DataRptWrapper.reportTaskBgCard(
            DataRptWrapper.TaskCardAct.TASK_REWARD_CARD_SHOW,
            rewardDesc,
            chatTitle,
            taskDesc,
            SkillCharacterStatusStorage.TaskType.TASK_BG.id,
            DataRptWrapper.PayType.FREE
        )
    }

    /**
     * Call before showing; it returns this so it can be chained. endPoint is compared with the
     * card's on-screen position, so the card lands there only if endPoint is given in screen
     * coordinates.
     */
    fun setParam(
        taskDesc: String,
        bgImgName: String,
        imgUrl: String,
        chatTitle: String,
        endPoint: Point,
        dismissCallBack: ((unlock: Boolean) -> Unit)?
    ): TaskImgRewardDialog {
        CFLog.d(TAG, "endPoint$endPoint")
        this.taskDesc = taskDesc
        // bgImgName is formatted into the reward text resource rather than stored.
        rewardDesc = context.getString(R.string.character_reward_desc, bgImgName)
        this.imgUrl = imgUrl
        this.endPoint = endPoint
        this.chatTitle = chatTitle
        this.dismissCallBack = dismissCallBack
        return this
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The callback is always given false here, however the dialog was closed.
        dismissCallBack?.let { it(false) }
    }

    @SuppressLint("ResourceType")
    private fun playStartAnim() {
        val set1: Animator =
            AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_cardstar)
                .apply {
                    setTarget(viewBinding.ivRewardBg)
                    interpolator = OvershootInterpolator()
                }
        val set0: Animator =
            AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_cardstar)
                .apply {
                    setTarget(viewBinding.btnRewardOk)
                    interpolator = AccelerateInterpolator()
                }
        val set2: Animator =
            AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_cardstar)
                .apply {
                    setTarget(viewBinding.ivLightStar)
                    interpolator = OvershootInterpolator()
                    duration = 800
                }
        val set3: Animator =
            AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_lightcirle)
                .apply {
                    setTarget(viewBinding.ivLightCircle)
                    interpolator = AccelerateInterpolator()
                }
        val set4: Animator =
            AnimatorInflater.loadAnimator(context, R.anim.skill_task_reward_enter_anim_lighteffect)
                .apply {
                    setTarget(viewBinding.ivLightEffect)
                    interpolator = AccelerateInterpolator()
                }
        val animatorSet = AnimatorSet()
        // All five start at once, and none has a listener, so nothing waits for the entrance to
        // finish.
        animatorSet.playTogether(set1, set2, set3, set4, set0)
        animatorSet.start()
    }

    @SuppressLint("ResourceType")
    private fun playDismissAnim() {
        viewBinding.btnRewardOk.visibility = View.GONE
        viewBinding.tvTaskDesc.visibility = View.GONE
        viewBinding.tvTaskRewardDesc.visibility = View.GONE
        val location = IntArray(2)
        // Adding half the size to the screen position gives the card's centre, which the
        // translation deltas are measured from.
        viewBinding.ivRewardBg.getLocationOnScreen(location)
        val width = viewBinding.ivRewardBg.width
        val height = viewBinding.ivRewardBg.height
        val startPoint = Point(location[0] + width / 2, location[1] + height / 2)
        CFLog.d(TAG, "playDismissAnim  startPoint$startPoint")
        CFLog.d(TAG, "playDismissAnim  endPoint$endPoint")
        val set0: ObjectAnimator =
            ObjectAnimator.ofFloat(
                viewBinding.ivRewardBg,
                "translationX",
                *floatArrayOf(0f, (endPoint.x - startPoint.x).toFloat())
            )
                .setDuration(600)
        val set1: ObjectAnimator = ObjectAnimator.ofFloat(
            viewBinding.ivRewardBg,
            "translationY", *floatArrayOf(0f, (endPoint.y - startPoint.y).toFloat())
        ).setDuration(600)
        val set2: ObjectAnimator =
            ObjectAnimator.ofFloat(viewBinding.ivRewardBg, "alpha", *floatArrayOf(1f, 0f))
                .setDuration(600)
        val set3: ObjectAnimator =
            ObjectAnimator.ofFloat(viewBinding.ivRewardBg, "scaleX", *floatArrayOf(1f, 0.1f))
                .setDuration(600)
        val set4: ObjectAnimator =
            ObjectAnimator.ofFloat(viewBinding.ivRewardBg, "scaleY", *floatArrayOf(1f, 0.1f))
                .setDuration(600)
        // The same light-dismiss resource is loaded twice, once for the star and once for the
        // light effect.
        val set5: Animator = AnimatorInflater.loadAnimator(
            context,
            R.anim.skill_task_reward_dismiss_anim_light
        ).apply {
            setTarget(viewBinding.ivLightStar)
            interpolator = AccelerateInterpolator()
        }
        val set6: Animator = AnimatorInflater.loadAnimator(
            context,
            R.anim.skill_task_reward_dismiss_anim_light
        ).apply {
            setTarget(viewBinding.ivLightEffect)
            interpolator = AccelerateInterpolator()
        }

        // All seven animators run together, with the card parts taking 600 ms. The end listener
        // dismisses the dialog, and this is what closes it after the OK tap.
        val set = AnimatorSet().apply {
            playTogether(set0, set1, set2, set3, set4, set5, set6)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dismiss()
                }
            })
        }
        set.start()

    }

}
