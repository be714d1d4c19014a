/*
 * Shows preset voices as a grid of equally tall cells. Tapping a cell plays its voice, and tapping
 * its apply icon passes the voice to onSelectedPresetVoice. Assigning presetVoiceList replaces the
 * data and redraws every cell, and clicks look up their voice from the current list at click time.
 */
package com.cf.dubaji.module.createcharacter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.AweApplication
import com.cf.dubaji.databinding.ItemCharacterSoundTemplateBinding
import com.cf.dubaji.module.createcharacter.CharacterSoundPlayer
import com.cf.dubaji.util.StatusBarUtil
import unnamed.PresetVoice

class CharacterSoundTemplateAdapter : RecyclerView.Adapter<CharacterSoundTemplateAdapter.ViewHolder>() {
    class ViewHolder(val viewBinding: ItemCharacterSoundTemplateBinding) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Computed once from the screen width: half of the width left after 40.dp, scaled by 52/160
     * with integer division. Example: on a 1080 px screen where 40.dp is 120 px, (960 / 2) * 52 /
     * 160 gives 156 px.
     */
    private val height by lazy {
        (StatusBarUtil.getScreenWidth(AweApplication.context) - 40.dp.toInt()) / 2 * 52 / 160
    }

    var presetVoiceList: List<PresetVoice> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onSelectedPresetVoice: ((PresetVoice) -> Unit)? = null

    override fun getItemCount() = presetVoiceList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCharacterSoundTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Fixes each cell's height to the computed value while its width fills the grid column.
        binding.root.layoutParams = androidx.recyclerview.widget.GridLayoutManager.LayoutParams(
            androidx.recyclerview.widget.GridLayoutManager.LayoutParams.MATCH_PARENT,
            height
        )
        return ViewHolder(binding).apply {
            viewBinding.ivApplySound.setOnClickListener {
                // getOrNull skips the click when the holder has no valid position.
                presetVoiceList.getOrNull(bindingAdapterPosition)?.let { onSelectedPresetVoice?.invoke(it) }
            }
            viewBinding.root.setOnClickListener {
                presetVoiceList.getOrNull(bindingAdapterPosition)?.let { CharacterSoundPlayer.playUrl(it.voiceUrl) }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        presetVoiceList[position].run {
            holder.viewBinding.tvName.text = name
        }
    }
}
