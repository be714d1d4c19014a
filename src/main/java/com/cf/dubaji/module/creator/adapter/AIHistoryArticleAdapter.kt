/*
 * Shows history articles whose list changes are diffed in the background by an AsyncListDiffer,
 * with a management mode that reveals a check box on each row. Selection is kept in a map from
 * adapter position to document. Switching the mode, toggling one row or toggling all rows updates
 * that map and then sends a string payload, which the payload bind turns into a check box
 * visibility or checked-state change. deleteSelect filters the selected documents out of the
 * current list, clears the selection and submits the result.
 */
package com.cf.dubaji.module.creator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.bean.response.DocResult
import com.cf.dubaji.databinding.ItemCreatorHistoryArticleBinding
import com.cf.dubaji.util.log.CFLog
import java.text.SimpleDateFormat
import java.util.Locale

private const val TAG = "AIHistoryArticleAdapter"

class AIHistoryArticleAdapter : RecyclerView.Adapter<AIHistoryArticleAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ItemCreatorHistoryArticleBinding) : RecyclerView.ViewHolder(
        viewBinding.root
    )

    private var _selectedDoc: MutableMap<Int, DocResult> = mutableMapOf()

    /**
     * 当前选中的文档，key为位置
     */
    val selectedDoc: Map<Int, DocResult> get() = _selectedDoc

    var inArticleMgrState: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                // Notifies every row with a payload rather than a plain change. The full bind also
                // reads this flag, so rows bound later still get the right visibility.
                notifyItemRangeChanged(0, docList.size, if (value) "showCheck" else "hideCheck")
            }
        }
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    private val diffCallback = object : DiffUtil.ItemCallback<DocResult>() {
        override fun areItemsTheSame(oldItem: DocResult, newItem: DocResult): Boolean {
            // Items match by equality and their contents are always reported unchanged, so a
            // matched row is never rebound by the diff itself.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DocResult, newItem: DocResult): Boolean {
            return true
        }
    }
    private val differ = AsyncListDiffer(this, diffCallback)

    var docList: List<DocResult>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemCreatorHistoryArticleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = docList[position]
        with(holder.viewBinding) {
            tvTitle.text = item.title
            // createTime is treated as seconds and multiplied by 1000 to give milliseconds; for
            // example, 1 becomes 1000 ms.
            tvCreatorDatetime.text = dateFormat.format(item.createTime.toLong() * 1000)
            tvTextNum.text = "${item.docWordCount}字"
            tvDocContent.text = item.docContent
            cbSelectedArticle.visibility = if (inArticleMgrState) View.VISIBLE else View.GONE
            // Restores the check state from the selection map, so a recycled view shows the
            // selection stored for its position.
            cbSelectedArticle.isChecked = _selectedDoc.containsKey(position)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The super call performs a full bind through the two-argument onBindViewHolder. Each
        // payload is then applied on top of it, and any unknown payload is only logged.
        super.onBindViewHolder(holder, position, payloads)
        val cbSelectedArticle = holder.viewBinding.cbSelectedArticle
        payloads.forEach {
            if (it == "showCheck") {
                cbSelectedArticle.visibility = View.VISIBLE
            } else if (it == "hideCheck") {
                cbSelectedArticle.visibility = View.GONE
            } else if (it == "checked") {
                cbSelectedArticle.isChecked = true
            } else if (it == "unchecked") {
                cbSelectedArticle.isChecked = false
            } else {
                CFLog.d(TAG, "onBindViewHolder: $it")
            }
        }
    }

    fun toggleAllCheck(checked: Boolean) {
        if (checked) {
            // Selects every current row by its index. An empty list selects nothing, and the
            // notify then covers a range of zero.
            docList.forEachIndexed { index, docResult ->
                _selectedDoc[index] = docResult
            }
            notifyItemRangeChanged(0, docList.size, "checked")
        } else {
            _selectedDoc.clear()
            notifyItemRangeChanged(0, docList.size, "unchecked")
        }
    }

    /**
     * 转换选中的item
     */
    fun toggleItemCheck(position: Int) {
        if (docList.size > position) {
            if (_selectedDoc.containsKey(position)) {
                _selectedDoc.remove(position)
                notifyItemChanged(position, "unchecked")
            } else {
                _selectedDoc[position] = docList[position]
                notifyItemChanged(position, "checked")
            }
        }
    }

    fun deleteSelect(idList: List<String>, commitCallback: Runnable? = null) {
        val selectedDocResult = _selectedDoc.values
        // 只保留未被选中的doc
        val newList = docList.filterNot { it in selectedDocResult }
        _selectedDoc.clear()
        // The callback runs once the differ has committed the new list, so docList already
        // reflects the deletion inside it.
        differ.submitList(newList, commitCallback)
    }

    override fun getItemCount(): Int {
        return docList.size
    }

    fun isSelectAll(): Boolean {
        // Compares counts only, so an empty list with nothing selected counts as all selected.
        return _selectedDoc.size == docList.size
    }
}
