/*
 * Shows one timbre row with a name, a weight seek bar and a percent label, and reports taps
 * through two callbacks. Every constructor wires the same listeners and starts the bar at 100, so
 * a fresh row reads 100%. Callers set soundTimbre and weight, then read the current bar position
 * with getValue; drags update only the bar and label, not the weight field.
 */
package com.cf.dubaji.module.createcharacter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.cf.dubaji.databinding.ItemSoundWeightAdjustBinding
import unnamed.BaseTimbre

/**
 * 音色权重调节view
 */
class CharacterSoundAdjusterView : ConstraintLayout, SeekBar.OnSeekBarChangeListener {
    constructor(context: Context) : super(context) {
        viewBinding.sbAdjuster.setOnSeekBarChangeListener(this)
        viewBinding.tvPercent.text = "100%"
        viewBinding.sbAdjuster.progress = 100
        viewBinding.ivClose.setOnClickListener { onRemoveButtonClicked(it) }
        viewBinding.ivIcon.setOnClickListener { onTryPlayIconClicked(it) }
        viewBinding.tvName.setOnClickListener { onTryPlayTextClicked(it) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewBinding.sbAdjuster.setOnSeekBarChangeListener(this)
        viewBinding.tvPercent.text = "100%"
        viewBinding.sbAdjuster.progress = 100
        viewBinding.ivClose.setOnClickListener { onRemoveButtonClicked(it) }
        viewBinding.ivIcon.setOnClickListener { onTryPlayIconClicked(it) }
        viewBinding.tvName.setOnClickListener { onTryPlayTextClicked(it) }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        viewBinding.sbAdjuster.setOnSeekBarChangeListener(this)
        viewBinding.tvPercent.text = "100%"
        viewBinding.sbAdjuster.progress = 100
        viewBinding.ivClose.setOnClickListener { onRemoveButtonClicked(it) }
        viewBinding.ivIcon.setOnClickListener { onTryPlayIconClicked(it) }
        viewBinding.tvName.setOnClickListener { onTryPlayTextClicked(it) }
    }

    // 显示数据
    var soundTimbre: BaseTimbre? = null
        set(value) {
            field = value
            // A null timbre clears the name, and the tap handlers below then do nothing.
            viewBinding.tvName.text = value?.name
        }

    var weight = 100
        set(value) {
            field = value
            // Writing progress fires onProgressChanged, which also refreshes the label; the label
            // is set directly as well because an unchanged value, e.g. 100 onto 100, fires no
            // callback.
            viewBinding.sbAdjuster.progress = value
            viewBinding.tvPercent.text = "$value%"
        }

    // 回调
    var onSoundTryPlayClick: ((BaseTimbre) -> Unit)? = null
    /**
     * Receives the row itself along with its timbre, so the listener knows which view asked for
     * removal.
     */
    var onClickRemoveBtnListener: ((BaseTimbre, CharacterSoundAdjusterView) -> Unit)? = null

    /**
     * 获取滚动条的值
     */
    fun getValue() = viewBinding.sbAdjuster.progress

    // region 事件
    private fun onRemoveButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (soundTimbre == null) return
        onClickRemoveBtnListener?.invoke(soundTimbre!!, this)
    }

    private fun onTryPlayTextClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (soundTimbre == null) return
        onSoundTryPlayClick?.invoke(soundTimbre!!)
    }

    private fun onTryPlayIconClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Icon and name taps share this path, both invoking onSoundTryPlayClick.
        if (soundTimbre == null) return
        onSoundTryPlayClick?.invoke(soundTimbre!!)
    }

    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
        // Runs for user drags and programmatic changes alike; fromUser is ignored, so the label
        // always matches the bar.
        viewBinding.tvPercent.text = "$value%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
    // endregion

    private val viewBinding: ItemSoundWeightAdjustBinding by lazy {
        ItemSoundWeightAdjustBinding.inflate(LayoutInflater.from(context), this)
    }
}
