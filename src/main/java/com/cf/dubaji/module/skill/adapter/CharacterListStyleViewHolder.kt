/*
 * Turns an AssistantInfo into one of three RecyclerView row layouts: a two-column card, a plain
 * single line, or a chat-style line. buildHolder maps the adapter's view-type ordinal to a holder
 * subclass, and the adapter then calls bindData on that holder for each item. The card holder
 * forces every item to one lazily computed size shared through its companion. The chat holder
 * reads the last stored chat for the assistant from SkillLatestUseStorage.
 */
package com.cf.dubaji.module.skill.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.UnlockMethod
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.ItemSkillCardIntroBinding
import com.cf.dubaji.databinding.ItemSkillChatIntroBinding
import com.cf.dubaji.databinding.ItemSkillIntroBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.TimeUtils
import com.cf.dubaji.widget.span.LinearGradientFontSpan

/**
 * Sealed, so every holder type is one of the subclasses in this file and code that switches on
 * them can be exhaustive.
 */
sealed class CharacterListStyleViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    abstract fun bindData(assistantInfo: AssistantInfo)

    companion object {

        fun buildHolder(parent: ViewGroup, viewType: Int): CharacterListStyleViewHolder {
            return when (viewType) {
                CharacterCardAdapter.ItemType.ITEM_TYPE_CARD_2.ordinal -> {
                    DoubleCardViewHolder(
                        ItemSkillCardIntroBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }

                // Chat-list and collect-list rows share one holder, which keeps viewType so
                // bindData can decide whether to show the time and more button.
                CharacterCardAdapter.ItemType.ITEM_TYPE_CHAT_LIST.ordinal, CharacterCardAdapter.ItemType.ITEM_TYPE_COLLECT_LIST.ordinal -> {
                    SingLineChatViewHolder(
                        ItemSkillChatIntroBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        ), viewType
                    )
                }

                else -> {
                    // Every other view type, including any unknown ordinal, falls back to the
                    // plain single-line row.
                    SingLineViewHolder(
                        ItemSkillIntroBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
            }
        }
    }

    /**
     * 单行视图，数据用：AssistantInfo
     */
    class SingLineViewHolder(val viewBinding: ItemSkillIntroBinding) :
        CharacterListStyleViewHolder(viewBinding.root) {

        override fun bindData(assistantInfo: AssistantInfo) {
            viewBinding.tvSkillListItemTitle.text = assistantInfo.title
            viewBinding.tvSkillListItemDetail.text = assistantInfo.intro
            val roleIconUrl = assistantInfo.iconUrl
            ImgLoader.loadRoundImg(
                //todo 写死
                roleIconUrl,
                viewBinding.ivSkillListItemIcon,
                R.drawable.default_avatar,
                R.drawable.default_avatar
            )

            // The tip shows only when isSupportTTs is exactly true; null hides it like false.
            viewBinding.tvSkillSpeakTip.isVisible = assistantInfo.isSupportTTs == true
        }
    }

    /**
     * 双卡片项的视图，数据用：AssistantInfo
     */
    class DoubleCardViewHolder(val viewBinding: ItemSkillCardIntroBinding) :
        CharacterListStyleViewHolder(viewBinding.root) {

        companion object {

            /**
             * 默认的布局参数
             * 列表两列，每列采用4的margin，
             * 根据UI提供的尺寸(宽160/高220)计算宽高比计算出正常状态的布局参数
             */
            val defaultLayoutParams : ViewGroup.LayoutParams by lazy {

                // This uses the system display metrics and, being inside lazy, runs once on first
                // access, so later width changes such as rotation are not picked up.
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val margin = 4.dp
                // The card width is the screen width minus 24dp, split into two columns; for
                // example, a 1080px screen at density 3 gives (1080 - 72) / 2 = 504px per card.
                val cardWidth = (screenWidth - 24.dp) / 2
                //通过宽高比例计算得到默认高度
                val cardHeight =
                    (220 + 2 * margin) * (cardWidth / (160 + 2 * margin))
                // This single LayoutParams object is never attached to a view; bindData only
                // copies its width and height into each item's own params.
                ViewGroup.LayoutParams(cardWidth.toInt(), cardHeight.toInt())
            }
        }

        override fun bindData(assistantInfo: AssistantInfo) {

            viewBinding.also { binding ->

                // 更新角色名称颜色
                UnlockMethod.fromValue(assistantInfo.unlockInfo?.unlockMethod).also {
                    // One UnlockMethod value drives both the gradient on the name and the flag
                    // icon, so the two always agree; a missing unlockInfo passes null to
                    // fromValue.
                    updateAssistantDescColor(it, assistantInfo.title)
                    it.updateAssistantFlag(viewBinding.ivAssistantFlag)
                }

                binding.tvSkillDes.text = assistantInfo.intro
                // The card image gets 16dp rounded corners and stays transparent while loading or
                // on failure.
                ImgLoader.loadRoundImg(
                    assistantInfo.characterImg,
                    viewBinding.ivCard,
                    R.color.transparent,
                    R.color.transparent,
                    16.dp.toInt()
                )

                // The name and description block hides only when both title and intro are blank;
                // one non-blank field keeps it visible.
                binding.lvNameDesc.isVisible =
                    !(assistantInfo.title.isBlank() && assistantInfo.intro.isBlank())

                binding.tvSkillSpeakTip.isVisible = assistantInfo.isSupportTTs == true
                // As with the TTS tip, a null task or story flag hides its icon.
                binding.ivSkillBgTaskTip.isVisible = assistantInfo.hadTask == true
                binding.ivSkillStoryTaskTip.isVisible = assistantInfo.hadStory == true
                //动态提示的按钮只显示系统自带角色
                binding.ivSkillInteractTip.isVisible = SkillCharacterStatusStorage.DUBAJI_FUNCTIONID == assistantInfo.functionId
            }

            // todo 这里，后续需要优化一下代码
            itemView.layoutParams.also {
                // The params are reassigned only when the size differs, because setting
                // layoutParams requests a new layout, and doing that on every bind would relayout
                // rows that are already correct.
                if (it.width != defaultLayoutParams.width
                    || it.height != defaultLayoutParams.height
                ) {
                    it.width = defaultLayoutParams.width
                    it.height = defaultLayoutParams.height
                    itemView.layoutParams = it
                }
            }
        }

        /**
         * 根据解锁方式设置名称字体渐变颜色，互斥的关系
         */
        private fun updateAssistantDescColor(
            unlockMethod: UnlockMethod,
            title: String,
        ) {
            val assistantName = viewBinding.tvSkillName

            // The text is always replaced here, so a recycled view never keeps the gradient span
            // from its previous item.
            assistantName.text = when (unlockMethod) {
                UnlockMethod.DIAMOND_VIP -> LinearGradientFontSpan.buildLinearGradientSpannable(
                    title,
                    intArrayOf(0xfff4e7ff.toInt(), 0xffc1edff.toInt()),
                    floatArrayOf(0f, 1f),
                    0
                )

                UnlockMethod.PRO_VIP -> LinearGradientFontSpan.buildLinearGradientSpannable(
                    title,
                    intArrayOf(0xffffdfc1.toInt(), 0xffffc1c1.toInt()),
                    floatArrayOf(0f, 1f),
                    0
                )

                UnlockMethod.NORMAL_VIP -> LinearGradientFontSpan.buildLinearGradientSpannable(
                    title,
                    intArrayOf(0xfffffcde.toInt(), 0xffffcbe2.toInt()),
                    floatArrayOf(0f, 1f),
                    0
                )

                UnlockMethod.BATTERY -> LinearGradientFontSpan.buildLinearGradientSpannable(
                    title,
                    intArrayOf(0xffdcb0ff.toInt(), 0xff3fc3fa.toInt()),
                    floatArrayOf(0f, 1f),
                    0
                )
                else -> {
                    // Any unlock method other than the four VIP and battery cases shows the title
                    // as plain text with no gradient.
                    title
                }
            }
        }

    }

    /**
     * 纯文本列表
     */
    class SingLineChatViewHolder(val viewBinding: ItemSkillChatIntroBinding, val itemType: Int) :
        CharacterListStyleViewHolder(viewBinding.root) {

        override fun bindData(assistantInfo: AssistantInfo) {

                viewBinding.tvSkillListItemTitle.text = assistantInfo.title
                // Unlike the card holder, this reads the unlock method directly from assistantInfo
                // rather than from unlockInfo.
                UnlockMethod.fromValue(assistantInfo.unlockMethod).also {
                    it.updateAssistantFlag(viewBinding.ivAssistantFlag)
                }

                //如果没有记录的话，就取打招呼
                val lastRecord = SkillLatestUseStorage.getLastChatContent(assistantInfo.functionId, assistantInfo.curStoryId ?: "")
                val chat = lastRecord?.content ?: ""
                // Both a missing record and a record with empty content fall back to welcomeWords,
                // and then to an empty string.
                val finalChat = if (chat.isEmpty()) {
                    assistantInfo.welcomeWords ?: ""
                } else {
                    chat
                }

                //条目的生成时间
                //如果是历史对话
                if (itemType == CharacterCardAdapter.ItemType.ITEM_TYPE_CHAT_LIST.ordinal) {
                    // itemType is fixed when the holder is built, so a given holder always takes
                    // the same branch; setting visibility in both branches keeps the row correct
                    // either way.
                    viewBinding.tvSkillListLastTime.visibility = View.VISIBLE
                    // With no stored record, the timestamp 0L is what gets formatted as the date.
                    val lastTime = lastRecord?.timeStamp ?: 0L
                    val dateStr = TimeUtils.getShortDateStr(lastTime)
                    viewBinding.tvSkillListLastTime.text = dateStr

                    viewBinding.ivSkillListItemMore.visibility = View.VISIBLE
                } else {
                    viewBinding.tvSkillListLastTime.visibility = View.GONE
                    viewBinding.ivSkillListItemMore.visibility = View.GONE
                }

                viewBinding.tvSkillListLastChat.text = finalChat

                val iconUrl = assistantInfo.iconUrl

                // The icon shows a translucent placeholder while loading and the default skill
                // icon if loading fails.
                ImgLoader.loadRoundImg(
                    iconUrl,
                    viewBinding.ivSkillListItemIcon,
                    R.color.translucent,
                    R.drawable.icon_skill_default
                )
        }

    }

}
