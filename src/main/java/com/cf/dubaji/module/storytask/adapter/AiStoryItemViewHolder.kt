/*
 * Binds one story row in a RecyclerView list and animates rows as they are added or removed. A row
 * shows one of two item kinds: a story still being generated, shown with a fixed placeholder
 * layout, or a finished story. For a finished story, the cover, goal or unlock text, badges and
 * the connector to the row above depend on the lock state, the AI flag and the target status.
 * bindData first stores the item and applies the colour theme through switchTheme, then sets
 * visibilities step by step, so later steps can override earlier ones and their order matters. For
 * added rows, preAnimateAddImpl sets a shifted, transparent start state that animateAddImpl then
 * animates back to normal.
 */
package com.cf.dubaji.module.storytask.adapter

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.ixlador.framework.extensions.context
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AiStoryTargetStatus
import com.cf.dubaji.bean.response.StoryBaseTaskInfo
import com.cf.dubaji.bean.response.StoryGenerateTaskInfo
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.databinding.ItemAiStoryListBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.widget.text.GradientTextView

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder

/**
 * Row holder that also implements the add and remove animation hooks of the recyclerview-animators
 * library.
 */
class AiStoryItemViewHolder(val viewBinding: ItemAiStoryListBinding) :
    RecyclerView.ViewHolder(viewBinding.root),
    AnimateViewHolder {

    /**
     * Public and replaced on every bindData call, so it always holds the item this row currently
     * shows.
     */
    var itemData: StoryBaseTaskInfo? = null

    @SuppressLint("SetTextI18n")
    private fun switchTheme(aiMode: Boolean, storyName: String?) {
        if (aiMode) {
            this.viewBinding.tvStoryName.setGradientColors(
                intArrayOf(
                    0xFFFFE7F1.toInt(), 0xFFC1F8FF.toInt()
                )
            )
            this.viewBinding.tvStoryName.gradientOrientation =
                GradientTextView.GradientOrientation.VERTICAL
            this.viewBinding.tvStoryName.text = storyName
            this.viewBinding.tvStoryName.ellipsize = TextUtils.TruncateAt.END
            this.viewBinding.tvStoryDesc.setTextColor(Color.WHITE)
            this.viewBinding.tvCompleteTip.setTextColor(Color.parseColor("#FDFFA7"))
            this.viewBinding.tvCompleteMark.setTextColor(Color.parseColor("#FDFFA7"))
            this.viewBinding.tvCompleteMark.setBorderColor(Color.parseColor("#FDFFA7"))
            this.viewBinding.tvStoryType.setTextColor(Color.parseColor("#7FFFFFFF"))
            this.viewBinding.tvStoryType.setBorderColor(Color.parseColor("#7FFFFFFF"))
            // Clearing the tint lets the drawable's own colours show; the other branch sets a tint
            // instead.
            this.viewBinding.ivMoreOperator.imageTintList = null
            this.viewBinding.vSeparator.background =
                AppCompatResources.getDrawable(this.context, R.drawable.story_separator_ai_mode_line)
            this.viewBinding.ivStoryConnector.imageTintList = null
        } else {
            this.viewBinding.tvStoryName.setGradientColors(
                intArrayOf(0xFFEA48DA.toInt(), 0xFF0F8AE2.toInt())
            )
            this.viewBinding.tvStoryName.gradientOrientation =
                GradientTextView.GradientOrientation.HORIZONTAL
            this.viewBinding.tvStoryName.text = storyName
            this.viewBinding.tvStoryName.ellipsize = TextUtils.TruncateAt.END
            this.viewBinding.tvStoryDesc.setTextColor(Color.parseColor("#1B6685"))
            this.viewBinding.tvCompleteTip.setTextColor(Color.parseColor("#67A3FE"))
            this.viewBinding.tvCompleteMark.setTextColor(Color.parseColor("#67A3FE"))
            this.viewBinding.tvCompleteMark.setBorderColor(Color.parseColor("#67A3FE"))
            this.viewBinding.tvStoryType.setTextColor(Color.parseColor("#7F1B6685"))
            this.viewBinding.tvStoryType.setBorderColor(Color.parseColor("#7F1B6685"))
            this.viewBinding.ivMoreOperator.imageTintList = ColorStateList.valueOf(Color.parseColor("#1B6685"))
            this.viewBinding.vSeparator.background =
                AppCompatResources.getDrawable(this.context, R.drawable.story_separator_line)
            this.viewBinding.ivStoryConnector.imageTintList = ColorStateList.valueOf(Color.parseColor("#9FC3D2"))
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindData(aiMode: Boolean, item: StoryBaseTaskInfo, position: Int, preItem: StoryBaseTaskInfo? = null) {
        this.itemData = item
        switchTheme(aiMode, item.storyName)
        // Reset on every bind, because only the locked battery-unlock branch near the end shows it
        // again; otherwise a recycled holder could keep it visible.
        viewBinding.clBatteryUnlockContainer.visibility = View.GONE
        // A generating item hides the type, menu and goal views and always shows the connector, so
        // it looks attached to the row above.
        if (item is StoryGenerateTaskInfo) {
            // 生成态
            ImgLoader.loadRoundImg(R.drawable.img_ai_story_generating, viewBinding.ivStoryCover, roundingRadius = 8.dp.toInt())
            viewBinding.ivAiTag.visibility = View.GONE
            viewBinding.ivLockMask.visibility = View.INVISIBLE
            viewBinding.tvStoryDesc.text = item.storyDesc
            viewBinding.tvStoryType.visibility = View.GONE
            viewBinding.ivMoreOperator.visibility = View.GONE
            viewBinding.clCompleteTipContainer.visibility = View.GONE
            viewBinding.ivStoryConnector.visibility = View.VISIBLE
            viewBinding.vMargin.visibility = View.GONE
        } else if (item is StoryTaskInfo) {
            // 完成态
            if (item.isAiGenrated == true) {
                // The dark default image is used in aiMode; the same drawable serves as both
                // placeholder and error image.
                val defImg = if (aiMode) {
                    R.drawable.story_ai_default_dark
                } else {
                    R.drawable.story_ai_default
                }
                // ai生成的故事剧情
                ImgLoader.loadRoundImg(item.previewImgUrl, viewBinding.ivStoryCover, defImg, defImg, 8.dp.toInt())
                viewBinding.ivLockMask.visibility = View.INVISIBLE
                // In aiMode the goal container is always shown and its text depends only on the
                // status. Outside aiMode the container appears only for GENERATED or COMPLETE, and
                // the text depends on whether storyTarget is empty. For example, GENERATED with an
                // empty target shows the pending text in light mode.
                if (aiMode) {
                    viewBinding.clCompleteTipContainer.visibility = View.VISIBLE
                    if (item.aiStoryTargetStatus != AiStoryTargetStatus.NOT_GENERATED.value) {
                        viewBinding.tvCompleteTip.text = "目标：${item.storyTarget}"
                    } else {
                        viewBinding.tvCompleteTip.text = "目标：待生成"
                    }
                } else {
                    viewBinding.clCompleteTipContainer.visibility = if ((item.aiStoryTargetStatus == AiStoryTargetStatus.GENERATED.value ||
                                item.aiStoryTargetStatus == AiStoryTargetStatus.COMPLETE.value)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (item.storyTarget.isNullOrEmpty()){
                        viewBinding.tvCompleteTip.text = "目标：待生成"
                    } else {
                        viewBinding.tvCompleteTip.text = "目标：${item.storyTarget}"
                    }
                }
                // The completion mark appears only when the status is COMPLETE, whatever the mode.
                viewBinding.tvCompleteMark.visibility = if (item.aiStoryTargetStatus == AiStoryTargetStatus.COMPLETE.value) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                // An unlocked non-AI story follows the same goal rules as the AI branch but loads
                // its cover without default images.
                if (item.isUnLock) {
                    ImgLoader.loadRoundImg(item.previewImgUrl, viewBinding.ivStoryCover, roundingRadius = 8.dp.toInt())
                    viewBinding.ivLockMask.visibility = View.INVISIBLE
                    if (aiMode) {
                        viewBinding.clCompleteTipContainer.visibility = View.VISIBLE
                        Log.d("AIEncounterAiStoryAdapter", "bindData: ${item.aiStoryTargetStatus}")
                        // 目标未生成时显示待生成
                        if (item.aiStoryTargetStatus != AiStoryTargetStatus.NOT_GENERATED.value) {
                            viewBinding.tvCompleteTip.text = "目标：${item.storyTarget}"
                        } else {
                            viewBinding.tvCompleteTip.text = "目标：待生成"
                        }
                    } else {
                        viewBinding.clCompleteTipContainer.visibility =
                            if ((item.aiStoryTargetStatus == AiStoryTargetStatus.GENERATED.value ||
                                        item.aiStoryTargetStatus == AiStoryTargetStatus.COMPLETE.value)) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        if (item.storyTarget.isNullOrEmpty()){
                            viewBinding.tvCompleteTip.text = "目标：待生成"
                        } else {
                            viewBinding.tvCompleteTip.text = "目标：${item.storyTarget}"
                        }
                    }
                    viewBinding.tvCompleteMark.visibility = if (item.aiStoryTargetStatus == AiStoryTargetStatus.COMPLETE.value) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    // Shows the unlock requirement instead of a goal. The battery-unlock block
                    // below can hide this container again.
                    viewBinding.clCompleteTipContainer.visibility = View.VISIBLE
                    viewBinding.tvCompleteTip.text = "解锁条件：${item.storyRequire}"
                    viewBinding.tvCompleteMark.visibility = View.GONE
                    // A locked cover is loaded through the blurred-image loader, with the fail
                    // background as both placeholder and error image, and the lock mask is shown
                    // on top.
                    ImgLoader.loadRoundBurImg(item.previewImgUrl, viewBinding.ivStoryCover,
                        placeholderId = R.drawable.skill_task_story_fail_bg,
                        errorResId = R.drawable.skill_task_story_fail_bg,
                        roundingRadius = 8.dp.toInt())
                    viewBinding.ivLockMask.visibility = View.VISIBLE
                }
            }

            // The more-options icon is shown only for unlocked stories, whether or not they are
            // AI-generated.
            viewBinding.ivMoreOperator.visibility = if (item.isUnLock) View.VISIBLE else View.GONE

            // The connector is shown only if isPreviousRelated is true and the row above is not a
            // generating item; otherwise a spacer separates the rows. For example, a first row
            // with isPreviousRelated null gets no margin and no connector.
            if (item.isPreviousRelated != true || preItem is StoryGenerateTaskInfo) {
                viewBinding.vMargin.visibility = if (position == 0) View.GONE else View.VISIBLE
                viewBinding.ivStoryConnector.visibility = View.GONE
            } else {
                viewBinding.ivStoryConnector.visibility = View.VISIBLE
                viewBinding.vMargin.visibility = View.GONE
            }

            // The label text is always set; its visibility is set separately on the next line.
            viewBinding.tvStoryType.text = if (item.isAiGenrated == true) "AI STORY" else "STORY"
            viewBinding.tvStoryType.visibility = if (aiMode) {
                View.GONE
            } else {
                View.GONE
            }
            viewBinding.ivAiTag.visibility = if (item.isAiGenrated == true) View.VISIBLE else View.GONE
            // Finished stories use the assistant's welcome words as the description, while
            // generating items use storyDesc.
            viewBinding.tvStoryDesc.setText(item.assistantInfo.welcomeWords)

            val unlockInfo = item.unlockInfo
            // 解锁方式 1：电量解锁
            if (!item.isUnLock && unlockInfo != null && unlockInfo.unlockMethod == 1) {
                viewBinding.clCompleteTipContainer.visibility = View.GONE
                viewBinding.clBatteryUnlockContainer.visibility = View.VISIBLE
                viewBinding.tvBatteryUnlock.text = context.getString(R.string.battary_unlock,unlockInfo.batteryNum)
            } else {
                // Locked items without battery unlock show the requirement container again.
                // Unlocked items keep the goal visibility chosen earlier.
                if (!item.isUnLock) viewBinding.clCompleteTipContainer.visibility = View.VISIBLE
                viewBinding.clBatteryUnlockContainer.visibility = View.GONE
            }

        }
    }

    /**
     * Nothing is prepared before removal, so the exit animation starts from the row's current
     * position and alpha.
     */
    override fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Sets the start state of the add animation: shifted down by 30% of the row height and fully
     * transparent. A 200 px row starts 60 px lower; a row whose height is still 0 gets no shift.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        itemView.apply {
            translationY = height * 0.3f
            alpha = 0f
        }
    }

    /**
     * Slides the row right by its own width while fading it out over 300 ms. The listener is
     * attached so the library learns when the animation ends.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener) {
        itemView.animate()
            .translationX(itemView.width.toFloat())
            .alpha(0f)
            .setDuration(300)
            .setListener(listener)
            .start()
    }

    /**
     * Animates translation and alpha back to their normal values, undoing the start state set in
     * preAnimateAddImpl, over 300 ms.
     */
    override fun animateAddImpl(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener) {
        itemView.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .setListener(listener)
            .start()
    }


}
