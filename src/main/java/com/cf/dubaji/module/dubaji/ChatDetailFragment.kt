/*
 * Shows the mascot's stored chat records in a vertical list. Up to HISTORY_MAX records are read
 * once when the view is created, and the list then scrolls to the newest one.
 */
package com.cf.dubaji.module.dubaji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatDetailBinding
import com.cf.dubaji.module.dubaji.adapter.DubajiHistoryChatAdapter

private const val TAG = "ChatDetailFragment"

/**
 * The mascot's chat history: the past messages stored by DataManager, oldest first; back returns
 * to the mascot.
 */
class ChatDetailFragment : BaseFragment<FragmentChatDetailBinding>() {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentChatDetailBinding
        get() = FragmentChatDetailBinding::inflate

    val adapter = DubajiHistoryChatAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DubajiFragment adds this page with addToBackStack, so popping the back stack returns to
        // it.
        viewBinding.ibBack.setOnClickListener { parentFragmentManager.popBackStack() }
        viewBinding.rvHistory.layoutManager = LinearLayoutManager(context)
        viewBinding.rvHistory.adapter = adapter
        // Read once on the main thread. Messages stored while this page is open do not appear
        // until it is opened again.
        adapter.setRecords(DataManager.getInstance(requireContext()).getChatRecords(SkillCharacterStatusStorage.DUBAJI_FUNCTIONID, 0, HISTORY_MAX))
        // Records are oldest first, so the last position is the newest message.
        viewBinding.rvHistory.scrollToPosition(adapter.itemCount - 1)
    }

    companion object {
        const val HISTORY_MAX = 200
    }
}
