/*
 * Shows one list of CharacterInfo rows in either a released layout or a draft layout, and a single
 * itemType applies to every row. onCreateViewHolder picks the binding from that type, and
 * onBindViewHolder fills the row according to the holder's class. Row and delete clicks are passed
 * to the registered listeners as the bound position. setItemType triggers no refresh, so a new
 * type shows only after setList or another notify reloads the rows.
 */
package com.cf.dubaji.module.createcharacter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.CharacterInfo
import com.cf.dubaji.databinding.ItemMyCharacterDraftedBinding
import com.cf.dubaji.databinding.ItemMyCharacterReleasedBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.TimeUtils
import com.cf.dubaji.util.log.CFLog

class MyCharacterTabListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "MyCharacterTabListAdapter"

    /**
     * setList replaces this list as a whole, and each call reloads every row.
     */
    private var characterList: List<CharacterInfo> = listOf()
    private var mItemClickListener: OnItemClickListener? = null
    private var mItemDelClickListener: OnItemDelClickListener? = null

    /**
     * The enum ordinal is kept here so getItemViewType can return it directly. Callers can read it
     * but change it only through setItemType.
     */
    var itemType: Int = ITEM_TYPE.ITEM_TYPE_RELEASE.ordinal
        private set

    /**
     * The branch is chosen by the holder's class, so each holder is filled with the fields that
     * belong to its own layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val characterInfo = characterList[position]
        if (holder is SingLineReleaseViewHolder) {
            val avatarUrl = characterInfo.basicInfo.avatarUrl
            ImgLoader.loadRoundImg(avatarUrl, holder.binding.ivListItemIcon,
                R.drawable.default_avatar, R.drawable.default_avatar
            )
            holder.binding.tvListItemTitle.text = with(characterInfo.basicInfo.name) {
                // When status equals 2, the title is the name followed by the
                // my_character_publish_status string. Any other status shows the name alone.
                if (characterInfo.status == 2) {
                    StringBuilder(this).append(AweApplication.context.getString(R.string.my_character_publish_status))
                        .toString()
                } else {
                    this
                }
            }
            holder.binding.tvListItemDesc.text = characterInfo.basicInfo.publicBackground
            // A null followerData shows 0 for the views count, and the same applies to the chats
            // and collections counts below.
            holder.binding.tvItemDetailSawCnt.text = AweApplication.context.getString(R.string.character_saw_cnt,
                characterInfo.followerData?.views ?: 0)
            holder.binding.tvItemDetailChatCnt.text = AweApplication.context.getString(R.string.character_chat_cnt, characterInfo.followerData?.chats ?: 0)
            holder.binding.tvItemDetailCollectCnt.text = AweApplication.context.getString(R.string.character_collect_cnt,
                characterInfo.followerData?.collections ?: 0)
            // The lambda captures the position from this bind and passes that index to the click
            // listener.
            holder.binding.root.setOnClickListener {
                CFLog.d(TAG, "onItemClick: $position")
                // If no listener is set, a tap only logs.
                if (mItemClickListener != null) {
                    CFLog.d(TAG, "onItemClick 1: $position")
                    mItemClickListener?.onClick(position)
                }
            }
        } else if (holder is SingLineDraftViewHolder) {
            ImgLoader.loadRoundImg(characterInfo.basicInfo.avatarUrl, holder.binding.ivListItemIcon,
                R.drawable.default_avatar, R.drawable.default_avatar
            )
            holder.binding.tvListItemTitle.text = characterInfo.basicInfo.name
            holder.binding.tvListItemDesc.text = characterInfo.basicInfo.publicBackground
            val auditInfo = characterInfo.auditInfo
            // The rejection text replaces the last-edit time only when auditInfo exists and has a
            // non-empty rejectReason. Both branches set the visibility of both views, so a
            // recycled row never shows both views at once.
            if (auditInfo != null && auditInfo.rejectReason.isNotEmpty()) {
                holder.binding.tvItemLastEditTime.visibility = View.GONE
                holder.binding.tvItemAuditNotPassed.visibility = View.VISIBLE
                holder.binding.tvItemAuditNotPassed.text =
                    StringBuilder("审核不通过:").append(auditInfo.rejectReason).toString()
            } else {
                holder.binding.tvItemLastEditTime.visibility = View.VISIBLE
                holder.binding.tvItemAuditNotPassed.visibility = View.GONE
                // lastModifiedTime is treated as seconds and scaled to milliseconds for
                // getDateTimeStr, for example 120 becomes 120000.
                holder.binding.tvItemLastEditTime.text =
                    AweApplication.context.getString(R.string.character_last_edit,TimeUtils.getDateTimeStr(characterInfo.lastModifiedTime.toLong()*1000))
            }

            holder.binding.root.setOnClickListener {
                CFLog.d(TAG, "onItemClick: $position")
                if (mItemClickListener != null) {
                    CFLog.d(TAG, "onItemClick 1: $position")
                    mItemClickListener?.onClick(position)
                }
            }

            // Only draft rows wire up the delete icon; released rows have no delete handler.
            holder.binding.ivListItemDel.setOnClickListener {
                CFLog.d(TAG, "onDelClick: $position")
                if (mItemDelClickListener != null) {
                    CFLog.d(TAG, "onDelClick 1: $position")
                    mItemDelClickListener?.onDelClick(position)
                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        CFLog.d(TAG, "onCreateViewHolder: $viewType")
        // Every viewType other than the release ordinal (0) gets the draft layout.
        return if (viewType == ITEM_TYPE.ITEM_TYPE_RELEASE.ordinal) {
            SingLineReleaseViewHolder(
                ItemMyCharacterReleasedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            SingLineDraftViewHolder(
                ItemMyCharacterDraftedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    fun setList(list: List<CharacterInfo>) {
        CFLog.d(TAG, "setList: ${list.size}")
        characterList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return characterList.size
    }

    /**
     * All positions return the same type, so one list never mixes released and draft rows.
     */
    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    class SingLineReleaseViewHolder(val binding: ItemMyCharacterReleasedBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SingLineDraftViewHolder(val binding: ItemMyCharacterDraftedBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    interface OnItemDelClickListener {
        fun onDelClick(position: Int)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        this.mItemClickListener = itemClickListener
    }

    fun setItemDelClickListener(itemDelClickListener: OnItemDelClickListener) {
        this.mItemDelClickListener = itemDelClickListener
    }

    fun setItemType(itemType: ITEM_TYPE) {
        this.itemType = itemType.ordinal
    }


    /**
     * The ordinals, 0 for release and 1 for draft, serve as RecyclerView view types, so reordering
     * these constants changes which layout each type gets.
     */
    enum class ITEM_TYPE {
        ITEM_TYPE_RELEASE,
        ITEM_TYPE_DRAFT
    }
}
