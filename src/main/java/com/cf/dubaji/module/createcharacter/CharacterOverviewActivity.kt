/*
 * Shows a read-only summary of a character being created and lets the user open the avatar,
 * profile and sound editors, preview its voice, change its visibility, open a chat and submit it
 * for release. onCreate runs initEvent before initData, so the listeners are attached while
 * characterDraft is still null, and each handler reads the draft only when it is clicked. The
 * draft comes from CharacterDraftsManager, or from NetworkApi when the extra_from extra is
 * "cloud", and updateView copies it into the bound views. Each resume reports a SHOW event and
 * re-fetches the HD image result. Through repeatOnLifecycle, each resume also re-fetches the
 * assistant data used by the chat handler.
 */
package com.cf.dubaji.module.createcharacter

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.databinding.ActivityCharacterOverviewBinding
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.dialog.OriginalDeclareDialog
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.character.CharacterDraft
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.dialog.CharacterAccessSettingDialog
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.startAISkillChatActivity
import com.github.penfeizhou.animation.apng.APNGDrawable
import kotlinx.coroutines.launch
import com.github.penfeizhou.animation.loader.AssetStreamLoader

/**
 * 角色概览Activity
 */
class CharacterOverviewActivity : BaseActivity<ActivityCharacterOverviewBinding>() {

    /**
     * Read from the extra_character_id intent extra and also used as the key for the tracker
     * lookup in initData.
     */
    private var characterId: String? = null

    /**
     * Stays null until initData loads it locally or the network request returns, so every handler
     * uses safe calls and either does nothing or passes a null id while it is missing.
     */
    private var characterDraft: CharacterDraft? = null

    /**
     * Set only after getAssistData succeeds; the chat click handler does nothing while it is null.
     */
    private var assistantInfo: AssistantInfo? = null
    

