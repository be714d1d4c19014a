/*
 * Backs a RecyclerView of voice timbres that can be narrowed by tag filters and marked as
 * selected. updateTimbreList stores the full list, and updateShowList derives filterTimbreList
 * from it, which every position, item count and click lookup uses. Selection lives in
 * selectedTimbreList apart from filtering, so a timbre stays selected while hidden and shows as
 * selected again once a filter change brings it back. Row buttons report the click and pass the
 * timbre to onAddClickListener or onCloseClickListener, but the click handlers leave
 * selectedTimbreList untouched.
 */
package com.cf.dubaji.module.createcharacter.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.databinding.ItemSoundTimbreBinding
import com.cf.dubaji.module.createcharacter.CharacterSoundPlayer
import com.cf.dubaji.rpt.DataRptWrapper
import unnamed.BaseTimbre

class CharacterSoundAdapter : RecyclerView.Adapter<CharacterSoundAdapter.ViewHolder>() {
    /**
     * 角色 id
     */
    var characterId: String? = null
    /**
     * Called from a row's add button with the clicked timbre and a fixed Int of 100.
     */
    var onAddClickListener: ((BaseTimbre, Int) -> Unit)? = null
    var onCloseClickListener: ((BaseTimbre) -> Unit)? = null

    private var timbreList: List<BaseTimbre> = emptyList()
    /**
     * Visible subset: all adapter positions index into this list, not into timbreList.
     */
    private var filterTimbreList: List<BaseTimbre> = emptyList()

    val baseTimbreList: List<BaseTimbre>
        get() = timbreList

    /**
     * Matched by equality and never cleared by filtering or by updateTimbreList, so entries can
     * outlive the timbres in the current list.
     */
    val selectedTimbreList = mutableListOf<BaseTimbre>()
    /**
     * Active tags. A timbre is shown only if its allTags contains every one of them.
     */
    private var filterList = mutableListOf<String>()

    private fun updateShowList() {
        // With no active filter, the shown list is the same instance as timbreList.
        filterTimbreList = if (filterList.isEmpty()) {
            timbreList
        } else {
            timbreList.filter { timbre ->
                filterList.all { timbre.allTags.contains(it) }
            }
        }

    }

    /**
     * filters is the group that selectedFilter belongs to. Choosing a tag replaces any other tag
     * of that group and keeps tags from other groups. Example: with [a, x] active and group [a,
     * b], adding b leaves [x, b]. Re-adding an active tag does nothing.
     */
    fun addFilter(selectedFilter: String, filters: List<String>) {
        if (filterList.contains(selectedFilter)) {
            return
        }
        filterList.removeIf { it != selectedFilter && filters.contains(it) }
        filterList.add(selectedFilter)
        updateShowList()
        notifyDataSetChanged()
    }

    /**
     * Clears every active tag of the given group. The list is rebuilt and redrawn only if at least
     * one tag was removed.
     */
    fun removeFilters(filters: List<String>) {
        if (filterList.removeIf { filters.contains(it) }) {
            updateShowList()
            notifyDataSetChanged()
        }
    }

    /**
     * Looks the id up in the full list, so a timbre hidden by filters can still be selected.
     * Returns null and changes nothing when no id matches.
     */
    fun selectedTimbre(selectedTimbreId: String): BaseTimbre? {
        return timbreList.find { it.id == selectedTimbreId }?.also {
            selectedTimbre(it)
        }
    }

    /**
     * Records the timbre even when it is filtered out. Only a visible row is redrawn, since a
     * hidden one picks up its state on its next bind.
     */
    fun selectedTimbre(selectedTimbre: BaseTimbre) {
        if (!selectedTimbreList.contains(selectedTimbre)) {
            selectedTimbreList.add(selectedTimbre)
            val index = filterTimbreList.indexOf(selectedTimbre)
            if (index < 0) return
            notifyItemChanged(index)
        }
    }

    /**
     * Removes first, then redraws the row only if it is currently visible.
     */
    fun unselectedTimbre(timbre: BaseTimbre) {
        if (selectedTimbreList.contains(timbre)) {
            selectedTimbreList.remove(timbre)
            val index = filterTimbreList.indexOf(timbre)
            if (index < 0) return
            notifyItemChanged(index)
        }
    }

    /**
     * Redraws every row because selected rows may sit anywhere in the list.
     */
    fun removeAllSelected() {
        selectedTimbreList.clear()
        notifyDataSetChanged()
    }

    /**
     * Reapplies the current filters to the new data, so active tags carry over across reloads.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateTimbreList(timbre: List<BaseTimbre>) {
        timbreList = timbre
        updateShowList()
        notifyDataSetChanged()
    }

    class ViewHolder(val viewBinding: ItemSoundTimbreBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    fun getTimbre(position: Int) = filterTimbreList[position]

    override fun getItemCount() = filterTimbreList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSoundTimbreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ViewHolder(binding)
        // Listeners are attached once per holder and read the position at click time, so they
        // follow rebinding. getOrNull drops clicks when the position is NO_POSITION (-1).
        binding.btnAdd.setOnClickListener {
            val timbre = filterTimbreList.getOrNull(viewHolder.bindingAdapterPosition) ?: return@setOnClickListener
            DataRptWrapper.reportRoleCreateStepsVoice(characterId, DataRptWrapper.CreateStepsVoiceClick.SELECT_VOICE, timbre.name)
            onAddClickListener?.invoke(timbre, 100)
        }
        binding.btnClose.setOnClickListener {
            val timbre = filterTimbreList.getOrNull(viewHolder.bindingAdapterPosition) ?: return@setOnClickListener
            DataRptWrapper.reportRoleCreateStepsVoice(characterId, DataRptWrapper.CreateStepsVoiceClick.CANCEL_SELECT, timbre.name)
            onCloseClickListener?.invoke(timbre)
        }
        // Tapping elsewhere on the row previews the voice rather than selecting it.
        binding.root.setOnClickListener {
            val timbre = filterTimbreList.getOrNull(viewHolder.bindingAdapterPosition) ?: return@setOnClickListener
            DataRptWrapper.reportRoleCreateStepsVoice(characterId, DataRptWrapper.CreateStepsVoiceClick.LISTEN, timbre.name)
            CharacterSoundPlayer.playUrl(timbre.voiceUrl)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timbre = filterTimbreList[position]
        val selected = selectedTimbreList.contains(timbre)
        val binding = holder.viewBinding
        val tvName = binding.tvName
        tvName.text = timbre.name
        val llTags = binding.llTags
        // Rows are recycled, so the previous timbre's tag views are removed before the current
        // tags are added.
        llTags.removeAllViews()
        // Exactly one of add or close is visible, depending on whether the timbre is in
        // selectedTimbreList.
        binding.btnAdd.isVisible = !selected
        binding.btnClose.isVisible = selected
        timbre.displayTags.forEach { str ->
            val tagView = TextView(binding.root.context)
            tagView.text = str
            tagView.setBackgroundResource(R.drawable.bg_r8_1a37c4ff_corner)
            tagView.setTextColor(Color.parseColor("#37C4FF"))
            val horizontalDp = 4.dp.toInt()
            val verticalDp = 2.dp.toInt()
            tagView.setPadding(horizontalDp, verticalDp, horizontalDp, verticalDp)
            tagView.textSize = 10f
            tagView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = 4.dp.toInt()
            }
            llTags.addView(tagView)
        }
    }
}
