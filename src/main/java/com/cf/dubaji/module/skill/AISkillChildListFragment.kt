/*
 * Shows one skill category as a RecyclerView list or two-column grid and reports show and leave
 * analytics events for it. The host passes the category and items through setSkillList. For the
 * three latest-use category ids, the items are re-read from SkillLatestUseStorage on view
 * creation, on resume and whenever its LiveData changes. The category id must be set before
 * onViewCreated, because the background choice and the storage observer both read it only at that
 * point. Tapping an item reports the tap and then opens the Dubaji activity or a meet chat.
 * setVisible from the host pairs each show report with one leave report.
 */
package com.cf.dubaji.module.skill

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.SkillData
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentAiCategorySkillBinding
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.module.skill.adapter.AISkillIntroduceAdapter
import com.cf.dubaji.module.skill.adapter.AISkillIntroduceAdapter.ITEM_TYPE.ITEM_TYPE_CARD_2
import com.cf.dubaji.module.skill.adapter.AISkillIntroduceAdapter.ITEM_TYPE.ITEM_TYPE_CHAT_LIST
import com.cf.dubaji.module.skill.adapter.AISkillIntroduceAdapter.ITEM_TYPE.ITEM_TYPE_COLLECT_LIST
import com.cf.dubaji.module.skill.adapter.AISkillIntroduceAdapter.ITEM_TYPE.ITEM_TYPE_LIST
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter.HUE_TYPE.HUE_LIGHT
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter.LAYOUT_TYPE.LAY_OUT_CHAT_LIST
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter.LAYOUT_TYPE.LAY_OUT_COLLECT_LIST
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter.LAYOUT_TYPE.LAY_OUT_DOUBLT_CARD_LIST
import com.cf.dubaji.module.skill.adapter.SkillChildTabAdapter.LAYOUT_TYPE.LAY_OUT_LIST
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.DataRptWrapper.SkillFromPage
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.startAISkillChatActivity
import com.cf.dubaji.util.startDubajiActivity
import com.cf.dubaji.util.startMeetChatActivity
import com.cf.dubaji.widget.listener.OnRvItemClickListener
import com.gyf.immersionbar.ktx.statusBarHeight

private const val TAG = "AISkillChildListFragment"

