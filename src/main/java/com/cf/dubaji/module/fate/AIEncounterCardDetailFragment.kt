/*
 * Shows the detail of a drawn card and lets the user save its image with a watermark to the
 * gallery. onViewCreated runs initView, which scales the mask, then initData, which reads the
 * CardInfo, a story-access flag and an assist name from the arguments and calls updateView to fill
 * the views, then initEvent, which wires the taps. updateView and the save path both read the
 * lateinit cardInfo, so they rely on initData having assigned it. Saving checks storage
 * permission, loads the image through Glide, adds a watermark, writes a PNG to the download
 * directory, copies it to the gallery and reports the result on the main thread.
 */
package com.cf.dubaji.module.fate

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import com.ixlador.framework.extensions.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.bean.response.CardType
import com.cf.dubaji.databinding.ActivityDrawCardDetailBinding
import com.cf.dubaji.dialog.PermissionExplainDialog
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.BitmapUtils
import com.cf.dubaji.util.ImageFileUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.permissionx.guolindev.PermissionMediator

import download.FileDownloader
import com.permissionx.guolindev.PermissionX

/**
 * 抽卡结果详情页
 */
class AIEncounterCardDetailFragment : BaseFragment<ActivityDrawCardDetailBinding>() {

    /**
     * The enter-story button is shown only when this is true and the card type is STORY; it stays
     * false when the argument is absent.
     */
    private var showStoryAccess: Boolean = false
    /**
     * Called with true and the current cardInfo when tvEnterStory is tapped; while it is null, the
     * tap does nothing.
     */
    var enterStoryListener: ((isFragment: Boolean, cardInfo: CardInfo) -> Unit)? = null
    /**
     * Assigned only in initData, and only when the arguments hold a CardInfo.
     */
    lateinit var cardInfo: CardInfo
    /**
     * Shown in tvName; it is an empty string when the argument is absent.
     */
    private var curAssistName = ""

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ActivityDrawCardDetailBinding =
        ActivityDrawCardDetailBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    fun initView() {
        /**
         * 背景的遮罩要以屏幕最大尺寸计算缩放比例
         */
        activity?.let { activity ->
            val displayMetrics = DisplayMetrics()
            // Only the screen width is used; the mask is scaled to fill the screen horizontally.
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels.toFloat()

            val drawable = AppCompatResources.getDrawable(
                activity,
                R.drawable.img_draw_card_result_story_mask
            )
            val imageWidth = drawable?.intrinsicWidth?.toFloat() ?: 0f
            // Uniform scale factor, for example a 1080 px wide screen and a 540 px wide drawable
            // give 2.0 on both axes. The width comes from the story mask, even if updateView later
            // swaps in the normal mask.
            val scale = screenWidth / imageWidth
            viewBinding.ivMask.imageMatrix = Matrix().apply {
                postScale(scale, scale)
                postTranslate(0f, 0f)
            }
        }
    }

    fun initData() {

        // A missing Bundle or a missing key both yield null here and are handled below.
        val cardInfo = arguments?.getParcelable<CardInfo>("extra_fate_card_card_info")
        showStoryAccess = arguments?.getBoolean("extra_fate_card_detail_show_story_access", false) ?: false
        curAssistName = arguments?.getString("extra_assist_name") ?: ""

        /**
         * 在点击详情后进入的详情页，预防CardInfo传递失败导致Crash
         */
        if (cardInfo == null) {
            // When there is no CardInfo, the fragment removes itself and returns early, so
            // cardInfo stays unassigned and updateView is skipped.
            ToastUtil.singleShow("找不到该卡片的信息")
            parentFragmentManager.popBackStack()
            return
        }
        this.cardInfo = cardInfo
        updateView()
    }

