/*
 * Runs the first step of character creation: the user writes a one-sentence description, picks a
 * gender and whether the character is public, can ask for an automatic rewrite of the text, and
 * then submits to generate an avatar. Input flows from initData, which takes the character id from
 * the intent, restores any local draft and asks the view model to load the input definition. That
 * definition reaches fillData through inputComponentLiveData. The optimize and commit results come
 * back through two more LiveData observers, and a successful commit opens the generation fragment.
 * The selected state of ivMale and ivPublicCheck is the only record of gender and visibility, and
 * every submit path reads it.
 */
package com.cf.dubaji.module.createcharacter

import android.animation.Animator
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import com.cf.dubaji.widget.text.CustomMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.InputComponent
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.InputStringValue
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.databinding.ActivityCharacterAvatarBinding
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.exception.ContentSensitiveException
import com.cf.dubaji.module.createcharacter.fragment.CharacterAvatarGenerateFragment
import com.cf.dubaji.module.createcharacter.view.setEnabledRecursively
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterAvatarViewModel
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import kotlinx.coroutines.launch

class CharacterAvatarActivity : BaseActivity<ActivityCharacterAvatarBinding>() {
    private val TAG = CharacterAvatarActivity::class.java.simpleName
    override val inflater: (LayoutInflater) -> ActivityCharacterAvatarBinding
        get() = ActivityCharacterAvatarBinding::inflate

    /**
     * viewModel.characterId is nullable and is used as the key for reporting, draft lookup and
     * tracker lookup; the network commit in checkSaveOnlineDraft requires it to be non-null.
     */
    private val viewModel: CharacterAvatarViewModel by viewModels()

    override fun swipeBackEnable(): Boolean = false

