/*
 * Shows the portrait chosen for a character and its round avatar, both read from the character
 * draft on each updateView. A high-definition request goes through the view model, and its result,
 * collected while the page is started, replaces the draft's photo on success. Tapping the avatar
 * or its edit text opens uCrop on the portrait URL. The crop comes back through onActivityResult,
 * is uploaded as Base64 and, once saved, becomes the draft's avatar. The next step either closes
 * back to the overview or opens the profile page.
 */
package com.cf.dubaji.module.createcharacter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityCharacterRepresentationBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterHighDefinitionImageViewModel
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.UcropUtil
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch

/**
 * 形象页：展示选定的角色形象，可获取高清版本，并从形象中裁剪圆形头像（uCrop）。
 * Started with "extra_character_id" after the portrait is chosen, and from the overview's
 * "edit avatar" when the draft already has a photo.
 */
class CharacterRepresentationActivity : BaseActivity<ActivityCharacterRepresentationBinding>() {
    override val inflater: (LayoutInflater) -> ActivityCharacterRepresentationBinding
        get() = ActivityCharacterRepresentationBinding::inflate

    private val hdViewModel: CharacterHighDefinitionImageViewModel by viewModels()

    /**
     * Empty when the extra is missing. The view model is given the same id before any request.
     */
    private var characterId: String = ""

    override fun swipeBackEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        characterId = intent.getStringExtra("extra_character_id") ?: ""
        hdViewModel.characterId = characterId
        viewBinding.ivBack.setOnClickListener { onBackClick(it) }
        viewBinding.btnPreStep.setOnClickListener { onPreStepClick(it) }
        viewBinding.btnNextStep.setOnClickListener { onNextStepClick(it) }
        viewBinding.tvEditAvatar.setOnClickListener { openCharacterAvatar(it) }
        viewBinding.ivAvatar.setOnClickListener { openCharacterAvatar(it) }
        viewBinding.tvGetHd.setOnClickListener { onGetHdResultClick(it) }
        // launchWhenStarted suspends collection while the page is stopped, so results are drawn
        // only while it is started.
        lifecycleScope.launchWhenStarted {
            hdViewModel.avatarImageResult.collect { result ->
                if (result == null) return@collect
                viewBinding.llHdLoading.visibility = View.GONE
                if (result.isSuccess) {
                    // On success the draft's photo becomes the returned image. updateView then
                    // uses its isHighDefinition flag to decide whether the button shows again.
                    CharacterDraftsManager.getCharacterDraft(characterId)?.photo = result.image
                } else {
                    ToastUtil.singleShow("高清图生成失败")
                }
                updateView()
            }
        }
        updateView()
    }

    private fun updateView() {
        val draft = CharacterDraftsManager.getCharacterDraft(characterId)
        // Both images fall back to default drawables when the draft or the URL is missing.
        ImgLoader.loadPic(draft?.photo?.imageUrl, viewBinding.ivPhoto, R.drawable.character_avatar_img_default_bg, R.drawable.character_avatar_img_default_bg)
        ImgLoader.loadRoundImg(draft?.avatarUrl, viewBinding.ivAvatar, R.drawable.default_avatar, R.drawable.default_avatar, skipCache = true)
        // Only a portrait that is not yet in high definition offers the HD request.
        viewBinding.tvGetHd.visibility =
            if (draft?.photo != null && draft.photo?.isHighDefinition != true && viewBinding.llHdLoading.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /** Back to the avatar step, which started this one. */
    private fun onPreStepClick(view: View) {
        DataRptWrapper.reportRoleCreateStepsImage(characterId, DataRptWrapper.RoleCreateImageClick.PRE_STEP)
        finish()
    }

    private fun onGetHdResultClick(view: View) {
        // With no photo in the draft the tap does nothing.
        val photo = CharacterDraftsManager.getCharacterDraft(characterId)?.photo ?: return
        viewBinding.tvGetHd.visibility = View.GONE
        // The loading row is shown before the request, which keeps updateView from offering the
        // button again until a result arrives.
        viewBinding.llHdLoading.visibility = View.VISIBLE
        hdViewModel.getAvatarHdImages(photo)
    }

    /** Crops the round avatar out of the portrait; the result comes back in onActivityResult. */
    private fun openCharacterAvatar(view: View) {
        DataRptWrapper.reportRoleCreateStepsImage(characterId, DataRptWrapper.RoleCreateImageClick.CUT_AVATAR)
        val imageUrl = CharacterDraftsManager.getCharacterDraft(characterId)?.photo?.imageUrl
        // A null or empty URL means no portrait has been chosen yet, so cropping is refused with a
        // toast.
        if (imageUrl.isNullOrEmpty()) {
            ToastUtil.show("请先选择角色形象")
            return
        }
        UcropUtil().openUcrop(imageUrl, this)
    }

    private fun onNextStepClick(view: View) {
        DataRptWrapper.reportRoleCreateStepsImage(characterId, DataRptWrapper.RoleCreateImageClick.NEXT_STEP)
        DataRptWrapper.reportRoleCreateSteps(characterId, DataRptWrapper.RoleCreateSteps.COMPLETE_AVATAR)
        // Edited from the overview, it goes back there; else the profile is the next step.
        if (CharacterCreatorTrackerWrapper.getPageMode(characterId) == CharacterPageMode.OVERVIEW) {
            finish()
        } else {
            startActivity(Intent(this, CharacterProfileCfgActivity::class.java).putExtra("extra_character_id", characterId))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes go only to super.
        if (requestCode != UCrop.REQUEST_CROP) return
        val output = data?.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        // A cancelled crop and a missing output URI both show the failure toast.
        if (resultCode != RESULT_OK || output == null) {
            ToastUtil.show("头像裁剪失败")
            return
        }
        lifecycleScope.launch {
            // The cropped file is read fully into memory. If it cannot be opened, nothing is
            // uploaded and no toast shows.
            val bytes = contentResolver.openInputStream(output)?.use { it.readBytes() } ?: return@launch
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside it.
            NetworkApi.saveCharacterAvatar(characterId, Base64.encodeToString(bytes, Base64.NO_WRAP))
                .onSuccess {
                    // The draft keeps the local crop URI, not a server URL, so updateView loads
                    // the avatar from that file.
                    CharacterDraftsManager.getCharacterDraft(characterId)?.avatarUrl = output.toString()
                    // Glide would keep the earlier crop, which is written to the same file.
                    ImgLoader.loadRoundImg(output, viewBinding.ivAvatar, R.drawable.default_avatar, R.drawable.default_avatar, skipCache = true)
                }.onFailure {
                    ToastUtil.show("保存头像失败")
                }
        }
    }
}
