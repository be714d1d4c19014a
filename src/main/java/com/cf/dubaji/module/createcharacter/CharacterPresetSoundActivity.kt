/*
 * Shows a two-column grid of preset voices passed in through the launching intent and hands the
 * tapped one back to the caller as an activity result. The adapter's selection callback routes
 * into onSelectedPresetVoice, which attaches the voice with RESULT_OK and closes the screen.
 * onCreate attaches the adapter and layout before loading the list into the adapter.
 */
package com.cf.dubaji.module.createcharacter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.ixlador.framework.extensions.dp
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityCharacterPresetSoundBinding
import com.cf.dubaji.module.createcharacter.adapter.CharacterSoundTemplateAdapter
import com.cf.dubaji.module.creator.GridMarginDecoration

import unnamed.PresetVoice

class CharacterPresetSoundActivity : BaseActivity<ActivityCharacterPresetSoundBinding>() {

    /**
     * The callback forwards the tapped voice to onSelectedPresetVoice, ending this screen with a
     * result.
     */
    private val adapter = CharacterSoundTemplateAdapter().apply {
        onSelectedPresetVoice = {
            this@CharacterPresetSoundActivity.onSelectedPresetVoice(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    private fun initData() {
        // If the extra is absent, the adapter's list is never assigned here.
        intent.getParcelableArrayListExtra<PresetVoice>("extra_preset_voice_list")?.let { list ->
            adapter.presetVoiceList = list
        }
    }

    private fun initView() {
        viewBinding.rvTemplateList.adapter = adapter
        viewBinding.rvTemplateList.layoutManager = GridLayoutManager(this, 2)
        // The 4.dp value is truncated to an Int for the decoration.
        viewBinding.rvTemplateList.addItemDecoration(GridMarginDecoration(4.dp.toInt()))
    }

    private fun initEvent() {
    }

    fun onSelectedPresetVoice(presetVoice: PresetVoice){
        val data = Intent().apply {
            // The caller must read the chosen voice from the result under this key.
            putExtra("extra_preset_voice_selected", presetVoice)
        }
        // The result is set before finish so it is delivered to the caller.
        setResult(RESULT_OK, data)
        finish()
    }
    
    override val inflater: (LayoutInflater) -> ActivityCharacterPresetSoundBinding get() {
        return ActivityCharacterPresetSoundBinding::inflate
    }
}
