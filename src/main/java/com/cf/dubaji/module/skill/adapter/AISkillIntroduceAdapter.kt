/*
 * Binds a list of SkillData to a RecyclerView in one of three row layouts, chosen for the whole
 * list by a single mode rather than per item. The caller picks the mode with setItemType and
 * supplies data through skillList, whose setter refreshes every row. onCreateViewHolder maps the
 * mode to a holder class, and onBindViewHolder fills it: plain rows show title, intro and icon;
 * two-column cards also size themselves from screen width and show task, story and interaction
 * badges; chat rows show the latest stored chat message or the welcome words.
 */
package com.cf.dubaji.module.skill.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.SkillData
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.ItemSkillCardIntroBinding
import com.cf.dubaji.databinding.ItemSkillChatIntroBinding
import com.cf.dubaji.databinding.ItemSkillIntroBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.TimeUtils
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.span.LinearGradientFontSpan

private const val TAG = "AISkillIntroduceAdapter"

/**
 * 技能列表适配器
 */
class AISkillIntroduceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Stored as an enum ordinal because getItemViewType must return an Int; it defaults to the
     * plain list layout.
     */
    private var itemType: Int = ITEM_TYPE.ITEM_TYPE_LIST.ordinal

    /**
     * Replacing the list redraws every row; there is no diffing, so even a one-item change rebinds
     * everything.
     */
    var skillList: List<SkillData> = listOf()
        set(value) {
            CFLog.d(
                TAG, "setSkillList${value.size}"
            )
            field = value
            notifyDataSetChanged()
        }

    /**
     * Does not notify the adapter, so rows already created keep their old layout until the next
     * full refresh, such as assigning skillList.
     */
    fun setItemType(itemType: ITEM_TYPE) {
        this.itemType = itemType.ordinal
    }

    class SingLineViewHolder(val viewBinding: ItemSkillIntroBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class SingLineChatViewHolder(val viewBinding: ItemSkillChatIntroBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class DoubleCardViewHolder(val viewBinding: ItemSkillCardIntroBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Chat and collect modes share one holder; any other value, including the default list
         * mode, falls through to the plain row.
         */
        return if (viewType == ITEM_TYPE.ITEM_TYPE_CARD_2.ordinal) {
            DoubleCardViewHolder(
                ItemSkillCardIntroBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CHAT_LIST.ordinal || viewType == ITEM_TYPE.ITEM_TYPE_COLLECT_LIST.ordinal) {
            SingLineChatViewHolder(
                ItemSkillChatIntroBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            SingLineViewHolder(
                ItemSkillIntroBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

        }
    }

    /**
     * Every position reports the same type, so one adapter never mixes layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val skillData = skillList[position]
        when (holder) {
            is SingLineViewHolder -> {
                holder.viewBinding.tvSkillListItemTitle.text = skillData.title
                holder.viewBinding.tvSkillListItemDetail.text = skillData.intro
                ImgLoader.loadRoundImg(
                    skillData.iconUrl,
                    holder.viewBinding.ivSkillListItemIcon,
                    R.drawable.default_avatar,
                    R.drawable.default_avatar
                )
                // Comparing to true means a null isSupportTTs hides the tip just like false does.
                if (skillData.isSupportTTs == true) {
                    holder.viewBinding.tvSkillSpeakTip.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.tvSkillSpeakTip.visibility = View.GONE
                }
            }

            is DoubleCardViewHolder -> {
                // An unlockMethod of 1 gets a gradient title and the battery flag; every other
                // value gets plain text and no flag.
                when (skillData.unlockMethod) {
                    1 -> {
                        holder.viewBinding.tvSkillName.text = skillData.title.let {
                            // The gradient runs between the two listed colors at fractional stops
                            // 0 and 1 across the title text.
                            LinearGradientFontSpan.buildLinearGradientSpannable(
                                it,
                                intArrayOf(0xFFDCB0FF.toInt(), 0xFF3FC3FA.toInt()),
                                floatArrayOf(0.0F, 1.0F),
                                0
                            )
                        }

                        holder.viewBinding.ivBatteryFlag.visibility = View.VISIBLE
                    }

                    else -> {
                        holder.viewBinding.tvSkillName.text = skillData.title
                        holder.viewBinding.ivBatteryFlag.visibility = View.GONE
                    }
                }
                holder.viewBinding.tvSkillDes.text = skillData.intro
                // Hides the whole name and description block when both strings are blank after
                // trimming, so the card shows only its image.
                if (skillData.title.trim().isEmpty() && skillData.intro.trim().isEmpty()) {
                    holder.viewBinding.lvNameDesc.visibility = View.GONE
                } else {
                    holder.viewBinding.lvNameDesc.visibility = View.VISIBLE
                }
                // The card image is loaded with a 16dp corner radius and transparent fallbacks, so
                // the card background shows through until it loads.
                ImgLoader.loadRoundImg(
                    skillData.characterImg,
                    holder.viewBinding.ivCard,
                    R.color.transparent,
                    R.color.transparent,
                    16.dp.toInt()
                )
                if (skillData.isSupportTTs == true) {
                    holder.viewBinding.tvSkillSpeakTip.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.tvSkillSpeakTip.visibility = View.GONE
                }
                if (skillData.hadTask == true) {
                    holder.viewBinding.ivSkillBgTaskTip.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.ivSkillBgTaskTip.visibility = View.GONE
                }
                if (skillData.hadStory == true) {
                    holder.viewBinding.ivSkillStoryTaskTip.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.ivSkillStoryTaskTip.visibility = View.GONE
                }
                // Only the card whose functionId equals the storage's DUBAJI_FUNCTIONID constant
                // shows the interaction tip.
                if (skillData.functionId.compareTo(SkillCharacterStatusStorage.DUBAJI_FUNCTIONID) == 0) {
                    holder.viewBinding.ivSkillInteractTip.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.ivSkillInteractTip.visibility = View.GONE
                }
                // 长宽比 160:220
                val parentWidth = holder.itemView.context.resources.displayMetrics.widthPixels
                // Each card gets half of the screen width minus 24dp, and its height scales 220
                // plus twice the 4dp padding by the same factor as 160 plus that padding. On a
                // 1080px screen at density 3: padding 12, adaptiveWidth 1008, width 504, height
                // 244 * (504 / 184) ≈ 668.
                val leftPadding = 4.dp
                val rightPadding = 24.dp
                val adaptiveWidth = parentWidth - rightPadding
                val adaptiveHeight =
                    ((220 + leftPadding * 2) * ((adaptiveWidth / 2f) / (160 + leftPadding * 2)))
                // Writing layoutParams back to the view requests a new layout with the computed
                // size.
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = (adaptiveWidth / 2f).toInt()
                layoutParams.height = adaptiveHeight.toInt()
                holder.itemView.layoutParams = layoutParams

            }

            is SingLineChatViewHolder -> {
                holder.viewBinding.tvSkillListItemTitle.text = skillData.title
                holder.viewBinding.ivBatteryFlag.visibility =
                    if (skillData.unlockMethod == 1) View.VISIBLE else View.GONE
                // A null curStoryId is looked up as an empty story id.
                val lastChat = SkillLatestUseStorage.getLastChatContent(
                    skillData.functionId, skillData.curStoryId ?: ""
                )
                var chat = lastChat?.content ?: ""
                // With no stored chat, or an empty one, the row falls back to welcomeWords, then
                // to an empty string.
                if (chat.isEmpty()) {
                    chat = skillData.welcomeWords ?: ""
                }
                // The timestamp shows only in chat-list mode; without a stored chat it formats 0L.
                if (itemType == ITEM_TYPE.ITEM_TYPE_CHAT_LIST.ordinal) {
                    holder.viewBinding.tvSkillListLastTime.visibility = View.VISIBLE
                    val timeStr = TimeUtils.getShortDateStr(lastChat?.timeStamp ?: 0L)
                    holder.viewBinding.tvSkillListLastTime.text = timeStr
                } else {
                    holder.viewBinding.tvSkillListLastTime.visibility = View.GONE
                }
                holder.viewBinding.tvSkillListLastChat.text = chat
                ImgLoader.loadRoundImg(
                    skillData.iconUrl,
                    holder.viewBinding.ivSkillListItemIcon,
                    R.color.translucent,
                    R.drawable.icon_skill_default,
                )
            }
        }
    }

    /**
     * Ordinals double as RecyclerView view types, so reordering these constants changes the values
     * compared in onCreateViewHolder and getItemViewType.
     */
    enum class ITEM_TYPE {
        ITEM_TYPE_LIST, ITEM_TYPE_CARD_2, ITEM_TYPE_CHAT_LIST, ITEM_TYPE_COLLECT_LIST
    }

    /**
     * The row count follows skillList directly; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return skillList.size
    }

}
