/*
 * Shows skill categories as tabs over a ViewPager, keeps track of the selected tab, and tells the
 * child list page at that index when it becomes visible or hidden. onViewCreated builds the
 * adapter and tab listener, then registers the LiveData observers. onResume and the refresh button
 * call the getData and loadVipInfo hooks that subclasses override. When a category list arrives,
 * the observer fills the adapter, picks the default tab on first load, reads that category's hue
 * and restyles every tab. mCurTabIndex, categoryList and hue are shared by the observer, the tab
 * listener and the lifecycle callbacks, and each index-based helper checks the index against
 * categoryList first.
 */
package com.cf.dubaji.module.encounter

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
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.SkillCategoryList
import com.cf.dubaji.databinding.FragmentEncounterBinding
import com.cf.dubaji.model.aitip.HomePageAiTipMgr
import com.cf.dubaji.module.skill.AISkillChildListFragment
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter.HUE_TYPE
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ktx.statusBarHeight

open class EnCounterBaseFragment : BaseFragment<FragmentEncounterBinding>() {

    /**
     * Created in initView and null until then, which is why the observer reaches it through ?.
     * calls.
     */
    var mPagerAdapter: SkillChildTabAdapter? = null
    val viewModel: EncounterViewModel by viewModels()
    /**
     * Holds the last list from the observer; while it is null the index helpers treat its size as
     * 0 and do nothing.
     */
    private var categoryList: MutableList<SkillCategoryList>? = null

    /**
     * -1 means no tab has been chosen yet. The observer replaces it with the default index only
     * while it is -1, so later list updates keep the user's choice, and the tab listener skips its
     * work while it is -1.
     */
    private var mCurTabIndex = -1 //当前切换tab的下标
    override val pageName: String get() = "encounter"
    /**
     * Starts as light; changeTabHue overwrites it from the selected category, and the dark value
     * turns selected tab text white.
     */
    private var hue: Int = HUE_TYPE.HUE_LIGHT.id

    /**
     * Empty hook, called from initData and again whenever the fragment is shown after being
     * hidden.
     */
    open fun getData() {

    }

    /**
     * Runs on every onResume and on each refresh button click, so both hooks are called
     * repeatedly.
     */
    private fun initData() {
        Log.d("EnCounterBaseFragment", "initData: test123")
        getData()
        loadVipInfo()
    }

    open fun loadVipInfo() {

    }

    private fun initEvent() {
        viewModel.skillCategoryList.observe(viewLifecycleOwner) { data ->
            mPagerAdapter?.setChildList(data.categorylist)
            // Stored after the adapter gets the list, and before notifyVisible and changeTabHue
            // run, so their range checks see the new size.
            categoryList = data.categorylist
            mPagerAdapter?.notifyDataSetChanged()
            CFLog.d("skillCategoryList", "${data.categorylist.size}")
            // Picks the last category flagged as default: with flags at indexes 1 and 3 this gives
            // 3, and with no flag it stays 0.
            var defaultIndex = 0
            var temp = 0
            data.categorylist.forEach {
                if (it.isDefaultCategory == true) {
                    defaultIndex = temp
                }
                temp++
            }
            CFLog.d("EnCounterBaseFragment", "defaultIndex: $defaultIndex" + "mCurTabIndex: $mCurTabIndex")
            // Only the first list sets the tab; later lists only restyle around the current index.
            if (mCurTabIndex == -1) {
                mCurTabIndex = defaultIndex
                CFLog.d("EnCounterBaseFragment", "setCurrentItem + defaultIndex: $defaultIndex" + "mCurTabIndex: $mCurTabIndex")
                viewBinding.viewPager.setCurrentItem(mCurTabIndex, true)
                notifyVisible(mCurTabIndex, true)
            }
            // The hue is set before updateTabStyle so the colours match the selected category.
            changeTabHue(mCurTabIndex)
            updateTabStyle(viewBinding.tabLayout, data.categorylist)
            updateTip()

        }
        viewModel.skillRequestState.observe(viewLifecycleOwner) { state ->
            if (state) {
                viewBinding.rvNoNetworkView.rvNoNetworkWrapper.visibility = View.GONE
                viewBinding.appSkillList.visibility = View.VISIBLE
            } else {
                viewBinding.rvNoNetworkView.rvNoNetworkWrapper.visibility = View.VISIBLE
                viewBinding.appSkillList.visibility = View.GONE
            }
        }
    }

    private fun notifyVisible(tabIndex: Int, visible: Boolean) {
        CFLog.d("EnCounterBaseFragment", "notifyVisible $tabIndex $visible")
        // Range guard: with 3 categories, index 3 or -1 is rejected; the adapter item at a valid
        // index is cast to AISkillChildListFragment.
        if (categoryList?.size ?: 0 > tabIndex && tabIndex >= 0) {
            val fragment = mPagerAdapter?.getItem(tabIndex) as AISkillChildListFragment
            CFLog.d("EnCounterBaseFragment", "setchildFragmentVisible: $visible")
            fragment.setVisible(visible)
        }
    }