class AISkillChildListFragment :
    BaseFragment<FragmentAiCategorySkillBinding>() {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiCategorySkillBinding
        get() = FragmentAiCategorySkillBinding::inflate
    /**
     * Mirrors what the adapter was last given; updateViewVisible uses it to choose between the
     * list and the empty view.
     */
    private var skillList: List<SkillData> = emptyList()
    /**
     * Empty until setSkillList runs; it selects the background, the data source and the
     * empty-state text.
     */
    private var skillListCategoryId = ""
    private var skillListCategoryName = ""
    /**
     * Overwritten from the "layout" argument; Bundle.getInt returns 0 when the key is absent.
     */
    private var skillListLayOut = LAY_OUT_LIST.id
    private var skillListHue = HUE_LIGHT.id
    private var tabId = "discovery"
    private val adapter = AISkillIntroduceAdapter()
    /**
     * Remembers the last state given to setVisible so repeated calls with the same value send no
     * duplicate reports.
     */
    private var visible = false
    /**
     * Uptime at the last show report; rptLeave subtracts it to get the time spent on the page.
     */
    private var pageStartTime: Long = 0
    /**
     * Zero-based position of this tab; analytics receive it plus one.
     */
    private var childTabIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top by the status bar height so the content starts below the status bar.
        view.setPadding(0, statusBarHeight, 0, 0)
        CFLog.d(TAG, "onViewCreated: ")
        // Arguments are read before initView because the layout manager and item type depend on
        // the layout id.
        arguments?.run {
            skillListLayOut = getInt("layout")
            skillListHue = getInt("hue")
            tabId = getString("tabId") ?: "discovery"
        }
        initView()
        initEvent()
        // Runs after initView because updateViewVisible writes to the bound views.
        updateData()
    }

    override fun onStop() {
        super.onStop()
        CFLog.d(TAG, "onstop ${skillListCategoryName}")

    }

    override fun onDestroyView() {
        CFLog.d(TAG, "onDestroyView ")
        // The adapter is a fragment field that outlives the view, so clearing it cuts the link to
        // the destroyed RecyclerView.
        viewBinding.rvSkillListContainer.adapter = null
        // Cleared before super; setSkillList checks it so it does not touch views that no longer
        // exist.
        _viewBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        CFLog.d(TAG, "onResume ${skillListCategoryName}")
        // Re-reads latest-use lists so entries used on another screen show up when the user
        // returns.
        updateData()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        CFLog.d(TAG, "onHiddenChanged: ")
    }

    private fun initEvent() {
        // compareTo(...) == 0 is plain string equality. The observer is only registered if the
        // category id already matches at view creation.
        if (skillListCategoryId.compareTo(SkillLatestUseStorage.skillCategoryId) == 0
            || skillListCategoryId.compareTo(SkillLatestUseStorage.encounterCategoryId) == 0
            || skillListCategoryId.compareTo(SkillLatestUseStorage.allSkillCategoryId) == 0
        ) {
            // Bound to viewLifecycleOwner so it is removed with the view; the emitted value is
            // ignored and the list is queried again by category.
            SkillLatestUseStorage.liveSkillDataList.observe(viewLifecycleOwner) {
                skillList = SkillLatestUseStorage.getLatestUseSkillDataList(skillListCategoryId)
                adapter.setSkillList(skillList)
                CFLog.d(TAG, "observe changed : $skillList")
                updateViewVisible()
            }
        }
    }

    private fun initView() {
        setBg()
        val rv = viewBinding.rvSkillListContainer
        // Only the double-card layout uses two columns; all other layouts scroll vertically.
        rv.layoutManager = if (skillListLayOut == LAY_OUT_DOUBLT_CARD_LIST.id) {
            GridLayoutManager(rv.context, 2)
        } else {
            LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        }
        rv.adapter = adapter
        rv.itemAnimator = null
        // Unknown layout ids fall back to the plain list item type.
        val itemType = when (skillListLayOut) {
            LAY_OUT_DOUBLT_CARD_LIST.id -> ITEM_TYPE_CARD_2
            LAY_OUT_LIST.id -> ITEM_TYPE_LIST
            LAY_OUT_CHAT_LIST.id -> ITEM_TYPE_CHAT_LIST
            LAY_OUT_COLLECT_LIST.id -> ITEM_TYPE_COLLECT_LIST
            else -> ITEM_TYPE_LIST
        }

        adapter.setItemType(itemType)
        viewBinding.rvSkillListContainer.addOnItemTouchListener(
            OnRvItemClickListener(viewBinding.rvSkillListContainer,
                object : OnRvItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Skips taps whose reported position is negative or outside the current
                        // list.
                        if (position < 0 || position >= adapter.skillList.size) return
                        val itemData = adapter.skillList[position]
                        // Common parameters are set before the report so the event carries this
                        // item's function id and payload.
                        DataRptCommonParam.setFunctionId(itemData.functionId)
                        DataRptCommonParam.setPayloadAttrs(itemData.payloadAttrs ?: listOf())
                        // Index is assistantModel plus one, so a null assistantModel is reported
                        // as 1.
                        DataRptWrapper.reportSkillCenterAct(
                            DataRptWrapper.SkillAct.SKILL_ENTER,
                            itemData.title,
                            from = SkillFromPage.SKILL_LIST_PAGE,
                            index = (itemData.assistantModel ?: 0) + 1,
                            categoryName = skillListCategoryName,
                            tab = tabId
                        )
                        if (itemData.functionId.compareTo(SkillCharacterStatusStorage.DUBAJI_FUNCTIONID) == 0) {
                            startDubajiActivity(fragmentActivity)
                        } else {
                            // 从点击项开始轮转列表，并去掉独白机条目
                            val list = mutableListOf<SkillData>()
                            // Example: items [A,B,C,D] and a tap at position 2 give [C,D,A,B], so
                            // the tapped item comes first; any Dubaji entry is then removed.
                            list += adapter.skillList.subList(position, adapter.skillList.size)
                            list += adapter.skillList.subList(0, position)
                            list.removeIf {
                                it.functionId.compareTo(SkillCharacterStatusStorage.DUBAJI_FUNCTIONID) == 0
                            }
                            fragmentActivity.startMeetChatActivity(
                                list,
                                from = tabId,
                                rsource = skillListCategoryName
                            )

                        }
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }
                })
        )
    }

    /**
     * For the three latest-use categories the list argument is replaced by the stored list. View
     * updates run only while a binding exists; otherwise onViewCreated calls updateData later.
     */
    fun setSkillList(
        list: List<SkillData>,
        categoryId: String,
        categoryName: String,
        childTabIndex: Int
    ) {
        CFLog.d(TAG, "setSkillList${list.size}${categoryName}")
        skillList = list
        skillListCategoryId = categoryId
        skillListCategoryName = categoryName
        this.childTabIndex = childTabIndex
        // The first check reads the categoryId parameter and the others read the field; both hold
        // the same value by now.
        skillList = if (categoryId.compareTo(SkillLatestUseStorage.skillCategoryId) == 0
            || skillListCategoryId.compareTo(SkillLatestUseStorage.encounterCategoryId) == 0
            || skillListCategoryId.compareTo(SkillLatestUseStorage.allSkillCategoryId) == 0
        ) {
            SkillLatestUseStorage.getLatestUseSkillDataList(skillListCategoryId)
        } else {
            list
        }
        adapter.setSkillList(skillList)
        if (_viewBinding != null) {
            updateViewVisible()
        }
    }

    /**
     * An unchanged value returns early, so each show report is followed by at most one leave
     * report.
     */
    fun setVisible(isVisible: Boolean) {
        CFLog.d(TAG, "setVisible: ${skillListCategoryName}${visible}${isVisible}")
        if (visible == isVisible) {
            return
        }
        visible = isVisible
        if (visible) {
            DataRptCommonParam.setCategoryId(skillListCategoryId)
            // Clears the item-level parameters so later page events are not tagged with the last
            // tapped item.
            DataRptCommonParam.setFunctionId("")
            DataRptCommonParam.setPayloadAttrs(listOf())
            rptShow()
        } else {
            rptLeave()
        }
    }

    /**
     * Maps the category id to a background drawable; any id not listed, including the empty
     * default, gets bg_img_primary.
     */
    private fun setBg() {
        when (skillListCategoryId) {
            ENCOUNTER_SUB_TAB -> R.drawable.bg_img_primary
            FAMOUS_SUB_TAB -> R.drawable.bg_for_skill_dark
            PERSINONAL_SUB_TAB -> R.drawable.bg_for_assist
            ENCOUNTER_LATEST_USE_SUB_TAB -> R.drawable.bg_img_primary
            SKILL_LATEST_USE_SUB_TAB -> R.drawable.bg_img_primary
            ENCOUNTER_COLLECTION_SUB_TAB -> R.drawable.bg_img_primary
            SKILL_COLLECTION_SUB_TAB -> R.drawable.bg_img_primary
            ALL_LATEST_USE_SUB_TAB -> R.drawable.bg_for_chat
            ALL_COLLECTION_SUB_TAB -> R.drawable.bg_for_chat
            ALL_MY_CREATE_SUB_TAB -> R.drawable.bg_img_primary
            else -> {
                R.drawable.bg_img_primary
            }
        }.let {
            viewBinding.root.setBackgroundResource(it)
        }
    }

    /**
     * Only latest-use categories reload here; other categories keep whatever setSkillList last
     * supplied.
     */
    private fun updateData() {
        if (skillListCategoryId.compareTo(SkillLatestUseStorage.skillCategoryId) == 0
            || skillListCategoryId.compareTo(SkillLatestUseStorage.encounterCategoryId) == 0
            || skillListCategoryId.compareTo(SkillLatestUseStorage.allSkillCategoryId) == 0
        ) {
            skillList = SkillLatestUseStorage.getLatestUseSkillDataList(skillListCategoryId)
            adapter.setSkillList(skillList)
            updateViewVisible()
        } else {
            updateViewVisible()
        }
    }

    // 更新空页面的显示
    private fun updateViewVisible() {
        CFLog.d(TAG, "updateViewVisibleskill list${skillList.size}${skillListCategoryName}")
        if (skillList.isEmpty()) {
            viewBinding.lvList.visibility = View.GONE
            viewBinding.lvNoContent.visibility = View.VISIBLE
        } else {
            viewBinding.lvList.visibility = View.VISIBLE
            viewBinding.lvNoContent.visibility = View.GONE
        }
        // Only the three "all" categories have empty-state text. Others get an empty string, and a
        // detached fragment gets null from context?.
        viewBinding.tvNoContent.text = when (skillListCategoryId) {
            ALL_LATEST_USE_SUB_TAB -> context?.getString(R.string.skill_latest_used_none)
            ALL_COLLECTION_SUB_TAB -> context?.getString(R.string.skill_collected_none)
            ALL_MY_CREATE_SUB_TAB -> context?.getString(R.string.my_character_draft_none)
            else -> ""
        }
    }

    /**
     * Shows the VIP discount dialog when nobody is logged in; otherwise opens the single-skill
     * chat for this item.
     */
    private fun showVipDialogIfNeed(skillData: SkillData) {
        // 是否已登录
        if (!LoginAPI.isLogin()) {
            showVipDialog()
        } else {
            fragmentActivity.startAISkillChatActivity(
                skillData,
                from = tabId,
                rsource = skillListCategoryName
            )
        }
    }

    private fun showVipDialog() {
        // 优惠弹窗
        CommonDialog.showVipDiscountHintPopupDialog(this, fragmentActivity)
    }

    private fun rptShow() {
        // uptimeMillis is monotonic and not affected by clock changes, so the duration cannot go
        // negative from a time adjustment.
        pageStartTime = SystemClock.uptimeMillis()
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.SHOW,
            0,
            from = SkillFromPage.SKILL_LIST_PAGE,
            index = childTabIndex + 1,
            categoryName = skillListCategoryName,
            tab = tabId,
            skillType = DataRptWrapper.SkillPageType.SKILL_TYPE_NONE.id
        )
        CFLog.d(TAG, "rptShow: ${skillListCategoryName}")
    }

    private fun rptLeave() {
        DataRptWrapper.reportSkillTabPageShow(
            DataRptWrapper.PageAct.LEAVE,
            SystemClock.uptimeMillis() - pageStartTime,
            from = SkillFromPage.SKILL_LIST_PAGE,
            index = childTabIndex + 1,
            categoryName = skillListCategoryName,
            tab = tabId,
            skillType = DataRptWrapper.SkillPageType.SKILL_TYPE_NONE.id
        )
        CFLog.d(TAG, "rptLeave: ${skillListCategoryName}")
    }

    /**
     * Category id values that setBg and updateViewVisible compare against skillListCategoryId.
     */
    companion object {
        private const val TAG = "AISkillChildListFragment"
        val SKILL_LATEST_USE_SUB_TAB = "recent"
        val ENCOUNTER_LATEST_USE_SUB_TAB = "meet_recent"
        val REC_SUB_TAB = "recommand"
        val ENCOUNTER_COLLECTION_SUB_TAB = "meet_collection"
        val SKILL_COLLECTION_SUB_TAB = "collection"
        val FAMOUS_SUB_TAB = "famous_person"
        val ENCOUNTER_SUB_TAB = "meet"
        val PERSINONAL_SUB_TAB = "personal"
        val ALL_COLLECTION_SUB_TAB = "all_collection"
        val ALL_LATEST_USE_SUB_TAB = "all_recent"
        val ALL_MY_CREATE_SUB_TAB = "my_created"
    }
}
