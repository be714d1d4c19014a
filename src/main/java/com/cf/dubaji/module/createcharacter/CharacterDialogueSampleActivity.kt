/*
 * Lets the user edit a character's dialogue-style sample rounds, auto-generate them and save them.
 * onCreate calls initView to set up the toolbar and list, then initEvent to set up listeners and
 * the dialogueRounds observer, then initData to read intent extras and start loading. The adapter
 * holds the rounds being edited, and the view model loads, optimizes and saves them. Every
 * optimize request first calls enterOptimizingState, and every dialogueRounds emission calls
 * exitOptimizingState. Two flags read from the intent, metCondition and needStartOptimize, gate or
 * trigger auto-generation.
 */
package com.cf.dubaji.module.createcharacter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityCharacterDialogueSampleBinding
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.module.createcharacter.adapter.CharacterDialogueSampleAdapter
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterDialogueSampleViewModel
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.hideSoftInput
import com.cf.dubaji.widget.NavigationView

class CharacterDialogueSampleActivity : BaseActivity<ActivityCharacterDialogueSampleBinding>() {

    /**
     * Read from extra_met_condition in initData. While it is false, the auto-generate button gets
     * the disabled background, and tapping it only shows a toast.
     */
    private var metCondition = false
    /**
     * Read from extra_start_optimize. The first dialogueRounds emission consumes it and resets it
     * to false, so later emissions don't start generation again.
     */
    private var needStartOptimize = false
    private val adapter by lazy { CharacterDialogueSampleAdapter() }
    private val viewModel by viewModels<CharacterDialogueSampleViewModel>()

    override val inflater: (LayoutInflater) -> ActivityCharacterDialogueSampleBinding
        get() = ActivityCharacterDialogueSampleBinding::inflate