    private fun rptTabClick(tabIndex: Int) {
        if (categoryList?.size ?: 0 > tabIndex && tabIndex >= 0) {
            // A missing category gives an empty name and id, and any id not listed below is
            // reported as the encounter tab click.
            val categoryNames = categoryList?.get(tabIndex)?.categoryName ?: ""
            val categoryId = categoryList?.get(tabIndex)?.categoryId ?: ""
            val act = when (categoryId) {
                AISkillChildListFragment.ALL_LATEST_USE_SUB_TAB -> DataRptWrapper.SkillAct.CLICK_REC_LATEST_TAB
                AISkillChildListFragment.FAMOUS_SUB_TAB -> DataRptWrapper.SkillAct.CLICK_REC_PERSION_TAB
                AISkillChildListFragment.ENCOUNTER_SUB_TAB -> DataRptWrapper.SkillAct.CLICK_ENCOUNTER_TAB
                AISkillChildListFragment.ALL_COLLECTION_SUB_TAB -> DataRptWrapper.SkillAct.CLICK_FAVORITE_TAB
                AISkillChildListFragment.PERSINONAL_SUB_TAB -> DataRptWrapper.SkillAct.CLICK_ACCESSIT
                else -> DataRptWrapper.SkillAct.CLICK_ENCOUNTER_TAB
            }

            DataRptWrapper.reportSkillCenterAct(act, "", null, DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE, 0, categoryNames, DataRptWrapper.curTabId)
        }
    }

    /**
     * Gives every tab the custom item view. The selected tab gets the underline, 17sp bold text,
     * and white text on a dark hue or the select colour otherwise. Other tabs get 15sp normal text
     * in the normal colour under either hue.
     */
    private fun updateTabStyle(tab: TabLayout, tabItems: MutableList<SkillCategoryList>) {
        val tabCount = tab.tabCount
        if (tabCount <= 0) {
            return
        }
        for (i in 0..tabCount) {
            val tabView = tab.getTabAt(i)
            tabView?.setCustomView(R.layout.encounter_tablayout_item)
            val tabTextView = tabView?.customView?.findViewById<TextView>(R.id.tv_tab_text)
            tabTextView?.text = tabItems[i].categoryName
            val ivIcon = tabView?.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
            if (i == mCurTabIndex) {
                ivIcon?.isVisible = true
                tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tabTextView?.setTypeface(tabTextView.typeface, Typeface.BOLD)
                if (hue == HUE_TYPE.HUE_DARK.id) {
                    tabTextView?.setTextColor(requireContext().getColor(R.color.white))
                } else {
                    tabTextView?.setTextColor(requireContext().getColor(R.color.skill_tab_select_color))

                }
                tabView?.customView?.invalidate()
            } else {
                ivIcon?.isVisible = false
                tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tabTextView?.setTypeface(tabTextView.typeface, Typeface.NORMAL)
                if (hue == HUE_TYPE.HUE_DARK.id) {
                    tabTextView?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                } else {
                    tabTextView?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                }

            }
            // WRAP_CONTENT with weight 0 makes each tab as wide as its content instead of sharing
            // the row equally.
            val layoutParams = tabView?.view?.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.let {
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.weight = 0f
            }
        }
    }

