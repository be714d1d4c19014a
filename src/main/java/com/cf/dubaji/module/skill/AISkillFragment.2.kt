/*
 * Shows a paged list of skill categories: a ViewPager fed by SkillChildTabAdapter, paired with a
 * TabLayout whose tabs get a custom text-and-underline view. Each resume or unhide asks
 * AISkillViewModel to load the list. Its observer pushes the categories into the adapter, picks
 * the starting tab once, restyles every tab and drives the loading and error views. mCurTabIndex
 * is the shared state: it is -1 until the first list arrives and then holds the selected page.
 * Lifecycle and tab events use it to tell the child AISkillChildListFragment at that index whether
 * it is visible, and tab switches also send a click report through DataRptWrapper.
 */
package com.cf.dubaji.module.skill

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.SkillCategoryList
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.databinding.FragmentAiSkillBinding
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import com.google.android.material.tabs.TabLayout

/**
 * Hosts the category tabs and pages; views are built in onViewCreated, while loading starts from
 * onResume and onHiddenChanged rather than at creation.
 */
@Deprecated("技能中心页，已不再使用")
class AISkillFragment: BaseFragment<FragmentAiSkillBinding>() {

    /**
     * Binding factory handed to BaseFragment, which creates viewBinding from it.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiSkillBinding
        get() = FragmentAiSkillBinding::inflate

    override val pageName: String get() {
        return "ASSISTANT"
    }

    /**
     * Scoped to this fragment through viewModels(), so the loaded list outlives a view recreation
     * but not the fragment itself.
     */
    private val viewModel: AISkillViewModel by viewModels()

    /**
     * Null until initView runs; every use goes through ?. so earlier calls do nothing.
     */
    private var mPagerAdapter: SkillChildTabAdapter? = null

    /**
     * -1 means no tab chosen yet; the first list delivery replaces it with the default index, and
     * onTabSelected returns early while it stays -1.
     */
    private var mCurTabIndex = -1

    /**
     * Last category list received; notifyVisible and rptTabClick bound-check indexes against it,
     * treating null as size 0.
     */
    private var categoryList: List<SkillCategoryList>? = null

    private fun initData() {
        Log.d("AISkillFragment", "initData: test123")
        viewModel.loadSkillList()
    }

    private fun initEvent() {
        // 技能列表数据
        viewModel.skillCategoryList.observe(viewLifecycleOwner) {
            // The adapter gets the new list before notifyDataSetChanged, so page count and titles
            // come from the new categories.
            mPagerAdapter?.setChildList(it.categorylist)
            categoryList = it.categorylist
            mPagerAdapter?.notifyDataSetChanged()
            CFLog.d("skillCategoryList", it.categorylist.size.toString())
            // Falls back to the first tab when no category is flagged as default.
            var defaultIndex = 0
            it.categorylist.forEachIndexed { index, skillCategoryList ->
                if (skillCategoryList.isDefaultCategory == true) {
                    defaultIndex = index
                    // return@forEachIndexed only ends this element's lambda, not the loop, so with
                    // several flagged categories the last one wins.
                    return@forEachIndexed
                }
            }
            CFLog.d("AISkillFragment", "defaultIndex: " + defaultIndex + "mCurTabIndex: " + mCurTabIndex)
            // The default is applied only on the first delivery; later reloads keep the tab the
            // user is on.
            if (mCurTabIndex == -1) {
                mCurTabIndex = defaultIndex
                CFLog.d("AISkillFragment", "setCurrentItem + defaultIndex: " + defaultIndex + "mCurTabIndex: " + mCurTabIndex)
                viewBinding.vpTabContent.setCurrentItem(mCurTabIndex, true)
                // onTabSelected only notifies the child when the index changes, and mCurTabIndex
                // already equals the target here, so the child is made visible explicitly.
                notifyVisible(mCurTabIndex, true)
            }
            // Runs on every delivery because the tabs are rebuilt from the adapter's titles after
            // a data change, which drops the custom views.
            updateTabStyle(viewBinding.tabLayout, it.categorylist)
        }
        // 技能列表数据请求状态
        viewModel.skillRequestState.observe(viewLifecycleOwner) {
            // true shows the loading view and hides the error view; false does the reverse,
            // exposing the retry button.
            if(it){
                viewBinding.skillViewErrorLayout.llErrorView.visibility = View.GONE
                viewBinding.skillViewLoading.visibility = View.VISIBLE
            }else{
                viewBinding.skillViewErrorLayout.llErrorView.visibility = View.VISIBLE
                viewBinding.skillViewLoading.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        // childFragmentManager ties the page fragments to this fragment's lifecycle.
        mPagerAdapter = SkillChildTabAdapter(childFragmentManager)
        mPagerAdapter?.tabId = "ASSISTANT"
        viewBinding.vpTabContent.adapter = mPagerAdapter
        // Links tabs and pages both ways; the listener added in initTab layers styling and child
        // visibility on top.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.vpTabContent)
        initTab(viewBinding.tabLayout)
        // An offset of 0 means the app bar is fully expanded; any scroll swaps the tab strip to a
        // flat background color.
        viewBinding.abAppbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                viewBinding.tabLayout.setBackgroundResource(R.drawable.skill_list_bg_bottom)
            } else {
                viewBinding.tabLayout.setBackgroundResource(R.color.main_bottom_color)
            }
        }
        // Retry just reloads; the request-state observer then updates the views.
        viewBinding.skillViewErrorLayout.btnErrorRefresh.setOnClickListener {
            initData()
        }
    }

