package com.cf.dubaji.module.userguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.constant.PageName
import com.cf.dubaji.databinding.FragmentUserguideBinding
import com.cf.dubaji.module.fullscreenviewpager.BaseFullScreenViewPagerAdapter
import com.cf.dubaji.module.fullscreenviewpager.ViewPagerChangeListener

/**
 * 用户引导页：the guide's pages full screen; a tap on a page goes to the next one, on the last page
 * (or skip) the guide closes.
 */
class UserGuideActivity : BaseActivity<FragmentUserguideBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserGuideActivity::class.java))
        }

        /** Hands a changed LiveData value to the observer's function (see LiveDataFunctionObserver). */
        @JvmStatic
        fun invokeObserver(function: (Any?) -> Unit, value: Any?) = function(value)
    }

    private val viewModel: UserGuideViewModel by viewModels()

    private val pages = listOf(
        UserGuideData(UserGuideResType.IMAGE, R.drawable.userguide_page_1),
        UserGuideData(UserGuideResType.IMAGE, R.drawable.userguide_page_2),
        UserGuideData(UserGuideResType.IMAGE, R.drawable.userguide_page_3),
    )

    override val inflater: (LayoutInflater) -> FragmentUserguideBinding
        get() = FragmentUserguideBinding::inflate

    override val pageName: String
        get() = PageName.USER_GUIDE

    override fun swipeBackEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pages' adapters hear which page is on show, so a video starts when its page comes.
        val listeners = mutableListOf<ViewPagerChangeListener>(UserGuideViewPagerChangeListener(viewBinding))
        val onClick: (Int) -> Unit = { position ->
            if (position == pages.size - 1) finish() else viewBinding.viewPager.nextPage()
        }
        viewBinding.viewPager.setAdapter(object : BaseFullScreenViewPagerAdapter() {
            override fun getCount(): Int = pages.size

            override fun getCardRecyclerViewAdapter(position: Int): RecyclerView.Adapter<RecyclerView.ViewHolder> =
                UserGuideRecyclerAdapter(this@UserGuideActivity, position, pages[position], onClick).also { listeners += it }

            override fun onSelected(position: Int) = viewModel.onPageChange(position)
        })
        viewModel.currentIndex.observe(this) { index -> listeners.forEach { it.onSelected(index) } }
        viewBinding.tvSkip.setOnClickListener { finish() }
    }
}
