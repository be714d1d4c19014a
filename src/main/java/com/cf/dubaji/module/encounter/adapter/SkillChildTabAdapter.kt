/*
 * Pager adapter for category pages. It keeps its own list of EncounterListTabFragment instances,
 * and fragments are reused across category list updates. setChildList copies the list, creates
 * pages until there is one per category, then pushes each category and its index into the page at
 * that index. Pages beyond the current list are kept but get no new data, and getCount reports
 * only the list size.
 */
package com.cf.dubaji.module.encounter.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cf.dubaji.bean.response.DiscoverCategoryInfo
import com.cf.dubaji.module.encounter.EncounterListTabFragment
import com.cf.dubaji.util.log.CFLog

class SkillChildTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val TAG = "SkillChildTabAdapter"

    // 私有变量，存储子标签列表
    private var mTabList: List<DiscoverCategoryInfo> = emptyList()
    /**
     * Pages are never removed, so a shorter category list leaves extra pages unused.
     */
    private val mFragments: MutableList<Fragment> = mutableListOf()
    private var mTabId: String = "discovery";

    // 方法：更新子标签布局
    private fun updateTabs() {
        CFLog.d(TAG, "updateTabs: mTabList:${mTabList.size} mFragments:${mFragments.size}")

        // New pages get the current tab id in their arguments; onViewCreated reads it back as
        // "tabId".
        while (mFragments.size < mTabList.size) {
            val fragment = EncounterListTabFragment()
            val bundle = Bundle()
            bundle.putString("tabId", mTabId)
            fragment.arguments = bundle
            mFragments.add(fragment)
        }

        mFragments.forEachIndexed { index, fragment ->
            if (index in 0..<mTabList.size) {
                val category = mTabList[index]
                CFLog.d(TAG, "updateTabs: category:${category.categoryName} index:${index}")
                (fragment as EncounterListTabFragment).setCategoryData(category, index)
            }
        }
    }

    /**
     * Returns the cached page at this position, or creates a new one with the tab id argument and
     * appends it to the cache.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = mFragments.getOrNull(position)
        if (fragment != null) {
            return fragment
        } else {
            val newFragment = EncounterListTabFragment()
            val bundle = Bundle()
            bundle.putString("tabId", mTabId)
            newFragment.arguments = bundle
            mFragments.add(newFragment)
            return newFragment
        }
    }

    // 方法：设置子标签列表
    fun setChildList(childList: List<DiscoverCategoryInfo>) {
        CFLog.d(TAG, "setChildList: childList:${childList.size}")
        // A copy is kept, so later changes to the caller's list do not change the tab count.
        mTabList = childList.toList()
        updateTabs()
    }

    // 重写父类方法
    override fun getCount(): Int {
        return mTabList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTabList[position].categoryName
    }

    fun setTabId(tabId: String) {
        mTabId = tabId
    }

    // 布局类型枚举
    enum class LayoutType(val id: Int) {
        LAYOUT_LIST(1),
        LAYOUT_DOUBLE_CARD_LIST(2),
        LAYOUT_CHAT_LIST(3),
        LAYOUT_COLLECT_LIST(4);

        companion object {
            /**
             * Unknown ids fall back to LAYOUT_LIST.
             */
            fun fromId(id: Int): LayoutType {
                return values().find { it.id == id } ?: LAYOUT_LIST
            }
        }
    }

    // 色调类型枚举
    enum class HueType(val id: Int) {
        HUE_LIGHT(1),
        HUE_DARK(2)
    }
}
