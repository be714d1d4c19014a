/*
 * Shows one character's story list and lets the user switch, unlock, restart or delete stories and
 * turn AI story mode on or off. onViewCreated reads the arguments, then initView sets up the list,
 * initData subscribes to the view model and starts the first load, and initEvent wires the clicks.
 * View-model state drives the adapter's selection, the AI mode styling and the unlock tip. User
 * actions go through confirmation dialogs that report an analytics event before calling the view
 * model or NetworkApi. Results reach the host through three listener callbacks, and a login
 * observer reloads the list while the view exists.
 */
package com.cf.dubaji.module.storytask

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.StoryBaseTaskInfo
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentAiStoryListBinding
import com.cf.dubaji.dialog.AiStoryCloseConfirmDialog
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatteryRequest
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.feedback.FeedbackCustomServiceActivity
import com.cf.dubaji.module.skill.MeetChatActivity
import com.cf.dubaji.module.storytask.adapter.AIEncounterAiStoryAdapter
import com.cf.dubaji.module.storytask.view.SlideInOutRightAnimator
import com.cf.dubaji.module.storytask.view.StoryListItemMenuView
import com.cf.dubaji.module.storytask.viewmodel.AiEncounterAiStoryViewModel
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

private const val TAG = "AIEncounterAiStoryFragment"

class AIEncounterAiStoryFragment : BaseFragment<FragmentAiStoryListBinding>() {

    /**
     * Set from the "functionId" argument in onViewCreated before initData copies it into the view
     * model; it stays empty if the argument is missing. It is also the key for story deletion and
     * the unlock-tip flag.
     */
    internal var curFunctionId: String = ""
    /**
     * The default only survives when there are no arguments at all; a bundle without "title" turns
     * this into an empty string. The value is the adapter's role name and goes into every
     * analytics report.
     */
    internal var curTitle: String = "美优"

    /**
     * Lazily created; it holds the selected story id and the AI mode flag that the observers below
     * read and compare against.
     */
    internal val adapter by lazy { AIEncounterAiStoryAdapter() }

    internal val viewModel by viewModels<AiEncounterAiStoryViewModel>()

    /**
     * Called only when the AI mode really changes after the first isGenerateModel emission, so the
     * initial styling pass stays silent.
     */
    var changeAiModeListener: (() -> Unit)? = null
    /**
     * Called only when the restarted story is the one currently selected in the adapter.
     */
    var restartCurrentStoryListener: (() -> Unit)? = null
    /**
     * Called with true when the current story moves from one story already in the list to another
     * one that is also in the list.
     */
    var changeStoryListener: ((isCurrentScreenHasNewStory: Boolean, curStoryInfo: StoryTaskInfo?) -> Unit)? =
        null

    /**
     * Read from the "aiStatus" argument; it is used only to decide whether the AI switch guide
     * appears.
     */
    private var curAiStatus: Boolean = false
    /**
     * Stays false until the first isGenerateModel emission has been applied, which keeps
     * changeAiMode from notifying the host on startup.
     */
    private var firstInitFinish = false

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiStoryListBinding
        get() = FragmentAiStoryListBinding::inflate

    /**
     * Must run after initView, because the observers touch the recycler view and adapter, and
     * after the arguments are parsed, because it copies curFunctionId. It ends by requesting the
     * list.
     */
    fun initData() {
        viewModel.functionId = curFunctionId
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            ToastUtil.singleShow(it)
        }

        viewModel.storyTaskList.observe(viewLifecycleOwner) {
            onStoryListLoaded(it)
        }

