/*
 * Backs a RecyclerView of sample dialogue lines kept in one flat string list. Each even index
 * holds a question and the next odd index holds its answer, so each pair forms one DialogueRound.
 * Rows use one of two layouts by index parity, and each row shows a hint until it is tapped or
 * filled, then an editor. Each holder's TextWatcher writes edits back into the list, calls
 * listChangeListener and logs a tracker action. Pairs are read back, checked or located by
 * chunking the list in twos.
 */
package com.cf.dubaji.module.createcharacter.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cf.dubaji.R
import com.cf.dubaji.bean.DialogueRound
import com.cf.dubaji.module.createcharacter.CharacterCreatorTracker
import com.cf.dubaji.module.createcharacter.ProfileAction
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.showSoftInput

import kotlin.math.abs

class CharacterDialogueSampleAdapter : RecyclerView.Adapter<CharacterDialogueSampleAdapter.ViewHolder>() {

    /**
     * Starts as one blank question/answer pair, and every size change below adds or clears in
     * twos, so chunked(2) yields full pairs.
     */
    private val sampleList = mutableListOf("", "")
    var listChangeListener: (List<String>) -> Unit = { }

    var tracker: CharacterCreatorTracker? = null

    fun setDialogueRoundList(dialogueRounds: List<DialogueRound>) {
        sampleList.clear()
        // An empty input still leaves one blank pair, so there is always a row to type in.
        if (dialogueRounds.isEmpty()) {
            sampleList.add("")
            sampleList.add("")
        } else
            dialogueRounds.forEach {
                sampleList.add(it.question)
                sampleList.add(it.answer)
            }

        this.notifyDataSetChanged()
    }

    /**
     * Pairs with either side blank are dropped, e.g. ["hi", "yo", "a", ""] yields only
     * DialogueRound("hi", "yo").
     */
    fun getDialogueList(): List<DialogueRound> = sampleList
        .chunked(2)
        .filter { it.size >= 2 && it[0].isNotEmpty() && it[1].isNotEmpty() }
        .map { DialogueRound(it[0], it[1]) }

    /**
     * True only when every pair is fully filled or fully empty, so one half-filled pair makes it
     * false.
     */
    fun checkDialogueList(): Boolean = sampleList.chunked(2).all {
        it.size % 2 == 0 && it[0].isNotEmpty() && it[1].isNotEmpty()
                || it[0].isEmpty() && it[1].isEmpty()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetDialogueRoundList() {
        sampleList.clear()
        sampleList.add("")
        sampleList.add("")
        this.notifyDataSetChanged()
    }

    /**
     * Gives the list index of the answer in the first half-filled pair, e.g. ["a", "b", "c", ""]
     * finds chunk 1, giving 1 * 2 + 1 = 3; with no such pair, indexOfFirst returns -1 and the
     * result is -1.
     */
    fun indexOfIncomplete(): Int =
        sampleList.chunked(2).indexOfFirst { (it[0].isEmpty() != it[1].isEmpty()) } * 2 + 1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvInputHint: TextView
        val etContentInput: EditText

        init {
            tvInputHint = itemView.findViewById<TextView>(R.id.tv_input_hint) as TextView
            etContentInput = itemView.findViewById<EditText>(R.id.et_content_input) as EditText

            tvInputHint.setOnClickListener {
                tvInputHint.visibility = View.GONE
                etContentInput.visibility = View.VISIBLE
                etContentInput.requestFocus()
            }

            // Leaving an empty editor swaps back to the hint, matching how onBindViewHolder shows
            // empty rows.
            etContentInput.setOnFocusChangeListener { v, hasFocused ->
                if (hasFocused) {
                    itemView.context.showSoftInput(v)
                } else {
                    val text = etContentInput.text
                    if (text.isEmpty()) {
                        tvInputHint.visibility = View.VISIBLE
                        etContentInput.visibility = View.GONE
                    }
                }
            }

            etContentInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(inputText: Editable?) {
                    // The holder's adapter position is the index into sampleList.
                    val index = bindingAdapterPosition
                    if (index == RecyclerView.NO_POSITION) return
                    val adapter = bindingAdapter as CharacterDialogueSampleAdapter
                    val str = inputText.toString()
                    // Binding calls setText with the stored value, so this check keeps the
                    // listener from firing for content that did not change.
                    if (adapter.sampleList[index] != str) {
                        // A change of exactly one character counts as manual input; larger jumps,
                        // such as a paste, are not logged.
                        if (abs(adapter.sampleList[index].length - str.length) == 1) {
                            adapter.tracker?.profileClicked?.add(ProfileAction.MANUAL_INPUT_EXAMPLE.value)
                        }
                        adapter.sampleList[index] = str
                        adapter.listChangeListener(adapter.sampleList)
                    }
                    // Text over 100 characters is stored first, then cut; the setText call runs
                    // this watcher again, which stores the 100-character text.
                    if ((inputText?.length ?: 0) > 100) {
                        etContentInput.setText(etContentInput.text.subSequence(0, 100))
                        etContentInput.setSelection(100)
                        // The snackbar is shown only while the row is attached to a window.
                        if (itemView.isAttachedToWindow) {
                            ToastUtil.showSnackBar(itemView, "不超过 100 字", Gravity.CENTER)
                        }
                    }
                }
            })
        }
    }

    /**
     * Questions at even positions get type 0 and the right-side layout, and answers at odd
     * positions get type 1 and the left-side layout.
     */
    override fun getItemViewType(position: Int) = position % 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = if (viewType == 0) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialogue_sample_right, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialogue_sample_left, parent, false)
        }
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = sampleList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = sampleList[position]
        if (content.isEmpty()) {
            holder.tvInputHint.visibility = View.VISIBLE
            holder.etContentInput.visibility = View.GONE
        } else {
            holder.tvInputHint.visibility = View.GONE
            holder.etContentInput.visibility = View.VISIBLE
        }
        // This setText fires the holder's TextWatcher, which the equality check there turns into a
        // no-op.
        holder.etContentInput.setText(content)
    }

    /**
     * 添加一组对话，添加成功返回 true，已达到最大条数则返回 false
     */
    fun appendRound(): Boolean {
        // Eight items is four rounds, the cap the doc comment calls the maximum.
        if (this.itemCount < 8) {
            val positionStart = itemCount
            sampleList.add("")
            sampleList.add("")
            this.notifyItemRangeInserted(positionStart, 2)
            this.notifyItemRangeChanged(positionStart, sampleList.size)
            return true
        }
        return false
    }
}