    /**
     * Forwards visibility to the child page at index; out-of-range indexes, including -1 before
     * data loads or any index while categoryList is null, are ignored.
     */
    private fun notifyVisible(
        index: Int,
        visible: Boolean
    ) {
        CFLog.d("AISkillFragment", "notifyVisible " + index + " " + visible)
        var categoryListSize = categoryList?.size ?: 0
        if (categoryListSize > index && index >= 0) {
            val fragment = mPagerAdapter?.getItem(index) as AISkillChildListFragment
            CFLog.d("AISkillFragment", "setchildFragmentVisible: " + visible)
            fragment.setVisible(visible)
        }
    }

    private fun rptTabClick(index: Int) {
        var categoryListSize = categoryList?.size ?: 0
        // Same bounds check as notifyVisible; a missing name or id becomes an empty string.
        if (categoryListSize > index && index >= 0) {
            val categoryName = categoryList?.get(index)?.categoryName?:""
            val categoryId = categoryList?.get(index)?.categoryId?:""
            // Both latest-use storage ids report CLICK_REC_LATEST_TAB, the famous sub-tab reports
            // CLICK_REC_PERSION_TAB, and the encounter sub-tab or any unmatched id reports
            // CLICK_ENCOUNTER_TAB.
            val act = when (categoryId) {
                SkillLatestUseStorage.skillCategoryId -> {
                    DataRptWrapper.SkillAct.CLICK_REC_LATEST_TAB
                }
                SkillLatestUseStorage.encounterCategoryId -> {
                    DataRptWrapper.SkillAct.CLICK_REC_LATEST_TAB
                }
                AISkillChildListFragment.FAMOUS_SUB_TAB -> {
                    DataRptWrapper.SkillAct.CLICK_REC_PERSION_TAB
                }
                AISkillChildListFragment.ENCOUNTER_SUB_TAB -> {
                    DataRptWrapper.SkillAct.CLICK_ENCOUNTER_TAB
                }
                else -> {
                    DataRptWrapper.SkillAct.CLICK_ENCOUNTER_TAB
                }
            }
            DataRptWrapper.reportSkillCenterAct(
                act,
                "",
                fromPage = DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE,
                categoryName = categoryName,
                tabId = "ASSISTANT"
            )
        }
    }

