/*
 * Shows the thanks page after feedback is sent. Its only action is the back button, which closes
 * it, and it reports under the page name "mine".
 */
package com.cf.dubaji.module.feedback

import android.os.Bundle
import android.view.LayoutInflater
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityFeedbackResultBinding

/**
 * 意见反馈-->提交后的感谢页
 */
class FeedbackResultActivity : BaseActivity<ActivityFeedbackResultBinding>() {

    override val inflater: (LayoutInflater) -> ActivityFeedbackResultBinding
        get() = ActivityFeedbackResultBinding::inflate

    override val pageName: String
        get() = "mine"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { finish() }
    }
}
