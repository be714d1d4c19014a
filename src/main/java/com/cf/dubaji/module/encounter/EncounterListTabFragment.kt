/*
 * One page inside the tab pager, showing the character list for one category. Its category and
 * index arrive through setCategoryData, often before its view exists. Each category takes one of
 * three data paths. Local categories read SkillLatestUseStorage and follow its live list. Provided
 * categories take the list inside the category info and never page. All others load pages through
 * EncounterListTabViewModel and show whatever assistantListLiveData posts. The parent container
 * calls setVisible as tabs change; it drives show and leave reports and writes the shared
 * DataRptCommonParam values. Lifecycle order matters: onViewCreated builds views and observers,
 * onResume refreshes data, and onPause records the scroll position restored on the next first
 * load.
 */
package com.cf.dubaji.module.encounter

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.DiscoverCategoryInfo
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentAiCategorySkillBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.module.encounter.adapter.SkillChildTabAdapter
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.module.encounter.viewmodel.EncounterListTabViewModel
import com.cf.dubaji.module.skill.adapter.CharacterCardAdapter
import com.cf.dubaji.module.skill.view.ChatListItemMenuView
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.startDubajiActivity
import com.cf.dubaji.util.startMeetChatActivity
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.listener.OnRvItemClickListener
import com.gyf.immersionbar.ktx.statusBarHeight
import kotlinx.coroutines.launch

/**
 * AI聊天技能分类 Fragment
 *
 * 1. 功能说明
 * - 每个 tab(聊过、收藏、分类)下都会显示一个列表
 * - 展示对应 tab 下不同分类的技能列表
 * - 支持多种列表布局样式（单列、双列等）
 * - 针对"最近使用"类型的列表提供长按菜单功能
 * - 支持分页加载，滚动到底部时自动加载更多
 * - 列表内容为空时显示空状态提示
 *
 * 2. 实现方法
 * - 使用 ViewBinding 绑定布局
 * - 使用 ViewModel 管理页面数据
 * - 使用 RecyclerView 展示技能列表
 * - 使用 Adapter 适配列表数据
 * - 使用 Repository 获取/更新技能数据
 * - 使用 DataRpt 上报用户行为
 *
 * 4. 使用方式
 * - 通过 setCategoryData() 设置分类信息
 * - 通过 setVisible() 控制页面可见性（用于上报）
 */
class EncounterListTabFragment : BaseFragment<FragmentAiCategorySkillBinding>() {

    /**
     * Category ids that this page compares against categoryId to pick backgrounds, empty-state
     * text and the long-press menu.
     */
    companion object {
        const val MAN_SUB_TAB = "man"
        const val WOMAN_SUB_TAB = "woman"
        const val NEW_CHARACTER_SUB_TAB = "new_character"
        const val FAMOUS_SUB_TAB = "famous_person"
        const val PERSONAL_SUB_TAB = "personal"

        const val ALL_COLLECTION_SUB_TAB = "all_collection" // 收藏
        const val ALL_LATEST_USE_SUB_TAB = "all_recent" // 聊过
        const val ALL_MY_CREATE_SUB_TAB = "my_created" // 我的创建
        const val SKILL_LATEST_USE_SUB_TAB = "recent"
        const val SKILL_COLLECTION_SUB_TAB = "collection"
        const val ENCOUNTER_SUB_TAB = "meet"
        const val ENCOUNTER_COLLECTION_SUB_TAB = "meet_collection"
        const val ENCOUNTER_LATEST_USE_SUB_TAB = "meet_recent"
        const val REC_SUB_TAB = "recommend"
    }

    /**
     * Read from the "tabId" argument in onViewCreated; it is passed through to every report and to
     * the chat screen.
     */
    private var tabId: String = "discovery"
    private val viewModel: EncounterListTabViewModel by viewModels()
    /** 页面开始时间 */
    private var pageStartTime = 0L
    /**
     * Last visibility passed to setVisible; used to drop repeated calls with the same value.
     */
    private var visible: Boolean = false
    /**
     * The list last shown, and the only input to the empty-state check in updateViewVisible.
     */
    private var assistantInfoList: List<AssistantInfo> = emptyList()//listData
    private var childTabIndex: Int = 0
    private var categoryInfo: DiscoverCategoryInfo? = null

