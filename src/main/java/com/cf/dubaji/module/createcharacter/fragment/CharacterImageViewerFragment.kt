/*
 * Shows one avatar image full screen, reading the character id, the image and its selected flag
 * from the fragment arguments. For an image that is not high definition, it shows a blurred copy
 * under a loading overlay and asks the activity-scoped view model to generate the HD version. It
 * collects the view model's results and, for a result with this image's id, shows the HD image,
 * updates the draft, and notifies the listener and the fragment tagged
 * "CharacterAvatarGenerateFragment". Toggling selection is reported to that same fragment when it
 * implements OnImageCheckedChange.
 */
package com.cf.dubaji.module.createcharacter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.AvatarImages
import com.cf.dubaji.bean.response.CreatedCharacterFailInfo
import com.cf.dubaji.databinding.FragmentCharacterImageViewerBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.imageloader.ScaleType
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.DubajiFailInfoException
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterHighDefinitionImageViewModel
import com.cf.dubaji.util.StatusBarUtil
import com.cf.dubaji.util.ToastUtil

private const val TAG = "CharacterImageViewerFragment"
class CharacterImageViewerFragment : BaseFragment<FragmentCharacterImageViewerBinding>() {

    /**
     * Scoped to the activity, so other fragments of that activity share this view model and its
     * results may belong to other images.
     */
    private val viewModel: CharacterHighDefinitionImageViewModel by viewModels(ownerProducer = { fragmentActivity })
    private var avatarImages: AvatarImages? = null
    /**
     * Called with the generated HD image once a matching successful result arrives.
     */
    var highDefinitionHasGeneratedListener: ((AvatarImages) -> Unit)? = null

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCharacterImageViewerBinding = FragmentCharacterImageViewerBinding::inflate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The init steps read viewBinding, so they run after the base class has created the view.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        initEvent()
        initData()
        return rootView
    }

    private fun onSelectClicked(view: View) {
        // ViewGroup.setSelected passes the state to its children, so ivSelectedCheck reads the new
        // value below.
        viewBinding.clSelectedCheck.isSelected = !viewBinding.clSelectedCheck.isSelected
        //通知头像生成页面选中状态
        val avatarGenerateFragment = parentFragmentManager.findFragmentByTag("CharacterAvatarGenerateFragment")
        if(avatarGenerateFragment is OnImageCheckedChange) {
            avatarGenerateFragment.onChecked(avatarImages,viewBinding.ivSelectedCheck.isSelected)
        }
    }

    private fun onCloseClicked(view: View) {
        parentFragmentManager.popBackStack()
    }

    fun initData() {
        val characterId = arguments?.getString("extra_character_id")
        // A missing id becomes an empty string, which is then used for draft lookups.
        viewModel.characterId = characterId?:""
        avatarImages = arguments?.getParcelable<AvatarImages>("extra_avatar_image")
        if(avatarImages!=null) {
            val imageUrl = avatarImages!!.imageUrl
            ImgLoader.loadPic(imageUrl,viewBinding.ivImgViewer)
            // A non-HD image is shown blurred with the loading overlay until the HD result comes
            // back through initEvent.
            if(!avatarImages!!.isHighDefinition) {
                ImgLoader.loadBurImg(imageUrl,viewBinding.ivImgViewer,scaleType = ScaleType.CENTER_CROP)
                viewBinding.llLoading.visibility = View.VISIBLE
                viewModel.getAvatarHdImages(avatarImages!!)
            } else {
                viewBinding.llLoading.visibility = View.GONE
                ImgLoader.loadPic(imageUrl,viewBinding.ivImgViewer)
            }
        }
        // With no argument, the image starts unselected.
        viewBinding.clSelectedCheck.isSelected = arguments?.getBoolean(
            "extra_avatar_image_is_selected") ?: false
    }

    fun initView() {
        // 添加状态栏高度
        val headerLp = viewBinding.flHeader.layoutParams
        // The header is pushed down by the status bar height only when it has margin params and
        // the fragment is attached.
        if (headerLp is ViewGroup.MarginLayoutParams && context != null) {
            val height = StatusBarUtil.getSystemDimenSize(requireContext(), "status_bar_height")
            headerLp.topMargin = height
            viewBinding.flHeader.layoutParams = headerLp
        }
        viewBinding.ivClose.setOnClickListener { onCloseClicked(it) }
        // Consumes taps on the background so they do not reach views beneath this full-screen
        // fragment.
        viewBinding.root.setOnClickListener { /*拦截底部点击*/ }
        viewBinding.clSelectedCheck.setOnClickListener { onSelectClicked(it) }
    }

    fun initEvent() {
        // Collection runs only while the view lifecycle is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.avatarImageResult.collect { avatarImageResult ->
            if(avatarImageResult != null && avatarImageResult.imageId == avatarImages?.imageId) {
                if(avatarImageResult.isSuccess) {
                    val avatarImage = avatarImageResult.image!!
                    // A successful result with an empty imageId is skipped, which leaves the
                    // loading overlay visible.
                    if (avatarImage.imageId.isNotEmpty()) {
                        viewBinding.llLoading.visibility = View.GONE
                        ImgLoader.loadPic(
                            avatarImage.imageUrl,
                            viewBinding.ivImgViewer,
                            isFadeIn = false)
                        val characterDraft = CharacterDraftsManager.getCharacterDraft(viewModel.characterId)
                        // The draft photo is replaced only when this image is selected, and
                        // nothing happens if no draft exists for the id.
                        if (viewBinding.clSelectedCheck.isSelected) characterDraft?.photo = avatarImage
                        highDefinitionHasGeneratedListener?.invoke(avatarImage)
                        // After this, a later tap on select reports the HD image instead of the
                        // original.
                        avatarImages = avatarImage
                        //通知头像生成页面选中状态
                        val avatarGenerateFragment = parentFragmentManager.findFragmentByTag("CharacterAvatarGenerateFragment")
                        if(avatarGenerateFragment is OnImageCheckedChange && viewBinding.ivSelectedCheck.isSelected) {
                            avatarGenerateFragment.onChecked(avatarImage,true)
                        }
                        ImgLoader.loadPic(avatarImage.imageUrl,viewBinding.ivImgViewer)
                    }
                } else {
                    val exception = avatarImageResult.throwable!!
                    viewBinding.llLoading.visibility = View.GONE
                    // Other exception types only hide the loading overlay, with no toast and no
                    // placeholder.
                    if(exception is DubajiFailInfoException) {
                        ImgLoader.loadPic(R.drawable.character_avatar_img_default_bg,viewBinding.ivImgViewer)
                        if(exception.failInfo is CreatedCharacterFailInfo) {
                            val code = (exception.failInfo as CreatedCharacterFailInfo).code
                            // Fail code 1 shows the unsafe-content message; any other code shows
                            // the unknown-error message.
                            ToastUtil.singleShow(if(code == 1) "内容不安全" else "未知错误")
                        } else {
                            ToastUtil.singleShow("高清图生成失败")
                        }
                    }
                }
            }
        }}
    }

}
