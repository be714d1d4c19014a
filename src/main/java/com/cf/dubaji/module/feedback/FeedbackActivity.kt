package com.cf.dubaji.module.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityFeedbackBinding
import com.cf.dubaji.network.loguploader.LogUploaderTask
import com.cf.dubaji.network.loguploader.LogUploaderTaskListener
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.startFeedbackResultActivity
import java.io.IOException

/**
 * 意见反馈-->填写反馈：the text and a contact go out in the feedback report, together with the md5
 * of the app's logs, which are uploaded first; then the thanks page.
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    companion object {
        @JvmStatic
        fun onSubmitClick(activity: FeedbackActivity, view: View) = activity.submit()
    }

    private var from = DataRptWrapper.FEED_BACK_FROM.NONE

    override val inflater: (LayoutInflater) -> ActivityFeedbackBinding
        get() = ActivityFeedbackBinding::inflate

    override val pageName: String
        get() = "mine"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = intent?.getSerializableExtra("from") as? DataRptWrapper.FEED_BACK_FROM ?: from
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvSubmit.setOnClickListener { onSubmitClick(this, it) }
    }

    private fun submit() {
        val content = viewBinding.etFeedback.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtil.singleShow(R.string.feedback_content_empty)
            return
        }
        val contact = viewBinding.etContact.text.toString().trim()
        viewBinding.tvSubmit.isEnabled = false
        val listener = object : LogUploaderTaskListener {
            override fun callback(isSuccess: Boolean, logMd5: String?) {
                // Without uploaded logs the report says "log miss"; the feedback goes out either way.
                DataRptWrapper.reportFeedback(content, contact, logMd5, from, DataRptWrapper.FEED_BACK_ACTION.SHOW)
                runOnUiThread {
                    startFeedbackResultActivity()
                    finish()
                }
            }
        }
        // The upload makes blocking calls, so it runs on a thread of its own.
        Thread {
            try {
                LogUploaderTask(listener).run()
            } catch (e: IOException) {
                listener.callback(false, null)
            }
        }.start()
    }
}
