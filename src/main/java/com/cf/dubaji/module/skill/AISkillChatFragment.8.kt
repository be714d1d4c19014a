package com.cf.dubaji.module.skill

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.StoryTaskInfo
import com.cf.dubaji.bean.response.UnlockInfo
import com.cf.dubaji.bean.response.UnlockMethod
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.dubaji.widget.RecordButton
import com.cf.dubaji.module.login.LoginSdkWrapper
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog

/**
 * AI聊天聊天界面
 */
class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(),
    AIChatItemListener, OnVolumeStateListener, ISpeakListener, OnBackPressListener {

    private var assistantInfo: AssistantInfo? = null

    private var isLocked: Boolean = false

    // unlock info
    private var unlockInfo: UnlockInfo? = null
    private var tabId: String = ""
    private var curCategoryName: String = ""

    private lateinit var chatHistoryAdapter: AIChatAdapter

    /**
     * 当前剧情id
     */
    private var mCurStoryId: String = ""

    /**
     * 当前输入状态
     */
    private var mInputting = false


    private fun onInputFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            mInputting = true
            hideHeadHalfMask(false)
        } else {
            mInputting = false
            showHeadHalfMask(false)
        }
    }



    private fun onIdeaItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val ideaState = viewModel.ideaResponseList.value
        // Clicks are ignored unless the idea list state is exactly 2; a null value is ignored too.
        if (ideaState?.state != 2) {
            return
        }
        DataRptWrapper.reportInspirationAct(DataRptWrapper.InspirationAct.CLICK)
        // The click is reported before the lock check, so a locked character still logs the click
        // but sends nothing.
        if (needShowUnlockCharacterDialog()) {
            showUnlockCharacterDialog()
            return
        }
        val content = viewBinding.E.adapter.getItem(position)
        if (content !is String || content.isEmpty()) {
            return
        }
        viewModel.askTextQuestion(content, false, false, null, true)
        hideIdeaResponseList()
    }

    private fun onIdeaButtonClick(view: View?) {
        // The login check runs before the canSend check, so logged-out users go to login even
        // while a reply is pending.
        if (!LoginAPI.isLogin()) {
            LoginSdkWrapper.startLoginActivity()
            return
        }
        val canSend = viewModel.canSend.value

        if (!canSend) {
            ToastUtil.singleShow(getString(R.string.use_function_after_response))
            return
        }
        if (viewBinding.c.isSelected) hideIdeaResponseList() else showIdeaResponseList()
        // This reads isSelected again after the show or hide call, so the input is hidden and
        // ideas load according to the state that call left.
        if (viewBinding.c.isSelected) {
            hideSoftInput()
            viewModel.loadIdeaResponse()
        }
    }


    private fun initVoiceInput() {
        viewBinding.b.setOnClickListener { onSendCustomClick(it) }
        viewBinding.z.setOnClickListener { onInputTypeClick(it) }
        viewBinding.d.setDisableToastText(getString(R.string.send_again_after_response))
        viewBinding.d.setCheckPermissionCallback(CheckPermissionCallback(this))
        viewBinding.d.setOnRecordListener(object : RecordButton.OnRecordListener {
            override fun onCancel() {
            }

            override fun isHostActive() = mResumed

            override fun onStartRecord() {
                chatUIListener?.onAudioRecordStart()
            }

            override fun onFinishedRecord(audioPath: String?, time: Int) {
                sendAudioMessage(audioPath, time)
                chatUIListener?.onAudioRecordEnd()
            }
        })
    }


    /**
     * 自定义回复
     */
    private fun onSendCustomClick(v: View?) {
        if (needShowUnlockCharacterDialog()) {
            showUnlockCharacterDialog()
            return
        }
        val canSend = viewModel.canSend.value
        if (canSend) {
            // Only sends that are allowed get reported; a blocked send shows a toast and reports
            // nothing.
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.SEND_CUSTOM,
                assistantInfo!!.title,
                null,
                null,
                (assistantInfo!!.assistantModel ?: 0) + 1,
                curCategoryName,
                tabId,
                (assistantInfo!!.payloadAttrs ?: emptyList())
            )
            sendTextMessage()
        } else {
            ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
        }
    }

    private fun onInputTypeClick(v: View?) {
        val canSend = viewModel.canSend.value
        if (canSend) {
            toggleInputType()
        } else {
            ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
        }
    }

    /**
     * 是否滚动到了列表的最底部
     */
    private fun isAtListBottem(): Boolean {
        val linearLayoutManager = viewBinding.F.layoutManager as LinearLayoutManager
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
        val itemCount = linearLayoutManager.itemCount

        // findLastVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, so an
        // empty or unlaid list is never at the bottom.
        if (lastVisibleItem < 0 || lastVisibleItem >= itemCount) {
            return false
        }

        if (lastVisibleItem == itemCount - 1) {
            // 最后一条可见，说明到底部了，返回
            return true
        }
        // Items below the last visible one still count as bottom only if every one of them has
        // view type 3 or 5. With 10 items and item 7 the last visible, items 8 and 9 both of type
        // 3 or 5 give true; any other type at 8 gives false at once.
        if (lastVisibleItem < itemCount - 1) {
            // 检查 lastVisibleItem 和最后一个item 之间的item 类型，全部为类型3或5时仍算在底部
            for (i in lastVisibleItem + 1..itemCount - 1) {
                CFLog.d("AISkillChatFragment", "Adapterlastlist $i ${chatHistoryAdapter.getItem(i)}")
                if (chatHistoryAdapter.getItemViewType(i) == 3 ||
                    chatHistoryAdapter.getItemViewType(i) == 5
                ) {
                    if (i == itemCount - 1) {
                        return true
                    }
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * 列表是否不在顶部
     */
    private fun isListOutOfScreen(): Boolean {
        val linearLayoutManager = viewBinding.F.layoutManager as LinearLayoutManager
        // False both at position 0 and for -1, which is returned when no item is visible.
        return linearLayoutManager.findFirstVisibleItemPosition() > 0
    }

    private fun jumpToPayWalletPage() {
        PayWrapper.getInstance().startPayWebView(
            fragmentActivity,
            AppInfo.getPayWalletUrl(
                PayForBatterySource.FROM_CHARACTER,
                BatteryOrderType.FROM_CHARACTER.value
            ),
            getString(R.string.main_title),
            true,
            OCPAWrapper.getOAID(fragmentActivity) ?: "",
            PayCallBackProxy.getInstance().makeRptPaySource(
                DataRptCommonParam.spid, DataRptCommonParam.functionId,
            ),
            PayCallBackProxy.getInstance().makeOcpaPayClientExtra(
                DataRptCommonParam.spid, DataRptCommonParam.functionId,
            ),
            R.drawable.launch_background
        )
    }


    /**
     * 加载背景图
     */
    private fun loadDarkBg(imgUrl: String, loadSuccess: (() -> Unit)? = null) {
        // Skips the load once the host activity is gone, since Glide refuses to start a load for a
        // destroyed activity.
        if (null == activity || activity?.isDestroyed == true) {
            return
        }
        Glide.with(this)
            .load(imgUrl)
            .placeholder(R.drawable.bg_for_skill_bg_mode_default)
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on with its default failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The listener runs before Glide hands the drawable to the view, so
                    // loadSuccess fires before t shows the new image.
                    setBgMaskBitmapReady(resource)
                    loadSuccess?.invoke()
                    return false
                }
            })
            .into(viewBinding.t)
    }

    private fun needPlayMockVoice(): Boolean {
        CFLog.d("AISkillChatFragment", "check needPlayMockVoice")
        // isAdded comes first because childFragmentManager throws when the fragment is not
        // attached. Any open task page on the back stack suppresses the mock voice.
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            return false
        }
        return viewModel.hasTalked(true) == AISkillChatViewModel.TALK_STATUS.NOT_TALKED
    }

    private fun needShowUnlockCharacterDialog(): Boolean {
        val unlockMethod = UnlockMethod.fromValue(unlockInfo?.unlockMethod)
        // A locked character whose unlock method is NONE, or whose unlockInfo is null and maps to
        // NONE, does not block sending.
        return isLocked && unlockMethod != UnlockMethod.NONE
    }

    /**
     * 发送消息时，添加到最近使用
     */
    private fun notifySendMessage() {
        val categoryId = SkillLatestUseStorage.getAllSkillCategoryId()
        // Throws if assistantInfo has not been set before a message is sent.
        SkillLatestUseStorage.addLatestUse(assistantInfo!!, categoryId)
    }

    /**
     * 更换剧情
     */
    internal fun onChangeStoryListener(success: Boolean, storyInfo: StoryTaskInfo?) {
        if (success) {
            CFLog.d(
                "AISkillChatFragment",
                "onChangeStoryListener${storyInfo?.toString()}"
            )
            val newStoryId = storyInfo?.storyId ?: ""
            // A null storyInfo maps to "" here; the same id as the current story means no reload.
            if (mCurStoryId.compareTo(newStoryId) == 0) {
                return
            }
            // With a null storyInfo and a non-empty current id, nothing changes.
            storyInfo?.let {
                changeStory(it.storyId, true)
            }
        } else if (LoginAPI.isLogin()) {
            // 登陆状态
            ToastUtil.singleShow(R.string.character_changestory_fail)
        }
    }

    private fun onMultiDelCancel() {
        DataRptWrapper.reportLongPress(
            DataRptWrapper.LongPressAct.ACT_MULTI_SELECT_DEL_CANCEL,
            0
        )
        chatHistoryAdapter.showMultiSelector(false)
        viewBinding.D.visibility = View.GONE
        viewBinding.g.visibility = View.VISIBLE
        viewModel.clearCachedMultiSelected()
        chatUIListener?.toggleSwipe(true)
    }

    private fun onMultiDelClick() {
        val selectedCount = viewModel.multiSelectedCachedCount
        // With nothing selected the multi-select mode stays open and only the toast is shown.
        if (selectedCount == 0) {
            ToastUtil.singleShow(R.string.multi_select_del_no_one)
            return
        }
        chatHistoryAdapter.showMultiSelector(false)
        viewBinding.D.visibility = View.GONE
        viewBinding.g.visibility = View.VISIBLE
        viewModel.deleteCachedMultiSelectedRecords()
    }

    internal fun onMultiSelectClick(record: ChatRecord?) {
        if (record == null) {
            return
        }
        chatHistoryAdapter.showMultiSelector(true)
        viewBinding.D.visibility = View.VISIBLE
        viewBinding.g.visibility = View.INVISIBLE
        // The record is marked before the adapter is told it changed, so the redraw shows it as
        // selected.
        record.selected = true
        chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
        viewModel.cacheMultiSelected(record, true)
        hideHeadHalfMask(true)
        chatUIListener?.toggleSwipe(false)
    }

    private fun openEncounterTask(isOpen: Boolean, type: Int) {
        Log.d("AISkillChatFragment", "openEncounterTask: $isOpen $type")
        // Every type other than TASK_BG opens the story fragment.
        val fragment = if (type == SkillCharacterStatusStorage.TaskType.TASK_BG.id) {
            createTaskBgFragment()
        } else {
            createTaskStoryFragment()
        }
        if (isOpen) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                com.cf.dubaji.R.anim.bottom_in,
                com.cf.dubaji.R.anim.bottom_out,
                com.cf.dubaji.R.anim.bottom_in,
                com.cf.dubaji.R.anim.bottom_out
            )
            // If the fragment is already added, the transaction holds only the animations and adds
            // no new back stack entry.
            if (!fragment.isAdded) {
                val bundle = Bundle()
                bundle.putString("functionId", assistantInfo!!.functionId)
                bundle.putString("title", assistantInfo!!.title)
                bundle.putInt("taskType", type)
                // A null isStoryGenerateModel is passed as false.
                bundle.putBoolean("aiStatus",assistantInfo?.isStoryGenerateModel?:false)
                fragment.arguments = bundle
                fragmentTransaction.add(
                    com.cf.dubaji.R.id.fl_container,
                    fragment,
                    "taskType $type"
                )
                // The back stack entry lets popBackStack below close the page, and
                // needPlayMockVoice checks for it.
                fragmentTransaction.addToBackStack(null)
            }
            fragmentTransaction.commit()
        } else {
            // Closing pops only the top entry, whichever task page it belongs to.
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            }
        }
    }
}
