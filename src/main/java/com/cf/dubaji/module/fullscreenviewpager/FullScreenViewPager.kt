/*
 * Wraps a horizontal ViewPager2, built in code, in a FrameLayout and keeps the selected page in
 * currentPage. Every constructor runs init, which adds the pager and registers a page-change
 * callback that tells the adapter which page was left and which was selected. nextPage and
 * previousPage step by one from currentPage, through the scroll animator when one is set.
 * setAdapter must be called before isLastPage can return true.
 */
package com.cf.dubaji.module.fullscreenviewpager

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.cf.dubaji.module.anim.ViewPage2ScrollAnimBase

class FullScreenViewPager : FrameLayout, View.OnAttachStateChangeListener {
    private var mScrollAnim: ViewPage2ScrollAnimBase? = null
    private lateinit var viewPager2: ViewPager2
    private var adapter: BaseFullScreenViewPagerAdapter? = null
    /**
     * Changed only in onPageSelected, so after a setCurrentItem call it holds the old page until
     * the callback runs.
     */
    private var currentPage: Int = 0

    fun getCurrentPage(): Int {
        return currentPage
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        viewPager2 = ViewPager2(context)
        viewPager2.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager2.offscreenPageLimit = 1
        viewPager2.clipToPadding = false
        // With clipping off, pages can draw beyond the pager's bounds.
        viewPager2.clipChildren = false
        addView(viewPager2)

        addOnAttachStateChangeListener(this)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // On the first selection of page 0 nothing is deselected; going from 0 to 1 calls
                // onDeselected(0) and then onSelected(1).
                if (position != currentPage) {
                    adapter?.onDeselected(currentPage)
                }
                adapter?.onSelected(position)
                currentPage = position
            }
        })
    }

    fun isLastPage(): Boolean {
        if (adapter == null) {
            return false
        }
        // With getCount() of 5, the last page is index 4.
        return currentPage == adapter!!.getCount() - 1
    }

    fun nextPage() {
        if (mScrollAnim != null) {
            mScrollAnim?.setCurrentItem(viewPager2, currentPage + 1)
        } else {
            // ViewPager2 clamps the target into the adapter's range, so a step past either end
            // leaves the page unchanged.
            viewPager2.setCurrentItem(currentPage + 1, true)
        }
    }

    fun previousPage() {
        if (mScrollAnim != null) {
            mScrollAnim?.setCurrentItem(viewPager2, currentPage - 1)
        } else {
            viewPager2.setCurrentItem(currentPage - 1, true)
        }
    }

    fun setAdapter(viewPagerAdapter: BaseFullScreenViewPagerAdapter, position: Int = 0) {
        viewPager2.adapter = viewPagerAdapter
        adapter = viewPagerAdapter
        viewPager2.setCurrentItem(position, false)
    }

    fun enableUserInput(enabled: Boolean) {
        viewPager2.isUserInputEnabled = enabled
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

    fun setScrollAnim(scrollAnim: ViewPage2ScrollAnimBase) {
        mScrollAnim = scrollAnim
    }
}
