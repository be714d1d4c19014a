/*
 * Hosts a horizontal pager of assistant chat pages and relays page-level events. onCreate reads
 * the intent extras and starts observing list states. It then fills skillList, either with the
 * single starting assistant or by asking MeetChatViewModel for the category's list, and builds the
 * adapter. Each successful list state is filtered, appended to skillList and pushed to the
 * adapter, and the first one scrolls to the starting assistant. Pages register for volume changes,
 * block swiping while recording or selecting, and report their generation state so that back
 * presses can ask for confirmation.
 */
package com.cf.dubaji.module.skill

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.databinding.ActivityMeetChatBinding
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.storytask.StoryTaskRequest
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.module.encounter.viewmodel.EncounterListTabState
import com.cf.dubaji.module.skill.adapter.MeetChatPageAdapter
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.github.penfeizhou.animation.apng.APNGDrawable
import java.lang.ref.WeakReference

private const val TAG = "MeetChatActivity"

class MeetChatActivity : BaseActivity<ActivityMeetChatBinding>(), ChatUIListener, IChatUIContainer {

    /**
     * Reports the swipe direction by comparing each selected page with the previous one. For paged
     * categories it asks the view model to load more when fewer than 10 pages remain; with 30
     * assistants, selecting 21 loads more. It holds the activity weakly.
     */
    class OnMeetPageChangeCallback(activity: MeetChatActivity) : ViewPager2.OnPageChangeCallback() {

        private var lastPage = 0
        val weakReferenceActivity: WeakReference<MeetChatActivity> = WeakReference(activity)

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            Log.d("MeetChatActivity", "onPageScrolled: $position $positionOffset $lastPage")
        }

        override fun onPageSelected(position: Int) {
            Log.d("MeetChatActivity", "onPageSelected: $position")
            if (position > lastPage) {
                DataRptWrapper.reportChatPageSlideAct(DataRptWrapper.ChatPageSlideAct.ACT_RIGHT_TO_LEFT)
            } else if (position < lastPage) {
                DataRptWrapper.reportChatPageSlideAct(DataRptWrapper.ChatPageSlideAct.ACT_LEFT_TO_RIGHT)
            }
            lastPage = position

            val viewModel = weakReferenceActivity.get()?.viewModel
            val totalNum = weakReferenceActivity.get()?.skillList?.size ?: 0
            if (viewModel!!.needToLoadMore(position, totalNum)) {
                weakReferenceActivity.get()?.viewModel!!.loadData(true)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            Log.d("MeetChatActivity", "onPageScrollStateChanged: $state")
        }
    }

    private var isFromRecCard = false
    private var startAssistantInfo: AssistantInfo? = null
    /**
     * Position extra read in initAssistantList; the jump to the starting assistant computes its
     * own index by function id.
     */
    private var initPos = -1
    /**
     * Data for the pages; appended in onAssistantListState and cleared in refreshData, both under
     * a lock on this list.
     */
    private var skillList = mutableListOf<AssistantInfo>()
    private lateinit var adapter: MeetChatPageAdapter

    private var curTab: String = ""
    private var curCategoryName: String = ""
    private var curCategoryId: String = ""

    /**
     * False until the first successful list jumps to the starting assistant; refreshData sets it
     * true so reloads do not jump.
     */
    private var isNeedInit = false
    /**
     * Whether the current page is generating; confirmBack asks before leaving only when this is
     * true.
     */
    private var curGenerateState: Boolean = false

    /**
     * Fragments told about volume-key changes; pages add and remove themselves.
     */
    private val listener = mutableListOf<OnVolumeStateListener>()
    private val pageChangeCallback by lazy { OnMeetPageChangeCallback(this) }
    /**
     * Report values of the current page, set through updateCurSkillDataRptParam and used by the
     * back report.
     */
    private var curSkillTitle: String = ""
    private var curAssistantModel: Int? = null
    private var curPayloadAttrs: List<String> = emptyList()
    private var curFunctionId: String = ""

    private val viewModel: MeetChatViewModel by viewModels()


