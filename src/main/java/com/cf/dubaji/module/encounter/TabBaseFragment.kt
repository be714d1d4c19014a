/*
 * Base container for tabbed category pages. It hosts a ViewPager of EncounterListTabFragment
 * pages, one per category that the shared TabBaseViewModel posts. Subclasses load data through
 * getData, and may also load VIP state through loadVipInfo; both run on every resume and on
 * reload. mCurTabIndex stays -1 until the first category list arrives, and tab clicks are not
 * handled before then. After that it tracks the selected page, so the page's setVisible can be
 * called on tab changes, hide/show and pause/resume. Setup order is onViewCreated, then initView,
 * which builds the pager and tabs, then initEvent, which observes the lists.
 */
package com.cf.dubaji.module.encounter

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.Dh2dAssistantList
import com.cf.dubaji.bean.response.DiscoverCategoryInfo
import com.cf.dubaji.databinding.FragmentEncounterBinding
import com.cf.dubaji.model.aitip.HomePageAiTipMgr
import com.cf.dubaji.module.encounter.adapter.SkillChildTabAdapter
import com.cf.dubaji.module.encounter.viewmodel.TabBaseViewModel
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.DataRptWrapper.SkillAct
import com.cf.dubaji.rpt.DataRptWrapper.SkillFromPage
import com.cf.dubaji.util.log.CFLog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.gyf.immersionbar.ktx.statusBarHeight

/**
 * [TabBaseFragment] 是带有tab的容器fragment
 */
abstract class TabBaseFragment : BaseFragment<FragmentEncounterBinding>()  {

    /**
     * 获取带有多个子tab的 viewModel
     */
    val viewModel by viewModels<TabBaseViewModel>()

    override val pageName: String
        get() = "encounter"

    /**
     * Created in initView; every later step that touches child pages goes through it.
     */
    private var mPagerAdapter: SkillChildTabAdapter? = null
    private var categoryList: List<DiscoverCategoryInfo>? = null
    /**
     * -1 means no category list has arrived yet; onCategoryList sets it once, and tab selection
     * updates it after that.
     */
    private var mCurTabIndex: Int = -1
    /**
     * Hue of the selected category; it picks white or the select color for the selected tab's
     * title.
     */
    private var hue: Int = SkillChildTabAdapter.HueType.HUE_LIGHT.id

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEncounterBinding
        get() = FragmentEncounterBinding::inflate

    /**
     * 子类获取对应的数据
     */
    abstract fun getData()

    /**
     * The pager adapter gets the current report tab id before it creates any page, because each
     * page copies that id into its arguments.
     */
    open fun initView() {
        mPagerAdapter = SkillChildTabAdapter(childFragmentManager)
        mPagerAdapter?.setTabId(DataRptWrapper.curTabId)
        viewBinding.viewPager.adapter = mPagerAdapter
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)

