package com.cf.dubaji.module.creator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityCreatorResultBinding
import com.cf.dubaji.module.creator.viewmodel.AICreatorResultViewModel
import com.cf.dubaji.util.ToastUtil

/**
 * 生成结果：文章随轮询返回的内容增长，生成完可打开全文
 */
class CreatorResultActivity : BaseActivity<ActivityCreatorResultBinding>() {

    companion object {
        private const val KEY_SCENE_ID = "scene_id"
        private const val KEY_TITLE = "title"
        private const val KEY_ARGUMENT = "argument"

        fun start(context: Context, sceneId: String, title: String, argument: Map<String, String>) {
            context.startActivity(
                Intent(context, CreatorResultActivity::class.java)
                    .putExtra(KEY_SCENE_ID, sceneId)
                    .putExtra(KEY_TITLE, title)
                    .putExtra(KEY_ARGUMENT, HashMap(argument))
            )
        }
    }

    override val inflater: (LayoutInflater) -> ActivityCreatorResultBinding
        get() = ActivityCreatorResultBinding::inflate

    private val viewModel: AICreatorResultViewModel by viewModels()

    private val content = StringBuilder()
    private var answerOffset = 0
    private var docId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra(KEY_TITLE) ?: ""
        viewBinding.tvTitle.text = title
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvShare.setOnClickListener { onShareClick() }
        viewBinding.tvOpenDetail.setOnClickListener { CreatorArticleDetailActivity.start(this, docId) }
        viewModel.docResult.observe(this) { result ->
            result?.onSuccess {
                docId = it.doc.docId
                // A poll that failed re-posts the last result: its part is already shown, only poll again.
                if (it.answerOffset > answerOffset) {
                    content.append(it.doc.docContent)
                    answerOffset = it.answerOffset
                    viewBinding.tvContent.text = content
                }
                if (it.poll.needPoll) {
                    viewModel.pollDoc(docId, answerOffset, it.poll.delay)
                } else {
                    viewBinding.tvOpenDetail.isVisible = true
                }
            }?.onFailure {
                ToastUtil.singleShow("生成失败，请稍后重试")
            }
        }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val argument = intent.getSerializableExtra(KEY_ARGUMENT) as? Map<String, String> ?: emptyMap()
        viewModel.generatorDoc(intent.getStringExtra(KEY_SCENE_ID) ?: "", title, argument)
    }

    private fun onShareClick() {
        if (content.isEmpty()) return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TITLE, viewBinding.tvTitle.text.toString())
            .putExtra(Intent.EXTRA_TEXT, content.toString())
        startActivity(Intent.createChooser(send, "分享"))
    }
}
