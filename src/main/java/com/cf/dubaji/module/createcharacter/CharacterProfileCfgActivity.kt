/*
 * Builds the profile step of character creation. The form configuration from the view model
 * becomes one text field per input component, and once the fields exist the saved draft values are
 * requested. Field values go back through the view model for whole-profile generation, per-field
 * optimizing and committing. inputsValue answers all of these and clears the loading marks whether
 * it succeeds or fails. The dialogue-example screen opens only after the current values are saved
 * to the draft, and the draft's round count is read again on each resume. Closing asks to save or
 * to discard, depending on whether the page was opened from the overview.
 */
package com.cf.dubaji.module.createcharacter

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.children
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.databinding.ActivityCharacterProfileCfgBinding
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.exception.ContentSensitiveException
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterProfileViewModel
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.form.CharacterTextInputFormView

/**
 * 人设页：按表单配置生成输入项（名字、年龄、性格、背景、故事……），可一键生成、逐项自动优化，
 * 编辑对话示例，提交后进入声音页。Started with "extra_character_id".
 */
class CharacterProfileCfgActivity : BaseActivity<ActivityCharacterProfileCfgBinding>() {
    override val inflater: (LayoutInflater) -> ActivityCharacterProfileCfgBinding
        get() = ActivityCharacterProfileCfgBinding::inflate

    private val viewModel: CharacterProfileViewModel by viewModels()

    /**
     * Empty when the intent has no extra. It keys the draft, the tracker and every report made
     * from this page.
     */
    private var characterId: String = ""

    /** The first page's fields and the dialogue examples have their own screens. */
    private val notInForm = setOf(
        InputComponentId.CharacterDesc, InputComponentId.CharacterGender,
        InputComponentId.CharacterVisible, InputComponentId.StoryDialogExamples
    )

    /**
     * Swipe-back is off, so the page is left through the close button or the back key, and both
     * show the close dialog.
     */
    override fun swipeBackEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        characterId = intent.getStringExtra("extra_character_id") ?: ""
        viewBinding.ivClose.setOnClickListener { onCloseClick(it) }
        viewBinding.llAutoCreate.setOnClickListener { onAutoCreateClick(it) }
        viewBinding.tvEditDialogue.setOnClickListener { onEditDialogueClick(it) }
        viewBinding.tvAutoDialogue.setOnClickListener { onAutoDialogueClick(it) }
        viewBinding.btnNextStep.setOnClickListener { onNextStepClick(it) }

