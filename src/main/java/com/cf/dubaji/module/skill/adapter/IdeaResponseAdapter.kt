package com.cf.dubaji.module.skill.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixlador.framework.extensions.dp

/**
 * The "ideas" list of a chat: the replies the backend suggests for the user, one row each; while
 * they load, three rows say so. A tapped row is sent as the user's question.
 */
class IdeaResponseAdapter(private val context: Context) : BaseAdapter() {

    private var loading = false
    private var ideas: List<String> = emptyList()
    private var selectPosition = -1

    /** @param loading true while the ideas are asked for; @param data the ideas once there */
    fun updateState(loading: Boolean, data: List<String>? = null) {
        this.loading = loading
        if (data != null) ideas = data
        notifyDataSetChanged()
    }

    fun resetSelectPosition() {
        selectPosition = -1
        notifyDataSetChanged()
    }

    /** The parts of a row's text, in order; null while loading. */
    fun getItemContent(position: Int): List<String>? =
        if (loading) null else ideas.getOrNull(position)?.let { listOf(it) }

    override fun getCount(): Int = if (loading) LOADING_ROWS else ideas.size

    override fun getItem(position: Int): Any = if (loading) "" else ideas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context).apply {
            val pad = 12.dp.toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            textSize = 14f
        }
        view.text = if (loading) "正在想…" else ideas[position]
        view.setTextColor(if (position == selectPosition) Color.parseColor("#37C4FF") else Color.BLACK)
        return view
    }

    companion object {
        private const val LOADING_ROWS = 3
    }
}
