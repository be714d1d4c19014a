/*
 * Shows the user's created characters in a ViewPager with linked tabs, fed by two LiveData lists
 * from MyCharacterViewModel: published and draft. onCreate runs initView, initEvent and initData
 * in that order. The view step builds the adapter and the tab listener. The observers copy each
 * emitted list into a field and the adapter, then restyle the tabs. The data step pushes the
 * cached lists and asks the view model to load. onResume asks again. mCurTabIndex is the shared
 * record of which tab is styled as selected, read by updateTabStyle and written by the selection
 * listener.
 */
package com.cf.dubaji.module.createcharacter

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.response.CharacterInfo
import com.cf.dubaji.databinding.ActivityCharacterMyCreatedBinding
import com.cf.dubaji.module.createcharacter.adapter.MyCharacterTabAdapter
import com.cf.dubaji.module.createcharacter.viewmodel.MyCharacterViewModel
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab

class MyCharacterCreatedActivity :
    BaseActivity<ActivityCharacterMyCreatedBinding>() {
    /**
     * Starts at 0, so the first tab is styled as selected before any click; the listener only acts
     * while this is not -1, and the code shown assigns it only tab positions.
     */
    private var mCurTabIndex: Int = 0
    private val TAG = "CharacterMyCreatedActivity"
    private val viewModel by viewModels<MyCharacterViewModel>()

    // 页面
    private var mPagerAdapter = MyCharacterTabAdapter(supportFragmentManager)

    /**
     * Cached lists start empty, so initData hands the adapter empty lists until the view model's
     * first emission replaces them.
     */
    private var mPublishedCharacters: List<CharacterInfo> = emptyList()
    private var mDraftCharacters: List<CharacterInfo> = emptyList()

    private fun initData() {
        mPagerAdapter.setReleaseList(mPublishedCharacters)
        mPagerAdapter.setDraftList(mDraftCharacters)
        updateTabStyle(viewBinding.tabLayout)
        viewModel.getMyCharacterCreationPage()
    }

    private fun initEvent() {
        // Each emission replaces the cached list, passes it to the adapter and then reapplies the
        // custom tab views so titles and the selected style match the new data.
        viewModel.releaseCharacterLiveList.observe(this) { list ->
            CFLog.d(TAG, "releaseCharacterLiveList observe$list")
            mPublishedCharacters = list
            mPagerAdapter.setReleaseList(mPublishedCharacters)
            updateTabStyle(viewBinding.tabLayout)
        }
        viewModel.draftCharacterLiveList.observe(this) { list ->
            CFLog.d(TAG, "draftCharacterLiveList observe$list")
            mDraftCharacters = list
            mPagerAdapter.setDraftList(mDraftCharacters)
            updateTabStyle(viewBinding.tabLayout)
        }
    }

    private fun initView() {
        viewBinding.navigationBar.setParameter(
            NavigationView.ParameterBuilder().setShowBack(true)
                .setTitle(getString(R.string.my_created_character_title))
        )
        // Replaces the instance made at construction; initEvent and initData run after this, so
        // they talk to the adapter bound here.
        mPagerAdapter = MyCharacterTabAdapter(supportFragmentManager)
        viewBinding.viewPager.adapter = mPagerAdapter
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        initTab(viewBinding.tabLayout)
    }

    /**
     * Gives every tab the custom item layout, takes its text from the adapter's page title, and
     * styles the tab at mCurTabIndex as selected (17sp, bold, underline shown) and all others as
     * normal (15sp, underline gone). The loop runs from 0 to tabCount inclusive; with two tabs it
     * visits 0, 1 and 2, and the null-safe calls skip the index with no tab.
     */
    private fun updateTabStyle(tabLayoutView: TabLayout) {
        val tabCount = tabLayoutView.tabCount
        if (tabCount <= 0) return
        for (i in 0..tabCount) {
            val tab = tabLayoutView.getTabAt(i)
            tab?.setCustomView(R.layout.encounter_tablayout_item)
            val mTabText = tab?.customView?.findViewById<TextView>(R.id.tv_tab_text)
            mTabText?.text = mPagerAdapter.getPageTitle(i)
            val mTabUnderline = tab?.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
            if (i == mCurTabIndex) {
                mTabUnderline?.visibility = View.VISIBLE
                mTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                mTabText?.setTypeface(mTabText.typeface, Typeface.BOLD)
                mTabText?.setTextColor(getColor(R.color.skill_tab_select_color))
                tab?.customView?.invalidate()
            } else {
                mTabUnderline?.visibility = View.GONE
                mTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                mTabText?.setTypeface(mTabText.typeface, Typeface.NORMAL)
                mTabText?.setTextColor(getColor(R.color.skill_tab_normal_color))
            }
            // Weight 0 with WRAP_CONTENT makes each tab as wide as its text instead of an equal
            // share of the row.
            val tabLayoutParam = tab?.view?.layoutParams as? LinearLayout.LayoutParams
            tabLayoutParam?.let {
                tabLayoutParam.weight = 0f
                tabLayoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initView must come first because it creates the adapter and binds the pager; observers
        // are registered before initData starts the request so its result reaches them.
        super.onCreate(savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the page becomes visible; on first launch this is a second request
        // after the one in initData.
        updateData()
    }

    // 角色管理-tab
    private fun initTab(tabLayoutView: TabLayout) {
        val tabSelectedListener: OnTabSelectedListener = object : OnTabSelectedListener {
            // Hooks run only when the position actually changes, but pager scrolling, selected
            // styling and the width reset run on every call.
            override fun onTabSelected(tab: Tab) {
                CFLog.d(TAG, "onTabSelected: ")
                if (mCurTabIndex != -1) {
                    if (mCurTabIndex != tab.position) {
                        notifyVisible(mCurTabIndex, false)
                        mCurTabIndex = tab.position
                        notifyVisible(mCurTabIndex, true)
                        rptTabClick(mCurTabIndex)
                    }
                    // Scrolls the pager with animation so the page follows the tab.
                    viewBinding.viewPager.setCurrentItem(mCurTabIndex, true)
                    val mTabText = tab.customView?.findViewById<TextView>(R.id.tv_tab_text)
                    mTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    mTabText?.setTypeface(mTabText.typeface, Typeface.BOLD)
                    mTabText?.setTextColor(getColor(R.color.skill_tab_select_color))
                    tab.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                        ?.setVisibility(View.VISIBLE)
                    val count = tabLayoutView.tabCount // tabCount 是指标签总数量
                    for (i in 0..count) {
                        val tab = tabLayoutView.getTabAt(i)
                        // 重置标签宽度，让标签宽度随文字宽度调整
                        val tabLayoutParam =
                            tab?.view?.layoutParams as? LinearLayout.LayoutParams
                        tabLayoutParam?.let {
                            // 通过更新其权重来更新标签的宽度为其文字宽度
                            tabLayoutParam.weight = 0f
                            tabLayoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
            }

            // 将标签外观恢复为未选中状态
            override fun onTabUnselected(tab: Tab) {
                CFLog.d(TAG, "onTabUnselected: ")
                val mTabText = tab.customView?.findViewById<TextView>(R.id.tv_tab_text)
                mTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                mTabText?.setTextColor(getColor(R.color.skill_tab_normal_color))
                // Typeface.create builds a normal-weight face from the current one, undoing the
                // bold set on selection.
                mTabText?.setTypeface(Typeface.create(mTabText.typeface, Typeface.NORMAL))
                tab.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                    ?.setVisibility(View.GONE)
            }

            // 当标签为选中状态时，再次点击该标签会回调
            override fun onTabReselected(tab: Tab) {
                CFLog.d(TAG, "onTabReselected: ")
            }
        }
        // Added after setupWithViewPager, so this listener runs alongside the one that layout
        // installs for the pager.
        tabLayoutView.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Called by the selection listener with the old index and false, then the new index and true.
     */
    private fun notifyVisible(index: Int, visible: Boolean) {
    }

    /**
     * Called once per change of the selected tab, after mCurTabIndex holds the new position.
     */
    private fun rptTabClick(index: Int) {
    }

    private fun updateData() {
        viewModel.getMyCharacterCreationPage()
    }

    /**
     * Supplies the generated binding's inflate function to BaseActivity, whose viewBinding is
     * typed on this binding class.
     */
    override val inflater: (LayoutInflater) -> ActivityCharacterMyCreatedBinding get() {
        return ActivityCharacterMyCreatedBinding::inflate
    }

}