    override val inflater: (LayoutInflater) -> ActivityCharacterOverviewBinding get() {
        return ActivityCharacterOverviewBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    private fun initView() = Unit

    private fun initEvent() {
        viewBinding.m.setOnClickListener {
            DataRptWrapper.reportRoleCreateStepsPreview(
                characterDraft?.getCharacterId(),
                DataRptWrapper.CreateStepsPreviewClick.EDIT_AVATAR
            )
            // With no photo URL yet, the avatar step starts over in CharacterAvatarActivity as a
            // new task; otherwise the existing image opens in CharacterRepresentationActivity
            // after the page mode is set.
            if (characterDraft?.photo?.imageUrl.isNullOrEmpty()) {
                startActivity(Intent(this, CharacterAvatarActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("extra_character_id", characterDraft?.getCharacterId())
                })
            } else {
                // getPageMode reads this mode back, as jumpToSourcePage does, which opens
                // MainActivity only for CREATE.
                CharacterCreatorTrackerWrapper.setPageMode(
                    characterDraft?.getCharacterId(),
                    CharacterPageMode.OVERVIEW
                )
                startActivity(Intent(this, CharacterRepresentationActivity::class.java).apply {
                    putExtra("extra_character_id", characterDraft?.getCharacterId())
                })
            }
        }

        viewBinding.n.setOnClickListener {
            DataRptWrapper.reportRoleCreateStepsPreview(
                characterDraft?.getCharacterId(),
                DataRptWrapper.CreateStepsPreviewClick.EDIT_PERSONALITY
            )
            CharacterCreatorTrackerWrapper.setPageMode(
                characterDraft?.getCharacterId(),
                CharacterPageMode.OVERVIEW
            )
            startActivity(Intent(this, CharacterProfileCfgActivity::class.java).apply {
                putExtra("extra_character_id", characterDraft?.getCharacterId())
            })
        }

        viewBinding.c.setOnClickListener {
            DataRptWrapper.reportRoleCreateStepsPreview(
                characterDraft?.getCharacterId(),
                DataRptWrapper.CreateStepsPreviewClick.EDIT_VOICE
            )
            // The sound editor requires the StoryPrologue input; a null or empty value shows a
            // toast and returns before the page mode is changed.
            if (characterDraft?.getInputComponentValues(InputComponentId.StoryPrologue).isNullOrEmpty()) {
                ToastUtil.show("请先填写角色人设信息")
                return@setOnClickListener
            }
            CharacterCreatorTrackerWrapper.setPageMode(
                characterDraft?.getCharacterId(),
                CharacterPageMode.OVERVIEW
            )
            // 编辑声音
            startActivity(Intent(this, CharacterSoundActivity::class.java).apply {
                putExtra("extra_character_id", characterDraft?.getCharacterId())
            })
        }

        viewBinding.g.setOnClickListener {
            // A null or blank voiceUrl stops here, so the let below always receives a non-blank
            // URL.
            if (characterDraft?.voiceUrl.isNullOrBlank()) {
                ToastUtil.show("该角色没有语音")
                return@setOnClickListener
            }
            characterDraft?.voiceUrl?.let {
                // Any running playback is stopped first, so a repeated tap restarts the clip; the
                // wave animation keeps running until the callback passed to playUrl runs.
                CharacterSoundPlayer.stopPlay()
                playVoiceAnimation()
                CharacterSoundPlayer.playUrl(it) {
                    stopVoiceAnimation()
                }
            }
        }

        viewBinding.d.setOnClickListener {
            DataRptWrapper.reportRoleCreateStepsPreview(
                characterDraft?.getCharacterId(),
                DataRptWrapper.CreateStepsPreviewClick.SUBMIT
            )
            DataRptWrapper.reportRoleCreateSteps(
                characterDraft?.getCharacterId(), DataRptWrapper.RoleCreateSteps.APPLY_RELEASE
            )
            // Release is requested only from the confirm handler; the close and cancel handlers
            // are empty.
            OriginalDeclareDialog(this@CharacterOverviewActivity, object : DialogActionListener {
                override fun onClickClose(dialog: Dialog) {
                }

                override fun onClickCancel(dialog: Dialog) {
                }

                override fun onClickConfirm(dialog: Dialog) {
                    // On success the local draft is removed, the activity finishes and the tracker
                    // is closed; on failure only a toast is shown and the screen stays open.
                    lifecycleScope.launch {
                        characterDraft?.let { draft ->
                            val result = NetworkApi.applyReleaseCharacter(draft.getCharacterId())
                            result.onSuccess {
                                DataRptWrapper.reportRoleCreate(draft.getCharacterId())
                                ToastUtil.show("已提交审核")
                                CharacterDraftsManager.removeDraft(draft.getCharacterId())
                                finish()
                                CharacterCreatorTrackerWrapper.finishTracker(draft.getCharacterId())
                            }.onFailure {
                                ToastUtil.show("角色提交失败")
                            }
                        } ?: let {
                            ToastUtil.show("角色提交失败")
                            finish()
                        }
                    }
                }
            }).show()
        }

        viewBinding.b.setOnClickListener {
            DataRptWrapper.reportRoleCreateStepsPreview(
                characterDraft?.getCharacterId(),
                DataRptWrapper.CreateStepsPreviewClick.CLICK_CHAT
            )
            // isRelease is true for every status other than 3, and also when the draft is null,
            // because null != 3.
            assistantInfo?.let {
                startAISkillChatActivity(
                    it,
                    tabId = "",
                    categoryName = "",
                    isRelease = characterDraft?.status != 3
                )
            }
        }

        viewBinding.i.setOnClickListener {
            val dialog = CharacterAccessSettingDialog(this)
            // The dialog starts from the draft's isPublic value, or false when there is no draft.
            dialog.isPublic = characterDraft?.isPublic ?: false
            dialog.callback = { userChoice ->
                if (userChoice) {
                    DataRptWrapper.reportRoleCreateStepsPreview(
                        characterDraft?.getCharacterId(),
                        DataRptWrapper.CreateStepsPreviewClick.PUBLIC
                    )
                } else {
                    DataRptWrapper.reportRoleCreateStepsPreview(
                        characterDraft?.getCharacterId(),
                        DataRptWrapper.CreateStepsPreviewClick.HIDE
                    )
                }
                if (userChoice != characterDraft?.isPublic) {
                    lifecycleScope.launch {
                        val id = characterDraft?.getCharacterId() ?: ""
                        val result = NetworkApi.saveCharacterVisible(id, userChoice)
                        result.onSuccess {
                            // The tracker keeps visibility as an int: 1 for public, 2 for hidden.
                            CharacterCreatorTrackerWrapper.getTracker(characterDraft?.getCharacterId())?.isPublic = if (userChoice) 1 else 2
                            characterDraft?.isPublic = userChoice
                            viewBinding.q.text = if (userChoice) "公开可聊" else "隐身"
                            viewBinding.o.text = if (userChoice) {
                                "该角色会被公开分发，其他用户有机会能看到"
                            } else {
                                "角色不会被分发，不可分享，只能创建者自己看见"
                            }
                            // Uses the same rule as updateView: shown when isDirty is true or
                            // status is 1. For example, a clean draft with status 2 is hidden.
                            viewBinding.d.visibility = if ((characterDraft?.isDirty ?: false) || characterDraft?.status == 1) View.VISIBLE else View.GONE
                        }.onFailure {
                            ToastUtil.show("设置失败")
                        }
                    }
                }
            }
            dialog.show()
        }
    }

    private fun initData() {
        // Without an extra_character_id, neither load runs and characterDraft stays null.
        val isCloud = intent.getStringExtra("extra_from") == "cloud"
        characterId = intent.getStringExtra("extra_character_id")
        characterId?.let {
            if (isCloud) {
                requestCharacterInfo(it)
            } else {
                characterDraft = CharacterDraftsManager.getCharacterDraft(it)
                updateView()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The block restarts on every resume and is cancelled when the activity drops
                // below RESUMED; with no tracker or roleId it returns, and no assistant data is
                // fetched.
                val roleId = CharacterCreatorTrackerWrapper.getTracker(characterId)?.roleId ?: return@repeatOnLifecycle
                NetworkApi.getAssistData(roleId)
                    .onSuccess {
                        assistantInfo = it.assistantData
                        viewBinding.b.visibility = View.VISIBLE
                    }
                    .onFailure {
                        // Failure is only logged, so the view set visible on success keeps its
                        // current visibility.
                        Log.d(javaClass.canonicalName, "initData: ${it.message}")
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; on a cloud load the first resume happens before
        // requestCharacterInfo returns, so the reported id is null.
        DataRptWrapper.reportRoleCreateStepsPreview(
            characterDraft?.getCharacterId(),
            DataRptWrapper.CreateStepsPreviewClick.SHOW
        )
        // Does nothing while the draft is null, so a cloud load skips the HD check on its first
        // resume.
        getAvatarHDResult()
    }

    override fun onStop() {
        super.onStop()
        CharacterSoundPlayer.stopPlay()
    }

    private fun playVoiceAnimation() {
        // The APNG from assets replaces the static drawable until stopVoiceAnimation restores
        // R.drawable.voice_wave.
        viewBinding.h.setImageDrawable(APNGDrawable(AssetStreamLoader(this, "animation/anim_voice_wave.png")))
    }

    private fun stopVoiceAnimation() {
        viewBinding.h.setImageResource(R.drawable.voice_wave)
    }

    private fun jumpToSourcePage() {
        // CREATE leads to MainActivity; any other result of getPageMode leads to the
        // created-characters list.
        val pageMode = CharacterCreatorTrackerWrapper.getPageMode(characterDraft?.getCharacterId())
        if (pageMode == CharacterPageMode.CREATE) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            // 跳转至我创建的角色列表
            startActivity(Intent(this, MyCharacterCreatedActivity::class.java))
        }
    }

    
    private fun requestCharacterInfo(characterId: String) {
        lifecycleScope.launch {
            val result = NetworkApi.getCreatedCharacterInfo(characterId)
            result.onSuccess {
                // The local val shadows the field, hence the assignment through
                // this@CharacterOverviewActivity.
                val characterDraft = CharacterDraftsManager.parseCharacterDraftFromCloud(it.characterInfo)
                this@CharacterOverviewActivity.characterDraft = characterDraft
                updateView()
            }.onFailure {
                ToastUtil.show("获取角色信息失败")
            }
        }
    }

    private fun updateView() {
        // Each text is an input value taken from the draft; with a null draft, all four are set to
        // null.
        viewBinding.k.text = characterDraft?.getInputComponentValues(InputComponentId.CharacterName)
        viewBinding.j.text = characterDraft?.getInputComponentValues(InputComponentId.CharacterPublicBackground)
        viewBinding.l.text = characterDraft?.getInputComponentValues(InputComponentId.StoryPrologue)
        viewBinding.p.text = characterDraft?.getInputComponentValues(InputComponentId.StoryBackground)
        Log.d(CharacterOverviewActivity::class.java.canonicalName, "updateView:  ${characterDraft?.isHidePublic}")
        // The visibility setting is hidden only when isHidePublic is true; false or null keeps it
        // visible.
        viewBinding.i.visibility = if (characterDraft?.isHidePublic == true) View.GONE else View.VISIBLE
        // A null isPublic, or a missing draft, is labelled as public here.
        viewBinding.q.text = if (characterDraft?.isPublic ?: true) "公开可聊" else "隐身"
        viewBinding.o.text = if (characterDraft?.isPublic ?: true) {
            "该角色会被公开分发，其他用户有机会能看到"
        } else {
            "角色不会被分发，不可分享，只能创建者自己看见"
        }
        Log.d(CharacterOverviewActivity::class.java.canonicalName, "updateView: ${characterDraft?.photo?.imageUrl}")
        // The placeholder drawables also cover a null photo URL, for example before the avatar
        // step has run.
        ImgLoader.loadPic(characterDraft?.photo?.imageUrl, viewBinding.e, R.drawable.bg_for_skill_bg_mode_default, R.drawable.bg_for_skill_bg_mode_default)
        ImgLoader.loadRoundImg(characterDraft?.avatarUrl, viewBinding.f, R.drawable.default_avatar, R.drawable.default_avatar, skipCache = true)
        // `?:` binds tighter than `||`, so this reads (isDirty ?: false) || status == 1, the same
        // rule as in the visibility handler.
        viewBinding.d.visibility = if ((characterDraft?.isDirty  ?: false || characterDraft?.status == 1)) View.VISIBLE else View.GONE

    }

    private fun getAvatarHDResult() {
        characterDraft?.let {
            lifecycleScope.launch {
                // Each call re-queries the result for the current character id, because onResume
                // starts this coroutine on every resume.
                val result = NetworkApi.getHDCharacterImageResult(it.getCharacterId(), "0")
                result.onSuccess { response ->
                    if (response.status == 3) {
                        characterDraft?.photo = response.image
                    }
                }
                updateView()
            }
        }
    }
}