    /**
     * Gives each tab the skill_tablayout_item view and styles it from mCurTabIndex: the selected
     * tab is 17sp, bold and in the select color with a visible underline; the others are 14sp,
     * normal and in the normal color with no underline.
     */
    private fun updateTabStyle(
        tabLayoutView: TabLayout,
        skillCategoryList: List<SkillCategoryList>
    ) {
        val tabCount = tabLayoutView.tabCount
        if (tabCount <= 0) {
            return
        }
        for (i in 0..tabCount) {
            val tab = tabLayoutView.getTabAt(i)
            tab?.setCustomView(R.layout.skill_tablayout_item)
            val tvTabText: TextView? = tab?.customView?.findViewById(R.id.tv_tab_text)
            tvTabText?.text = skillCategoryList[i].categoryName
            val ivTabUnderline: ImageView? =
                tab?.customView?.findViewById(R.id.iv_tab_underline)

            if (i == mCurTabIndex) {
                ivTabUnderline?.visibility = View.VISIBLE
                tvTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tvTabText?.setTextColor(requireContext().getColor(R.color.skill_tab_select_color))
                tvTabText?.setTypeface(
                    tvTabText.typeface,
                    Typeface.BOLD
                )
                tab?.customView?.invalidate()
            } else {
                ivTabUnderline?.visibility = View.GONE
                tvTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tvTabText?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                tvTabText?.setTypeface(
                    tvTabText.typeface,
                    Typeface.NORMAL
                )
            }

            (tab?.view?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                // Zero weight with WRAP_CONTENT lets each tab size to its text instead of
                // splitting the strip width equally.
                weight = 0f
                width = LinearLayout.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Sizes each custom tab view to its measured content plus the parent's horizontal padding; for
     * example, 120px of content in a parent padded 12px on each side gives 144px.
     */
    fun updateTabWidth(tabLayoutView: TabLayout) {
        val tabCount = tabLayoutView.tabCount
        for (i in 0..tabCount) {
            val tab = tabLayoutView.getTabAt(i)
            val view = tab?.customView
            // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size.
            view?.measure(0, 0)

            val textWidth = view?.measuredWidth
            val layoutParams = view?.layoutParams

            // 宽度 = 内容测量宽度 + 父容器左右内边距
            layoutParams?.width = (textWidth?.plus(
               (view!!.parent as View).paddingStart + (view.parent as View).paddingEnd
            )) ?: ViewGroup.LayoutParams.WRAP_CONTENT

            view?.layoutParams = layoutParams
        }
    }

    private fun initTab(tabLayoutView: TabLayout) {
        tabLayoutView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                CFLog.d("AISkillFragment", "onTabSelected: ")
                // Selections that fire before the first list sets the index leave the tab unstyled
                // and the children untouched.
                if (mCurTabIndex == -1) return
                // On a real change the old child is hidden before the new one is shown, and then
                // the click is reported; reselecting the same index skips all three.
                if (mCurTabIndex != tab.position) {
                    notifyVisible(mCurTabIndex, false)
                    mCurTabIndex = tab.position
                    notifyVisible(mCurTabIndex, true)
                    rptTabClick(mCurTabIndex)
                }
                // Keeps the pager on the tab's page when the selection came from a tab tap.
                viewBinding.vpTabContent.setCurrentItem(mCurTabIndex, true)
                val tvTabText: TextView? = tab.customView?.findViewById(R.id.tv_tab_text)
                tvTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tvTabText?.setTextColor(requireContext().getColor(R.color.skill_tab_select_color))
                tvTabText?.setTypeface(
                    tvTabText.typeface,
                    Typeface.BOLD
                )

                val ivTabUnderline =
                    tab.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                ivTabUnderline?.visibility = View.VISIBLE

                val tabCount = tabLayoutView.tabCount
                // Reapplies the zero-weight WRAP_CONTENT sizing from updateTabStyle to every tab
                // on each selection.
                for (i in 0..tabCount) {
                    val tabT = tabLayoutView.getTabAt(i)
                    (tabT?.view?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        weight = 0f
                        width = LinearLayout.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            // Reverts the tab to the 14sp normal style and hides its underline, mirroring the
            // unselected branch of updateTabStyle.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                CFLog.d("AISkillFragment", "onTabUnselected: ")
                val tvTabText: TextView? = tab.customView?.findViewById(R.id.tv_tab_text)
                tvTabText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tvTabText?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                tvTabText?.setTypeface(
                    tvTabText.typeface,
                    Typeface.NORMAL
                )

                val ivTabUnderline =
                    tab.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                ivTabUnderline?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                CFLog.d("AISkillFragment", "onTabReselected: ")
            }
        })
    }

    /**
     * initView must run before initEvent so the adapter already exists when the observer first
     * delivers a stored list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.d("AISkillFragment", "onHiddenChanged: test123 " + hidden)
        super.onHiddenChanged(hidden)
        // Reloads each time the fragment is shown again; the observer keeps the current tab
        // because mCurTabIndex is no longer -1.
        if(!hidden) {
            viewModel.loadSkillList()
        }
        // The child's visibility follows this fragment's hidden state in both directions.
        notifyVisible(mCurTabIndex, !hidden)
    }

    override fun onPause() {
        super.onPause()
        // The child is hidden on pause, and onResume restores it.
        notifyVisible(mCurTabIndex, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is requested both here and in onHiddenChanged.
        initData()
        CFLog.d("skillCategoryList", "onResume")
        // isVisible is false while hidden, so a hidden fragment does not wake its child;
        // onHiddenChanged handles that case when it is shown.
        if(isVisible){
            notifyVisible(mCurTabIndex, true)
        }
    }
}
