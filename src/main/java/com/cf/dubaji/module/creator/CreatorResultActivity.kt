/*
 * Shows an article as it is generated, part by part, and lets the user share it or open it in full
 * once it is done. A fresh start asks the view model to generate. Each successful result appends
 * its new part, moves the offset and asks for the next poll with that offset and the server's
 * delay. When no more polls are needed, the open-detail button appears. The text, offset and doc
 * id go into the saved state, and are restored only when the view model has already started
 * generating.
 */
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

    /**
     * The first three keys are intent extras written by start; the last three are saved-state keys
     * written in onSaveInstanceState.
     */
    companion object {
        private const val KEY_SCENE_ID = "scene_id"
        private const val KEY_TITLE = "title"
        private const val KEY_ARGUMENT = "argument"
        private const val KEY_CONTENT = "content"
        private const val KEY_OFFSET = "answer_offset"
        private const val KEY_DOC_ID = "doc_id"

        /**
         * The map is copied into a HashMap because an Intent extra needs a Serializable value.
         * onCreate reads it back with an unchecked cast.
         */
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

    /**
     * The article so far, with its parts appended in arrival order.
     */
    private val content = StringBuilder()
    /**
     * The offset the article has reached. A result is appended only when its offset is larger than
     * this one.
     */
    private var answerOffset = 0
    /**
     * Empty until the first successful result. Until then, open-detail would pass an empty id.
     */
    private var docId = ""
    /**
     * True while the first delivery after recreation is expected to be a replay of the view
     * model's last result. That delivery must not request another poll.
     */
    private var replayPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated beside a view model that already generates: the article so far comes back
        // from the saved state. A new view model (the process was gone) generates anew.
        val recreated = savedInstanceState != null && viewModel.startTimestamp != 0L
        if (recreated) savedInstanceState?.let {
            content.append(it.getString(KEY_CONTENT) ?: "")
            answerOffset = it.getInt(KEY_OFFSET)
            docId = it.getString(KEY_DOC_ID) ?: ""
            // The flag is set only when the LiveData holds a value to replay. Otherwise the next
            // real result would be treated as a replay and its poll never requested.
            replayPending = viewModel.docResult.value != null
        }
        val title = intent.getStringExtra(KEY_TITLE) ?: ""
        viewBinding.tvTitle.text = title
        viewBinding.tvContent.text = content
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvShare.setOnClickListener { onShareClick() }
        viewBinding.tvOpenDetail.setOnClickListener { CreatorArticleDetailActivity.start(this, docId) }
        // Example: the offset is 0 and a result arrives with offset 120, so its part is appended
        // and the offset becomes 120. A re-posted result with offset 120 appends nothing but still
        // polls.
        viewModel.docResult.observe(this) { result ->
            // After recreation the last result is delivered again; its poll is already requested.
            val replay = replayPending
            replayPending = false
            result?.onSuccess {
                docId = it.doc.docId
                // A poll that failed re-posts the last result: its part is already shown, only poll again.
                if (it.answerOffset > answerOffset) {
                    content.append(it.doc.docContent)
                    answerOffset = it.answerOffset
                    viewBinding.tvContent.text = content
                }
                if (it.poll.needPoll) {
                    if (!replay) viewModel.pollDoc(docId, answerOffset, it.poll.delay)
                } else {
                    viewBinding.tvOpenDetail.isVisible = true
                }
            }?.onFailure {
                ToastUtil.singleShow("生成失败，请稍后重试")
            }
        }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val argument = intent.getSerializableExtra(KEY_ARGUMENT) as? Map<String, String> ?: emptyMap()
        // Only a fresh start generates. After recreation, the view model's running generation
        // keeps delivering.
        if (!recreated) {
            viewModel.generatorDoc(intent.getStringExtra(KEY_SCENE_ID) ?: "", title, argument)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CONTENT, content.toString())
        outState.putInt(KEY_OFFSET, answerOffset)
        outState.putString(KEY_DOC_ID, docId)
    }

    private fun onShareClick() {
        // Nothing is shared before the first part arrives.
        if (content.isEmpty()) return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TITLE, viewBinding.tvTitle.text.toString())
            .putExtra(Intent.EXTRA_TEXT, content.toString())
        startActivity(Intent.createChooser(send, "分享"))
    }
}