        // Keep the highlighted item in sync with the current story id
        viewModel.currStoryId
            .onEach {
                Log.d("AIEncounterAiStoryFragment", "initData: currStoryId $it")
                // A repeated emission of the id already selected does nothing, so there is no
                // redundant redraw and no repeated host callback.
                if (adapter.selectStoryId == it) return@onEach

                val oldSelectId = adapter.selectStoryId
                adapter.selectStoryId = it

                // Both lookups give -1 when the id is not in the list, for example before the
                // first list has loaded.
                val oldPosition = adapter.getStoryPosition(oldSelectId)
                val newPosition =
                    adapter.dataSource.indexOfFirst { info -> info is StoryTaskInfo && info.storyId == it }
                viewBinding.rvAiStoryList.scrollToPosition(newPosition)

                // Redraws the previously highlighted row so it drops its selected state.
                if (oldPosition != -1) adapter.notifyItemChanged(oldPosition)
                if (newPosition == -1) return@onEach

                adapter.notifyItemChanged(newPosition)

                // The switch counts as visible only if the old selection was on screen. Example:
                // the old id is at row 2 and the new id at row 5, so rows 2 and 5 redraw, the host
                // gets (true, story at 5) and the list closes by popping the back stack. If the
                // old id was at -1, only row 5 redraws.
                if (oldPosition != -1) {
                    val newSelectStory = adapter.dataSource[newPosition]
                    changeStoryListener?.invoke(true, newSelectStory as? StoryTaskInfo)
                    if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
                        parentFragmentManager.popBackStack()
                    }
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emission syncs the switch, scrolls the selected story to the top, and then applies
        // the mode.
        viewModel.isGenerateModel.observe(viewLifecycleOwner) {
            Log.d("AIEncounterAiStoryFragment", "initData: isGenerateModel $it")
            viewBinding.cbAiStorySwitch.setChecked(it)

            // -1 means nothing selected is in the list, so no scroll happens.
            val pos = adapter.getCurrentSelectedPosition()
            Log.d("AIEncounterAiStoryFragment", "initData: storyTaskList $pos")
            if (pos != -1) {
                (viewBinding.rvAiStoryList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    pos, 0
                )
            }

            // Runs before firstInitFinish is set, so on the first emission changeAiMode sees the
            // flag still false and does not invoke changeAiModeListener.
            changeAiMode(it)
            firstInitFinish = true
        }

        viewModel.restartStoryId.observe(viewLifecycleOwner) { id ->
            if (adapter.selectStoryId == id) {
                restartCurrentStoryListener?.invoke()
            }
        }

        // Shows or hides the unlock tip card; the tip's close button hides it locally as well.
        viewModel.needUnlock.observe(viewLifecycleOwner) {
            viewBinding.cvStoryNeedUnlockTip.isVisible = it
        }

        viewModel.getAiStoryList()
    }

    /**
     * The item animator's 300 ms remove duration drives the slide-out that adapter.removeItem
     * triggers after a delete. The refresh layout only supports pull-to-refresh, so loading more
     * is off.
     */
    fun initView() {
        adapter.roleName = curTitle
        viewBinding.rvAiStoryList.adapter = adapter
        viewBinding.rvAiStoryList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvAiStoryList.itemAnimator =
            SlideInOutRightAnimator(BounceInterpolator()).apply { removeDuration = 300 }

        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setEnableAutoLoadMore(false)
        viewBinding.rlFeedback.setOnClickListener {
            FeedbackCustomServiceActivity.start(requireContext(), DataRptWrapper.FEED_BACK_FROM.FROM_STORY_LIST)
        }
    }

    /**
     * The old mode is compared before switchAiMode overwrites it; otherwise a change could never
     * be detected. AI mode uses white foreground text on the AI background, and the other mode
     * uses a fixed tint on its own background.
     */
    private fun changeAiMode(isAiMode: Boolean) {
        val myStateChanged = adapter.aiMode != isAiMode
        adapter.switchAiMode(isAiMode)
        if (firstInitFinish && myStateChanged) {
            Log.d("call-order", "changeAiModeListener: invoke")
            changeAiModeListener?.invoke()
        }
        if (isAiMode) {
            viewBinding.navigationBar.setForegroundColor(Color.WHITE)
            viewBinding.root.setBackgroundResource(R.drawable.bg_story_ai_list)
            viewBinding.tvDesc.setTextColor(Color.WHITE)
        } else {
            viewBinding.navigationBar.setForegroundColor(Color.parseColor("#1B6685"))
            viewBinding.root.setBackgroundResource(R.drawable.bg_story_ai_list_none_ai_mode)
            viewBinding.tvDesc.setTextColor(Color.parseColor("#1B6685"))
        }
    }