    /**
     * Called after each list update and each tab selection. The tip shows only on the encounter
     * category when HomePageAiTipMgr allows it, and closing it hides the header and reports the
     * close to that manager.
     */
    private fun updateTip() {
        if (isHomePage() && HomePageAiTipMgr.isHomePageListAiTipNeedShow()
        ) {
            viewBinding.rlHeadTip.visibility = View.VISIBLE
            viewBinding.tvTip.setText(HomePageAiTipMgr.getCloudHomePageListAiTipText())
        } else {
            viewBinding.rlHeadTip.visibility = View.GONE
        }
        viewBinding.closeIcon.setOnClickListener {
            viewBinding.rlHeadTip.visibility = View.GONE
            HomePageAiTipMgr.setHomePageListAiTipUserClosed()
        }
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEncounterBinding
        get() = FragmentEncounterBinding::inflate

    open fun initView() {
        // The adapter uses childFragmentManager, so its pages belong to this fragment; it is
        // tagged with the current report tab id.
        mPagerAdapter = SkillChildTabAdapter(childFragmentManager).apply { setTabId(DataRptWrapper.curTabId) }
        viewBinding.viewPager.setAdapter(mPagerAdapter)
        // setupWithViewPager builds the tabs from the adapter; updateTabStyle later replaces their
        // views with the custom layout.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        viewBinding.tabLayout.setBackgroundResource(R.color.transparent)
        initTab(viewBinding.tabLayout)
        viewBinding.rvNoNetworkView.btRefresh.setOnClickListener {
            initData()
        }
    }

    /**
     * true only when the selected category's id equals ENCOUNTER_SUB_TAB; false when the list is
     * null or the index is out of range.
     */
    fun isHomePage(): Boolean {
        var ret = false
        if (categoryList?.size ?: 0 > mCurTabIndex && mCurTabIndex >= 0) {
            val categoryId = categoryList?.get(mCurTabIndex)?.categoryId ?: ""
            ret = categoryId.compareTo(AISkillChildListFragment.ENCOUNTER_SUB_TAB) == 0
        }
        return ret
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.d("EnCounterBaseFragment", "onHiddenChanged: test123 $hidden")
        super.onHiddenChanged(hidden)
        // Showing the fragment again reloads data; the current child page's visibility follows
        // !hidden either way.
        if (!hidden) {
            getData()
        }
        notifyVisible(mCurTabIndex, !hidden)
    }

    override fun onPause() {
        super.onPause()
        // Pause always hides the child page, while onResume shows it again only if the fragment is
        // visible.
        notifyVisible(mCurTabIndex, false)
    }

    override fun onResume() {
        super.onResume()
        initData()
        CFLog.d("EnCounterBaseFragment", "onResume")
        if (isVisible) {
            notifyVisible(mCurTabIndex, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the header content below the status bar.
        viewBinding.ivHead.setPadding(0, statusBarHeight, 0, 0)
        initView()
        // initView must run first because the observers use mPagerAdapter and the tab layout it
        // sets up.
        initEvent()
    }

    /**
     * 修改tab宽度
     */
    fun updateTabWidth(tabLayoutView: TabLayout) {
        val tabCount = tabLayoutView.tabCount
        for (i in 0..tabCount) {
            val tabView = tabLayoutView.getTabAt(i)
            val view = tabView?.customView
            // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the view's natural
            // width.
            view?.measure(0, 0)

            val layoutParams = view?.layoutParams
            if (layoutParams != null && view != null) {
                // Adds the parent's side padding: a natural width of 60 with padding 12 and 12
                // gives 84.
                layoutParams.width = view.measuredWidth + (view.parent as View).paddingStart + (view.parent as View).paddingEnd
            }
            view?.layoutParams = layoutParams
        }
    }

    private fun initTab(tab: TabLayout) {
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab) {
                CFLog.d("EnCounterBaseFragment", "onTabSelected: ")
                // Selections that arrive before the first list only reach updateTip.
                if (mCurTabIndex != -1) {
                    // Moves visibility from the old child page to the new one and reports the
                    // click, but only when the position really changed.
                    if (mCurTabIndex != p0.position) {
                        notifyVisible(mCurTabIndex, false)
                        mCurTabIndex = p0.position
                        notifyVisible(mCurTabIndex, true)
                        rptTabClick(mCurTabIndex)
                    }
                    viewBinding.viewPager.setCurrentItem(mCurTabIndex, true)

                    val tabTextView = p0.customView?.findViewById<TextView>(R.id.tv_tab_text)
                    tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    tabTextView?.setTypeface(tabTextView.typeface, Typeface.BOLD)
                    // The hue is updated before the colour is chosen, so the text matches the
                    // newly selected category.
                    changeTabHue(mCurTabIndex)
                    if (hue == HUE_TYPE.HUE_DARK.id) {
                        tabTextView?.setTextColor(requireContext().getColor(R.color.white))
                    } else {
                        tabTextView?.setTextColor(requireContext().getColor(R.color.skill_tab_select_color))
                    }

                    val ivIcon = p0.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                    ivIcon?.isVisible = true
                    val tabCount = tab.tabCount
                    // Re-applies content widths to every tab, in the same way as updateTabStyle.
                    for (i in 0..tabCount) {
                        val tabView = tab.getTabAt(i)
                        val layoutParams = tabView?.view?.layoutParams as? LinearLayout.LayoutParams
                        layoutParams?.let {
                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            layoutParams.weight = 0f
                        }
                    }


                }

                updateTip()
            }

            override fun onTabUnselected(p0: TabLayout.Tab) {
                CFLog.d("EnCounterBaseFragment", "onTabUnselected: ")
                val tabTextView = p0.customView?.findViewById<TextView>(R.id.tv_tab_text)
                tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                // Unselected text always gets the normal colour, whatever the hue.
                tabTextView?.setTextColor(requireContext().getColor(R.color.skill_tab_normal_color))
                tabTextView?.setTypeface(Typeface.create(tabTextView.typeface, Typeface.NORMAL))
                val ivIcon = p0.customView?.findViewById<ImageView>(R.id.iv_tab_underline)
                ivIcon?.isVisible = false

            }

            override fun onTabReselected(p0: TabLayout.Tab) {
                CFLog.d("EnCounterBaseFragment", "onTabReselected: ")
            }
        })
    }

    private fun changeTabHue(tabIndex: Int) {
        if (categoryList?.size ?: 0 > tabIndex && tabIndex >= 0) {
            categoryList?.let { list ->
                hue = list.get(tabIndex)?.hue?.toInt() ?: HUE_TYPE.HUE_LIGHT.id
            }

        }

    }
}
