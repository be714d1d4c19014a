/*
 * Shows generated character avatar images in a pager, lets the user pick one, and saves the pick
 * to the server before opening the profile screen or closing the activity. The view model supplies
 * two flows. A maximum image count rebuilds the adapter and the page dots. High-definition image
 * results update the pager and may trigger an automatic save. The selection lives in the
 * companion's curSelectedImage, which the checked callback, the high-definition listener and the
 * result collector all write. initView and initEvent run from onViewCreated, once the binding's
 * view exists.
 */
package com.cf.dubaji.module.createcharacter.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.AvatarImages
import com.cf.dubaji.databinding.FragmentCreaterAvatarImgBinding
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.CharacterCreatorTrackerWrapper
import com.cf.dubaji.module.createcharacter.CharacterPageMode
import com.cf.dubaji.module.createcharacter.CharacterProfileCfgActivity
import com.cf.dubaji.module.createcharacter.viewmodel.HighDefinitionImageResult
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 角色形象生成页面
 */
class CharacterAvatarGenerateFragment : Fragment(), OnImageCheckedChange {
    companion object {
        val TAG: String = CharacterAvatarGenerateFragment::class.java.simpleName
        
        /**
         * Kept in the companion, so every instance shares one selection and it outlives this
         * fragment; null means nothing is selected.
         */
        var curSelectedImage: AvatarImages? = null
    }

    /**
     * Read once, on first access; a missing "character_id" argument gives an empty string, and
     * requireArguments throws if the fragment has no arguments at all.
     */
    private val curCharacterId: String by lazy {
        requireArguments().getString("character_id") ?: ""
    }
    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreaterAvatarImgBinding =
        FragmentCreaterAvatarImgBinding::inflate
    private val viewBinding: FragmentCreaterAvatarImgBinding
            by viewBinding(inflater)

    private val viewModel: CharacterAvatarGenerateViewModel by viewModels()

    private val adapter = ViewPagerAdapter()

    private val fragmentActivity: FragmentActivity
        get() = requireActivity()