    /**
     * initEvent runs before initData, so the observer is registered before loadDialogueSample is
     * called. LiveData delivers values only once the activity is started, so needStartOptimize is
     * already set when the observer first reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEvent() {
        // 点击输入框以外的区域时收起键盘
        viewBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is checked, and only when an EditText holds focus.
                val focusedView = currentFocus
                if (focusedView is EditText) {
                    val rect = Rect()
                    focusedView.getGlobalVisibleRect(rect)
                    // rawX and rawY are screen coordinates, matching the global visible rect. A
                    // tap inside the focused field therefore keeps the keyboard open.
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        focusedView.clearFocus()
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so normal dispatch continues.
            false
        }

        // 整个页面的后退点击事件
        viewBinding.navigationBar.setBackIconListener {
            CharacterCreatorTrackerWrapper.addProfileAction(
                viewModel.characterId,
                ProfileAction.DIALOG_EDIT_CLICK_BACK
            )
            finish()
        }

        // 点击自动生成按钮
        viewBinding.llBtnAutoCreate.setOnClickListener {
            if (!metCondition) {
                ToastUtil.singleShow("请完善角色资料必填项")
                return@setOnClickListener
            }
            CharacterCreatorTrackerWrapper.addProfileAction(
                viewModel.characterId,
                ProfileAction.ADD_DIALOG_ROUND
            )
            val customizedDialogueList = adapter.getDialogueList()
            // With no rounds there is nothing to overwrite, so generation starts at once.
            // Otherwise the confirm dialog warns that the current input will be replaced.
            if (customizedDialogueList.isEmpty()) {
                enterOptimizingState()
                viewModel.optimizeDialogueSample(customizedDialogueList)
            } else {
                showConfirmOptimizeDialog()
            }

        }

        // 添加一轮对话
        viewBinding.llAddedDialogueRounds.setOnClickListener {
            // A false result from appendRound triggers the round-limit snackbar, which says 4
            // rounds. The list scrolls to the last item either way.
            if (!adapter.appendRound()) {
                ToastUtil.showSnackBar(viewBinding.root, "对话风格仅限 4 轮", 17)
            }
            viewBinding.rvConversationList.scrollToPosition(adapter.itemCount - 1)
        }

        // 重置按钮点击
        viewBinding.llResetDialogueRounds.setOnClickListener {
            adapter.resetDialogueRoundList()
            viewBinding.rvConversationList.clearFocus()
            hideSoftInput(viewBinding.root)
        }

        // 保存按钮点击
        viewBinding.btnSave.setOnClickListener {
            CharacterCreatorTrackerWrapper.addProfileAction(
                viewModel.characterId,
                ProfileAction.SAVE_DIALOG_EDIT
            )
            // Incomplete rounds block saving. If the adapter reports an incomplete index other
            // than -1, the list scrolls there.
            if (!adapter.checkDialogueList()) {
                ToastUtil.singleShow("对话填写不完整，请填写完整再保存")
                val indexOfIncomplete = adapter.indexOfIncomplete()
                if (indexOfIncomplete != -1) {
                    viewBinding.rvConversationList.scrollToPosition(indexOfIncomplete)
                }
                return@setOnClickListener
            }
            val customizedDialogueList = adapter.getDialogueList()
            viewModel.saveDialogueSample(customizedDialogueList)
            // The activity closes right after saveDialogueSample is called, without waiting for
            // any result.
            finish()
        }

        adapter.listChangeListener = { }
        viewModel.dialogueRounds.observe(this) { dialogRoundList ->
            exitOptimizingState()
            // An empty emission leaves the adapter's current rounds in place.
            if (dialogRoundList.isNotEmpty()) {
                adapter.setDialogueRoundList(dialogRoundList)
            }
            if (needStartOptimize) {
                // If rounds arrived, starting generation would replace them, so the user must
                // confirm first. If none arrived, generation starts directly with the empty list.
                if (dialogRoundList.isNotEmpty()) {
                    needStartOptimize = false
                    showConfirmOptimizeDialog()
                } else {
                    enterOptimizingState()
                    viewModel.optimizeDialogueSample(dialogRoundList)
                    needStartOptimize = false
                }
            }

        }
    }

    private fun showConfirmOptimizeDialog() {
        CommonConfirmDialog(
            this,
            "自动生成将替换原有输入，是否重新生成?",
            "自动生成",
            "取消",
            object : DialogActionListener {
                // The list is read when the user confirms, not when the dialog opens. Edits made
                // in between are therefore included in the optimize request.
                override fun onClickConfirm(dialog: Dialog) {
                    val customizedDialogueList = adapter.getDialogueList()
                    enterOptimizingState()
                    viewModel.optimizeDialogueSample(customizedDialogueList)
                }

                // Cancel and close take no action, so the rounds and the controls stay as they
                // were.
                override fun onClickCancel(dialog: Dialog) {
                }

                override fun onClickClose(dialog: Dialog) {

                }
            }).show()
    }

    private fun initView() {
        viewBinding.navigationBar.setParameter(
            NavigationView.ParameterBuilder()
                .setShowBack(true)
                .setTitle("对话风格")
                .setShowTitle(true)
        )
        viewBinding.rvConversationList.adapter = adapter
        viewBinding.rvConversationList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun initData() {
        val characterId = intent.getStringExtra("extra_character_id")
        // Loading happens only when the character id extra is present. Without it, no
        // dialogueRounds request is made here, so a start-optimize flag is never acted on.
        characterId?.let { viewModel.loadDialogueSample(it) }
        metCondition = intent.getBooleanExtra("extra_met_condition", false)
        viewBinding.llBtnAutoCreate.setBackgroundResource(
            if (metCondition) {
                R.drawable.app_common_btn_bg_normal
            } else {
                R.drawable.app_common_btn_bg_disable
            }
        )
        needStartOptimize = intent.getBooleanExtra("extra_start_optimize", false)
        // The tracker is attached after loadDialogueSample is called, using the view model's
        // characterId.
        adapter.tracker = CharacterCreatorTrackerWrapper.getTracker(viewModel.characterId)
    }

    /**
     * Locks the editing controls and shows the progress view while generation runs. Only
     * exitOptimizingState undoes this, and only the dialogueRounds observer calls it, so the
     * screen stays locked until the view model emits.
     */
    private fun enterOptimizingState() {
        viewBinding.rvConversationList.isEnabled = false
        viewBinding.llBtnAutoCreate.visibility = View.GONE
        viewBinding.llResetDialogueRounds.visibility = View.GONE
        viewBinding.llAddedDialogueRounds.isEnabled = false
        viewBinding.btnSave.isEnabled = false
        viewBinding.viewGenerateProgress.visibility = View.VISIBLE
        viewBinding.viewGenerateProgress.startProgress()
    }

    /**
     * Restores each control that enterOptimizingState changed and stops the progress animation.
     * Calling it with no generation running has no visible effect.
     */
    private fun exitOptimizingState() {
        viewBinding.rvConversationList.isEnabled = true
        viewBinding.llBtnAutoCreate.visibility = View.VISIBLE
        viewBinding.llResetDialogueRounds.visibility = View.VISIBLE
        viewBinding.llAddedDialogueRounds.isEnabled = true
        viewBinding.btnSave.isEnabled = true
        viewBinding.viewGenerateProgress.visibility = View.GONE
        viewBinding.viewGenerateProgress.stopProgress()
    }

}