        viewBinding.tabLayout.setBackgroundResource(R.color.transparent)
        initTab(viewBinding.tabLayout)
        viewBinding.rvNoNetworkView.requestButton.setOnClickListener(::onReloadClick)
    }

    private fun changeTabHue(tabIndex: Int) {
        // Out-of-range indexes keep the previous hue; a category with a null hue falls back to
        // light.
        if ((categoryList?.size ?: 0) <= tabIndex || tabIndex < 0) {
            return
        }
        hue = categoryList?.get(tabIndex)?.hue?.toInt() ?: SkillChildTabAdapter.HueType.HUE_LIGHT.id
    }

    private fun initTab(
        tabLayoutView: TabLayout
    ) {
        tabLayoutView.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selections before the first category list are ignored, apart from the tip
                // update. A new position hides the old page, shows the new one and reports the
                // click. Reselecting the same position only restyles it.
                if (mCurTabIndex != -1) {
                    if (mCurTabIndex != tab.position) {
                        notifyVisible(mCurTabIndex, false)
                        mCurTabIndex = tab.position
                        notifyVisible(mCurTabIndex, true)
                        rptTabClick(mCurTabIndex)
                    }
                    viewBinding.viewPager.setCurrentItem(mCurTabIndex, true)
                    val customView = tab.customView
                    val titleView = customView?.findViewById<TextView>(R.id.tv_tab_text)
                    // The selected title is 17 sp bold, against 15 sp normal in onTabUnselected.
                    titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    titleView?.setTypeface(titleView.typeface, Typeface.BOLD)
                    changeTabHue(mCurTabIndex)
                    if (hue == SkillChildTabAdapter.HueType.HUE_DARK.id) {
                        titleView?.setTextColor(requireContext().getColor(R.color.white))
                    } else {
                        titleView?.setTextColor(requireContext().getColor(R.color.skill_tab_select_color))
                    }
                    val underlineView = tab.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                    underlineView?.isVisible = true
                    //选中tab直接紧凑显示
                    val tabCount = tabLayoutView.tabCount
                    // Every tab view gets zero weight and wrap-content width, so the tabs pack
                    // together instead of sharing the bar width.
                    for (i in 0..tabCount) {
                        val tab = tabLayoutView.getTabAt(i)
                        val view = tab?.view
                        (view?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                            weight = 0f
                            width = LinearLayout.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
                //更新tip
                updateTip()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                CFLog.d("EnCounterBaseFragment", "onTabUnselected: ")
                val titleView = tab.customView?.findViewById<TextView>(R.id.tv_tab_text)
                titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                titleView?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                titleView?.setTypeface(Typeface.create(titleView.typeface, Typeface.NORMAL))
                val underlineView = tab.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                underlineView?.isVisible = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                CFLog.d("EnCounterBaseFragment", "onTabReselected: ")
            }

        })
    }

    /**
     * Sizes each custom tab view to its measured content plus the tab view's start and end
     * padding. For example, 60 px of content with 12 px padding on each side gives 84 px.
     */
    fun updateTabWidth(tabLayoutView: TabLayout) {
        val tabCount = tabLayoutView.tabCount
        for (i in 0..tabCount) {
            val tab = tabLayoutView.getTabAt(i)
            val customView = tab?.customView
            customView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val textWidth = customView?.measuredWidth
            val item = customView?.layoutParams
            if (customView != null && textWidth != null) {
                item?.width = textWidth + (customView.parent as View).paddingStart + (customView.parent as View).paddingEnd
            }
            customView?.layoutParams = item
        }
    }

    private fun updateTabStyle(tabLayoutView: TabLayout, list: List<DiscoverCategoryInfo>) {
        // Only the chatted page centers its tabs.
        if(this is ChattedFragment){
            viewBinding.tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        }
        val tabCount = tabLayoutView.tabCount

        if (tabCount <= 0) {
            return
        }

        for (i in 0..tabCount) {
            val tab = tabLayoutView.getTabAt(i)
            // Each tab is given the custom item layout, and its title comes from the category at
            // the same index. The tab at mCurTabIndex gets the selected style and the rest get the
            // normal style.
            tab?.setCustomView(R.layout.encounter_tablayout_item)
            val customView = tab?.customView
            val titleView = customView?.findViewById<TextView>(R.id.tv_tab_text)
            titleView?.text = list[i].categoryName
            val underlineView = customView?.findViewById<ImageView>(R.id.iv_tab_underline)
            if (i == mCurTabIndex) {
                underlineView?.isVisible = true
                titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                titleView?.setTypeface(titleView.typeface, Typeface.BOLD)
                if (hue == SkillChildTabAdapter.HueType.HUE_DARK.id) {
                    titleView?.setTextColor(requireContext().getColor(R.color.white))
                } else {
                    titleView?.setTextColor(requireContext().getColor(R.color.skill_tab_select_color))
                }
                tab?.customView?.invalidate()
            } else {
                underlineView?.isVisible = false
                titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                titleView?.setTypeface(titleView.typeface, Typeface.NORMAL)
                if (hue == SkillChildTabAdapter.HueType.HUE_DARK.id) {
                    titleView?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                } else {
                    titleView?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                }
            }
            val view = tab?.view
            (view?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = LinearLayout.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Data first, then VIP state; the reload button and every resume both use this order.
     */
    private fun initData() {
        getData()
        loadVipInfo()
    }

    /**
     * 加载会员信息，默认不做处理
     */
    open fun loadVipInfo() {
    }

    private fun onReloadClick(view: View) {
        initData()
    }

    /**
     * Coming back from hidden reloads data. The current page's visibility is then set to match, so
     * its show and leave reports follow the container.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getData()
        }
        notifyVisible(mCurTabIndex, !hidden)
    }

    override fun onPause() {
        super.onPause()
        notifyVisible(mCurTabIndex, false)
    }

    override fun onResume() {
        super.onResume()
        initData()
        CFLog.d("EnCounterBaseFragment", "onResume")
        // Only a visible container reports its current page as shown on resume.
        if (isVisible) {
            notifyVisible(mCurTabIndex, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ivHead.setPadding(0, statusBarHeight, 0, 0)

        initView()
        initEvent()
    }

    private fun initEvent() {
        viewModel.skillCategoryList.observe(
            viewLifecycleOwner
        ) { onCategoryList(it) }
        viewModel.skillRequestState.observe(
            viewLifecycleOwner
        ) { forwardRequestState(it) }
    }

    /**
     * Switches between the no-network view and the category list. Its retry button calls initData.
     */
    private fun forwardRequestState(success: Boolean) {
        if (success) {
            viewBinding.rvNoNetworkView.root.visibility = View.GONE
            viewBinding.appSkillList.visibility = View.VISIBLE
        } else {
            viewBinding.rvNoNetworkView.root.visibility = View.VISIBLE
            viewBinding.appSkillList.visibility = View.GONE
        }
    }

    private fun onCategoryList(dh2dAssistantList: Dh2dAssistantList) {
        CFLog.d("EnCounterBaseFragment", "initEvent: categories.size : ${dh2dAssistantList.categories.size}")
        // The pager's pages are created or updated before the count change is announced, so the
        // pager sees categories and pages that match.
        mPagerAdapter?.setChildList(dh2dAssistantList.categories)
        categoryList = dh2dAssistantList.categories
        mPagerAdapter?.notifyDataSetChanged()

        var tabIndex = 0
        // The last category marked as default wins, and index 0 is used when none is marked. For
        // example, [a, b(default), c] gives index 1.
        dh2dAssistantList.categories.forEachIndexed { index, discoverCategoryInfo ->
            if (discoverCategoryInfo.isDefaultCategory == true) {
                tabIndex = index
            }
        }
        // Only the first list moves the pager to the default page; later lists keep the tab the
        // user is on.
        if (mCurTabIndex == -1) {
            mCurTabIndex = tabIndex
            viewBinding.viewPager.setCurrentItem(mCurTabIndex, true)
            notifyVisible(tabIndex, true)
            changeTabHue(mCurTabIndex)
        }
        updateTabStyle(viewBinding.tabLayout, dh2dAssistantList.categories)

        updateTip()
    }

    private fun updateTip() {
        val mgr = HomePageAiTipMgr
        // The tip shows only while the selected category is "meet" and the tip manager allows it.
        if (isHomePage() && mgr.isHomePageListAiTipNeedShow()) {
            viewBinding.rlHeadTip.visibility = View.VISIBLE
            viewBinding.tvTip.text = mgr.getCloudHomePageListAiTipText()
        } else {
            viewBinding.rlHeadTip.visibility = View.GONE
        }
        viewBinding.closeIcon.setOnClickListener(::onTipCloseClick)
    }

    private fun isHomePage(): Boolean {
        val size = categoryList?.size ?: 0
        if (size > mCurTabIndex && mCurTabIndex >= 0) {
            val item = categoryList?.get(mCurTabIndex)
            if ((item?.categoryId ?: "").compareTo("meet") == 0) {
                return true
            }
        }
        return false
    }

    private fun onTipCloseClick(view: View) {
        viewBinding.rlHeadTip.visibility = View.GONE
        // Closing is recorded in the tip manager, so later updateTip calls can keep the tip
        // hidden.
        HomePageAiTipMgr.setHomePageListAiTipUserClosed()
    }

    private fun notifyVisible(tabIndex: Int, isVisible: Boolean) {
        CFLog.d("EnCounterBaseFragment", "notifyVisible tabIndex = $tabIndex isVisible = $isVisible")
        if ((categoryList?.size
                ?: 0) <= tabIndex || tabIndex < 0
        ) {
            return
        }
        // getItem creates the page when it is missing, so a page for a valid index can be reached
        // before the pager has shown it.
        val fragment =
            (mPagerAdapter?.getItem(tabIndex) as EncounterListTabFragment)
        CFLog.d(
            "EnCounterBaseFragment",
            "setchildFragmentVisible: isVisible = $isVisible"
        )
        fragment.setVisible(isVisible)
    }

    private fun rptTabClick(tabIndex: Int) {
        if ((categoryList?.size
                ?: 0) <= tabIndex || tabIndex < 0
        ) {
            return
        }


        val categoryName = categoryList?.get(tabIndex)?.categoryName ?: ""
        // Maps the selected category id to a click act; any unlisted id is reported as the
        // encounter tab click.
        val act =
            when (val categoryId = categoryList?.get(tabIndex)?.categoryId) {
                "meet" -> {
                    SkillAct.CLICK_ENCOUNTER_TAB
                }
                "famous_person" -> {
                    SkillAct.CLICK_REC_PERSION_TAB
                }
                "personal" -> {
                    SkillAct.CLICK_ACCESSIT
                }
                "all_collection" -> {
                    SkillAct.CLICK_FAVORITE_TAB
                }
                "all_recent" -> {
                    SkillAct.CLICK_REC_LATEST_TAB
                }
                else -> {
                    SkillAct.CLICK_ENCOUNTER_TAB
                }
            }
        DataRptWrapper.reportSkillCenterAct(
            act,
            "",
            null,
            SkillFromPage.SKILL_LIST_PAGE,
            0,
            categoryName,
            DataRptWrapper.curTabId
        )
    }
}

private const val TAG = "EnCounterBaseFragment"
