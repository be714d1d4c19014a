package com.cf.dubaji.module.main

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.cf.app.upgrader.Upgrader
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.Tab
import com.cf.dubaji.constant.TabId
import com.cf.dubaji.databinding.ActivityMainBinding
import com.cf.dubaji.dialog.CreateCharacterFreeUsageLimitDialog
import com.cf.dubaji.model.apprename.AppRename
import com.cf.dubaji.module.createcharacter.CharacterAvatarActivity
import com.cf.dubaji.module.createcharacter.CharacterCreatorTrackerWrapper
import com.cf.dubaji.module.createcharacter.CharacterPageMode
import com.cf.dubaji.module.creator.CreatorCenterMultiSubjectFragment
import com.cf.dubaji.module.encounter.ChattedFragment
import com.cf.dubaji.module.encounter.EncounterFragment
import com.cf.dubaji.module.keywordjump.KeywordJumpManager
import com.cf.dubaji.module.mine.MineFragment
import com.cf.dubaji.module.welcome.GreetingMsgManger
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.updater.UpdateDialogFactory
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.BottomNavigationBar
import kotlinx.coroutines.launch

/**
 * The home screen: the tab pages (discover, chatted, creator, mine) over the bottom bar, whose
 * centre button starts a new character. On start it asks for the greeting and shows the rename
 * notice; the discover tab checks the VIP expiry.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), BottomNavigationBar.OnBottomNavClickListener {

    private val viewModel: MainViewModel by viewModels()

    override val inflater: (LayoutInflater) -> ActivityMainBinding
        get() = ActivityMainBinding::inflate

    override val pageName: String
        get() = viewModel.pageName

    private val tabs: List<Tab> by lazy {
        listOf(
            Tab(TabId.DISCOVERY, "发现", android.R.drawable.ic_menu_search, fragmentClz = EncounterFragment::class),
            Tab(TabId.CHATED, "聊过", android.R.drawable.ic_menu_recent_history, fragmentClz = ChattedFragment::class),
            Tab(TabId.AI_CREATOR, "创作", android.R.drawable.ic_menu_edit, fragmentClz = CreatorCenterMultiSubjectFragment::class),
            Tab(TabId.MINE, "我的", android.R.drawable.ic_menu_myplaces, fragmentClz = MineFragment::class),
        )
    }

    private val centerTab = Tab(TabId.CREATE_CHARACTER, "创建", android.R.drawable.ic_input_add, fragmentClz = CreatorCenterMultiSubjectFragment::class)

    /** Tab on show and when it was shown, for the page reports. */
    private var curTabId = TabId.DISCOVERY
    private var tabShowTime = 0L

    override fun swipeBackEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.fragmentTabHost.apply {
            setup(this@MainActivity, supportFragmentManager, R.id.fl_main_container)
            setTab(tabs, centerTab)
            setOnListener(this@MainActivity)
        }
        DataRptCommonParam.spid = DataRptWrapper.Spid.TAB_ENCOUNTER_NEW.id
        tabShowTime = SystemClock.uptimeMillis()
        GreetingMsgManger.requestWelcomeMsg()
        GreetingMsgManger.updateLaunch()
        AppRename.checkShowReNameDlg(this)
        Upgrader.check(this, UpdateDialogFactory())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The clipboard can be read only while the window has focus: a keyword in it offers its
        // character.
        if (hasFocus) {
            KeywordJumpManager.matchClipWord(this, curTabId, "")
        }
    }

    override fun onTabItemClick(tabId: String, pos: Int) {
        CFLog.d(TAG, "onTabItemClick: $tabId $pos")
        if (tabId == curTabId) {
            return
        }
        DataRptWrapper.reportTabPageShow(curTabId, DataRptWrapper.PageAct.LEAVE, SystemClock.uptimeMillis() - tabShowTime)
        // The position code of every report follows the tab on show.
        DataRptCommonParam.spid = when (tabId) {
            TabId.CHATED -> DataRptWrapper.Spid.TAB_CHAT.id
            TabId.AI_CREATOR -> DataRptWrapper.Spid.TAB_CREATOR.id
            TabId.MINE -> DataRptWrapper.Spid.TAB_MINE.id
            else -> DataRptWrapper.Spid.TAB_ENCOUNTER_NEW.id
        }
        DataRptWrapper.reportBottomTabAct(tabId)
        curTabId = tabId
        tabShowTime = SystemClock.uptimeMillis()
        DataRptWrapper.reportTabPageShow(tabId, DataRptWrapper.PageAct.SHOW, 0)
    }

    /** A new character: the server hands out its id, or why no more can be created this week. */
    override fun onCenterIconClick() {
        DataRptWrapper.reportBottomTabAct(TabId.CREATE_CHARACTER)
        lifecycleScope.launch {
            NetworkApi.preCreateCharacter().onSuccess {
                val failInfo = it.failInfo
                if (failInfo != null && failInfo.code != 0) {
                    CreateCharacterFreeUsageLimitDialog(this@MainActivity, failInfo).show()
                    return@onSuccess
                }
                CharacterCreatorTrackerWrapper.startTracker(it.characterId, CharacterPageMode.CREATE, roleId = it.roleId)
                startActivity(Intent(this@MainActivity, CharacterAvatarActivity::class.java).putExtra("extra_character_id", it.characterId))
            }.onFailure {
                ToastUtil.show("创建角色失败")
            }
        }
    }

    /**
     * Called by the chat pages: while a voice message is recorded the tabs can't be switched.
     */
    fun setEnableTab(enable: Boolean) {
        listOf(R.id.ll_tab_first, R.id.ll_tab_second, R.id.ll_tab_third, R.id.ll_tab_forth, R.id.cl_tab_center)
            .forEach { findViewById<View>(it)?.isEnabled = enable }
    }
}

/**
 * Tag string labelling log output from this file.
 */
private const val TAG = "MainActivity"