    /**
     * The count the pager was last built for; it starts at 0, so a first count of 0 does not
     * rebuild the pager.
     */
    private var curMaxCnt: Int = 0


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initEvent()
    }

    /**
     * Receives high-definition results from the view model; besides refreshing the pager, it saves
     * automatically when the loading overlay is waiting on the selected image.
     */
    private inner class ImageResultCollector(
        val fragment: CharacterAvatarGenerateFragment
    ): FlowCollector<HighDefinitionImageResult?> {
        override suspend fun emit(result: HighDefinitionImageResult?) {
            // Null or failed results are dropped without touching the adapter.
            if (result == null || !result.isSuccess) {
                return
            }
            // Every successful result replaces its image in the pager, even when that image is not
            // the current selection.
            fragment.adapter.updateImage(result.image!!)
            if (result.imageId != curSelectedImage?.imageId) {
                return
            }
            // Only save automatically while the loading overlay is waiting for this image
            if (viewBinding.llLoadingContainer.isVisible) {
                curSelectedImage = result.image
            } else {
                return
            }
            val response = NetworkApi.saveCharacterPhoto(curCharacterId, result.imageId)
            response.onSuccess {
                // On success the local draft gets the selected image and the server's avatar URL,
                // the profile screen opens, and the overlay is swapped back for the image list.
                val characterDraft = CharacterDraftsManager.getCharacterDraft(curCharacterId)
                characterDraft?.setPhoto(curSelectedImage)
                characterDraft?.setAvatarUrl(it.avatarUrl)
                val intent = Intent(fragmentActivity, CharacterProfileCfgActivity::class.java)
                intent.putExtra("extra_character_id", curCharacterId)
                startActivity(intent)
                viewBinding.llLoadingContainer.isVisible = false
                viewBinding.llImgContainer.isVisible = true
            }.onFailure {
                ToastUtil.show("保存角色形象失败")
            }

        }
    }

    private fun initView() {
        viewBinding.btnImgOk.click {
            // Both values are captured before launch, so changing the selection while the request
            // runs does not change what is saved or stored in the draft.
            val selectedId = curSelectedImage?.imageId
            val selectedImage = curSelectedImage
            lifecycleScope.launch {
                val response = NetworkApi.saveCharacterPhoto(curCharacterId, selectedId)
                val characterId = curCharacterId
                response.onSuccess {
                    val characterDraft = CharacterDraftsManager.getCharacterDraft(characterId)
                    characterDraft?.setPhoto(selectedImage)
                    characterDraft?.setAvatarUrl(it.avatarUrl)
                    // In OVERVIEW page mode the activity is closed instead of opening the profile
                    // screen.
                    if (CharacterCreatorTrackerWrapper.getPageMode(curCharacterId) == CharacterPageMode.OVERVIEW) {
                        fragmentActivity.finish()
                    } else {
                        val intent = Intent(context, CharacterProfileCfgActivity::class.java)
                        intent.putExtra("extra_character_id", characterId)
                        startActivity(intent)
                    }

                    viewBinding.llLoadingContainer.isVisible = false
                    viewBinding.llImgContainer.isVisible = true
                }.onFailure {
                    ToastUtil.show("保存角色形象失败")
                }
            }
        }
    }

    private fun initEvent() {
        // Both flows are collected through collectOnLifecycle with this fragment as the lifecycle
        // owner.
        viewModel.characterAvatarMaxImgCnt.collectOnLifecycle(this, MaxCountObserver(this))
        viewModel.getUpdatedHighDefinitionDataFlow().collectOnLifecycle(this, ImageResultCollector(this))
    }

    private inner class MaxCountObserver(
        val fragment: CharacterAvatarGenerateFragment
    ): Function1<Int?, Unit> {
        override fun invoke(maxCnt: Int?) {
            CFLog.d(TAG, "characterAvatarMaxImgCnt changed$maxCnt")
            // A repeat of the current count is ignored; a null count passes this check and reaches
            // the !! below.
            if (maxCnt != null && maxCnt == curMaxCnt) {
                return
            }
            fragment.adapter.initImgTotalCnt(maxCnt!!)
            fragment.adapter.selectClickListener = AvatarGenerateClickListener(fragment)
            fragment.adapter.showImageClickListener = ShowImageClickListener(fragment)
            // Reassigning the adapter makes the pager rebind its pages for the new total.
            viewBinding.viewPager.adapter = fragment.adapter
            curMaxCnt = maxCnt
            // Dots are rebuilt after the adapter is initialised, because addDots reads
            // adapter.itemCount.
            fragment.addDots()
        }

    }

    private inner class AvatarGenerateClickListener(
        val fragment: CharacterAvatarGenerateFragment
    ): View.OnClickListener {
        override fun onClick(view: View) {
            CFLog.d(TAG, "OnClickListener curSelectedUrl${curSelectedImage?.imageUrl}")
            // The click only refreshes the highlight from the shared selection; the selection
            // itself changes through onChecked.
            fragment.adapter.updateSelectStatus(curSelectedImage)
        }

    }

    private inner class ShowImageClickListener(
        val fragment: CharacterAvatarGenerateFragment
    ): Function2<View, AvatarImages?, Unit> {
        override fun invoke(view: View, avatarImage: AvatarImages?) {
            // Images with a null or empty URL do not open the viewer.
            if (avatarImage?.imageUrl.isNullOrEmpty()) {
                return
            }
            val fragmentManager = fragment.parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            
            val imageViewerFragment = CharacterImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_avatar_image", avatarImage)
                    putString("extra_character_id", curCharacterId)
                    // Tells the viewer whether to show this image as checked, by equality with the
                    // shared selection.
                    putBoolean("extra_avatar_image_is_selected", avatarImage == curSelectedImage)
                }
                // Lets the viewer hand a high-definition copy of the image back to this fragment.
                highDefinitionHasGeneratedListener = HighDefinitionListener(fragment)
            }
            
            transaction.add(R.id.fl_container, imageViewerFragment, "CharacterImageViewerFragment")
            // The viewer is added on top of the pager and put on the back stack, so Back removes
            // it and returns here.
            transaction.addToBackStack("CharacterImageViewerFragment")
            transaction.commit()
        }

    }

    private inner class HighDefinitionListener(
        val fragment: CharacterAvatarGenerateFragment
    ): Function1<AvatarImages, Unit> {
        override fun invoke(avatarImage: AvatarImages) {
            if (avatarImage.isHighDefinition) {
                // The selection is replaced by the high-definition copy only when the ids match,
                // so it keeps pointing at the same image.
                if (curSelectedImage?.imageId == avatarImage.imageId) {
                    curSelectedImage = avatarImage
                }
                fragment.adapter.updateImage(avatarImage)
            }
        }

    }

    /** The image viewer's check mark: the checked image becomes the selection, unchecking clears it. */
    override fun onChecked(avatarImages: AvatarImages?, checked: Boolean) {
        curSelectedImage = if (checked) avatarImages else null
        adapter.updateSelectStatus(curSelectedImage)
    }

    /**
     * 添加分页指示点
     */
    private fun addDots() {
        // Cleared first so repeated calls do not stack duplicate dots.
        viewBinding.dotsLayout.removeAllViews()
        for (i in 0 until adapter.itemCount) {
            val dotView = View(context).apply {
                val dotSize = dp2px(context, 6)
                val params = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    // The margins are raw pixels, while the dot size is converted from dp.
                    setMargins(8, 0, 8, 0)
                }
                layoutParams = params
                // Alpha falls linearly from 0.8 at the first dot toward 0.2; with 4 items the dots
                // get 0.8, 0.65, 0.5 and 0.35.
                val alpha = 0.2f + ((1 - i.toFloat() / adapter.itemCount) * 0.6f)
                setBackgroundColor(ResUtil.getColor(R.color.text_yellow).alphaComponent(alpha))
            }
            viewBinding.dotsLayout.addView(dotView)
        }
    }
}
