/*
 * Shows a two-page pager whose page 0 is a card list fragment and page 1 an encounter fragment,
 * with two tab buttons kept in step with the current page. onViewCreated reads three string
 * arguments into fields and then calls initView, which builds or reuses the child fragments with
 * those values and forwards their callbacks to this fragment's public listener properties. Back
 * presses go to child fragments first, then pop the child back stack. While the view exists,
 * swiping in MeetChatActivity is turned off, and page show, tab and exit events are reported.
 */
package com.cf.dubaji.module.fate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.databinding.FragmentFateCardBinding
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.module.skill.OnBackPressListener
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog

/**
 *
 * AI邂逅缘分卡片页，包含两个标签页（卡片列表与奇遇）
 */
class AIEncounterFateCardFragment : BaseFragment<FragmentFateCardBinding>(), OnBackPressListener {

    private val TAG = "AIEncounterFateCardFragment"

    private lateinit var cardListFragment: AIEncounterFateCardListFragment

    private lateinit var happyEncounterFragment: AIEncounterHappyEncounterFragment

    private lateinit var fragmentAdapter: FragmentStatePagerAdapter

    /**
     * Filled from arguments in onViewCreated; it stays empty when there are no arguments or the
     * key is absent.
     */
    private var curFunctionId: String = ""

    private var curAssistName = ""

    private var categoryId = ""

    /**
     * Set by the host; the card list child calls it with a flag and a story id, and nothing
     * happens if it is null at that moment.
     */
    var changeStoryListener : ((Boolean, String) -> Unit)? = null

    var onCardChangedListener : ((Boolean) -> Unit)? = null

    /**
     * The close icon only delegates to this; a null listener makes the click do nothing.
     */
    var closeBtnClickListener: View.OnClickListener? = null

    override val inflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentFateCardBinding
            get() = FragmentFateCardBinding::inflate

    private fun initTabBtn() {
        viewBinding.fateTabBtn0.setOnClickListener { onAchievementTabClicked(it) }
        viewBinding.fateTabBtn1.setOnClickListener { onHappyTabClicked(it) }
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                updateButtonStates(position)
                // getItem returns the held instances rather than new ones, so onSelected reaches
                // the card list the pager shows; only page 0 gets it, e.g. swiping from 1 to 0
                // calls it, 0 to 1 does not.
                if (fragmentAdapter.getItem(position)is AIEncounterFateCardListFragment){
                    (fragmentAdapter.getItem(position)as AIEncounterFateCardListFragment).onSelected()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The listener is registered first, so moving from page 0 to 1 here also runs
        // onPageSelected and updateButtonStates.
        viewBinding.fateTabBtn1.isSelected = true
        viewBinding.viewPager.setCurrentItem(1, false)
    }

    private fun initView() {
        // A child of this type already in childFragmentManager is reused, so a recreated host does
        // not add a second copy.
        cardListFragment = (childFragmentManager.fragments.filterIsInstance<AIEncounterFateCardListFragment>().firstOrNull()
            ?: AIEncounterFateCardListFragment().newInstance(curFunctionId,curAssistName)).apply {
            changeStoryListener = {value,storyId->
                (parentFragment as AIEncounterFateCardFragment).changeStoryListener?.invoke(value,storyId)
            }
        }
        happyEncounterFragment =
            (childFragmentManager.fragments.filterIsInstance<AIEncounterHappyEncounterFragment>().firstOrNull()
                ?: AIEncounterHappyEncounterFragment.newInstance(curFunctionId, curAssistName,categoryId)).apply {
                onCardChangedListener = {
                    (parentFragment as AIEncounterFateCardFragment).onCardChangedListener?.invoke(it)
                }
            }
        // Exactly two pages: position 0 maps to the card list, any other position to the encounter
        // fragment.
        fragmentAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return if (position == 0) {
                    cardListFragment
                } else {
                    happyEncounterFragment
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }

        viewBinding.viewPager.adapter = fragmentAdapter
        initTabBtn()

        viewBinding.ivClose.setOnClickListener { onCloseBtnClicked(it) }
    }

    private fun updateButtonStates(position: Int) {
        viewBinding.fateTabBtn0.isSelected = (position == 0)
        viewBinding.fateTabBtn1.isSelected = (position == 1)
    }

    private fun onAchievementTabClicked(view: View) {
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.SHOW_FATE_ACHIEVEMENT_TAB)
        // The tab state is set here directly; when the page really changes, onPageSelected sets
        // the same state again.
        viewBinding.viewPager.currentItem = 0
        viewBinding.fateTabBtn0.isSelected = true
        viewBinding.fateTabBtn1.isSelected = false
    }

    private fun onHappyTabClicked(view: View) {
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.SHOW_FATE_HAPPY_TAB)
        viewBinding.viewPager.currentItem = 1
        viewBinding.fateTabBtn1.isSelected = true
        viewBinding.fateTabBtn0.isSelected = false
    }

    private fun onCloseBtnClicked(view: View) {
        closeBtnClickListener?.onClick(view)
    }

    /**
     * Returns true whenever the child back stack is not empty: children that implement
     * OnBackPressListener are asked in order until one returns true, otherwise one entry is
     * popped. With an empty stack it returns false so the caller handles the press.
     */
    override fun onBackPress(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            val fragments = childFragmentManager.fragments
            val isHandled = fragments.any {
                it is OnBackPressListener && it.onBackPress()
            }
            if (!isHandled) {
                childFragmentManager.popBackStack()
            }
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MeetChatActivity)?.toggleSwipe(true)
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.PAGE_EXIT)
    }

    override fun onResume() {
        super.onResume()
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.SHOW)
    }

    override fun onStop() {
        super.onStop()
        CFLog.d(TAG,"onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MeetChatActivity)?.toggleSwipe(false)
        // Must run before initView, since the children are created with these values.
        if (arguments != null) {
            curFunctionId = arguments?.getString("extra_function_id") ?: ""
            curAssistName = arguments?.getString("extra_assist_name") ?: ""
            categoryId = arguments?.getString("cur_category_id") ?: ""
        }
        initView()
    }
}
