/*
 * Supplies a pager with one AISkillChildListFragment per skill category. setChildList stores the
 * categories, and updateTabs builds fragments only for positions past those already made, so
 * existing fragments are reused across updates. Each fragment that has a matching category then
 * gets that category's skills, id, name and index through setSkillList. Layout, hue and tab id are
 * written into a fragment's arguments only when it is created, so setTabId must run before
 * setChildList to reach new fragments.
 */
package com.cf.dubaji.module.skill.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cf.dubaji.bean.response.SkillCategoryList
import com.cf.dubaji.bean.response.SkillData
import com.cf.dubaji.module.skill.AISkillChildListFragment
import com.cf.dubaji.util.log.CFLog

private const val TAG = "SkillChildTabAdapter"

class SkillChildTabAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    enum class LAYOUT_TYPE(val id: Int) {
        LAY_OUT_LIST(1),
        LAY_OUT_DOUBLT_CARD_LIST(2),
        LAY_OUT_CHAT_LIST(3),
        LAY_OUT_COLLECT_LIST(4);
    }

    enum class HUE_TYPE(val id: Int) {
        HUE_LIGHT(1),
        HUE_DARK(2);
    }

    private var mTabId: String = "discovery"
    private var mChildList: List<SkillCategoryList> = emptyList();

    private val mFragments = mutableListOf<Fragment>()

    fun setChildList(childList: List<SkillCategoryList>) {
        // set children
        mChildList = childList;
        updateTabs()
    }

    private fun updateTabs() {
        // create missing fragments
        // call setData
        val offset: Int = mFragments.size
        // With 3 fragments and 5 categories this builds fragments for indices 3 and 4 only; a
        // shorter list builds none and keeps the extra fragments.
        for (i: Int in offset until mChildList.size) {
            val list: SkillCategoryList = mChildList[i]
            val fragment = AISkillChildListFragment()
            val args = Bundle()
            // A null layout or hue falls back to id 1, the list layout and light hue.
            args.putInt("layout", list.layout?.toInt() ?: LAYOUT_TYPE.LAY_OUT_LIST.id)
            args.putInt("hue", list.hue?.toInt() ?: HUE_TYPE.HUE_LIGHT.id)
            args.putString("tabId", mTabId);
            fragment.arguments = args
            mFragments.add(fragment)
        }

        // set data for every fragment
        mFragments.forEachIndexed { index, fragment ->
            if (index in mChildList.indices) {
                val list = mChildList[index]
                (fragment as AISkillChildListFragment).setSkillList(
                    list.assistList ?: emptyList(),
                    list.categoryId,
                    list.categoryName,
                    index
                )
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        CFLog.d("==========", "getItem: ")
        // Position stays below mFragments.size, because getCount is the category count and
        // updateTabs made a fragment for each category.
        return mFragments[position]
    }

    /**
     * Counts the current categories; fragments kept from a longer earlier list are not shown.
     */
    override fun getCount(): Int {
        return mChildList.size;
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mChildList[position].categoryName
    }

    fun setTabId(tabId: String) {
        mTabId = tabId;
    }
}
