package com.cf.dubaji.module.skill

import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlador.framework.extensions.dp
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.skill.adapter.IdeaResponseAdapter
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.checkDoubleClick
import com.cf.dubaji.widget.listener.DebouncedOnClickListener
import com.hjq.toast.Toaster
import com.youth.banner.itemdecoration.MarginDecoration

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(), AIChatItemListener,
    OnVolumeStateListener, ISpeakListener, OnBackPressListener {

    private val storyAccessUiImp = StoryAccessUiImp(this)

    private var tabId: String = ""
    private var curCategoryName: String = ""
    private lateinit var chatHistoryAdapter: AIChatAdapter

    private var assistantInfo: AssistantInfo? = null
    private var darkMode = false
    private var isRelease = false // 是否显示分享和收藏按钮

    // 任务类型 -> 未读奖励数
    private var mRewardUnReadCnt: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Builds the whole screen from assistantInfo, which must be set before this runs; every !!
     * below throws if it is still null.
     */
    private fun initView() {
        // Only assistantModel 2 selects the dark theme; null or any other value falls through to
        // the light icons and backgrounds.
        darkMode = assistantInfo!!.assistantModel == 2
        if (darkMode) {
            viewBinding.f.setImageResource(R.drawable.skill_light_v)
            viewBinding.s.setImageResource(R.drawable.btn_skill_audio_selector_light)
            viewBinding.p.setImageResource(R.drawable.skill_light_share)
            viewBinding.x.setImageResource(R.drawable.btn_skill_favorite_selector_light)
            viewBinding.D.setBackgroundResource(R.drawable.bottom_black_bg) // 底部栏背景
            viewBinding.o.setImageResource(R.drawable.btn_story_list_item_more)

            loadDarkBg(assistantInfo!!.backgroundModelCfg?.backgroundImageUrl?.firstOrNull(), null)
            viewBinding.A.visibility = View.VISIBLE
        } else {
            viewBinding.f.setImageResource(R.drawable.skill_dark_v)
            viewBinding.s.setImageResource(R.drawable.btn_skill_audio_selector_dark)
            viewBinding.p.setImageResource(R.drawable.skill_dark_share)
            viewBinding.x.setImageResource(R.drawable.btn_skill_favorite_selector_dark)
            viewBinding.D.setBackgroundResource(R.drawable.main_bg_bottom_bar) // 底部栏背景
            viewBinding.o.setImageResource(R.drawable.more_dark)
        }
        // 更新故事获取 UI
        viewBinding.i.setUiListener(storyAccessUiImp)
        viewBinding.l.visibility = View.VISIBLE
        viewBinding.l.setOnClickListener {
            onBtnSendClickListener.invoke(viewBinding.r.text.toString(), DMQuestionType.DM_QUESTION_NORMAL)
        }
        // 订阅
        viewBinding.G.setOnClickListener {
            hideSoftInput()
            // assistantModel is reported one higher than stored, with null counted as 0: null
            // reports 1, model 2 reports 3. The other reports here follow the same rule.
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_SUBSCRIBE,
                assistantInfo!!.title,
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                nodeName = curCategoryName,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            PayWrapper.instance.startPayWebView(
                fragmentActivity,
                AppInfo.getPayUrl(),
                fragmentActivity.getString(R.string.main_title),
                true,
                OCPAWrapper.getOAID(fragmentActivity) ?: "",
                PayCallBackProxy.instance.makeRptPaySource(DataRptCommonParam.spid, DataRptCommonParam.functionId),
                PayCallBackProxy.instance.makeOcpaPayClientExtra(DataRptCommonParam.spid, DataRptCommonParam.functionId)
            )
        }

        // adapter
        chatHistoryAdapter = AIChatAdapter()
        chatHistoryAdapter.setDarkMode(darkMode)
        chatHistoryAdapter.setRecAskTitle(assistantInfo!!.moreQuestionAskDesc ?: "")
        chatHistoryAdapter.setListener(this)
        // The welcome record is built from welcomeWords, and an empty string is used when none is
        // set.
        val welcomeRecord = viewModel.createWelcomeRecord(assistantInfo!!.welcomeWords ?: "")
        chatHistoryAdapter.updateWelcomeRecord(welcomeRecord)
        Log.d("AISkillChatFragment", "initView: isRelease = $isRelease")
        // isRelease controls the share and collect buttons together.
        viewBinding.p.visibility = if (isRelease) View.VISIBLE else View.GONE
        viewBinding.x.visibility = if (isRelease) View.VISIBLE else View.GONE

        // 跳转到反馈页面
        viewBinding.f.setOnClickListener {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_TOPIC_FEEDBACK,
                assistantInfo!!.title,
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                nodeName = curCategoryName,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            feedback()
        }

        // RecyclerView
        viewBinding.F.let {
            if (darkMode) {
                changeToBgModeTheme()
                // 夜间模式下列表从底部开始堆叠
                val linearLayoutManager = LinearLayoutManager(context)
                // Short conversations sit at the bottom of the list instead of the top in dark
                // mode.
                linearLayoutManager.stackFromEnd = true
                it.layoutManager = linearLayoutManager
            } else {
                it.layoutManager = LinearLayoutManager(context)
            }
            // With no item animator, item updates redraw in place without change animations.
            it.itemAnimator = null
            it.adapter = chatHistoryAdapter
            it.addItemDecoration(MarginDecoration(10.dp.toInt()))
        }

        // 检测键盘弹出
        fragmentActivity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(windowTreeObserver)
        // 返回上一页
        viewBinding.e.setOnClickListener {
            // Playback stops before the activity finishes so audio does not outlive the screen.
            chatHistoryAdapter.stopPlaying()
            fragmentActivity.finish()
        }
        // 分享
        viewBinding.p.setOnClickListener {
            if (checkDoubleClick(it)) {
                onShare(requireActivity(),
                    assistantInfo!!.title, assistantInfo!!.iconUrl, tabId, curCategoryName, assistantInfo!!.functionId)
            }
        }
        if (assistantInfo!!.isSupportTTs == true) {
            viewBinding.s.visibility = View.GONE
        } else {
            viewBinding.s.visibility = View.GONE
        }
        viewBinding.s.setOnClickListener {
            // The new state is the opposite of the current selection. It is reported, applied and
            // saved through setDubajiAudioSwitch.
            val enableOpen = !viewBinding.s.isSelected
            updateAudioState(enableOpen)
            DataRptWrapper.reportSkillCenterAct(
                when (enableOpen) {
                    true -> DataRptWrapper.SkillAct.OPEN_AUDIO
                    false -> DataRptWrapper.SkillAct.CLOSE_AUDIO
                },
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                nodeName = curCategoryName,
                secondaryName = assistantInfo?.title.orEmpty(),
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            DubajiBehaviorHelper.setDubajiAudioSwitch(enableOpen)
        }
        // 收藏
        viewBinding.x.isSelected = false // 收藏状态，默认未收藏
        viewBinding.x.setOnClickListener { v ->
            if (checkDoubleClick(v)) {
                // The selection flips first, and the branch reads the new state: now selected
                // means collect, now unselected means cancel.
                viewBinding.x.isSelected = !viewBinding.x.isSelected
                if (viewBinding.x.isSelected) {
                    assistantInfo?.apply {
                        viewModel.collectTopicTemplate(functionId)
                        Toaster.show(R.string.btn_collect_success_hint)
                        DataRptWrapper.reportSkillCenterAct(
                            DataRptWrapper.SkillAct.COLLECT_TOPIC,
                            title,
                            assistantModel = (assistantModel ?: 0) + 1,
                            tabId = tabId,
                            nodeName = curCategoryName,
                            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
                        )
                    }
                } else {
                    assistantInfo?.apply {
                        viewModel.cancelCollectTopicTemplate(functionId)
                        Toaster.show(R.string.btn_uncollect_success_hint)
                        DataRptWrapper.reportSkillCenterAct(
                            DataRptWrapper.SkillAct.UNCOLLECT_TOPIC,
                            title,
                            assistantModel = (assistantModel ?: 0) + 1,
                            tabId = tabId,
                            nodeName = curCategoryName,
                            payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
                        )
                    }
                }
            }
        }
        // 输入框焦点监听
        viewBinding.j.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            Log.d("AISkillChatFragment", "onFocusChange: $hasFocus")
            setKeyBoardState(hasFocus)
            if (hasFocus) {
                // When the input gains focus, the list jumps to its last item.
                viewBinding.F.scrollToPosition(chatHistoryAdapter.itemCount - 1)
            }

            // These visibilities reset on every focus change, whether focus was gained or lost.
            viewBinding.n.visibility = View.GONE
            viewBinding.c.visibility = View.VISIBLE
            viewBinding.v.visibility = View.GONE
            viewBinding.E.visibility = View.GONE
        }
        setupKeyboardListener()

        if (assistantInfo!!.hadTask == true) {
            viewBinding.q.visibility = View.VISIBLE
        } else {
            viewBinding.q.visibility = View.GONE
        }

        // fate
        viewBinding.i.updateFateCardVisibility(assistantInfo?.hadFateCard ?: false) // 是否显示命运卡
        viewBinding.i.setFateCardOnClickListener(DebouncedOnClickListener {
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_FATE_CARD,
                assistantInfo!!.title,
                assistantModel = (assistantInfo!!.assistantModel ?: 0) + 1,
                tabId = tabId,
                nodeName = curCategoryName,
                payloadAttrs = assistantInfo!!.payloadAttrs ?: emptyList()
            )
            hideSoftInput()
            openFateFragment(true)
        })
        // task
        viewBinding.q.setOnClickListener(DebouncedOnClickListener {
            // 未读奖励计数清零
            mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] = 0
            // The unread count for TASK_BG was set to 0 just above, so the value stored below is
            // always 0 and the fallback never applies. updateRedDot runs last so it sees the
            // cleared count.
            DataRptWrapper.reportTaskBgAct(
                act = DataRptWrapper.TaskListAct.CHAT_CLICK_BG_BTN,
                contentId = "",
                secondaryName = assistantInfo!!.title,
                payType = DataRptWrapper.PayType.NONE
            )
            hideSoftInput()
            // 存储最新的奖励计数
            SkillCharacterStatusStorage.setCharacterUnReadTaskReward(
                assistantInfo!!.functionId,
                mRewardUnReadCnt[SkillCharacterStatusStorage.TaskType.TASK_BG.id] ?: 0,
                SkillCharacterStatusStorage.TaskType.TASK_BG.id
            )
            openEncounterTask(true, SkillCharacterStatusStorage.TaskType.TASK_BG.id)
            // 红点更新
            updateRedDot()
        })

        // 返回上一页
        viewBinding.m.setOnClickListener {
            // Back first clears the displayed questions. Only a press made while no questions are
            // shown closes the activity.
            if (viewModel.pagingResponseLiveData.value?.questions.isNullOrEmpty()) {
                fragmentActivity.finish()
            } else {
                // postValue delivers on the main thread later, not at once. The empty
                // PagingResponse is what makes the next back press finish.
                viewModel.pagingResponseLiveData.postValue(PagingResponse(common = PagingCommonResponse()))
            }
        }
        viewBinding.n.setOnClickListener {
            chatHistoryAdapter.stopPlaying()
            onBackPressed()
        }
        // 点击答案
        viewBinding.o.setOnClickListener { v ->
            if (checkDoubleClick(v)) {
                // With no looped story result there is nothing to offer, so a toast is shown and
                // no dialog opens.
                val result = viewModel.mLooperStoryResult.value
                if (result == null) {
                    Toaster.show(R.string.answer_is_empty)
                    return@setOnClickListener
                }
                // The options dialog takes a MoreCreationResult, so the looped story result is
                // copied field by field.
                val newResult = MoreCreationResult(
                    assistantType = result.assistantType,
                    originFunctionId = result.originFunctionId,
                    question = result.question,
                    answer = result.answer,
                    originFunctionTitle = result.originFunctionTitle,
                    storageId = result.storageId,
                    storageDate = result.storageDate,
                    token = result.token
                )
                showOptionsDialog(v, newResult)
            }
        }
        // 点击依旧唠这个
        if (assistantInfo?.enableGenerateQuestion == true) {
            viewBinding.E.adapter = IdeaResponseAdapter(fragmentActivity)
            viewBinding.E.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                (viewBinding.E.adapter as IdeaResponseAdapter).resetSelectPosition()
                val contentList = (viewBinding.E.adapter as IdeaResponseAdapter).getItemContent(position)
                var sendMsg = ""
                // The item's parts are joined in order with no separator. A null content list
                // sends an empty message.
                for (i in 0 until (contentList?.size ?: 0)) {
                    sendMsg += contentList?.get(i)
                }
                hideSoftInput()
                // Focus is dropped and the input emptied so the recommended text is the only thing
                // sent.
                viewBinding.j.clearFocus()
                viewBinding.j.setText("")
                onBtnSendClickListener.invoke(sendMsg, DMQuestionType.DM_QUESTION_RECOMMEND)
                viewBinding.v.visibility = View.GONE
            }
            viewBinding.c.setOnClickListener {
                hideSoftInput()
                viewModel.getRecIdea(view = viewBinding.c, tabId = tabId, name = curCategoryName)
            }
        } else {
            viewBinding.c.visibility = View.GONE
        }


        handleRecyclerViewTouch()

        setChatListScroll()

        registerSpeak()
    }

}
