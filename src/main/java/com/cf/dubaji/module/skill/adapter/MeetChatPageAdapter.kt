/*
 * Feeds a ViewPager2 with one chat fragment per entry of roleList, choosing the fragment class for
 * each entry and handing it the entry, the tab id and the category id as arguments. The setters
 * only store values, and createFragment reads them when a page is built. So setCategoryId and
 * setChatUIListener must be called before pages are created, because fragments built earlier keep
 * the values they were given. setRoleList swaps in the new list and redraws every page.
 */
package com.cf.dubaji.module.skill.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.module.skill.AISkillChatFragment
import com.cf.dubaji.module.skill.AISkillVideoChatFragment
import com.cf.dubaji.module.skill.ChatBaseFragment
import com.cf.dubaji.module.skill.ChatUIListener

/**
 * The pages of the swipe chat: one chat page per character, the video chat for a video character
 * (assistantModel 1). Item ids are the positions, so a page's fragment tag is "f" plus its position.
 */
class MeetChatPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private var roleList: List<AssistantInfo> = emptyList()
    private var tabId: String = ""
    private var categoryId: String = ""
    private var chatUIListener: ChatUIListener? = null

    fun setCategoryId(categoryId: String) {
        this.categoryId = categoryId
    }

    fun setChatUIListener(listener: ChatUIListener) {
        chatUIListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRoleList(list: List<AssistantInfo>, tabId: String) {
        // A copy, so later changes to the caller's list cannot shift getItemCount or
        // createFragment out of step with the pages on screen.
        roleList = list.toList()
        this.tabId = tabId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = roleList.size

    override fun createFragment(position: Int): Fragment {
        val info = roleList[position]
        val fragment: ChatBaseFragment<*> =
            if (info.assistantModel == 1) AISkillVideoChatFragment() else AISkillChatFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("extra_assistant_info", info)
            putString("tabId", tabId)
            putString("cur_category_id", categoryId)
        }
        // This is null when setChatUIListener was not called before this page was built.
        fragment.chatUIListener = chatUIListener
        return fragment
    }
}