    /**
     * Runs the callback at once unless generation is in progress; then only the dialog's confirm
     * button runs it, and cancel or close do nothing.
     */
    private fun confirmBack(callback: () -> Unit) {
        if (!curGenerateState) {
            callback.invoke()
            return
        }
        val tips: String = getString(R.string.story_generate_back_tip)
        val confirmWindow = CommonConfirmDialog(
            this,
            tips,
            "继续退出",
            "取消",
            object : DialogActionListener {
                override fun onClickConfirm(dialog: Dialog) {
                    callback.invoke()
                }

                override fun onClickCancel(dialog: Dialog) {

                }

                override fun onClickClose(dialog: Dialog) {
                }
            }
        )
        confirmWindow.show()
    }

    /**
     * A count of 1 uses only the starting assistant and loads nothing. Any other count gives the
     * category to the view model and requests the whole list. Results arrive through LiveData
     * posts, which run after onCreate returns, so initView has built the adapter by then.
     */
    private fun initAssistantList() {
        startAssistantInfo = intent.getParcelableExtra("extra_assistant_info")
        initPos = intent.getIntExtra("extra_assistant_info_pos", 0)

        val totalNum = intent.getIntExtra("extra_assistant_info_cnt", 0)

        // 如果是单个角色
        if (totalNum == 1) {
            val info = startAssistantInfo
            if (info != null) {
                skillList = mutableListOf(info)
            }
        } else {
            viewModel.categoryId = curCategoryId
            viewModel.getAllAssistantList()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPage() {
        val soulList: List<AssistantInfo> = skillList
        adapter = MeetChatPageAdapter(this).apply {
            setCategoryId(curCategoryId)
            setRoleList(soulList, DataRptWrapper.curTabId)
            setChatUIListener(this@MeetChatActivity)
        }
        viewBinding.viewPagerChatUi.adapter = adapter

        // The lazily built callback handles every page change of this pager.
        viewBinding.viewPagerChatUi.registerOnPageChangeCallback(pageChangeCallback)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        // The swipe hint hides itself on its first touch.
        viewBinding.clSwipeTip.setOnTouchListener { v, event -> onSwipeTouch(v, event) }
        initViewPage()
    }

    /**
     * On success, entries for which AssistantFilter returns true are removed and the rest are
     * appended, and the adapter gets the whole list. On the first success it jumps, without
     * animation, to the page whose function id matches the starting assistant. A failed state
     * changes nothing.
     */
    private fun onAssistantListState(state: EncounterListTabState) {
        if (state.isSuccess) {
            val assistantInfoList = ArrayList<AssistantInfo>()
            assistantInfoList.addAll(state.assistantList)
            assistantInfoList.removeIf { AssistantFilter(it) }


            synchronized(skillList) {
                skillList.addAll(assistantInfoList)
                adapter.setRoleList(skillList, DataRptWrapper.curTabId)
            }

            // 外部传入的角色首次加载出来后，滑动到该角色
            if (!isNeedInit && startAssistantInfo != null) {
                val initPos = skillList.indexOfFirst {
                    startAssistantInfo?.functionId == it.functionId
                }
                viewBinding.viewPagerChatUi.setCurrentItem(initPos, false)
                isNeedInit = true
            }

        } else {
            state.code
        }
    }

    /**
     * When the category's repository reports loaded data and nothing has been posted yet, the
     * current list is fetched from index 0.
     */
    fun initEvent() {
        viewModel.assistantListLiveData.observe(this) { onAssistantListState(it) }
        CharacterListRepository.getInstance(curCategoryId).dataLoadedLiveData.observe(this) {
            if (viewModel.curMaxAssistantPos == 0) {
                viewModel.getCurAssistantList(0)
            }
        }
    }

    /**
     * Extras are read first because initEvent and initAssistantList use the category id; the
     * observer is registered before the first load is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isNeedInit = false

        isFromRecCard = intent.getBooleanExtra("extra_is_from_rec_card", false)
        curTab = intent.getStringExtra("extra_cur_tab") ?: ""
        curCategoryName = intent.getStringExtra("extra_cur_category") ?: ""
        curCategoryId = intent.getStringExtra("cur_category_id") ?: ""

        initEvent()
        initAssistantList()
        initView()
    }

    /**
     * The first touch stores that the hint was seen and hides it; returning false lets the touch
     * pass on.
     */
    private fun onSwipeTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            AweKeyValue.putBoolean(
                "key_had_show_swipe_hint",
                true
            )
            v.visibility = View.GONE
        }
        return false
    }

