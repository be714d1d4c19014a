package com.cf.dubaji.module.storytask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.cf.ixlador.login.model.UserInfo
import com.cf.ixlador.login.observer.UserStateObserver
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.BgImgTaskInfo
import com.cf.dubaji.bean.skill.task.BgImgInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentAiEncounterTaskBinding
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatteryRequest
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.storytask.adapter.AIEncounterTaskAdapter
import com.cf.dubaji.module.storytask.viewmodel.AIEncounterTaskViewModel
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.listener.OnRvItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AIEncounterTaskFragment : AIEncounterTaskBaseFragment() {
    /**
     * Defaults to 0 and is overwritten from the "taskType" argument when arguments are present.
     */
    var taskType = 0

    private val TAG = "AIEncounterTaskFragment"
    private val viewModel: AIEncounterTaskViewModel by viewModels()
    /**
     * The adapter holds the task list and the current background id; item clicks read from it by
     * position.
     */
    private val adapter = AIEncounterTaskAdapter()
    var curFunctionId = ""
    var curTitle = ""
    /**
     * Called with true and the new image info only when the selected background id differs from
     * curBgId.
     */
    var changeBgListener: ((Boolean, BgImgInfo) -> Unit)? = null
    /**
     * Used both by the close icon and after a successful background change, so the host closes
     * this panel in either case.
     */
    var closeBtnClickListener: View.OnClickListener? = null

    var curBgId = "" //当前正在使用的背景图id


    /**
     * Hands the base class the generated binding's inflate function, from which viewBinding comes.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiEncounterTaskBinding get() {
        return FragmentAiEncounterTaskBinding::inflate
    }

    override fun onResume() {
        super.onResume()
        CFLog.d(TAG, "onResume: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CFLog.d(TAG, "onViewCreated: ")

        // Arguments supply the function id used for every request, the title used in every report,
        // and the task type.
        if (arguments != null) {
            curFunctionId = arguments?.getString("functionId") ?: ""
            curTitle = arguments?.getString("title") ?: ""
            taskType = arguments?.getInt("taskType")
                ?: SkillCharacterStatusStorage.TaskType.TASK_BG.id
        }
        initView()
        initData()
        initEvent()

        // The close icon reports a TASK_LIST_CLOSE event before handing the click on, so the event
        // is logged even if no listener is set.
        viewBinding.ivClose.setOnClickListener {
            DataRptWrapper.reportTaskBgAct(
                DataRptWrapper.TaskListAct.TASK_LIST_CLOSE,
                "",
                curTitle,
                DataRptWrapper.PayType.NONE
            )
            closeBtnClickListener?.onClick(it)
        }
        DataRptWrapper.reportTaskBgAct(
            DataRptWrapper.TaskListAct.TASK_LIST_SHOW,
            "",
            curTitle,
            DataRptWrapper.PayType.NONE
        )

        // Registered here and removed in onDestroyView, so login changes only refetch while a view
        // exists.
        AccountProxy.getInstance().addAccountObserver(loginStateObserver)
    }

    /**
     * Runs when the panel is shown again without recreating the view: it refetches the list and
     * logs another TASK_LIST_SHOW.
     */
    override fun reShow() {
        initData()
        DataRptWrapper.reportTaskBgAct(
            DataRptWrapper.TaskListAct.TASK_LIST_SHOW,
            "",
            curTitle,
            DataRptWrapper.PayType.NONE
        )
    }

    private fun initData() {
        viewModel.getTaskList(curFunctionId)
    }

    private fun initEvent() {
        // A true state shows the grid and hides the failure row; false does the reverse and resets
        // the failure text.
        viewModel.taskRequestState.observe(viewLifecycleOwner, Observer { b ->
            if (b) {
                viewBinding.rvTaskListContainer.visibility = View.VISIBLE
                viewBinding.llTaskLoadFail.visibility = View.GONE
            } else {
                viewBinding.tvTaskLoadFail.setText(R.string.task_load_fail)
                viewBinding.llTaskLoadFail.visibility = View.VISIBLE
                viewBinding.rvTaskListContainer.visibility = View.GONE
            }
        })
        viewModel.taskData.observe(viewLifecycleOwner, Observer { response ->
            val bgTaskTitle = response.bgTaskTitle
            // A null or empty title from the response falls back to the character_task_desc
            // string.
            val title = if (bgTaskTitle.isNullOrEmpty()) {
                AweApplication.context.getString(R.string.character_task_desc)
            } else {
                bgTaskTitle
            }
            viewBinding.tvTaskDesc.text = title
            // A null id is stored as "", and the adapter receives it together with the list to
            // mark the background in use.
            curBgId = response.curBgImgId ?: ""
            adapter.setTaskList(response.bgTaskList, curBgId)
        })
        viewModel.changeBgInfo.observe(viewLifecycleOwner, Observer { bgImgInfo ->
            if (curBgId != bgImgInfo.bgImgId) {
                curBgId = bgImgInfo.bgImgId
                adapter.updateCurBgId(curBgId)
                changeBgListener?.invoke(true, bgImgInfo)
                closeBtnClickListener?.onClick(view)
            }
        })

        // Non-empty error messages are toasted. The collection is tied to the view lifecycle
        // scope, so it stops when the view is destroyed.
        viewModel.errorMessage
            .onEach { msg ->
                if (msg.isNotEmpty()) {
                    ToastUtil.show(msg)
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initView() {
        viewBinding.rvTaskListContainer.run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@AIEncounterTaskFragment.adapter
            // With no item animator, items redrawn after updateCurBgId update in place without
            // animation.
            itemAnimator = null
        }
        viewBinding.rvTaskListContainer.addOnItemTouchListener(
            OnRvItemClickListener(
                viewBinding.rvTaskListContainer,
                object : OnRvItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Ignores click positions outside the current list, such as -1, before
                        // indexing.
                        if (position < 0 || position >= adapter.getTaskList().size) {
                            return
                        }
                        val taskInfo = adapter.getTaskList()[position]
                        // An unlocked item is always sent to the server, even if it is the current
                        // background. TASK_LIST_CHANGE_DIFF is reported only when its id differs
                        // from curBgId. The real switch happens later through the changeBgInfo
                        // observer.
                        if (taskInfo.isUnLock) {
                            DataRptWrapper.reportTaskBgAct(
                                DataRptWrapper.TaskListAct.TASK_LIST_CLICK,
                                taskInfo.bgImgName,
                                curTitle,
                                getPayType(taskInfo)
                            )
                            if (taskInfo.bgImgId.compareTo(curBgId) != 0) {
                                DataRptWrapper.reportTaskBgAct(
                                    DataRptWrapper.TaskListAct.TASK_LIST_CHANGE_DIFF,
                                    taskInfo.bgImgName,
                                    curTitle,
                                    getPayType(taskInfo)
                                )
                            }
                            viewModel.changeBgImgToRemote(
                                curFunctionId,
                                BgImgInfo(
                                    taskInfo.imgUrl,
                                    taskInfo.bgImgId,
                                    taskInfo.bgImgName
                                )
                            )
                        } else {
                            // unlock method 1 is paid with battery
                            if (taskInfo.unlockInfo?.unlockMethod == 1) {
                                doClickUnlockStory(taskInfo)
                            } else {
                                ToastUtil.singleShow(R.string.chat_task_unlock_new_bg)
                            }
                        }
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }

                })
        )
    }

    /**
     * Only unlockMethod 1 counts as PAID. A missing unlockInfo or any other method, such as 0,
     * gives FREE.
     */
    private fun getPayType(taskInfo: BgImgTaskInfo): DataRptWrapper.PayType {
        if (taskInfo.unlockInfo?.unlockMethod != 1) {
            return DataRptWrapper.PayType.FREE
        }
        return DataRptWrapper.PayType.PAID
    }


    /**
     * Without unlockInfo there is nothing to pay for, so no request is made. On success, the
     * unlocked image is applied through the same changeBgImgToRemote call as a normal click. On
     * failure, lackBalance picks the toast text.
     */
    private fun doClickUnlockStory(taskInfo: BgImgTaskInfo) {
        if (taskInfo.unlockInfo == null) {
            return
        }
        val payForBatteryRequest = PayForBatteryRequest()
        payForBatteryRequest.requestPayByBattery(
            requireContext(), taskInfo.unlockInfo, lifecycleScope,
            PayForBatterySource.FROM_IMG, BatteryOrderType.FROM_IMG
        ) { success: Boolean, lackBalance: Boolean ->
            if (success) {
                ToastUtil.singleShow("已成功解锁相册，并为您替换新的背景")
                viewModel.changeBgImgToRemote(
                    curFunctionId,
                    BgImgInfo(
                        taskInfo.imgUrl, taskInfo.bgImgId, taskInfo.bgImgName
                    )
                )
            } else {
                if (lackBalance) {
                    ToastUtil.singleShow("解锁失败，余额不足")
                } else {
                    ToastUtil.singleShow(R.string.unlock_fail)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AccountProxy.getInstance().removeAccountObserver(loginStateObserver)
    }

    /**
     * Binding, login and logout all refetch the list for the current function id, since unlock
     * state can depend on the account.
     */
    private val loginStateObserver: UserStateObserver = object : UserStateObserver() {
        override fun onBind(userInfo: UserInfo?) {
            initData()
        }

        override fun onLogin(userInfo: UserInfo) {
            initData()
        }

        override fun onLogout(oldUserInfo: UserInfo?) {
            initData()
        }
    }
}