    /**
     * initView runs before initData so that restored draft values override the defaults. initEvent
     * registers the observers before initData calls loadInput.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        addStatusBarHeight(viewBinding.llHeader)
        // The defaults are female and public; a restored draft may replace both.
        setSexSelected(false)
        setPublicSelected(true)

        viewBinding.tvAutoOptimizeResult.movementMethod = CustomMovementMethod.getInstance()

        viewBinding.clMale.setOnClickListener {
            DataRptWrapper.reportRoleCreateStepsImage(
                viewModel.characterId,
                DataRptWrapper.RoleCreateImageClick.GENDER_MALE
            )
            setSexSelected(true)
        }
        viewBinding.clFemale.setOnClickListener {
            DataRptWrapper.reportRoleCreateStepsImage(
                viewModel.characterId,
                DataRptWrapper.RoleCreateImageClick.GENDER_FEMALE
            )
            setSexSelected(false)
        }
        viewBinding.clPublic.setOnClickListener {
            // The event is chosen from the state before the toggle: if the box is unchecked,
            // OPEN_PUBLIC is reported and the box then becomes checked.
            val click = if (!viewBinding.ivPublicCheck.isSelected) {
                DataRptWrapper.RoleCreateImageClick.OPEN_PUBLIC
            } else {
                DataRptWrapper.RoleCreateImageClick.CLOSE_PUBLIC
            }
            DataRptWrapper.reportRoleCreateStepsImage(viewModel.characterId, click)
            setPublicSelected(!viewBinding.ivPublicCheck.isSelected)
        }
        viewBinding.btnOk.setOnClickListener {
            commitCreateCharacter()
        }
        viewBinding.tvCancelOptimize.setOnClickListener { cancelOptimize() }
        viewBinding.tvApplyOptimize.setOnClickListener { applyOptimizeResult() }
        viewBinding.tvAutoOptimize.setOnClickListener {
            optimizeCharacterFieldValues()
        }

        viewBinding.tvMyCharacter.setOnClickListener { openMyCharacter() }

        viewBinding.ivClose.setOnClickListener {
            // The save-or-discard prompt appears only when there is text; with an empty input the
            // screen closes at once.
            if (viewBinding.etTextInput.text.toString().isNotEmpty()) {
                checkSaveOnlineDraft()
            }else {
                finish()
            }
        }

    }

    /**
     * 应用自动优化结果
     * 优化后的文本写入输入框中
     */
    private fun applyOptimizeResult() {
        // Re-enables the input, then fades the result panel to 0.1 alpha over 300 ms while sliding
        // it up by the input's height. This end state is the start pose that showOptimizeResult
        // sets.
        DataRptWrapper.reportRoleCreateStepsImage(viewModel.characterId, DataRptWrapper.RoleCreateImageClick.REPLACE_TEXT)
        viewBinding.etTextInput.setEnabledRecursively(true)
        viewBinding.llAutoOptimizeResult.animate().apply {
            setInterpolator(DecelerateInterpolator())
            alpha(0.1f)
            translationY(-viewBinding.etTextInput.height.toFloat())
            setDuration(300L)
            start()
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.llAutoOptimizeResult.visibility = View.GONE
                    // The text is copied only when the animation ends, so the panel keeps showing
                    // the result while it fades. The background reset also clears the warning
                    // background set by commitCreateCharacter.
                    viewBinding.etTextInput.setText(viewBinding.tvAutoOptimizeResult.text)
                    viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_avatar_text_input)
                    viewBinding.tvAutoOptimizeResult.text = ""
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * 取消自动优化结果
     */
    private fun cancelOptimize() {
        DataRptWrapper.reportRoleCreateStepsImage(
            viewModel.characterId,
            DataRptWrapper.RoleCreateImageClick.CANCEL_REPLACE_TEXT
        )
        // Uses the same exit animation as applying, but leaves the input text unchanged. The
        // leftover result text is overwritten by the next showOptimizeResult.
        viewBinding.etTextInput.setEnabledRecursively(true)
        viewBinding.llAutoOptimizeResult.animate()
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.llAutoOptimizeResult.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            .setInterpolator(DecelerateInterpolator())
            .alpha(0.1f)
            .translationY(-viewBinding.etTextInput.height.toFloat())
            .setDuration(300L)
            .start()
    }


    private fun setPublicSelected(selected: Boolean) {
        viewBinding.ivPublicCheck.isSelected = selected
    }

    /**
     * 更新输入框信息
     */
    private fun fillData(inputComponent: InputComponent?) {
        // A null component leaves the header, hint and input type as the layout defines them.
        if (inputComponent == null) {
            return
        }
        viewBinding.tvTitle.text = inputComponent.name
        viewBinding.etTextInput.hint = inputComponent.placeholder
        // Only the exact value "number" gives a signed numeric keyboard; any other value,
        // including null, gives multi-line text.
        viewBinding.etTextInput.inputType = if (inputComponent.inputType == "number") {
            EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_FLAG_SIGNED
        } else {
            EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE or EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE
        }
        // The limit is added to the existing filters instead of replacing them. Each call adds one
        // more LengthFilter, and when several are present the shortest limit applies.
        inputComponent.maxLength?.toInt()?.let {
            // 追加最大输入限制到已有的 InputFilter 中
            val oldFilters = viewBinding.etTextInput.filters.toMutableList()
            oldFilters.add(InputFilter.LengthFilter(it))
            viewBinding.etTextInput.filters = oldFilters.toTypedArray()
        }
        viewBinding.tvRequired.visibility = if (inputComponent.required == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.tvAutoOptimize.visibility = if (inputComponent.hasOptimize == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.tvPrivate.visibility = if (inputComponent.isPrivate == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Each call registers another watcher. The counter is updated only when maxLength is set.
        // For example, 12 characters with maxLength 50 shows "12/50". An empty input makes the
        // counter INVISIBLE, so it still keeps its layout space.
        viewBinding.etTextInput.doAfterTextChanged {
            if (inputComponent.maxLength != null && it != null) {
                val length = it.length
                if (length == 0) {
                    viewBinding.tvInputWordNum.visibility = View.INVISIBLE
                } else {
                    viewBinding.tvInputWordNum.visibility = View.VISIBLE
                    viewBinding.tvInputWordNum.text = "$length/${inputComponent.maxLength}"
                }
            }
        }

    }

    private fun initData() {
        // The intent value only overrides when present; otherwise the id the view model already
        // holds is kept.
        val characterId = intent.getStringExtra("extra_character_id")
        if (characterId != null) {
            viewModel.characterId = characterId
        }
        // 还原草稿箱信息
        val characterDraft = CharacterDraftsManager.getCharacterDraft(viewModel.characterId ?: "")
        // Drafts are looked up by an empty key when there is no id. A found draft restores the
        // description, the public row's visibility and check state, and the gender, where code 1
        // means male and any other code means female.
        if (characterDraft != null) {
            val value =
                characterDraft.getInputComponentValues(InputComponentId.CharacterDesc)
            viewBinding.etTextInput.setText(value)
            viewBinding.clPublic.visibility =
                if (!characterDraft.isHidePublic) View.VISIBLE else View.GONE
            viewBinding.ivPublicCheck.isSelected = characterDraft.isPublic
            setSexSelected(characterDraft.gender == 1)
        }
        // The loaded component arrives through inputComponentLiveData and is passed to fillData.
        viewModel.loadInput()
    }

    private fun initEvent() {
        viewModel.inputComponentLiveData.observe(this) {
            fillData(it)
        }
        viewModel.optimizeLiveData.observe(this) { result ->
            setOptimizingLoadingVisible(false)
            result.onSuccess {
                showOptimizeResult(it)
            }.onFailure {
                if (it is ContentSensitiveException) {
                    showHintDialog("一句话描述中包含敏感词，请重新编辑")
                } else {
                    ToastUtil.singleShow(it.message ?: "优化失败")
                }
                viewBinding.etTextInput.setEnabledRecursively(true)
            }
        }
        // On success with a non-null id, the generation fragment opens. The button comes back only
        // after 1000 ms, so taps in that second are ignored. Failures other than
        // ContentSensitiveException just re-enable the button without a message.
        viewModel.characterIdLiveData.observe(this) { result ->
            result.onSuccess { characterId ->
                if (characterId != null) {
                    openImageGenerate(characterId, true)
                }
                viewBinding.btnOk.postDelayed({
                    viewBinding.btnOk.setEnabledRecursively(true)
                }, 1000L)
            }.onFailure {
                if (it is ContentSensitiveException) {
                    showHintDialog("一句话描述中包含敏感词，请重新编辑")
                }
                viewBinding.btnOk.setEnabledRecursively(true)
            }
        }
    }

    /**
     * Builds a new fragment instance on every call, so the isAdded check is true for it. The
     * back-stack entry lets onBackPressed or the fragment's close button remove it again.
     */
    private fun openImageGenerate(characterId: String, open: Boolean) {
        Log.d(TAG, "openImageGenerate")
        val imageFragment = createImageGenerateFragment()
        viewBinding.flContainer.visibility = if (open) View.VISIBLE else View.GONE
        if (open) {
            supportFragmentManager.beginTransaction().run {
                setCustomAnimations(
                    R.anim.bottom_in,
                    R.anim.bottom_out,
                    R.anim.bottom_in,
                    R.anim.bottom_out
                )
                if (!imageFragment.isAdded) {
                    imageFragment.arguments = Bundle().apply {
                        putString("characterId", characterId)
                    }
                    add(R.id.fl_container, imageFragment, "CharacterAvatarGenerateFragment")
                    addToBackStack(null)
                }
                commit()
            }
        } else {
            // The container is hidden first, and the top back-stack entry is popped only if one
            // exists. The fragment built above is unused on this path.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    private fun createImageGenerateFragment(): CharacterAvatarGenerateFragment {
        return CharacterAvatarGenerateFragment().apply {
            // The close button takes the open=false path, which never reads the empty id.
            closeBtnClickListener = View.OnClickListener {
                openImageGenerate("", false)
            }
        }
    }

    /**
     * 提交角色描述并生成形象
     */
    private fun commitCreateCharacter() {
        DataRptWrapper.reportRoleCreateSteps(
            viewModel.characterId,
            DataRptWrapper.RoleCreateSteps.DESC_CLICK_GENERATE
        )
        DataRptWrapper.reportRoleCreateStepsImage(
            viewModel.characterId,
            DataRptWrapper.RoleCreateImageClick.GENERATE_IMAGE
        )
        // The button is disabled first to block repeat submits. It is re-enabled either in the
        // validation branch below or by the characterIdLiveData observer.
        viewBinding.btnOk.setEnabledRecursively(false)
        val content = viewBinding.etTextInput.text.toString()
        // If the input definition has not loaded yet, required counts as false, and an empty
        // description is sent.
        val required = viewModel.inputComponentLiveData.value?.required == true
        if (required && content.isEmpty()) {
            viewBinding.btnOk.setEnabledRecursively(true)
            viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_avatar_text_input_warning)
            ToastUtil.singleShow("请填写角色描述")
            return
        }
        // Clears the warning background left by an earlier failed validation.
        viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_avatar_text_input)
        val isPublic = viewBinding.ivPublicCheck.isSelected
        // Gender is encoded as 1 when male is selected and 2 otherwise. The same encoding is used
        // when optimizing and when saving a draft.
        val gender =
            if (viewBinding.ivMale.isSelected) 1 else 2
        viewModel.commitCharacterInfo(gender, content, isPublic)
    }

    /**
     * 自动优化角色描述
     */
    private fun optimizeCharacterFieldValues() {
        DataRptWrapper.reportRoleCreateStepsImage(viewModel.characterId, DataRptWrapper.RoleCreateImageClick.AUTO_OPTIMIZE)
        val characterId = viewModel.characterId
        // Marks that optimization was used for this character; nothing happens if no tracker
        // exists for the id.
        CharacterCreatorTrackerWrapper.getTracker(characterId ?: "")?.hasOptimized = true
        val inputComponentId = InputComponentId.CharacterDesc
        val content = viewBinding.etTextInput.text.toString()
        //优化期间输入框不可编辑
        viewBinding.etTextInput.setEnabledRecursively(false)
        setOptimizingLoadingVisible(true)
        val gender =
            if (viewBinding.ivMale.isSelected) 1 else 2
        // Sends the description under the CharacterDesc id and the gender as the string "1" or
        // "2", so the rewrite can take gender into account.
        val values = listOf(
            InputStringValue(inputComponentId.id, content),
            InputStringValue(InputComponentId.CharacterGender.id, gender.toString())
        )
        viewModel.optimizeCharacterDescription(inputComponentId, values)
    }

    private fun setOptimizingLoadingVisible(visibility: Boolean) {
        // The loader and the optimize button are never visible together.
        viewBinding.ibOptimizingLoading.visibility = if (visibility) View.VISIBLE else View.GONE
        viewBinding.tvAutoOptimize.visibility = if (visibility) View.GONE else View.VISIBLE
    }

    /**
     * 自动优化成功后展示结果
     */
    private fun showOptimizeResult(optimizeText: String) {
        //展示结果期间输入框不可编辑
        viewBinding.etTextInput.setEnabledRecursively(false)
        // The panel starts in the end pose of the apply and cancel animations, so it slides down
        // into place. setListener(null) removes the hide-on-end listener that those animations
        // leave on the view's animator; otherwise the panel would be hidden again when this
        // animation finished.
        viewBinding.llAutoOptimizeResult.alpha = 0.1f
        viewBinding.llAutoOptimizeResult.translationY =
            -viewBinding.etTextInput.height.toFloat()
        viewBinding.llAutoOptimizeResult.visibility = View.VISIBLE
        viewBinding.llAutoOptimizeResult.animate()
            .setListener(null)
            .setInterpolator(DecelerateInterpolator())
            .alpha(1f)
            .translationY(0f)
            .setDuration(300L)
            .start()
        viewBinding.tvAutoOptimizeResult.text = optimizeText
    }

    /**
     * The selected gender's label gets greenColor and the other gets grayColor; the icons'
     * selected state is what later code reads as the gender.
     */
    private fun setSexSelected(isMan: Boolean) {
        val greenColor = Color.parseColor("#37C4FF")
        val grayColor = Color.parseColor("#153D4D")
        if (isMan) {
            viewBinding.ivMale.isSelected = true
            viewBinding.ivFemale.isSelected = false
            viewBinding.tvMale.setTextColor(greenColor)
            viewBinding.tvFemale.setTextColor(grayColor)
        } else {
            viewBinding.ivMale.isSelected = false
            viewBinding.ivFemale.isSelected = true
            viewBinding.tvMale.setTextColor(grayColor)
            viewBinding.tvFemale.setTextColor(greenColor)
        }
    }

    private fun checkSaveOnlineDraft() {
        val trackerWrapper = CharacterCreatorTrackerWrapper
        // In OVERVIEW mode the dialog offers to discard and leave. In every other mode it offers
        // to save a draft.
        val pageMode = trackerWrapper.getPageMode(viewModel.characterId)
        val message = if (pageMode == CharacterPageMode.OVERVIEW) "请确认是否放弃并退出本次编辑?" else "请确认是否保存至草稿并退出?"
        val confirmText = if (trackerWrapper.getPageMode(viewModel.characterId) == CharacterPageMode.OVERVIEW) "确认" else "保存"
        val cancelText = if (trackerWrapper.getPageMode(viewModel.characterId) == CharacterPageMode.OVERVIEW) "取消" else "不保存"
        CommonConfirmDialog(
            this,
            message,
            confirmText,
            cancelText,
            object : DialogActionListener {
                override fun onClickClose(dialog: Dialog) {
                    DataRptWrapper.reportCreateStepsDraftBoxPop(
                        viewModel.characterId,
                        DataRptWrapper.CreateStepsPopupFrom.ROLE_CREATION,
                        DataRptWrapper.CreateStepsPopupClick.CLOSE
                    )
                }

                override fun onClickConfirm(dialog: Dialog) {
                    // In OVERVIEW mode, confirming just closes the screen without reporting or
                    // saving.
                    if (trackerWrapper.getPageMode(viewModel.characterId) == CharacterPageMode.OVERVIEW) {
                        finish()
                        return
                    }
                    DataRptWrapper.reportCreateStepsDraftBoxPop(
                        viewModel.characterId,
                        DataRptWrapper.CreateStepsPopupFrom.ROLE_CREATION,
                        DataRptWrapper.CreateStepsPopupClick.SAVE
                    )
                    val characterDesc = viewBinding.etTextInput.text.toString()
                    val isPublic = viewBinding.ivPublicCheck.isSelected
                    val gender =
                        if (viewBinding.ivMale.isSelected) 1 else 2

                    // The draft commit runs in lifecycleScope, so it is cancelled if the activity
                    // is destroyed first.
                    lifecycleScope.launch {
                        // The draft is saved through the same first-page commit with the current
                        // description, gender and visibility; this path needs a non-null
                        // characterId.
                        val result = NetworkApi.characterCreationFirstPageCommit(
                            viewModel.characterId!!,
                            gender,
                            characterDesc,
                            isPublic
                        )
                        result.onFailure {
                            handleCommitFailedInfo(it)
                        }
                        result.onSuccess {
                            val failInfo = it.failInfo
                            // A missing failInfo or code 0 counts as success. Only then is the
                            // local draft removed and the user navigated back.
                            if (failInfo != null && failInfo.code != 0) {
                                handleCommitFailedInfo(failInfo)
                            } else {
                                CharacterDraftsManager.removeDraft(viewModel.characterId!!)
                                jumpToSourcePage()
                            }
                        }
                    }
                }

                override fun onClickCancel(dialog: Dialog) {
                    DataRptWrapper.reportCreateStepsDraftBoxPop(
                        viewModel.characterId,
                        DataRptWrapper.CreateStepsPopupFrom.ROLE_CREATION,
                        DataRptWrapper.CreateStepsPopupClick.NOT_SAVE
                    )
                    // Leaving without saving does not touch the local draft.
                    jumpToSourcePage()
                }

            },
            Gravity.CENTER
        ).show()
    }

    /**
     * The fragment check comes first, so back closes the generation page before any draft prompt
     * is shown.
     */
    override fun onBackPressed() {
        //判断是不是有图片生成页
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        if (viewBinding.etTextInput.text.toString().isEmpty()) {
            super.onBackPressed()
        } else {
            checkSaveOnlineDraft()
        }
    }

    /**
     * Receives either the Throwable from a failed request or the CreatedCharacterFailInfo from a
     * rejected one. Code 1 shows the sensitive-words dialog, other codes show nothing, and any
     * non-CreatedCharacterFailInfo value shows a toast.
     */
    fun handleCommitFailedInfo(failInfo: Any?) {
        if (failInfo is CreatedCharacterFailInfo) {
            if (failInfo.code == 1) {
                showHintDialog("一句话描述中包含敏感词，请重新编辑")
            }
        } else {
            ToastUtil.singleShow("保存失败")
        }
    }

    fun jumpToSourcePage() {
        val pageMode = CharacterCreatorTrackerWrapper.getPageMode(viewModel.characterId)
        // CREATE goes to MainActivity and CONTINUE goes to MyCharacterCreatedActivity. Any other
        // mode, OVERVIEW included, starts nothing, and this activity stays open.
        val intent = when (pageMode) {
            CharacterPageMode.CREATE -> {
                Intent(this, MainActivity::class.java)
            }

            CharacterPageMode.CONTINUE -> {
                Intent(this, MyCharacterCreatedActivity::class.java)
            }

            else -> {
                null
            }
        }
        if (intent != null) {
            // If the target is already in the task, CLEAR_TOP finishes the activities above it,
            // including this one, and SINGLE_TOP reuses the existing instance instead of creating
            // another.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    private fun showHintDialog(message: String) {
        // The empty cancel text and null listener leave a single close button with no callback.
        CommonConfirmDialog(this, message, "关闭", "", null, Gravity.CENTER).show()
    }

    override fun onResume() {
        super.onResume()
        // ENTER_DESC is reported on every resume, including returns from other screens, not only
        // on first entry.
        DataRptWrapper.reportRoleCreateSteps(
            viewModel.characterId,
            DataRptWrapper.RoleCreateSteps.ENTER_DESC
        )
    }

    private fun openMyCharacter() {
        // The same flags as in jumpToSourcePage bring an existing list screen to the front instead
        // of stacking a new one.
        val intent = Intent(this, MyCharacterCreatedActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

}