    /**
     * Set in onPause and consumed once by the list observer after the next view creation.
     */
    private var scrollPosition: Int = 0 // 暂停时记录的首个可见位置
    /**
     * Set to true on each view creation and cleared after the restore scroll is scheduled, so the
     * restore runs at most once per view.
     */
    private var isFirstLoad = false
    /**
     * 获取当前分类使用的列表样式
     */
    private val listLayout: Int
        get() {
            // A missing or non-numeric layout falls back to LAYOUT_LIST. For example, "2" gives
            // the two-column grid and "x" gives a single-column list.
            return categoryInfo?.layout?.toIntOrNull() ?: SkillChildTabAdapter.LayoutType.LAYOUT_LIST.id
        }
    /**
     * 角色卡片列表适配器，懒加载初始化
     */
    private val adapter: CharacterCardAdapter by lazy {
        // The adapter is built lazily, so it keeps the category id read at its first access for
        // its whole lifetime.
        CharacterCardAdapter(categoryId)
    }
    /**
     * 获取当前分类的背景图片URL
     */
    private val categoryBackgroundImgUrl: String?
        get() = categoryInfo?.backgroundImgUrl
    /**
     * 获取当前分类ID
     *
     * @return 分类ID，如果为空则返回空字符串
     */
    internal val categoryId: String
        get() = categoryInfo?.categoryId ?: ""
    /**
     * 获取当前分类名称
     */
    internal val categoryName: String
        get() = categoryInfo?.categoryName ?: ""

    /**
     * 获取当前分类的色调类型
     */
    private val hue: Int
        get() = categoryInfo?.hue?.toIntOrNull() ?: SkillChildTabAdapter.HueType.HUE_LIGHT.id
    /**
     * 判断当前分类是否使用本地技能数据
     */
    private val isUseLocalData: Boolean
        get() = CharacterListRepository.isCategoryIdUseLocalData(categoryId)

    /**
     * Provided-data categories use categoryInfo.assistList as is, with refresh and load-more
     * turned off.
     */
    private val shouldUseProvidedData: Boolean
        get() = CharacterListRepository.isCategoryIdNotSupportLoadMore(categoryId)

