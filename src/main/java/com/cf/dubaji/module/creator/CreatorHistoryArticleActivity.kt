/*
 * Shows the user's past creations and, in manage mode, lets several be selected and deleted. The
 * adapter holds the list, the manage flag and the selection. This page toggles them and keeps the
 * select-all box in step with them. Outside manage mode a tap opens the article; inside it, a tap
 * toggles the row's check. Deleting sends the selected ids through the view model and, on success,
 * tells the adapter to remove them.
 */
package com.cf.dubaji.module.creator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityCreatorHistoryArticleBinding
import com.cf.dubaji.module.creator.adapter.AIHistoryArticleAdapter
import com.cf.dubaji.module.creator.viewmodel.AICreatorHistoryArticleViewModel
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.listener.OnRvItemClickListener
import com.ixlador.framework.extensions.dp
import kotlinx.coroutines.launch

/**
 * 历史创作：点开文章；管理状态下可选择、全选、删除
 */
class CreatorHistoryArticleActivity : BaseActivity<ActivityCreatorHistoryArticleBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CreatorHistoryArticleActivity::class.java))
        }
    }

    override val inflater: (LayoutInflater) -> ActivityCreatorHistoryArticleBinding
        get() = ActivityCreatorHistoryArticleBinding::inflate

    private val viewModel: AICreatorHistoryArticleViewModel by viewModels()

    private val adapter = AIHistoryArticleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvTitle.text = "历史创作"
        // The manage button flips between the two states.
        viewBinding.tvManage.setOnClickListener { setMgrState(!adapter.inArticleMgrState) }
        // The box's checked state, already changed by the click, is applied to every row.
        viewBinding.cbSelectAll.setOnClickListener { adapter.toggleAllCheck(viewBinding.cbSelectAll.isChecked) }
        viewBinding.tvDelete.setOnClickListener { onDeleteClick() }
        with(viewBinding.rvArticleList) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CreatorHistoryArticleActivity.adapter
            addItemDecoration(LinearMarginDecoration(10.dp.toInt()))
            addOnItemTouchListener(OnRvItemClickListener(this, object : OnRvItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // A negative position is ignored.
                    if (position < 0) return
                    if (this@CreatorHistoryArticleActivity.adapter.inArticleMgrState) {
                        this@CreatorHistoryArticleActivity.adapter.toggleItemCheck(position)
                        // After each toggle the box is derived again from the adapter. For
                        // example, unchecking one row of a fully selected list clears the box.
                        viewBinding.cbSelectAll.isChecked = this@CreatorHistoryArticleActivity.adapter.isSelectAll()
                    } else {
                        CreatorArticleDetailActivity.start(
                            this@CreatorHistoryArticleActivity,
                            this@CreatorHistoryArticleActivity.adapter.docList[position].docId
                        )
                    }
                }

                override fun onItemLongClick(view: View, position: Int) {
                }
            }))
        }
        viewModel.docList.observe(this) { adapter.docList = it }
        viewModel.loadAllHistory()
    }

    private fun setMgrState(inMgr: Boolean) {
        // Leaving manage mode clears the selection, so no rows stay checked when it is entered
        // again.
        if (!inMgr) {
            adapter.toggleAllCheck(false)
        }
        adapter.inArticleMgrState = inMgr
        // The select-all box is reset to unchecked on entering and on leaving manage mode.
        viewBinding.cbSelectAll.isChecked = false
        viewBinding.llMgrBar.isVisible = inMgr
        viewBinding.tvManage.text = if (inMgr) "完成" else "管理"
    }

    private fun onDeleteClick() {
        // selectedDoc is a map, and its values give the ids to delete. If none are selected, no
        // request is sent.
        val idList = adapter.selectedDoc.values.map { it.docId }
        if (idList.isEmpty()) return
        // lifecycleScope ties the request to this page, so the coroutine is cancelled if the page
        // is destroyed first.
        lifecycleScope.launch {
            viewModel.deleteDoc(idList).onSuccess {
                adapter.deleteSelect(idList)
                // The box is unchecked after a delete, since the selected rows are gone.
                viewBinding.cbSelectAll.isChecked = false
            }.onFailure {
                ToastUtil.singleShow("删除失败，请稍后重试")
            }
        }
    }
}
