/*
 * Supplies the two pages of a pager: page 0 lists released characters and page 1 lists drafts,
 * each page being a MyCharacterTabListFragment. Either setter stores its list and then pushes both
 * current lists into both fragments, so the pages stay in step. The pager is then told to reload.
 */
package com.cf.dubaji.module.createcharacter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cf.dubaji.bean.response.CharacterInfo
import com.cf.dubaji.module.createcharacter.MyCharacterTabListFragment

class MyCharacterTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * This list stays empty until a setter runs, so getCount reports no pages before any data
     * arrives.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()

    private var mDraftList: List<CharacterInfo> = arrayListOf()

    private var mReleaseList: List<CharacterInfo> = arrayListOf()

    /**
     * This grows the list to two fragments on the first call and reuses them afterwards. Each call
     * re-sends both lists, so setting the drafts also refreshes the released page with its stored
     * list.
     */
    private fun updateTabs() {
        while (mFragments.size < 2) {
            mFragments.add(MyCharacterTabListFragment())
        }
        mFragments.indices.forEach { index ->
            val fragment = mFragments[index] as MyCharacterTabListFragment
            // Index 0 pairs the released list with the release row type, and index 1 pairs the
            // drafts with the draft row type.
            fragment.setList(
                if (index == 0) mReleaseList else mDraftList,
                if (index == 0) MyCharacterTabListAdapter.ITEM_TYPE.ITEM_TYPE_RELEASE else MyCharacterTabListAdapter.ITEM_TYPE.ITEM_TYPE_DRAFT
            )
        }
    }

    fun setDraftList(draftList: List<CharacterInfo>) {
        mDraftList = draftList
        updateTabs()
        notifyDataSetChanged()
    }

    fun setReleaseList(releaseList: List<CharacterInfo>) {
        mReleaseList = releaseList
        updateTabs()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Any position other than 0 gets the drafts title.
        return if (position == 0) "已发布" else "草稿箱"
    }
}