    private fun updateView() {
        val cardInfo = cardInfo
        /**
         * 卡片背景样式修改
         */
        val cardBgRes : Int
        // BACKGROUND cards get the normal mask and a gradient name colour; every other type gets
        // the story mask.
        if (cardInfo.cardType == CardType.BACKGROUND.type){
            cardBgRes = R.drawable.img_draw_card_result_normal_mask
            //设置名字渐变色
            viewBinding.tvName.setGradientColors(intArrayOf(Color.parseColor("#A5F1EC"), Color.parseColor("#6FC7FF")))
        }else{
            cardBgRes = R.drawable.img_draw_card_result_story_mask
        }
        viewBinding.ivMask.setImageResource(cardBgRes)

        // 显示邂逅的男/女主角名字
        viewBinding.tvName.text = curAssistName
        // 显示角色名称
        viewBinding.tvStoryName.text = cardInfo.name
        viewBinding.tvStoryDetail.text = cardInfo.storyDesc
        val backgroundImgUrl = cardInfo.backgroundImgUrl
        ImgLoader.loadPic(backgroundImgUrl, viewBinding.ivCard)
        // Both conditions must hold; otherwise the button is GONE, so it takes no layout space.
        if (showStoryAccess && cardInfo.cardType == CardType.STORY.type) {
            viewBinding.tvEnterStory.visibility = View.VISIBLE
        } else {
            viewBinding.tvEnterStory.visibility = View.GONE
        }

        viewBinding.tvEnterStory.setOnClickListener {
            // Reads the field at tap time rather than the local copy made at the start of
            // updateView.
            enterStoryListener?.invoke(true, this.cardInfo)
        }
    }

    fun initEvent() {
        // Tapping anywhere on the root view closes the detail page.
        viewBinding.root.setOnClickListener {
            parentFragmentManager.popBackStack()
            CFLog.d("fate card change story","viewBinding.root.setOnClickListener")
        }

        viewBinding.ivDownload.setOnClickListener {
            saveImgToGallery()

        }

    }

    private fun saveImgToGallery() {
        // When permission is not yet granted, checkPermission only starts the request and returns
        // false, so the user has to tap download again after granting.
        if (!checkPermission()) {
            return
        }
        // submit() loads without a view target; all of the work happens in the listener, and
        // returning false leaves Glide's own handling unchanged.
        Glide
            .with(this)
            .asBitmap()
            .load(cardInfo.backgroundImgUrl)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The image is discarded without any message if the bitmap is null or the
                    // fragment is no longer attached and visible.
                    if (resource != null && isAdded && isVisible) {
                        /**
                         * 将水印添加到资源上
                         */
                        CFLog.d("saveImgToGallery","onResourceReady 1")
                        val remarkBitmap = BitmapFactory.decodeResource(this@AIEncounterCardDetailFragment.resources, R.drawable.fate_watermark)
                        // If combineBitmaps returns null, nothing is saved and no toast appears.
                        val newResource = BitmapUtils.combineBitmaps(resource, remarkBitmap, -1f, 16.dp)
                        newResource?.let {
                            CFLog.d("saveImgToGallery","onResourceReady 2")
                            /**
                             * 将图片放置于下载路径下
                             */
                            val filename = cardInfo.backgroundImgUrl?.split('/')?.lastOrNull() ?: "${cardInfo.name}.png"
                            val downloadPath = FileDownloader.getTargetDirectory(AweApplication.context)
                            val filePath = "$downloadPath/$filename"
                            ImageFileUtil.savePngBitmapToFile(it, filePath)
                            CFLog.d("saveImgToGallery","onResourceReady 3")
                            val result = ImageFileUtil.saveImgToGallery(AweApplication.context, filePath)
                            CFLog.d("saveImgToGallery","onResourceReady 4")
                            // The toast is posted to the main looper so it shows on the UI thread
                            // whichever thread runs the listener.
                            Handler(Looper.getMainLooper()).post {
                                if (result) {
                                    ToastUtil.singleShow("保存成功")
                                } else {
                                    ToastUtil.singleShow("保存失败")
                                }
                            }
                        }
                    }
                    return false
                }
            }).submit()
    }


    private fun checkPermission(): Boolean {
        // When permission is already held, the caller continues straight to the download.
        return if (PermissionX.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            true
        } else {
            // The request runs asynchronously; its outcome does not change this method's return
            // value.
            PermissionMediator(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList, beforeRequest ->
                    if (beforeRequest) {
                        // Before the system prompt, a custom explanation dialog is shown. After a
                        // denial, the library's default dialog is shown with an empty permission
                        // list.
                        scope.showRequestReasonDialog(
                            PermissionExplainDialog(
                                requireContext(),
                                deniedList,
                                getString(R.string.save_picture_need_storage_permission),
                                "确定",
                                null
                            )
                        )
                    } else {
                        scope.showRequestReasonDialog(
                            emptyList(),
                            getString(R.string.save_picture_need_storage_permission),
                            "确定"
                        )
                    }
                }
                .request { allGranted, grantedList, deniedList ->
                    if (!allGranted) {
                        // The hint appears if any requested permission was denied.
                        ToastUtil.singleShow(getString(R.string.talk_function_permission_tip))
                    }
                }
            // Always false on this branch, even if the user grants permission later.
            false
        }
    }
}