    /**
     * Every button reports an event with the story name, title, AI type and pay type, but only
     * confirm switches the story. The switch itself comes back through the currStoryId flow.
     */
    private fun confirmChangeStory(storyTaskInfo: StoryTaskInfo) {
        CommonConfirmDialog(
            requireContext(), "请确认是否切换当前剧情？", "切换", "取消", object : DialogActionListener {
                override fun onClickConfirm(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_SWITCH_STORY_OK,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                    viewModel.changeStory(storyTaskInfo)
                }

                override fun onClickCancel(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_SWITCH_STORY_CANCEL,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                }

                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_SWITCH_STORY_CLOSE,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                }
            }).apply {
            // Centers the dlgContent text before the dialog is shown.
            viewBinding.dlgContent.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }.show()
    }

    /**
     * A story without unlockInfo cannot be bought, so the call returns at once. A null
     * isAiGenrated counts as a non-AI story for the order type.
     */
    private fun doClickUnlockStory(item: StoryTaskInfo) {
        if (item.unlockInfo == null) return

        val orderType = if (item.isAiGenrated == true) {
            BatteryOrderType.FROM_AI_STORY
        } else {
            BatteryOrderType.FROM_STORY
        }
        // In the callback, isByBattery true means the unlock succeeded and the story is switched
        // to directly, with no confirmation. Otherwise confirm picks which failure message
        // appears.
        PayForBatteryRequest().requestPayByBattery(requireContext(),
            item.unlockInfo,
            lifecycleScope,
            PayForBatterySource.FROM_STORY,
            orderType
        ) { isByBattery: Boolean, confirm: Boolean ->
            if (isByBattery) {
                ToastUtil.singleShow(R.string.story_unlock_success)
                viewModel.changeStory(item)
            } else if (confirm) {
                ToastUtil.singleShow(R.string.story_unlock_fail)
            } else {
                ToastUtil.singleShow(R.string.unlock_fail)
            }
        }
    }

    /**
     * Built once on the first more-menu click and reused after that. RESTART and DELETE report,
     * act and dismiss the popup, and every other action is ignored. The listener uses !! on the
     * story, so a null story throws.
     */
    private val menuView: StoryListItemMenuView by lazy {
        val view = StoryListItemMenuView(requireContext())
        view.itemClickListener = StoryListItemMenuView.OnMenuItemClickListener { popupWindow, action, storyTaskInfo ->
            Log.d("AIEncounterAiStoryFragment", "$action: $storyTaskInfo")
            when (action) {
                StoryListItemMenuView.Action.RESTART -> {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_RESTART_STORY,
                        storyTaskInfo?.storyName ?: "",
                        curTitle,
                        getStoryAiType(storyTaskInfo!!),
                        getStoryPayType(storyTaskInfo)
                    )
                    confirmRestart(storyTaskInfo!!)
                    popupWindow.dismiss()
                }

                StoryListItemMenuView.Action.DELETE -> {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_DELETE_STORY,
                        storyTaskInfo?.storyName ?: "",
                        curTitle,
                        getStoryAiType(storyTaskInfo!!),
                        getStoryPayType(storyTaskInfo!!)
                    )
                    // The selected story cannot be deleted; the user gets a toast and no dialog
                    // opens.
                    if (adapter.selectStoryId == storyTaskInfo.storyId) {
                        ToastUtil.singleShow("当前剧情不可删除")
                    } else {
                        confirmDelete(storyTaskInfo!!)
                    }
                    popupWindow.dismiss()
                }

                else -> {

                }
            }
        }
        return@lazy view
    }

    /**
     * The network call runs in the fragment's lifecycleScope, not the view's scope. On failure a
     * toast is shown; on success the view model clears that story's history and then the adapter
     * removes the row.
     */
    private fun confirmDelete(storyTaskInfo: StoryTaskInfo) {
        CommonConfirmDialog(
            requireContext(),
            "AI剧情删除后无法恢复,是否删除？",
            "删除",
            "取消",
            object : DialogActionListener {
                override fun onClickConfirm(dialog: Dialog) {
                    lifecycleScope.launch {
                        DataRptWrapper.reportTaskStoryAct(
                            DataRptWrapper.TaskListAct.CLICK_DELETE_STORY_OK,
                            storyTaskInfo.storyName,
                            curTitle,
                            getStoryAiType(storyTaskInfo),
                            getStoryPayType(storyTaskInfo)
                        )
                        val result = NetworkApi.deleteStory(curFunctionId, storyTaskInfo.storyId)
                        if (result.isFailure) {
                            ToastUtil.singleShow("删除失败")
                        } else {
                            viewModel.deleteStoryHistoryMessage(storyTaskInfo.storyId)
                            adapter.removeItem(storyTaskInfo)
                        }
                    }
                }

                override fun onClickCancel(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_DELETE_STORY_CANCEL,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                }

                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_DELETE_STORY_CLOSE,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                }
            }).apply {
            viewBinding.dlgContent.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }.show()
    }

    /**
     * The warning says the character's memory and chat history for the story will be cleared. On
     * confirm, restartStory runs, and the restartStoryId observer tells the host only if this
     * story is selected.
     */
    private fun confirmRestart(storyTaskInfo: StoryTaskInfo) {
        CommonConfirmDialog(
            requireContext(), "重启剧情,角色在该剧情的记忆和聊天记录将会被清除,是否重启?", "重启", "取消", object : DialogActionListener {
                override fun onClickConfirm(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_RESTART_STORY_OK,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                    viewModel.restartStory(storyTaskInfo)
                }

                override fun onClickCancel(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_RESTART_STORY_CANCEL,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                }

                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.CLICK_RESTART_STORY_CLOSE,
                        storyTaskInfo.storyName,
                        curTitle,
                        getStoryAiType(storyTaskInfo),
                        getStoryPayType(storyTaskInfo)
                    )
                }
            }).show()
    }

    /**
     * Selection is assigned directly with no redraw calls, because the submitted list draws from
     * the new state. A later currStoryId emission equal to this value is then skipped by the early
     * return. The refresh always finishes as successful.
     */
    private fun onStoryListLoaded(list: List<StoryBaseTaskInfo>) {
        adapter.submitList(list)
        adapter.selectStoryId = viewModel.currStoryId.value
        viewBinding.refreshLayout.finishRefresh(true)
    }

    /**
     * Wires all user input to the handlers below. It is called after initView, so the adapter and
     * binding already exist.
     */
    private fun initEvent() {
        adapter.onItemClickListener = AIEncounterAiStoryAdapter.OnItemClickListener { item ->
            handleStoryItemClick(item)
        }

        adapter.onMenuItemClickListener = AIEncounterAiStoryAdapter.OnMenuItemClickListener { view, item ->
            onStoryMoreClick(view, item)
        }

        viewBinding.cbAiStorySwitch.setOnClickListener { v ->
            onAiSwitchClick(v)
        }

        viewBinding.refreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }

        viewBinding.rlAiStorySwitchGuide.setOnClickListener { v ->
            onSwitchGuideDismiss(v)
        }

        // Pops only when there is an entry to pop; this is the same guard the story-switch path
        // uses.
        viewBinding.navigationBar.setBackIconListener {
            if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            }
        }

        viewBinding.btnOpenNow.setOnClickListener { v ->
            onSwitchGuideConfirm(v)
        }

        // Hides the tip for now and records that it was dismissed for this function id.
        viewBinding.btnStoryNeedUnlockTipClose.setOnClickListener {
            viewBinding.cvStoryNeedUnlockTip.visibility = View.GONE
            SkillCharacterStatusStorage.setCharacterHasUnLockTipClicked(curFunctionId)
        }
    }

    /**
     * The checkbox has already toggled by the time the click arrives, so isChecked is the
     * requested new state. It is reported as on or off, then handled by onAiModeChanged.
     */
    private fun onAiSwitchClick(view: View) {
        if (viewBinding.cbAiStorySwitch.isChecked) {
            DataRptWrapper.reportTaskStoryAct(
                DataRptWrapper.TaskListAct.SWITCH_ON_AI_MODE,
                "",
                curTitle,
                DataRptWrapper.ScriptAiSort.NONE.id,
                DataRptWrapper.PayType.NONE
            )
        } else {
            DataRptWrapper.reportTaskStoryAct(
                DataRptWrapper.TaskListAct.SWITCH_OFF_AI_MODE,
                "",
                curTitle,
                DataRptWrapper.ScriptAiSort.NONE.id,
                DataRptWrapper.PayType.NONE
            )
        }
        onAiModeChanged(viewBinding.cbAiStorySwitch.isChecked)
    }

    private fun onRefreshRequested() {
        Log.d("AIEncounterAiStoryFragment", "Event:refreshLayout OnRefreshListener")
        viewModel.getAiStoryList()
    }

    /**
     * Writing false makes the guide stay hidden on later visits, because onViewCreated reads the
     * key with a default of true.
     */
    private fun onSwitchGuideDismiss(view: View) {
        AweKeyValue.putBoolean("key_guide_ai_switch", false)
        viewBinding.rlAiStorySwitchGuide.setVisibility(View.GONE)
    }

    /**
     * Same dismissal as onSwitchGuideDismiss, but it also asks for AI mode to be turned on.
     */
    private fun onSwitchGuideConfirm(view: View) {
        AweKeyValue.putBoolean("key_guide_ai_switch", false)
        viewBinding.rlAiStorySwitchGuide.setVisibility(View.GONE)
        onAiModeChanged(true)
    }

    /**
     * Non-StoryTaskInfo rows are ignored. An unlocked story that is different from the selection
     * gets a second report and the switch dialog, and clicking the selected story does nothing
     * more. A locked story with unlockMethod 1 starts the battery payment, and any other locked
     * story only shows a toast.
     */
    private fun handleStoryItemClick(item: StoryBaseTaskInfo) {
        if (item !is StoryTaskInfo) return

        DataRptWrapper.reportTaskStoryAct(
            DataRptWrapper.TaskListAct.CLICK_SWITCH_STORY,
            item.storyName,
            curTitle,
            getStoryAiType(item),
            getStoryPayType(item)
        )
        if (item.isUnLock) {
            if (item.storyId != adapter.selectStoryId) {
                DataRptWrapper.reportTaskStoryAct(
                    DataRptWrapper.TaskListAct.TASK_LIST_CHANGE_DIFF,
                    item.storyName,
                    curTitle,
                    getStoryAiType(item),
                    getStoryPayType(item)
                )
                confirmChangeStory(item)
            }
        } else {
            if (item.unlockInfo?.unlockMethod == 1) {
                doClickUnlockStory(item)
            } else {
                ToastUtil.singleShow(R.string.chat_task_unlock_new_story)
            }
        }
    }

    /**
     * Casts the item to StoryTaskInfo for the AI and pay types, then anchors the shared popup menu
     * to the clicked view.
     */
    private fun onStoryMoreClick(view: View, storyTaskInfo: StoryBaseTaskInfo) {
        DataRptWrapper.reportTaskStoryAct(
            DataRptWrapper.TaskListAct.CLICK_STORY_MORE_MENU,
            storyTaskInfo.storyName,
            curTitle,
            getStoryAiType(storyTaskInfo as StoryTaskInfo),
            getStoryPayType(storyTaskInfo)
        )
        menuView.show(view.context, view, storyTaskInfo)
    }

    /**
     * Does nothing if the fragment is detached. Turning AI mode off needs confirmation: cancel and
     * close set the checkbox back to checked (with isChecked false, !isChecked is true). Turning
     * it on calls the view model directly. Either way, the final switch state comes from the
     * isGenerateModel observer.
     */
    private fun onAiModeChanged(isChecked: Boolean) {
        val context = getContext() ?: return
        if (!isChecked) {
            AiStoryCloseConfirmDialog(context, curTitle, object : DialogActionListener {
                override fun onClickCancel(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.SWITCH_OFF_AI_MODE_CANCEL,
                        "",
                        curTitle,
                        DataRptWrapper.ScriptAiSort.NONE.id,
                        DataRptWrapper.PayType.NONE
                    )
                    viewBinding.cbAiStorySwitch.setChecked(!isChecked)
                }

                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.SWITCH_OFF_AI_MODE_CLOSE,
                        "",
                        curTitle,
                        DataRptWrapper.ScriptAiSort.NONE.id,
                        DataRptWrapper.PayType.NONE
                    )
                    viewBinding.cbAiStorySwitch.setChecked(!isChecked)
                }

                override fun onClickConfirm(dialog: Dialog) {
                    DataRptWrapper.reportTaskStoryAct(
                        DataRptWrapper.TaskListAct.SWITCH_OFF_AI_MODE_OK,
                        "",
                        curTitle,
                        DataRptWrapper.ScriptAiSort.NONE.id,
                        DataRptWrapper.PayType.NONE
                    )
                    viewModel.toggleAiMode(isChecked)
                }
            }).show()
        } else {
            viewModel.toggleAiMode(true)
        }
    }

    /**
     * A null isAiGenrated counts as NOT_AI, the same rule doClickUnlockStory uses for its order
     * type.
     */
    internal fun getStoryAiType(item: StoryTaskInfo): Int {
        return if (item.isAiGenrated == true) {
            DataRptWrapper.ScriptAiSort.AI.id
        } else {
            DataRptWrapper.ScriptAiSort.NOT_AI.id
        }
    }

    /**
     * unlockMethod 1 maps to PAID, and any other value, including a null unlockInfo, maps to FREE.
     * It is the same test handleStoryItemClick uses to start a battery payment.
     */
    internal fun getStoryPayType(item: StoryTaskInfo): DataRptWrapper.PayType {
        return if (item.unlockInfo?.unlockMethod == 1) {
            DataRptWrapper.PayType.PAID
        } else {
            DataRptWrapper.PayType.FREE
        }
    }

    /**
     * Reverses onViewCreated: it unregisters the account observer and gives swipe handling back to
     * a MeetChatActivity host.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AccountProxy.getInstance().removeAccountObserver(loginStateObserver)
        (activity as? MeetChatActivity)?.toggleSwipe(true)
    }

    /**
     * Any login, logout or bind reloads the story list. It is created with the fragment, but it is
     * registered only from onViewCreated to onDestroyView.
     */
    private val loginStateObserver = object : UserStateObserver() {
        override fun onLogin(info: UserInfo) {
            viewModel.getAiStoryList()
        }

        override fun onLogout(info: UserInfo?) {
            viewModel.getAiStoryList()
        }

        override fun onBind(info: UserInfo?) {
            viewModel.getAiStoryList()
        }
    }

    /**
     * Swipe is disabled while the list is shown. The arguments are parsed before initView and
     * initData, which read curTitle and curFunctionId.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MeetChatActivity)?.toggleSwipe(false)
        arguments?.let {
            curFunctionId = it.getString("functionId") ?: ""
            curTitle = it.getString("title") ?: ""
            curAiStatus = it.getBoolean("aiStatus")
        }

        // An empty click listener makes the root view clickable, so taps are consumed here and do
        // not reach views underneath.
        view.setOnClickListener { }
        initView()
        initData()
        initEvent()

        AccountProxy.getInstance().addAccountObserver(loginStateObserver)
        // The guide appears only if it has never been dismissed and the "aiStatus" argument says
        // AI mode is off.
        viewBinding.rlAiStorySwitchGuide.isVisible =
            AweKeyValue.getBoolean("key_guide_ai_switch", true) && !curAiStatus
    }
}