    /**
     * Long-press and more menu, used only on the all_recent tab. Top toggles pinning in the
     * all-skill recent storage, and delete removes the entry. The report act starts as the top
     * click and is changed to untop or delete when those apply. The menu dismisses itself after
     * any action, even when assistantInfo is null and nothing else runs.
     */
    private val chatedMenu: ChatListItemMenuView by lazy {
        ChatListItemMenuView(requireContext()).apply {
            this.setItemClickListener(object : ChatListItemMenuView.OnMenuItemClickListener {
                override fun onClick(
                    window: ChatListItemMenuView,
                    action: ChatListItemMenuView.Action,
                    assistantInfo: AssistantInfo?
                ) {
                    assistantInfo?.apply {
                        var act = DataRptWrapper.SkillAct.CLICK_CHATED_LIST_MENU_TOP_CLICK
                        when (action) {
                            ChatListItemMenuView.Action.CHATED_TOP -> {
                                if (SkillLatestUseStorage.isInTop(assistantInfo)) {
                                    act = DataRptWrapper.SkillAct.CLICK_CHATED_LIST_MENU_UNTOP_CLICK
                                    SkillLatestUseStorage.cancelTopLatestUse(
                                        assistantInfo,
                                        SkillLatestUseStorage.allSkillCategoryId
                                    )
                                } else {
                                    SkillLatestUseStorage.setTopLatestUse(
                                        assistantInfo,
                                        SkillLatestUseStorage.allSkillCategoryId
                                    )
                                }
                            }

                            ChatListItemMenuView.Action.CHATED_DELETE -> {
                                act = DataRptWrapper.SkillAct.CLICK_CHATED_LIST_MENU_DELETE_CLICK
                                SkillLatestUseStorage.deleteLatestUse(
                                    assistantInfo,
                                    SkillLatestUseStorage.allSkillCategoryId
                                )
                            }

                            else -> {

                            }
                        }
                        // 数据上报
                        DataRptWrapper.reportSkillCenterAct(
                            act,
                            assistantInfo.title,
                            null,
                            DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE,
                            (assistantInfo.assistantModel ?: 0) + 1,
                            categoryName,
                            tabId
                        )
                    }
                    this@apply.dismiss()
                }
            })
        }
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiCategorySkillBinding
        get() = FragmentAiCategorySkillBinding::inflate

    /**
     * Wires the data sources to the adapter. The wiring must run after initView has set the
     * adapter and layout manager, which onViewCreated ensures.
     */
    private fun initEvent() {
        // 只有最近使用和技能收藏为本地使用，以下是获取更新数据
        if (isUseLocalData) {
            // For local categories each storage change re-reads this category's list. It copies
            // the list into the shared repository on a coroutine, then updates the adapter and
            // empty state at once, without waiting for the repository write.
            SkillLatestUseStorage.liveAssistantInfoList.observe(viewLifecycleOwner) {
                assistantInfoList = SkillLatestUseStorage.getLatestUseSkillDataList(categoryId)
                lifecycleScope.launch {
                    CharacterListRepository.getInstance(categoryId).setListData(assistantInfoList)
                }
                adapter.assistantList = assistantInfoList
                updateViewVisible()
            }
        }
        // Pull-to-refresh requests a full reload and load-more requests the next page; both go
        // only through the ViewModel.
        viewBinding.refreshLayout.setOnRefreshListener { viewModel.loadData(false) }
        viewBinding.refreshLayout.setOnLoadMoreListener { viewModel.loadData(true) }

        // 预加载逻辑
        viewBinding.rvSkillListContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // GridLayoutManager extends LinearLayoutManager, so the cast holds for both
                // layouts; any other manager skips preloading.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // 提前6条开始加载
                if (totalItemCount - lastVisibleItem <= 6 &&
                    viewModel.assistantListLiveData.value?.code != 1
                ) {
                    viewModel.loadData(true)
                }
            }
        })

        // Local and provided categories ignore the posted list and keep their own, but every
        // category still runs the refresh-finish and empty-state handling below.
        viewModel.assistantListLiveData.observe(viewLifecycleOwner) { assistantState ->
            if (!isUseLocalData ) {
                // 本地数据不请求
                if (!shouldUseProvidedData) {
                    assistantInfoList = assistantState.assistantList
                    adapter.assistantList = assistantInfoList
                }
            }
            if (assistantState.isSuccess) {
                viewBinding.refreshLayout.finishRefresh(true)
                viewBinding.refreshLayout.finishLoadMore()
            } else {
                // A failed state with code 1 ends load-more with both flags true, the same code
                // that stops the scroll preload. Any other failure ends refresh and load-more as
                // unsuccessful.
                if (assistantState.code == 1) {
                    viewBinding.refreshLayout.finishLoadMore(0, true, true)
                } else {
                    viewBinding.refreshLayout.finishRefresh(false)
                    viewBinding.refreshLayout.finishLoadMore(
                        0,
                        false,
                        false
                    )
                }
            }
            Log.d("EncounterListTabFragment", "initEvent:$categoryId $isFirstLoad $scrollPosition")
            // After the first posted state on a new view, it scrolls back to the position saved in
            // onPause, waiting 2000 ms and checking the view still exists. A saved position of 0
            // needs no scroll and is skipped.
            if (isFirstLoad && scrollPosition > 0){
                isFirstLoad =false
                viewBinding.rvSkillListContainer.postDelayed({
                    if (isAdded && view != null) {
                        viewBinding.rvSkillListContainer.scrollToPosition(scrollPosition)
                    }
                } , 2000)
            }
            updateViewVisible()
        }
    }

    private fun initView() {
        setPageBackground()
        // Local and provided lists are complete in memory, so both pull gestures are off.
        if (isUseLocalData || shouldUseProvidedData) {
            viewBinding.refreshLayout.setEnableRefresh(false)
            viewBinding.refreshLayout.setEnableLoadMore(false)
        }
        viewBinding.lvList.layoutParams = (viewBinding.lvList.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Pushes the list below the status bar plus a 56 dp header.
            topMargin = this@EncounterListTabFragment.statusBarHeight + 56.dp.toInt()
        }
        viewBinding.rvSkillListContainer.let { recycler ->
            // 根据布局类型设置不同的LayoutManager
            if (listLayout == SkillChildTabAdapter.LayoutType.LAYOUT_DOUBLE_CARD_LIST.id) {
                recycler.layoutManager = GridLayoutManager(
                    recycler.context,
                    2,
                )
            } else {
                recycler.layoutManager = LinearLayoutManager(
                    recycler.context,
                    RecyclerView.VERTICAL,
                    false
                )
            }

            // 设置适配器
            recycler.adapter = adapter
            recycler.itemAnimator = null
            // The adapter's item style comes from the same layout id, with unknown ids mapped to
            // LAYOUT_LIST.
            val type = CharacterCardAdapter.ItemType.fromLayoutType(
                SkillChildTabAdapter.LayoutType.fromId(listLayout)
            )
            adapter.itemType = type
            // 点击监听
            recycler.addOnItemTouchListener(
                OnRvItemClickListener(recycler, object :
                    OnRvItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        val skillList = adapter.assistantList
                        // Positions outside the adapter's current list are ignored; the list may
                        // have changed since the touch began.
                        if (position < 0 || position >= skillList.size) {
                            return
                        }
                        val assistantInfo = skillList[position]
                        val totalSize = skillList.size
                        // 数据上报
                        DataRptCommonParam.run {
                            functionId = assistantInfo.functionId
                            payloadAttrs = assistantInfo.payloadAttrs ?: emptyList()
                        }
                        DataRptWrapper.reportSkillCenterAct(
                            DataRptWrapper.SkillAct.SKILL_ENTER,
                            assistantInfo.title,
                            null,
                            DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE,
                            (assistantInfo.assistantModel ?: 0) + 1,
                            categoryName,
                            tabId
                        )
                        // The item whose function id equals DUBAJI_FUNCTIONID opens its own
                        // activity. Every other item opens the meet chat with its position, the
                        // list size and the category details.
                        if (assistantInfo.functionId.compareTo(SkillCharacterStatusStorage.DUBAJI_FUNCTIONID) == 0) {
                            fragmentActivity.startDubajiActivity()
                        } else {
                            fragmentActivity.startMeetChatActivity(
                                assistantInfo,
                                position,
                                totalSize,
                                false,
                                tabId,
                                categoryName,
                                categoryId
                            )
                        }
                    }

                    // Long press shows the menu only on the all_recent tab, after reporting the
                    // long press; other tabs do nothing.
                    override fun onItemLongClick(view: View, position: Int) {
                        // 长按菜单处理
                        if (categoryId == ALL_LATEST_USE_SUB_TAB) {
                            val assistantInfo = adapter.assistantList.getOrNull(position) ?: return
                            DataRptWrapper.reportSkillCenterAct(
                                DataRptWrapper.SkillAct.CLICK_CHATED_LIST_LONG_CLICK,
                                assistantInfo.title,
                                null,
                                DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE,
                                (assistantInfo.assistantModel ?: 0) + 1,
                                categoryName,
                                tabId
                            )
                            chatedMenu.show(requireContext(), view, assistantInfo)
                        }
                    }

                    override fun onSubViewClick(
                        view: View,
                        subView: View,
                        position: Int
                    ) {
                        // 点击更多按钮时弹出菜单
                        if (categoryId == ALL_LATEST_USE_SUB_TAB) {
                            val assistantInfo = adapter.assistantList.getOrNull(position) ?: return
                            DataRptWrapper.reportSkillCenterAct(
                                DataRptWrapper.SkillAct.CLICK_CHATED_LIST_MORE_MENU_CLICK,
                                assistantInfo.title,
                                null,
                                DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE,
                                (assistantInfo.assistantModel ?: 0) + 1,
                                categoryName,
                                tabId
                            )
                            chatedMenu.show(requireContext(), view, assistantInfo)
                        }
                    }
                },
                    if (categoryId == ALL_LATEST_USE_SUB_TAB) R.id.iv_skill_list_item_more else -1)
            )
        }
    }

    /**
     * Reports the time since the last rptShow. For example, a show at 10000 ms and a leave at
     * 25000 ms report 15000. The child tab index is reported one-based.
     */
    private fun rptLeave() {
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.LEAVE,
            SystemClock.uptimeMillis() - pageStartTime,
            DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE,
            childTabIndex + 1,
            categoryName,
            tabId,
            DataRptWrapper.SkillPageType.SKILL_TYPE_NONE.id
        )
        CFLog.d("EncounterListTabFragment", "rptLeave: $categoryName")
    }

    private fun rptShow() {
        // Uptime is used for both ends, so the duration does not change when the wall clock does.
        pageStartTime = SystemClock.uptimeMillis()
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.SHOW,
            0,
            DataRptWrapper.SkillFromPage.SKILL_LIST_PAGE,
            childTabIndex + 1,
            categoryName,
            tabId,
            DataRptWrapper.SkillPageType.SKILL_TYPE_NONE.id
        )
        CFLog.d("EncounterListTabFragment", "rptShow: $categoryName")
    }

    private fun setPageBackground() {
        // 背景依赖于categoryId
        if(categoryBackgroundImgUrl.isNullOrEmpty()) {
            val imgId = when (categoryId) {
                NEW_CHARACTER_SUB_TAB -> R.drawable.bg_new_character
                MAN_SUB_TAB -> R.drawable.bg_boy_character
                WOMAN_SUB_TAB -> R.drawable.bg_girl_character
                FAMOUS_SUB_TAB -> R.drawable.bg_for_skill_dark
                PERSONAL_SUB_TAB -> R.drawable.bg_for_assist
                ALL_COLLECTION_SUB_TAB, ALL_LATEST_USE_SUB_TAB -> R.drawable.bg_for_chat
                else -> R.drawable.bg_img_primary
            }
            ImgLoader.loadPic(imgId, viewBinding.ivBgImg)
        } else {
            ImgLoader.loadPic(categoryBackgroundImgUrl, viewBinding.ivBgImg)
        }
    }

    /**
     * 更新数据
     * 用于在页面可见时获取最新数据
     */
    private fun updateData(isInit: Boolean = false) {
        // 只有聊过下的最近使用、收藏下的技能收藏需要实时拉取本地数据更新[SkillLatestUseStorage.liveAssistantInfoList]
        if (isUseLocalData) {
            Log.d("EncounterListTabFragment", "updateData: $categoryId")
            assistantInfoList = SkillLatestUseStorage.getLatestUseSkillDataList(categoryId)
            adapter.assistantList = assistantInfoList
            updateViewVisible()
        } else {
            if (!shouldUseProvidedData) {
                // The ViewModel keeps the category it last loaded; a different category info
                // triggers a full reload instead of reusing its list.
                val isNewCategory = viewModel.category != categoryInfo
                if (isNewCategory) {
                    viewModel.category = categoryInfo // 已经变化，全量刷新
                }
                Log.d("EncounterListTabFragment", "updateData:${categoryInfo?.categoryName} $isInit $isNewCategory")
                if (!isInit && !isNewCategory) {
                    // Same category and not init: loadData is not called, so resuming does not
                    // refetch; the repository's list is posted again.
                    viewModel.getAssistantList()
                } else {
                    viewModel.loadData(false) // 全量刷新
                }
            }
            updateViewVisible()
        }
    }

    /**
     * Empty state follows only assistantInfoList. The hint text is set only for my_created,
     * all_collection and all_recent, and is blank for other categories.
     */
    private fun updateViewVisible() {
        if (assistantInfoList.isEmpty()) {
            viewBinding.lvNoContent.visibility = View.VISIBLE
        } else {
            viewBinding.lvNoContent.visibility = View.GONE
        }
        viewBinding.tvNoContent.text = when (categoryId) {
            ALL_MY_CREATE_SUB_TAB -> {
                context?.getString(R.string.my_character_draft_none)
            }

            ALL_COLLECTION_SUB_TAB -> {
                context?.getString(R.string.skill_collected_none)
            }

            ALL_LATEST_USE_SUB_TAB -> {
                context?.getString(R.string.skill_latest_used_none)
            }

            else -> ""
        }
    }

    /**
     * 视图销毁时清理资源
     */
    override fun onDestroyView() {
        CFLog.d("EncounterListTabFragment", "onDestroyView ")
        // The adapter is detached before the binding is released so the RecyclerView stops holding
        // it once the view goes away.
        viewBinding.rvSkillListContainer.adapter = null
        _viewBinding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val layoutManager = viewBinding.rvSkillListContainer.layoutManager as? LinearLayoutManager
        // Both layouts extend LinearLayoutManager, so this saves the first visible item for
        // either; with no manager it saves 0.
        scrollPosition =  layoutManager?.findFirstVisibleItemPosition() ?: 0
    }
    /**
     * 页面恢复时触发
     * 更新数据
     */
    override fun onResume() {
        super.onResume()
        CFLog.d("EncounterListTabFragment", "onResume $categoryName")
        updateData()
    }

    /**
     * 页面停止时触发
     */
    override fun onStop() {
        super.onStop()
        CFLog.d("EncounterListTabFragment", "onstop $categoryName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("EncounterListTabFragment", "onViewCreated: ")
        // The pager adapter puts "tabId" in the arguments; "discovery" is used when it is absent.
        tabId = arguments?.getString("tabId") ?: "discovery"
        isFirstLoad = true
        initView()
        initEvent()
    }

    /**
     * 设置分类数据
     *
     * @param categoryInfo 分类信息
     * @param childTabIndex 子Tab索引
     */
    fun setCategoryData(categoryInfo: DiscoverCategoryInfo, childTabIndex: Int) {
        CFLog.d("EncounterListTabFragment", "setCategoryData: ${categoryInfo.categoryName}")
        this.categoryInfo = categoryInfo
        this.childTabIndex = childTabIndex

        // 初始化仓库数据
        if (isUseLocalData) {
            assistantInfoList = SkillLatestUseStorage.getLatestUseSkillDataList(categoryId)
            adapter.assistantList = assistantInfoList

            lifecycleScope.launch {
                CharacterListRepository.getInstance(categoryId).setListData(assistantInfoList)
            }

        } else if (shouldUseProvidedData) {
            assistantInfoList = categoryInfo.assistList ?: emptyList()
            adapter.assistantList = assistantInfoList
            lifecycleScope.launch {
                CharacterListRepository.getInstance(categoryId).setListData(assistantInfoList)
            }
        }
        // View updates are skipped until the binding exists; onViewCreated and the observers
        // handle the empty state later.
        if (_viewBinding != null) {
            updateViewVisible()
        }
    }

    /**
     * 设置页面可见性
     * 用于上报
     *
     * @param isVisible 是否可见
     */
    fun setVisible(isVisible: Boolean) {
        // Repeated calls with the same value return early, so each show is paired with at most one
        // leave.
        if (visible == isVisible) {
            return
        }
        visible = isVisible
        if (isVisible) {
            // A newly shown tab sets the shared category id and clears the function id and payload
            // left by an earlier item tap.
            DataRptCommonParam.run {
                categoryId = this@EncounterListTabFragment.categoryId
                functionId = ""
                payloadAttrs = emptyList()
            }
            rptShow()
        } else {
            rptLeave()
        }
    }
}

private const val TAG = "EncounterListTabFragment"