        // Each successful config rebuilds the form from scratch. A failed result is ignored and
        // leaves the form as it was.
        viewModel.inputsCfg.observe(this) { result ->
            result.onSuccess { cfg ->
                viewBinding.llFormContainer.removeAllViews()
                // Components in notInForm get no field here. The rest follow the map's iteration
                // order, which becomes the order of the fields on screen.
                cfg.filterKeys { it !in notInForm }.forEach { (id, component) ->
                    val formView = CharacterTextInputFormView(this)
                    formView.characterId = characterId
                    // Values from inputsValue are matched to fields by getComponentId().id, so
                    // each field needs its component id.
                    formView.setId(id)
                    formView.fillData(component)
                    formView.setOnAutoOptimizeClickListener { onOptimizeFieldClick(it) }
                    viewBinding.llFormContainer.addView(
                        formView,
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    )
                }
                // The values are asked for once the fields stand, so the echo finds them.
                viewModel.getCharacterDraft(characterId)
            }
        }
        // The first part of the pair names the component the values answer. Only Undefined turns
        // off the auto-create spinner, while every field's optimizing mark is cleared either way.
        viewModel.inputsValue.observe(this) { result ->
            result.onSuccess { (id, values) ->
                if (id == InputComponentId.Undefined) setAutoCreating(false)
                formViews().forEach { it.setOptimizingLoadingVisible(false) }
                // A value whose id matches no field is dropped. For example, a value for a
                // component in notInForm has no field on this page.
                values.forEach { value ->
                    formViews().firstOrNull { it.getComponentId().id == value.id }?.setValue(value.content)
                }
                // The round count comes from the draft, so it is read again after each echo.
                updateDialogueCount()
            }.onFailure {
                // On failure both the auto-create spinner and every field's optimizing mark are
                // cleared, whichever request the failure came from.
                setAutoCreating(false)
                formViews().forEach { it.setOptimizingLoadingVisible(false) }
                // Sensitive content gets a dialog that has to be closed. Any other error shows
                // only a toast.
                if (it is ContentSensitiveException) {
                    showHintDialog("输入内容包含敏感词，请重新编辑")
                } else {
                    ToastUtil.singleShow("生成失败，请重试")
                }
            }
        }
        // This call starts the chain: the config arrives first, then the fields are built, then
        // the draft values are requested.
        viewModel.loadInputComponents()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from a later step reports the page as opened
        // again.
        DataRptWrapper.reportRoleCreateSteps(characterId, DataRptWrapper.RoleCreateSteps.OPEN_PROFILE)
        // Back from the dialogue examples, which write them into the draft.
        updateDialogueCount()
    }

    /**
     * The fields are read from the container each time, so this follows any rebuild of the form
     * and skips children of other types.
     */
    private fun formViews(): List<CharacterTextInputFormView> =
        viewBinding.llFormContainer.children.filterIsInstance<CharacterTextInputFormView>().toList()

    /**
     * An empty field gives an empty string instead of null, so each field appears in the list, in
     * form order.
     */
    private fun currentValues(): List<InputStringValue> =
        formViews().map { InputStringValue(it.getComponentId().id, it.getValue() ?: "") }

    private fun updateDialogueCount() {
        // No draft or no dialogue counts as zero rounds. With three rounds the text reads 已设置3轮对话.
        val rounds = CharacterDraftsManager.getCharacterDraft(characterId)?.dialogue?.size ?: 0
        viewBinding.tvDialogueCount.text = if (rounds > 0) "已设置${rounds}轮对话" else "未设置对话示例"
    }

    private fun setAutoCreating(loading: Boolean) {
        viewBinding.ibAutoCreating.visibility = if (loading) View.VISIBLE else View.GONE
        // While loading, the button is disabled, so a second generation cannot start until
        // inputsValue answers.
        viewBinding.llAutoCreate.isEnabled = !loading
    }

    /** 一键生成：以第一步的角色描述生成全部人设。 */
    private fun onAutoCreateClick(view: View) {
        CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.AUTO_CREATE_CHARACTER)
        // With no draft or no description, generation is asked for with an empty string.
        val desc = CharacterDraftsManager.getCharacterDraft(characterId)
            ?.getInputComponentValues(InputComponentId.CharacterDesc) ?: ""
        setAutoCreating(true)
        viewModel.generateCharacterData(desc)
    }

    /** The view is the form field whose auto-optimize was tapped. */
    private fun onOptimizeFieldClick(view: View) {
        // Any view other than a form field is ignored.
        val formView = view as? CharacterTextInputFormView ?: return
        val id = formView.getComponentId()
        // Only these six components have their own tracking action. Other fields still run the
        // optimize below, just without one.
        when (id) {
            InputComponentId.CharacterDisposition -> ProfileAction.AUTO_OPTIMIZE_CHARACTER
            InputComponentId.CharacterPublicBackground -> ProfileAction.AUTO_OPTIMIZE_BACKGROUND
            InputComponentId.CharacterHiddenBackground -> ProfileAction.AUTO_OPTIMIZE_HIDE_BACKGROUND
            InputComponentId.StoryBackground -> ProfileAction.AUTO_OPTIMIZE_SCENARIO_DESC
            InputComponentId.StoryPrologue -> ProfileAction.AUTO_OPTIMIZE_INTRO
            InputComponentId.StoryCharacterTarget -> ProfileAction.AUTO_OPTIMIZE_ACTION_TARGET
            else -> null
        }?.let { CharacterCreatorTrackerWrapper.addProfileAction(characterId, it) }
        CharacterCreatorTrackerWrapper.getTracker(characterId)?.hasOptimized = true
        formView.setOptimizingLoadingVisible(true)
        // All current values are sent, not only this field's. The answer comes back through
        // inputsValue, which clears the mark.
        viewModel.autoOptimizeCharacterData(id, currentValues())
    }

    /**
     * all stops at the first field that fails, unlike onNextStepClick, which checks every field.
     */
    private fun requiredFilled() = formViews().all { it.checkInput() }

    private fun startDialogueSample(startOptimize: Boolean) {
        // The examples are generated from the profile, so it is kept in the draft first.
        viewModel.saveCharacterDraftsAndExamples(currentValues(), null)
        startActivity(Intent(this, CharacterDialogueSampleActivity::class.java).apply {
            putExtra("extra_character_id", characterId)
            // This is computed at launch, so the flag shows the fields as they are at the moment
            // of the tap.
            putExtra("extra_met_condition", requiredFilled())
            putExtra("extra_start_optimize", startOptimize)
        })
    }

    private fun onEditDialogueClick(view: View) {
        CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_EXAMPLE)
        // Editing by hand opens the dialogue screen even when required fields are empty.
        startDialogueSample(false)
    }

    private fun onAutoDialogueClick(view: View) {
        CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.AUTO_GENERATE_DIALOG_ROUND)
        // Auto-generation needs the required fields, so without them it stops here with a toast.
        if (!requiredFilled()) {
            ToastUtil.singleShow("请完善角色资料必填项")
            return
        }
        startDialogueSample(true)
    }

    private fun onNextStepClick(view: View) {
        CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.NEXT_STEP)
        // Every field shows its own warning; the first wrong one stops the step.
        val allValid = formViews().map { it.checkInputAndShowWarning() }.all { it }
        if (!allValid) return
        // The button stays disabled until the commit answers, so one tap commits only once.
        viewBinding.btnNextStep.isEnabled = false
        viewModel.commitCharacterProfileData(currentValues()) { success, failInfo ->
            viewBinding.btnNextStep.isEnabled = true
            if (success) {
                DataRptWrapper.reportRoleCreateSteps(characterId, DataRptWrapper.RoleCreateSteps.COMPLETE_PROFILE)
                // Opened from the overview, the page just closes back to it. Otherwise the sound
                // step is started.
                if (CharacterCreatorTrackerWrapper.getPageMode(characterId) == CharacterPageMode.OVERVIEW) {
                    finish()
                } else {
                    startActivity(Intent(this, CharacterSoundActivity::class.java).apply {
                        putExtra("extra_character_id", characterId)
                    })
                }
            } else if (failInfo is CreatedCharacterFailInfo) {
                showHintDialog("输入内容包含敏感词，请重新编辑")
            } else {
                ToastUtil.singleShow("保存失败")
            }
        }
    }

    private fun onCloseClick(view: View) {
        CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.CLOSE)
        // From the overview the dialog offers to discard the edit. Otherwise it offers to save to
        // the draft.
        val overview = CharacterCreatorTrackerWrapper.getPageMode(characterId) == CharacterPageMode.OVERVIEW
        CommonConfirmDialog(
            this,
            if (overview) "请确认是否放弃并退出本次编辑?" else "请确认是否保存至草稿并退出?",
            if (overview) "确认" else "保存",
            if (overview) "取消" else "不保存",
            object : DialogActionListener {
                // Closing the dialog keeps the user on the page.
                override fun onClickClose(dialog: Dialog) {}

                override fun onClickConfirm(dialog: Dialog) {
                    // Discarding from the overview only finishes the page and commits nothing.
                    if (overview) {
                        finish()
                        return
                    }
                    // Saving commits the current values. On failure the user stays on the page and
                    // sees a toast.
                    viewModel.commitCharacterProfileData(currentValues()) { success, _ ->
                        if (success) jumpToSourcePage() else ToastUtil.singleShow("保存失败")
                    }
                }

                override fun onClickCancel(dialog: Dialog) {
                    // "Don't save" leaves without committing. In overview mode this button runs no
                    // page code.
                    if (!overview) jumpToSourcePage()
                }
            },
            Gravity.CENTER
        ).show()
    }

    /** Back to where the creation started: home for a new character, "my characters" for a draft. */
    private fun jumpToSourcePage() {
        // Overview mode, or any other mode, has no target, so nothing is started.
        val intent = when (CharacterCreatorTrackerWrapper.getPageMode(characterId)) {
            CharacterPageMode.CREATE -> Intent(this, com.cf.dubaji.module.main.MainActivity::class.java)
            CharacterPageMode.CONTINUE -> Intent(this, MyCharacterCreatedActivity::class.java)
            else -> null
        } ?: return
        // CLEAR_TOP finishes the creation pages above the target when the target is already in the
        // task, and SINGLE_TOP reuses that instance instead of making a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The back key takes the same path as the close button, dialog included.
        onCloseClick(viewBinding.ivClose)
    }

    private fun showHintDialog(message: String) {
        // No listener is passed, so tapping the dialog's buttons runs no page code.
        CommonConfirmDialog(this, message, "关闭", "", null, Gravity.CENTER).show()
    }
}
