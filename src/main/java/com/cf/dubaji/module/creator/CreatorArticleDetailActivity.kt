/*
 * Shows one document fetched by id: start() puts the id into the intent, and onCreate registers an
 * observer on the view model's doc before asking it to load that id. Each non-null document fills
 * in the title, formatted creation time and content. Null values are skipped, leaving the previous
 * text in place, and the back button just finishes the activity.
 */
package com.cf.dubaji.module.creator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.response.DocResult
import com.cf.dubaji.databinding.ActivityCreatorArticleDetailBinding
import com.cf.dubaji.module.creator.viewmodel.AICreatorHistoryArticleViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 文章详情
 */
class CreatorArticleDetailActivity : BaseActivity<ActivityCreatorArticleDetailBinding>() {

    companion object {
        private const val KEY_DOC_ID = "doc_id"

        fun start(context: Context, docId: String) {
            context.startActivity(Intent(context, CreatorArticleDetailActivity::class.java).putExtra(KEY_DOC_ID, docId))
        }
    }

    override val inflater: (LayoutInflater) -> ActivityCreatorArticleDetailBinding
        get() = ActivityCreatorArticleDetailBinding::inflate

    private val viewModel: AICreatorHistoryArticleViewModel by viewModels()

    /**
     * Takes milliseconds, so the seconds value is scaled first: 90 becomes 90000, shown in the
     * device time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { finish() }
        viewModel.doc.observe(this) { doc: DocResult? ->
            doc ?: return@observe
            viewBinding.tvTitle.text = doc.title
            // createTime is in seconds.
            viewBinding.tvCreatorDatetime.text = dateFormat.format(doc.createTime.toLong() * 1000)
            viewBinding.tvContent.text = doc.docContent
        }
        // A missing extra loads with an empty id.
        viewModel.loadDocDetail(intent.getStringExtra(KEY_DOC_ID) ?: "")
    }
}

private const val TAG = "CreatorArticleDetailActivity"
