/*
 * Shows one function's fate cards in a paged, load-more grid, with a pager of fate-point
 * achievement images above it, dot indicators, arrows and a final-reward tip. Lifecycle setup in
 * onViewCreated reads the arguments, wires views, starts the first load, then subscribes to the
 * view model's LiveData. Those observers fill the grid, progress bar and pager. Tapping a card
 * stacks a detail fragment on top. A story change chosen there, or returned through an activity
 * result, is sent to the view model. The resulting story id is passed up through
 * changeStoryListener.
 */
package com.cf.dubaji.module.fate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.ixlador.framework.extensions.dp
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.databinding.FragmentFateCardListBinding
import com.cf.dubaji.module.fate.adapter.AIEncounterFateCardListAdapter
import com.cf.dubaji.module.fate.adapter.AIEncounterFatePointAdapter
import com.cf.dubaji.module.fate.viewmodel.AIEncounterFateCardListViewModel
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class AIEncounterFateCardListFragment :
    BaseFragment<FragmentFateCardListBinding>() {

    private val TAG = "AIEncounterFateCardListFragment"

    private lateinit var fatePointAdapter: AIEncounterFatePointAdapter
    val viewModel: AIEncounterFateCardListViewModel by viewModels()
    /**
     * Filled from the "extra_function_id" argument and used for every card-list and change-story
     * request; stays empty when the argument is absent.
     */
    private var curFunctionId = ""
    private var curAssistName = ""

    /**
     * Stays null until the first addDots call, then holds one indicator view per achievement page.
     */
    private var dots: Array<ImageView>? = null
    private val cardListAdapter = AIEncounterFateCardListAdapter()

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set by the host and called with true and the new story id once the view model publishes a
     * changed story id.
     */
    var changeStoryListener: ((Boolean, String) -> Unit)? = null

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFateCardListBinding
        get() = FragmentFateCardListBinding::inflate

    /**
     * Builds a separate fragment instance and packs both values under the same keys that
     * onViewCreated reads back.
     */
    fun newInstance(functionId: String, assistName: String): AIEncounterFateCardListFragment {
        val fragment = AIEncounterFateCardListFragment()
        val bundle = Bundle()
        bundle.putString("extra_function_id", functionId)
        bundle.putString("extra_assist_name", assistName)
        fragment.arguments = bundle
        return fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MeetChatActivity)?.apply {
            // Restores the host activity's swipe, which onViewCreated turned off while this list
            // is showing.
            toggleSwipe(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            curFunctionId = it.getString("extra_function_id") ?: ""
            curAssistName = it.getString("extra_assist_name") ?: ""
        }
        (activity as? MeetChatActivity)?.apply {
            toggleSwipe(false)
        }
        // initView must run before initEvent, because the observers use fatePointAdapter, a
        // lateinit that is only assigned inside initView.
        initView()
        initData()
        initEvent()
        initDetailActivityResult()
    }

    override fun onPause() {
        super.onPause()
        // Hides the reward tip and cancels its pending auto-hide timer, so no tip is left showing
        // when the page comes back.
        showGiftTip(false)
    }

    var timer: Timer? = null


    private fun initView() {
        viewBinding.appBarLayout.addOnOffsetChangedListener { appBar, verticalOffset ->
            val offset = 1f - abs(verticalOffset * 2f / viewBinding.appBarLayout.totalScrollRange)
            viewBinding.clFateAchievement.alpha = offset
        }
        // Only paging by load-more is allowed here; pull-to-refresh is off, and a full reload
        // happens through onSelected instead.
        viewBinding.fateRefreshLayout.setEnableRefresh(false)
        viewBinding.fateRefreshLayout.setEnableLoadMore(true)
        viewBinding.fateRefreshLayout.setOnLoadMoreListener { onLoadMore() }
        val staggeredGridLayoutManager = GridLayoutManager(context, 3)
        viewBinding.rvFateListContainer.layoutManager = staggeredGridLayoutManager
        viewBinding.rvFateListContainer.adapter = cardListAdapter

        cardListAdapter.selectClickListener = (object : AIEncounterFateCardListAdapter.SelectClickListener {
            override fun selectClick(cardInfo: CardInfo) {
                onCardClick(cardInfo)
            }
        })

        fatePointAdapter = AIEncounterFatePointAdapter(viewBinding.viewPagerFateAchievement)
        //设置数据源
        viewBinding.viewPagerFateAchievement.adapter = fatePointAdapter

        //设置切换监听
        viewBinding.viewPagerFateAchievement.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateDots(position)
                updateFateGift(position)
                updateFateArrow(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Any swipe, even a partial drag, dismisses the reward tip.
                showGiftTip(false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    private fun initData() {
        CFLog.d(TAG, "initData")
        cardListAdapter.clearList()
        // false asks for the first page; onLoadMore passes true to fetch the next page, which
        // addList then appends.
        viewModel.getFateCardList(curFunctionId, false)
    }


    private fun initDetailActivityResult() {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onDetailActivityResult(it)
        }
    }

    private fun onDetailActivityResult(result: ActivityResult) {
        CFLog.d("fate card change story", "result: ${result.resultCode}")
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val isChangeStory = data?.getBooleanExtra("extra_result_change_story", false) ?: false
            val storyId = data?.getStringExtra("extra_result_change_story_id") ?: ""
            handleDetailActivityResult(isChangeStory, storyId)
        }
    }

    private fun handleDetailActivityResult(isChangeStory: Boolean, storyId: String?) {
        CFLog.d("fate card change story", "storyId: ${storyId}")
        if (isChangeStory && !storyId.isNullOrEmpty()) {
            viewModel.changeStoryToRemote(curFunctionId, storyId)
        }
    }


    private fun initEvent() {
        viewModel.curFatePointText.observe(viewLifecycleOwner) {
            viewBinding.tvFatePoint.text = it
        }

        viewModel.curFatePointPercent.observe(viewLifecycleOwner) {
            viewBinding.progressBarFatePoint.progress = it
        }

        viewModel.cardCnt.observe(viewLifecycleOwner) {
            viewBinding.tvCardCount.text = if (it <= 0) {
                context?.getString(R.string.fate_card_cnt_0)
            } else {
                context?.getString(R.string.fate_card_cnt, it)
            }
        }

        // Captures the list the view model already holds before observing, because LiveData
        // replays that value at once to a new observer.
        var staleCardList = viewModel.curcardList.value
        viewModel.curcardList.observe(viewLifecycleOwner) {
            viewBinding.fateRefreshLayout.finishLoadMore()
            CFLog.d(TAG, "getFateCardList ${it.size}")
            // Identity check: the replayed list from before the view was rebuilt is skipped so it
            // is not appended a second time, since initData has just cleared the adapter; after
            // the first delivery the marker is cleared, so every later emission is appended.
            if (it !== staleCardList) {
                cardListAdapter.addList(it)
            }
            staleCardList = null
            // The empty view is decided from the adapter's accumulated total, not the size of the
            // page just received.
            showEmptyView(cardListAdapter.itemCount <= 0)
        }

        viewModel.curFatePointImgList.observe(viewLifecycleOwner) {
            fatePointAdapter.setList(it, viewModel.curFatePoint.value ?: 0)
            // Stays -1 if no item is marked as default, in which case updateDots highlights no
            // dot; arrows and gift read the pager's actual current item instead.
            var showPosition = -1
            for((index, fateInfo) in it.withIndex()) {
                if (fateInfo.isDefault) {
                    showPosition = index
                    break
                }
            }
            viewBinding.viewPagerFateAchievement.setCurrentItem(showPosition)
            // Dots are rebuilt only when the page count changes, so this must run before
            // updateDots marks the selected one.
            addDots()
            updateDots(showPosition)
            updateFateArrow(viewBinding.viewPagerFateAchievement.currentItem)
            updateFateGift(viewBinding.viewPagerFateAchievement.currentItem)
        }
        viewModel.changeStoryRequestState.observe(viewLifecycleOwner) {
            onChangeStoryRequestState(it)
        }
        viewModel.changeStoryId.observe(viewLifecycleOwner) {
            onChangeStoryId(it)
        }
    }


    private fun onChangeStoryRequestState(isSuccess: Boolean) {
        if (!isSuccess) {
            // A failed change is toasted only for logged-in users.
            if (LoginAPI.isLogin()) {
                ToastUtil.singleShow(R.string.character_changestory_fail)
            }
        }
    }

    private fun onChangeStoryId(storyId: String?) {
        if (storyId != null) {
            changeStoryListener?.invoke(true, storyId)
        }
    }


    private fun showEmptyView(bShow: Boolean) {
        if (bShow) {
            viewBinding.lvEmpty.visibility = View.VISIBLE
            viewBinding.fateRefreshLayout.visibility = View.GONE
        } else {
            viewBinding.lvEmpty.visibility = View.GONE
            viewBinding.fateRefreshLayout.visibility = View.VISIBLE
        }
    }


    fun onSelected() {
        // Guards against being called by the host before this fragment is attached; it clears the
        // grid and reloads from the first page.
        if (isAdded) {
            CFLog.d(TAG, "onSelected isVisible")
            initData()
        }
    }

    private fun onLoadMore() {
        viewModel.getFateCardList(curFunctionId, true)
    }

    private fun onCardClick(cardInfo: CardInfo) {
        openCardDetailPage(cardInfo)
    }




    /** 打开表卡详情页  */
    private fun openCardDetailPage(cardInfo: CardInfo) {
        // The detail fragment is added on top of fl_container rather than replacing this one, and
        // goes on the back stack so Back removes it and returns to this list.
        val transaction = parentFragmentManager.beginTransaction()
        val fateCardDetailFragment = AIEncounterCardDetailFragment()
        val bundle = Bundle()
        bundle.putString("extra_function_id", curFunctionId)
        bundle.putString("extra_assist_name", curAssistName)
        bundle.putParcelable("extra_fate_card_card_info", cardInfo)
        bundle.putBoolean("extra_fate_card_detail_show_story_access", true)
        fateCardDetailFragment.arguments = bundle
        // Story changes picked in the detail page follow the same path as an activity result.
        fateCardDetailFragment.enterStoryListener = { isChangeStory, infoBean ->
            handleDetailActivityResult(isChangeStory, infoBean.storyId)
        }
        transaction.add(R.id.fl_container, fateCardDetailFragment, "AIEncounterCardDetailFragment")
        transaction.show(fateCardDetailFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }


    private fun addDots() {

        val count = fatePointAdapter.count
        // Keeps the existing indicators when the page count is unchanged, which avoids rebuilding
        // views on each emission.
        if (dots != null && dots!!.size == count) {
            return
        }

        viewBinding.dotsLayout.removeAllViews()
        dots = Array(count) { ImageView(context) }
        for (it in dots!!) {
            it.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.item_fate_dot_unselected))
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins are raw pixels while the size is converted from dp.
            layoutParams.setMargins(4, 0, 4, 0)
            layoutParams.width = 8.dp.toInt()
            layoutParams.height = 3.dp.toInt()
            //将点点加入到ViewGroup中
            viewBinding.dotsLayout.addView(it, layoutParams)
        }
    }

    private fun updateDots(curIndex: Int) {
        dots?.let {
            for ((index, dot) in it.withIndex()) {
                // Exactly one dot gets the selected drawable when curIndex is in range; for any
                // other index all dots show unselected.
                dot.setImageDrawable(if (index == curIndex) ContextCompat.getDrawable(requireContext(), R.drawable.item_fate_dot_selected) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.item_fate_dot_unselected
                ))
            }
        }
    }

    private fun updateFateGift(curIndex: Int) {
        if (fatePointAdapter.count > 0) {
            // The reward icon appears only on the last page; with 5 pages that is index 4, and its
            // level fills both the gift text and the tip text.
            if (curIndex == fatePointAdapter.count - 1) {
                viewBinding.ivFateFinalReword.visibility = View.VISIBLE
                val curFateLevel = fatePointAdapter.getItemFateLevel(curIndex)
                viewBinding.tvFateGift.text = getString(R.string.fate_gift_text, curFateLevel)
                viewBinding.tvRewardTip.text = getString(R.string.fate_gift_tip, curFateLevel)
                viewBinding.ivFateFinalReword.setOnClickListener { onGiftClick(it) }
                return
            }
        }
        // Reached for an empty adapter or any page other than the last.
        viewBinding.ivFateFinalReword.visibility = View.GONE
    }

    internal fun showGiftTip(bShow:Boolean) {
        if (bShow) {
            viewBinding.ivRewardTipTop.visibility = View.VISIBLE
            viewBinding.tvRewardTip.visibility = View.VISIBLE
        } else {
            // Cancelling here also stops a pending auto-hide, so a later scheduled hide cannot
            // fire after the tip was already closed.
            timer?.cancel()
            viewBinding.ivRewardTipTop.visibility = View.GONE
            viewBinding.tvRewardTip.visibility = View.GONE
        }
    }

    private fun onGiftClick(it: View) {

        showGiftTip(true)

        // Cancelling the previous timer makes repeated taps restart the full 5-second window
        // instead of stacking hides.
        timer?.cancel()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so the view change is posted to the UI
                // thread; if the fragment is detached, activity is null and nothing runs.
                activity?.runOnUiThread {
                    showGiftTip(false)
                }
            }

        }, 5000)
    }

    private fun updateFateArrow(curIndex: Int) {
        if (curIndex == 0) {
            // INVISIBLE keeps the arrow's layout space so the pager does not shift between first,
            // middle and last pages.
            viewBinding.leftArrow.visibility = View.INVISIBLE
        } else {
            viewBinding.leftArrow.visibility = View.VISIBLE
        }
        if (curIndex == fatePointAdapter.count - 1) {
            viewBinding.rightArrow.visibility = View.INVISIBLE
        } else {
            viewBinding.rightArrow.visibility = View.VISIBLE
        }
        // The listeners capture the index of the page selected at the time, and are re-set on each
        // page change, so each tap moves one page from that position.
        viewBinding.leftArrow.setOnClickListener { onLeftArrowClick(curIndex, it) }
        viewBinding.rightArrow.setOnClickListener { onRightArrowClick(curIndex, it) }
    }


    private fun onLeftArrowClick(position: Int, view: View) {
        viewBinding.viewPagerFateAchievement.currentItem = position - 1
    }

    private fun onRightArrowClick(position: Int, view: View) {
        viewBinding.viewPagerFateAchievement.currentItem = position + 1
    }

}
