/*
 * Shows a story entry area that switches between three displays driven by AssistantInfo: a plain
 * story name, a target line with a one-shot light-and-star animation, and a simulated generation
 * progress bar. updateStoryView and updateStoryAccess choose the display from the story status.
 * updateStoryProgressInfo starts or finishes the progress bar through updateStoryGenerateProgress.
 * When the bar starts, a background thread keeps nudging it toward 95 by posting updates back to
 * the main thread. setUiListener must be called before any of these, because every path reads the
 * lateinit uiListener, and the host answers through it whether the chat UI is still valid.
 */
package com.cf.dubaji.module.skill.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.StoryTargetStatus
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentStoryAccessBinding
import com.cf.dubaji.model.audio.AudioHelper
import com.cf.dubaji.model.storytask.QUERY_FROM
import com.cf.dubaji.model.storytask.StoryProgressInfo
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.listener.DebouncedOnClickListener
import com.github.penfeizhou.animation.apng.APNGDrawable

import kotlin.jvm.internal.Ref

import com.github.penfeizhou.animation.loader.AssetStreamLoader

class StoryAccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Log tag passed to CFLog.
     */
    private val TAG = "StoryAccessView"
    /**
     * Host callback; it is read without a null check, so reading it before setUiListener has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var uiListener: IStoryAccessListener

    /**
     * Inflated on first access and attached to this ConstraintLayout as parent, so the layout's
     * children become children of this view.
     */
    val viewBinding by lazy {
        FragmentStoryAccessBinding.inflate(LayoutInflater.from(context), this)
    }

    // 生成目标成功动画
    private fun playStoryTargetGeneratedAnim() {
        // Main-looper handler for the delayed second stage; nothing cancels its callbacks, which
        // is why both delayed blocks recheck the UI before touching views.
        val handler = Handler(Looper.getMainLooper())
        // Reset alpha and offset so a repeated call starts from a hidden, unshifted light instead
        // of where a previous sweep left it.
        viewBinding.ivStoryDetailAnimLight.alpha = 0f
        viewBinding.ivStoryDetailAnimLight.translationX = 0f
        viewBinding.ivStoryDetailAnimStar.alpha = 0f

        viewBinding.ivStoryDetailAnimLight.visibility = View.VISIBLE
        viewBinding.ivStoryDetailAnimStar.visibility = View.VISIBLE

        val apngLightSource = AssetStreamLoader(context, "animation/chat_story_detail_light.png")
        val apngLight = APNGDrawable(apngLightSource)
        // Loop limit 1 plays the APNG once here, unlike the progress bar start, which passes 0.
        apngLight.setLoopLimit(1)
        viewBinding.ivStoryDetailAnimLight.setImageDrawable(apngLight)
        // Timeline: the light and the star fade in over 0–300 ms. At 1000 ms the light sweeps one
        // screen width while fading out over 600 ms, and the star fades out over 300 ms.
        val lightAnimator = ObjectAnimator.ofFloat(viewBinding.ivStoryDetailAnimLight, "alpha", 0f, 1f)
            .setDuration(300)
        lightAnimator.start()

        handler.postDelayed({
            // 离开chat界面,不执行
            if (!uiListener.checkUiValid()) {
                return@postDelayed
            }
            // Sweep distance in pixels comes from the host, so the light travels the full host
            // width rather than this view's width.
            val screenWidth = uiListener.getScreenUiLength()
            viewBinding.ivStoryDetailAnimLight.translationX = 0f
            val lightTransAnim = ObjectAnimator.ofFloat(
                viewBinding.ivStoryDetailAnimLight, "translationX", 0f, screenWidth.toFloat()
            )
                .setDuration(600)
            val lightAlphaAnim = ObjectAnimator.ofFloat(viewBinding.ivStoryDetailAnimLight, "alpha", 1f, 0f)
                .setDuration(600)
            val lightAnimatorSet = AnimatorSet()
            lightAnimatorSet.playTogether(lightTransAnim, lightAlphaAnim)
            lightAnimatorSet.start()
            // Runs after the sweep ends. If a progress bar appeared meanwhile, the story detail
            // shown by updateStoryAccess is hidden so it does not overlap the bar.
            lightTransAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // 离开chat界面,不执行
                    if (!uiListener.checkUiValid()) {
                        return
                    }
                    // 生成进度显示中时隐藏故事详情
                    if (viewBinding.storyProgressBar.isShown()) {
                        viewBinding.vfStoryDetail.visibility = View.GONE
                    }
                }
            })
            lightTransAnim.start()
        }, 1000)

        val apngStarSource = AssetStreamLoader(context, "animation/chat_story_detail_star.png")
        val apngStar = APNGDrawable(apngStarSource)
        apngStar.setLoopLimit(1)

        viewBinding.ivStoryDetailAnimStar.setImageDrawable(apngStar)
        val starAnimator = ObjectAnimator.ofFloat(viewBinding.ivStoryDetailAnimStar, "alpha", 0f, 1f)
            .setDuration(300)
        starAnimator.start()

        // Star fade-out has no UI validity check, unlike the light stage above.
        handler.postDelayed({
            val starAnimator = ObjectAnimator.ofFloat(viewBinding.ivStoryDetailAnimStar, "alpha", 1f, 0f)
                .setDuration(300)
            starAnimator.start()
        }, 1000)
    }

    private fun startStoryProgressTimer(
        startPro: Int,
        startPreRemainTime: Long,
        assistantInfo: AssistantInfo,
    ) {
        // Ref holders give the worker thread and the posted main-thread lambdas one shared mutable
        // progress value and stop flag.
        val curProgress = Ref.FloatRef()
        curProgress.element = startPro.toFloat()
        val mainHandler = Handler(Looper.getMainLooper())
        val increment: Float
        // The remaining time in milliseconds sets how long the bar takes to crawl from startPro to
        // 95. A value of 1 is replaced by a 30-second default.
        var remainTime = startPreRemainTime
        if (remainTime == 1L) {
            remainTime = 30000L
        }
        // 线程每次睡眠 intervalTime 毫秒，
        // 每次涨幅为 (95 - startPro) * intervalTime / remainTime
        val intervalTime = 100L
        val changeProgressSize = 95.0f
        // Per-tick step. For example, startPro 0 and remainTime 30000 give 95*100/30000 ≈ 0.317
        // per 100 ms tick, so 95 is reached after about 300 ticks, or 30 seconds.
        increment = ((95 - startPro) * intervalTime).toFloat() / remainTime

        CFLog.d(TAG, "startStoryProgressTimer + startPreRemainTime$remainTime")
        CFLog.d(TAG, "startStoryProgressTimer + increment$increment")

        val bStop = Ref.BooleanRef()
        // The worker thread only computes and sleeps. Each view update is posted to the main
        // thread, because updateStoryGenerateProgress touches views.
        Thread(Runnable {
            while (curProgress.element < changeProgressSize && !bStop.element) {
                // 当前进度是进度条渐进式
                curProgress.element = curProgress.element + increment

                // Calls with bStart false, so these ticks never restart the timer or the
                // animation. A false result (UI gone, bar hidden, non-generate mode, or finish)
                // sets bStop.
                mainHandler.post {
                    val continued = updateStoryGenerateProgress(
                        false, false,
                        curProgress.element.toInt(), 0, assistantInfo
                    )
                    if (!continued) {
                        bStop.element = true
                    }
                }
                // bStop is set inside an asynchronous post, so the stop is usually seen one or
                // more ticks after the false result. The loop also ends on its own once progress
                // reaches 95.
                if (bStop.element) {
                    break
                }

                try {
                    Thread.sleep(intervalTime)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    /**
     * 控制生成目标的进度条显示
     * @param bStart 是否是开始生成
     * @param bFinish 是否生成结束
     * @param progress 生成进度
     * @return true 继续更新进度，false 停止更新进度
     */
    private fun updateStoryGenerateProgress(
        bStart: Boolean,
        bFinish: Boolean,
        progress: Int,
        startPreRemainTime: Long,
        assistantInfo: AssistantInfo?,
    ): Boolean {
        // 离开chat界面,不执行
        if (!uiListener.checkUiValid()) {
            // The UI is gone, so return false, which stops any running timer.
            return false
        }
        // 不是开始生成且进度条未显示，不更新
        if (!bStart && !viewBinding.storyProgressBar.isShown) {
            return false
        }
        // 非生成故事模式，显示故事名称
        if (assistantInfo!!.isStoryGenerateModel != true) {
            // Non-generate mode: show only the story name taken from assistantInfo, hide the bar
            // and animations, and return false so no timer continues.
            viewBinding.clStoryProgress.visibility = View.GONE
            viewBinding.vfStoryDetail.visibility = View.VISIBLE
            viewBinding.tvStoryName.visibility = View.VISIBLE
            viewBinding.tvStoryName.text = context.getString(R.string.story_name_detail, assistantInfo.curStoryName)
            viewBinding.tvStoryAim.visibility = View.GONE
            viewBinding.tvStoryAim.text = ""
            viewBinding.ivStoryDetailAnimLight.visibility = View.GONE
            viewBinding.ivStoryDetailAnimStar.visibility = View.GONE
            return false
        }
        // 修改生成目标的进度条Layout
        if (progress < 0 || bFinish) {
            // Negative progress or finish hides the bar and fades the light out over 300 ms.
            // Returning false ends the timer on its next post.
            viewBinding.clStoryProgress.visibility = View.GONE
            val lightAnim = ObjectAnimator.ofFloat(viewBinding.ivStoryDetailAnimLight, "alpha", 1f, 0f)
                .setDuration(300)
            lightAnim.start()
            return false
        } else {
            viewBinding.vfStoryDetail.visibility = View.GONE
            // Clamp to 100, e.g. 130 shows as 100. Negative values never reach this branch.
            var newPro = progress
            if (newPro > 100) {
                newPro = 100
            }
            viewBinding.storyProgressBar.progress = newPro
            // Only a start call makes the bar visible, launches the timer from the clamped value
            // and starts the light. Tick calls just set the progress value.
            if (bStart) {
                viewBinding.clStoryProgress.visibility = View.VISIBLE
                startStoryProgressTimer(newPro, startPreRemainTime, assistantInfo)

                viewBinding.ivStoryDetailAnimLight.alpha = 0f
                viewBinding.ivStoryDetailAnimLight.translationX = 0f
                viewBinding.ivStoryDetailAnimLight.visibility = VISIBLE
                val apngLightSource = AssetStreamLoader(context, "animation/chat_story_detail_light.png")
                val apngLight = APNGDrawable(apngLightSource)
                // Loop limit 0 is passed here while the one-shot target animation passes 1, so the
                // light keeps running while the bar is up.
                apngLight.setLoopLimit(0)
                viewBinding.ivStoryDetailAnimLight.setImageDrawable(apngLight)
                val lightAnim = ObjectAnimator.ofFloat(viewBinding.ivStoryDetailAnimLight, "alpha", 0f, 1f).setDuration(300)
                lightAnim.start()
            }
            return true
        }
    }

    /**
     * Returns the screen-coordinate centre of the story entry icon. For example, an icon at (100,
     * 200) that is 40 by 60 gives (120, 230).
     */
    fun getStoryLabelPoint(): Point {
        val jpointInt = IntArray(2)
        viewBinding.ivStoryEntry.getLocationOnScreen(jpointInt)
        val x = viewBinding.ivStoryEntry.width / 2 + jpointInt[0]
        val y = viewBinding.ivStoryEntry.height / 2 + jpointInt[1]
        return Point(x, y)
    }

    fun updateFateCardVisibility(visible: Boolean) {
        viewBinding.ivDrawCardEntry.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 更新Story入口
     */
    fun updateStoryAccess(
        storyName: String,
        storyTarget: String,
        storyTargetStatus: Int,
        isAiStoryGenerateFinished: Boolean,
        assistantInfo: AssistantInfo?,
        // 为 true 时播放目标生成音效
        fromChange: Boolean,
    ) {
        CFLog.d(
            TAG,
            "updateStoryAccess storyName" + storyName
                    + " storyTarget" + storyTarget + " storyTargetStatus"
                    + storyTargetStatus + isAiStoryGenerateFinished
        )
        // 收敛故事进度
        viewBinding.clStoryProgress.visibility = View.GONE
        viewBinding.vfStoryDetail.visibility = View.GONE

        // Same non-generate display as in updateStoryGenerateProgress, but it uses the storyName
        // argument instead of curStoryName.
        if (assistantInfo!!.isStoryGenerateModel != true) {
            viewBinding.vfStoryDetail.visibility = View.VISIBLE
            viewBinding.tvStoryName.text = context.getString(R.string.story_name_detail, storyName)
            viewBinding.tvStoryName.visibility = View.VISIBLE
            viewBinding.tvStoryAim.text = ""
            viewBinding.tvStoryAim.visibility = View.GONE
            viewBinding.ivStoryDetailAnimLight.visibility = View.GONE
            viewBinding.ivStoryDetailAnimStar.visibility = View.GONE
            return
        }
        // AI故事生成完成
        if (isAiStoryGenerateFinished) {
            // Finished generation shows the finished-target text, tells the host generation is no
            // longer active, and asks it to fetch the result with curStoryId, or an empty id when
            // that is null.
            viewBinding.vfStoryDetail.visibility = View.VISIBLE
            uiListener.onUpdateActivityGenerate(false)
            viewBinding.tvStoryName.visibility = View.GONE
            viewBinding.tvStoryName.text = context.getString(R.string.story_name_detail, storyName)
            viewBinding.tvStoryAim.visibility = View.VISIBLE
            viewBinding.tvStoryAim.text = context.getString(R.string.story_target_finished)
            // 请求故事任务生成结果
            uiListener.onGetStoryTaskGenerateRequest(
                assistantInfo.functionId,
                assistantInfo.curStoryId ?: "",
                true,
                QUERY_FROM.FROM_RESULT
            )
        } else if (storyTargetStatus == StoryTargetStatus.UNKNOWN.value ||
            storyTargetStatus == StoryTargetStatus.NONE.value
        ) {
            // 默认状态下尽可能显示UI
            viewBinding.vfStoryDetail.visibility = View.VISIBLE
            viewBinding.tvStoryName.visibility = View.VISIBLE
            viewBinding.tvStoryName.text = context.getString(R.string.story_name_detail, storyName)
            viewBinding.tvStoryAim.visibility = View.GONE
        } else if (storyTargetStatus == StoryTargetStatus.GENERATED.value) {
            viewBinding.vfStoryDetail.visibility = View.VISIBLE
            viewBinding.tvStoryAim.text = context.getString(R.string.story_target_detail, storyTarget)
            viewBinding.tvStoryAim.visibility = View.VISIBLE
            viewBinding.tvStoryName.text = context.getString(R.string.story_name_detail, storyName)
            viewBinding.tvStoryName.visibility = View.GONE
            // 目标生成动画
            playStoryTargetGeneratedAnim()
            // Only change-driven calls play the sound. updateStoryView always passes false, so a
            // plain refresh only animates.
            if (fromChange) {
                playStoryTargetGeneraledSound()
            }
        } else if (storyTargetStatus == StoryTargetStatus.COMPLETE.value) {
            // A complete target hides the detail and reports generation as active to the host. A
            // status matching no branch leaves both the detail and the bar hidden.
            viewBinding.vfStoryDetail.visibility = View.GONE
            uiListener.onUpdateActivityGenerate(true)
        }
    }

    /**
     * 更新故事进度
     */
    fun updateStoryProgressInfo(
        info: StoryProgressInfo,
        assistantInfo: AssistantInfo?,
    ) {
        // Negative and >=100 progress both finish the bar. Values 1–99 are ignored, because the
        // local timer drives the visible progress between start and finish.
        if (info.progress < 0) {
            updateStoryGenerateProgress(
                false, true,
                info.progress, 0, assistantInfo
            )
        } else if (info.progress >= 100) {
            updateStoryGenerateProgress(
                false, true,
                info.progress, 0, assistantInfo
            )
        } else if (info.progress == 0) {
            // 生成故事目标过程中
            if (assistantInfo!!.isAiStoryGenerateFinished != true
                && !viewBinding.storyProgressBar.isShown
            ) {
                // Start only when generation is not finished and no bar is already showing, so
                // repeated 0 reports do not spawn extra timer threads.
                updateStoryGenerateProgress(
                    true, false, info.progress,
                    info.remainTime, assistantInfo
                )
            }
        }
    }

    /**
     * 更新故事生成view
     */
    fun updateStoryView(assistantInfo: AssistantInfo?) {
        // A null hadStory counts as false and hides the whole view. A null assistantInfo throws.
        if (assistantInfo!!.hadStory == true) {
            viewBinding.root.visibility = View.VISIBLE
            val storyName = assistantInfo.curStoryName ?: ""
            val storyText = assistantInfo.curStoryTarget ?: ""
            // A missing status defaults to 0, and a missing finished flag defaults to false,
            // before updateStoryAccess picks a branch.
            val storyTargetStatus = assistantInfo.curStoryTargetStatus ?: 0
            val isAiStoryFinished = assistantInfo.isAiStoryGenerateFinished ?: false
            updateStoryAccess(
                storyName,
                storyText,
                storyTargetStatus,
                isAiStoryFinished,
                assistantInfo,
                false
            )
            // The click is debounced. It records that the entry was clicked, clears this
            // function's unread story-task reward count, hides the red dot, and then notifies the
            // host.
            viewBinding.root.setOnClickListener(
                DebouncedOnClickListener(doClick = {
                    SkillCharacterStatusStorage.setStoryAccessClicked()
                    SkillCharacterStatusStorage.setCharacterUnReadTaskReward(
                        assistantInfo.functionId,
                        0, SkillCharacterStatusStorage.TaskType.TASK_STORY.id
                    )
                    setRedDotVisible(false)
                    uiListener.onClick()
                })
            )
        } else {
            viewBinding.root.visibility = View.GONE
        }
    }

    private fun playStoryTargetGeneraledSound() {
        // Plays the target-generated asset through AudioHelper as background sound.
        AudioHelper.syncPlayAssetAudioAsBgSound(context, "audio/aim_generated.mp3")
    }

    /**
     * Uses isShown, which is true only if the bar and all its ancestors are visible and attached,
     * not just the bar's own visibility.
     */
    fun isProgressShown(): Boolean {
        return viewBinding.storyProgressBar.isShown
    }

    fun setFateCardOnClickListener(debouncedOnClickListener: DebouncedOnClickListener) {
        viewBinding.ivDrawCardEntry.setOnClickListener(debouncedOnClickListener)
    }

    fun setRedDotVisible(visible: Boolean) {
        viewBinding.ivStoryRedDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Must run before any update method or animation path, since they all read uiListener.
     */
    fun setUiListener(uiListener: IStoryAccessListener) {
        this.uiListener = uiListener
    }
}
