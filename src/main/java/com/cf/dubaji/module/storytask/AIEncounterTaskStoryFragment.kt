/*
 * Shows a list of story tasks for one function and swaps between the list and a failure panel
 * based on the result of a view-model request. onViewCreated reads functionId, title and taskType
 * from the arguments. It then builds the list, registers observers, and starts a load once the
 * fragment is resumed. onResume and reShow start the load again. Clicks on unlocked items only
 * send report events, locked items show a toast, and the close button reports before forwarding to
 * closeBtnClickListener.
 */
package com.cf.dubaji.module.storytask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentAiEncounterTaskBinding
import com.cf.dubaji.module.storytask.adapter.AIEncounterTaskStoryAdapter
import com.cf.dubaji.module.storytask.viewmodel.AIEncounterTaskViewModel
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.listener.OnRvItemClickListener

class AIEncounterTaskStoryFragment :
    AIEncounterTaskBaseFragment() {

    private val TAG = "AIEncounterTaskStoryFragment"

    private val viewModel: AIEncounterTaskViewModel by viewModels()
    /**
     * Created with the fragment instance rather than the view, so the same adapter is reattached
     * each time initView runs.
     */
    private val adapter = AIEncounterTaskStoryAdapter()

    var curFunctionId = ""
    var curTitle = ""
    /**
     * Compared against the clicked item's storyId to decide whether the extra change event is
     * reported.
     */
    var curStoryId = ""
    var taskType = 0

    var closeBtnClickListener: View.OnClickListener? = null// 关闭按钮点击
    var changeStoryListener: ((Boolean, StoryTaskInfo) -> Unit)? = null// 任务剧情切换回调
    var taskList: List<StoryTaskInfo> = emptyList()// 任务剧情列表

    /**
     * Binding factory the base class uses to build viewBinding.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiEncounterTaskBinding
        get() = FragmentAiEncounterTaskBinding::inflate

    private fun initEvent() {
        // A true result shows the list and hides the failure panel, and false does the reverse, so
        // only one of the two is visible at a time.
        viewModel.taskRequestState.observe(viewLifecycleOwner) { isSuc ->
            if (isSuc) {
                viewBinding.rvTaskListContainer.visibility = View.VISIBLE
                viewBinding.llTaskLoadFail.visibility = View.GONE
            } else {
                viewBinding.tvTaskLoadFail.setText(R.string.task_load_fail)
                viewBinding.llTaskLoadFail.visibility = View.VISIBLE
                viewBinding.rvTaskListContainer.visibility = View.GONE
            }
        }
        viewModel.taskData.observe(viewLifecycleOwner) {
        }
    }

    private fun initView() {
        viewBinding.ivTaskTitle.setImageResource(R.drawable.encounter_task_story_title)
        viewBinding.clTaskList.setBackgroundResource(R.drawable.skill_story_list_none)
        viewBinding.tvTaskDesc.text = AweApplication.context
            .getString(R.string.character_task_story_desc)
        viewBinding.rvTaskListContainer.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@AIEncounterTaskStoryFragment.adapter
            // With no animator, item updates redraw in place without change animations.
            itemAnimator = null
        }
        viewBinding.rvTaskListContainer.addOnItemTouchListener(OnRvItemClickListener(viewBinding.rvTaskListContainer, object :
            OnRvItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Positions outside adapter.taskList are ignored, so an out-of-range position
                // cannot throw IndexOutOfBoundsException.
                if (position >= 0 && position < adapter.taskList.size) {
                    val item = adapter.taskList[position]
                    if (item.isUnLock) {
                        DataRptWrapper.reportTaskStoryAct(
                            DataRptWrapper.TaskListAct.TASK_LIST_CLICK,
                            item.storyName,
                            curTitle
                        )
                        // compareTo is nonzero when the ids differ; for example, with curStoryId
                        // "" and storyId "s1" both the click and the change events are sent.
                        if (item.storyId.compareTo(curStoryId) != 0) {
                            DataRptWrapper.reportTaskStoryAct(
                                DataRptWrapper.TaskListAct.TASK_LIST_CHANGE_DIFF,
                                item.storyName,
                                curTitle
                            )
                        }
                    } else {
                        // Locked items only show this toast and send no report.
                        ToastUtil.singleShow(R.string.chat_task_unlock_new_story)
                    }
                }
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CFLog.d(TAG, "onViewCreated: ")
        // When arguments is null, the fields keep their defaults of "", "" and 0.
        if (arguments != null) {
            curFunctionId = arguments?.getString("functionId").orEmpty()
            curTitle = arguments?.getString("title").orEmpty()
            // Bundle.getInt returns 0 when the taskType key is absent.
            taskType = arguments?.getInt("taskType") ?: SkillCharacterStatusStorage.TaskType.TASK_BG.id
        }
        initView()
        initEvent()
        // Waits until the fragment is resumed. Because onResume launches the same load, the first
        // display can request the list twice.
        lifecycleScope.launchWhenResumed {
            initData()
        }
        viewBinding.ivClose.setOnClickListener {
            // Close is reported with an empty story name, then the click is passed to the host's
            // listener, if one is set.
            DataRptWrapper.reportTaskStoryAct(
                DataRptWrapper.TaskListAct.TASK_LIST_CLOSE,
                "",
                curTitle
            )
            closeBtnClickListener?.onClick(it)
        }
        // Counts one show event each time the view is created; reShow counts later showings.
        DataRptWrapper.reportTaskStoryAct(DataRptWrapper.TaskListAct.TASK_LIST_SHOW, "", curTitle)
    }

    override fun onResume() {
        super.onResume()
        CFLog.d(TAG, "onResume: ")
        lifecycleScope.launchWhenResumed {
            initData()
        }
    }

    /**
     * Reloads immediately, without waiting for a resume, and reports another show event.
     */
    override fun reShow() {
        initData()
        DataRptWrapper.reportTaskStoryAct(DataRptWrapper.TaskListAct.TASK_LIST_SHOW, "", curTitle)
    }

    private fun initData() {
        // Results arrive through the view model's LiveData, which initEvent observes.
        viewModel.getTaskList(curFunctionId)
    }
}
