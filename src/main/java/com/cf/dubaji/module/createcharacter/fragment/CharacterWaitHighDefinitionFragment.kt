/*
 * Shows a waiting screen while a high-definition avatar is fetched, then reports the outcome
 * through completeBlock. onViewCreated runs initData, which reads the character id and avatar from
 * the arguments. A non-HD avatar is drawn blurred with a loading indicator and sent to the view
 * model for an HD version, while an HD avatar is handed back at once. The view model's
 * avatarImageResult flow is collected while the view is started: success passes the new image, and
 * failure or the close button passes null.
 */
package com.cf.dubaji.module.createcharacter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.AvatarImages
import com.cf.dubaji.databinding.FragmentWaitHdImgBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.imageloader.ScaleType
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterHighDefinitionImageViewModel

class CharacterWaitHighDefinitionFragment : BaseFragment<FragmentWaitHdImgBinding>() {

    private val viewModel by viewModels<CharacterHighDefinitionImageViewModel>()

    private var originAvatarImages: AvatarImages? = null

    var completeBlock: ((AvatarImages?) -> Unit)? = null

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWaitHdImgBinding
        get() = FragmentWaitHdImgBinding::inflate

    private fun initLoadingImgHeight() {
        // Keep the loading image at a 160:220 aspect ratio
        val w = (resources.displayMetrics.widthPixels - 44.dp * 2) / 160 * 220
        val layParams = viewBinding.ivImgLoading.layoutParams
        layParams.height = w.toInt()
        viewBinding.ivImgLoading.layoutParams = layParams
    }

    fun initData() {
        // Falls back to an empty id when the argument is absent.
        viewModel.characterId = arguments?.getString("extra_character_id") ?: ""
        originAvatarImages = arguments?.getParcelable("extra_avatar_image")

        initLoadingImgHeight()

        originAvatarImages?.let { originAvatarImages ->
            ImgLoader.loadPic(originAvatarImages.imageUrl, viewBinding.ivImgLoading)

            if (!originAvatarImages.isHighDefinition) {
                ImgLoader.loadRoundBurImg(
                    originAvatarImages.imageUrl,
                    viewBinding.ivImgLoading,
                    roundingRadius = 24.dp.toInt(),
                    scaleType = ScaleType.CENTER_CROP
                )
                viewBinding.llLoading.isVisible = true
                viewModel.getAvatarHdImages(originAvatarImages)
            } else {
                viewBinding.llLoading.isVisible = false
                ImgLoader.loadPic(originAvatarImages.imageUrl, viewBinding.ivImgLoading)
                // Called synchronously during onViewCreated, so completeBlock must be assigned
                // before the view is created or this result is lost.
                completeBlock?.invoke(originAvatarImages)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()

        viewBinding.ivActionClose.setOnClickListener {
            completeBlock?.invoke(null)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.avatarImageResult.collect {
                // Null emissions are ignored; only a non-null result ends the wait.
                if (it != null) {
                    if (it.isSuccess) {
                        completeBlock?.invoke(it.image)
                    } else {
                        completeBlock?.invoke(null)
                    }
                }
            }
        }
    }

}