    /**
     * Until the hint has been seen, it is shown when the count extra is above 1 or negative, so a
     * count of 0 or 1 shows nothing.
     */
    override fun onResume() {
        super.onResume()
        if (!AweKeyValue.getBoolean(
                "key_had_show_swipe_hint"
            )
        ) {
            val skillCounts = intent.getIntExtra("extra_assistant_info_cnt", 0)
            if (skillCounts > 1 || skillCounts < 0) {
                showSwipeTip()
            }

        }
    }

    private fun showSwipeTip() {
        viewBinding.clSwipeTip.visibility = View.VISIBLE
        val aPlayer = APNGDrawable(
            AssetStreamLoader(
                this, "animation/swipe_hint_animation.png"
            )
        )
        aPlayer.setLoopLimit(0)
        viewBinding.ivTipAnimation.setImageDrawable(aPlayer)
    }


    /**
     * Works from the volume before the key takes effect. Volume down from 1 or less turns the app
     * audio switch off and notifies every page. Volume up always turns it on, since any current
     * volume plus one is positive. The key is then passed to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val newVolume = curVolume - 1
                if (newVolume <= 0) {
                    DubajiBehaviorHelper.setDubajiAudioSwitch(false)
                    listener.forEach { it.onVolumeChanged(false) }

                }
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                val newVolume = curVolume + 1
                if (newVolume > 0) {
                    DubajiBehaviorHelper.setDubajiAudioSwitch(true)
                    listener.forEach { it.onVolumeChanged(true) }

                }
            }
        }


        return super.onKeyDown(keyCode, event)
    }

    override fun updateCurSkillDataRptParam(
        skillTitle: String,
        assistantModel: Int?,
        payloadAttrs: List<String>,
        functionId: String
    ) {
        this.curSkillTitle = skillTitle
        this.curAssistantModel = assistantModel
        this.curPayloadAttrs = payloadAttrs
        this.curFunctionId = functionId
    }

    override fun updateCurSkillDataGenerateState(generateState: Boolean) {
        this.curGenerateState = generateState
    }

    /**
     * Swiping is blocked while the page records audio and allowed again afterwards.
     */
    override fun onAudioRecordStart() {
        toggleSwipe(false)
    }

    override fun onAudioRecordEnd() {
        toggleSwipe(true)
    }

    /**
     * Looks up the current page's fragment by the tag "f" plus the pager index. A visible page
     * that implements OnBackPressListener can consume the press by returning true; in every other
     * case the activity's own back handling runs.
     */
    override fun onBackPressed() {
        val currentItem = viewBinding.viewPagerChatUi.currentItem
        val curFragment = supportFragmentManager.findFragmentByTag("f$currentItem")
        //  该fragment处于可见状态
        if (curFragment?.isVisible == true) {
            if (curFragment is OnBackPressListener) {
                if (!curFragment.onBackPress()) {
                    superBackPressed()
                }
            } else {
                superBackPressed()
            }
        } else {
            superBackPressed()
        }
    }

    /**
     * Goes through confirmBack. Once confirmed, it stops the running story query, reports the back
     * click with the current page's values and leaves.
     */
    fun superBackPressed() {
        confirmBack {
            StoryTaskRequest.stopCurQuery()
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_BACK,
                curSkillTitle,
                assistantModel = (curAssistantModel ?: 0) + 1,
                categoryName = curCategoryName,
                tabId = curTab,
                payloadAttrs = curPayloadAttrs

            )
            super.onBackPressed()
        }
    }

    override fun swipeBackEnable() = false

    /**
     * Turns user swiping of the pager on or off; page changes made in code still work.
     */
    override fun toggleSwipe(enable: Boolean) {
        viewBinding.viewPagerChatUi.isUserInputEnabled = enable
    }

    override fun registerVolumeStateListener(listener: OnVolumeStateListener) {
        this.listener.add(listener)
    }

    override fun unregisterVolumeStateListener(listener: OnVolumeStateListener) {
        this.listener.remove(listener)
    }


    /**
     * Clears the pages and resets the view model's position to 0, so the next data-loaded signal
     * fetches the list again. isNeedInit is set true, so no jump to the starting assistant
     * follows.
     */
    fun refreshData(filterCurFunctionId: String) {
        synchronized(skillList) {
            isNeedInit = true
            skillList.clear()
            adapter.setRoleList(skillList, DataRptWrapper.curTabId)
            viewModel.curMaxAssistantPos = 0
        }
    }


    override val inflater: (LayoutInflater) -> ActivityMeetChatBinding = ActivityMeetChatBinding::inflate
}
