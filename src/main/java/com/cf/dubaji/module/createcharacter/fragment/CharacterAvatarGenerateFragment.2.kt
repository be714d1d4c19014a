/*
 * Shows the images generated for one character as a pager of 2×2 grids, four per page, lets the
 * user pick one, and saves it as the character's portrait. The view model is polled for (page + 1)
 * × 4 images, and its LiveData drive the page count, dots, cell states and paging gates.
 * ViewPagerAdapter keeps one ImgItem slot per image and gives each page's four-slot slice to a
 * lazily built ImageAdapter, which diffs copies to notify cells. The choice lives in the
 * companion's curSelectedImage, which every instance shares. Confirming saves at once when that
 * image is already HD, and otherwise waits for the HD view model's result.
 */
package com.cf.dubaji.module.createcharacter.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixlador.framework.extensions.dp
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.AvatarImages
import com.cf.dubaji.bean.response.CreaterImgStatus
import com.cf.dubaji.databinding.FragmentCreaterAvatarImgBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.avatar.AvatarImgRequest
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.CharacterCreatorTrackerWrapper
import com.cf.dubaji.module.createcharacter.CharacterPageMode
import com.cf.dubaji.module.createcharacter.CharacterRepresentationActivity
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterAvatarViewModel
import com.cf.dubaji.module.createcharacter.viewmodel.CharacterHighDefinitionImageViewModel
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.launch

/**
 * 生成形象图片预览
 */
class CharacterAvatarGenerateFragment : BaseFragment<FragmentCreaterAvatarImgBinding>(),
    OnImageCheckedChange {

    /**
     * Read from the "characterId" argument in onViewCreated, and empty when absent; it keys every
     * request, report and save.
     */
    private var curCharacterId: String = ""

    /**
     * Holds the first positive total count posted by the view model; it is reset to 0 when the
     * panel is closed.
     */
    private var curMaxCnt = 0

    /**
     * Belongs to the fragment instance rather than its view, so its slots and page adapters
     * survive a rebuilt view.
     */
    private var adapter = ViewPagerAdapter()

    /**
     * Fragment-scoped; it polls generation and posts the count, the list, the loading flag and the
     * remaining-count tip that initEvent observes.
     */
    private val viewModel: CharacterAvatarViewModel by viewModels()

    /**
     * Index of the page on show; it sets the count requested on resume, the slide direction
     * reported and both paging gates.
     */
    private var curSelectedPagePos = 0

    /**
     * One indicator per page, built by addDots; null until the first total count arrives.
     */
    private var dots: Array<ImageView>? = null

    /**
     * Images of the last posted list; null until one arrives, which initData uses to tell a fresh
     * start from a resumed one.
     */
    private var curImgList: List<AvatarImages>? = null

    /**
     * Set from the last list's fail code; together with curIsFailed and curIsLoading it limits
     * right paging in updateViewpagerPagingEnable.
     */
    private var curHasNoChance = false

    private var curIsFailed = false

    private var curIsLoading = false

    /**
     * Scoped to the activity, so the HD request and its result outlive this fragment's view.
     */
    private val hdViewModel: CharacterHighDefinitionImageViewModel by viewModels({ fragmentActivity })

    /**
     * Set by the host; it is called only after the close button has cleared the selection and
     * cancelled the image task.
     */
    var closeBtnClickListener: View.OnClickListener? = null

    /**
     * Rebuilds the dots to match adapter.count, with all of them inactive except the first; the
     * margins are 12 raw pixels on each side.
     */
    private fun addDots() {
        viewBinding.dotsLayout.removeAllViews()
        dots = Array(adapter.count) {
            ImageView(context)
        }
        dots?.forEach {
            it.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.non_active_dot
                )
            )
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(12, 0, 12, 0)
            viewBinding.dotsLayout.addView(it, params)
        }
        dots!![0].setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.active_dot
            )
        )
    }

    /**
     * Runs on every resume. With no list yet, isQueryContinue is false and the shared selection is
     * cleared; once a list exists, it is true and the selection is kept. It then asks for enough
     * images to reach the current page: on page 2, (2 + 1) × 4 = 12.
     */
    private fun initData() {
        with(viewModel) {
            if (curImgList == null) {
                isQueryContinue = false
                curSelectedImage = null
            } else {
                isQueryContinue = true
            }
            curLoadingPageIndex = curSelectedPagePos
            checkCreateCharacterImageList(curCharacterId, (curSelectedPagePos + 1) * pageImgSize)
        }
    }

    /**
     * Values and checks shared by the fragment and its nested adapters; curSelectedImage is a
     * single value for all instances.
     */
    companion object {
        val TAG = "CharacterAvatarGenerateFragment"

        // 每页4张图
        val pageImgSize = 4

        /**
         * The chosen image, read by confirm, preview and HD handling. Cell taps, onChecked, HD
         * results and the viewer callback write it; close and a fresh start clear it.
         */
        var curSelectedImage: AvatarImages? = null

        /**
         * Empty when nothing failed; otherwise the no-chance tip or the generic failure tip, which
         * is passed along as the right-paging tip.
         */
        fun getFailTipContent(isFail: Boolean, isHasNoChange: Boolean): String {
            if (!isFail) return ""
            return if (isHasNoChange) {
                AweApplication.context.getString(R.string.my_character_img_nochance_tip)
            } else {
                AweApplication.context.getString(R.string.my_character_img_fail_tip)
            }
        }

        /**
         * 图片生成所有错误汇总中，哪些需要流程到底，无需让用户再操作
         */
        fun hasNoChance(failCode: Int): Boolean {
            // True only for codes 30 to 33; bind shows the no-chance view for these codes before
            // it looks at any per-image status.
            return failCode == 31 ||
                    failCode == 30 ||
                    failCode == 32 ||
                    failCode == 33
        }

        /**
         * Any non-zero code counts as failure, so a missing failInfo, read as 0, does not.
         */
        fun isFail(failCode: Int): Boolean {
            return failCode != 0
        }

        /**
         * Any non-zero status marks one image as failed; status 1 is the not-safe case within
         * that.
         */
        fun isSingleImgFail(imgStatus: Int):Boolean{
            return imgStatus != 0
        }

        fun isSingleImgNotSafe(imgStatus: Int):Boolean{
            return imgStatus == 1
        }
    }

    private fun initEvent() {
        // A tapped portrait redraws every page with its check mark; the preview opens the viewer.
        adapter.selectClickListener = View.OnClickListener { adapter.updateSelectStatus(curSelectedImage) }
        adapter.showImageClickListener = { _, avatarImage -> showImage(avatarImage) }
        viewModel.characterAvatarMaxImgCnt.observe(viewLifecycleOwner, {
            // Every poll posts the count: an unchanged one keeps the pages (and the page on show)
            // and the dots.
            if (viewBinding.viewPager.adapter == adapter && adapter.count == it / pageImgSize) return@observe
            // Grows the slots and page slots. Each page adapter copies the listeners set above
            // when it is created, so they must be set before the pager gets the adapter.
            adapter.initImgTotalCnt(it)
            if (curMaxCnt <= 0) {
                curMaxCnt = it
            }
            viewBinding.viewPager.adapter = adapter
            addDots()
        })

        // The HD result of the confirmed portrait, whatever its content, returns from the waiting
        // panel to the main one; a previewed portrait's result does not end the wait.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Runs only while the view is at least started.
            hdViewModel.avatarImageResult.collect {
                if (it == null || it.imageId != curSelectedImage?.imageId) return@collect
                // Read before the panel is hidden below. A cancel through the close button has
                // already hidden it, so a late result returns to the grid without saving.
                val waiting = viewBinding.llLoadingContainer.visibility == View.VISIBLE
                viewBinding.llLoadingContainer.visibility = View.GONE
                viewBinding.llImgContainer.visibility = View.VISIBLE
                // The HD version of the confirmed portrait is the one saved.
                if (waiting && it != null && it.isSuccess && it.imageId == curSelectedImage?.imageId) {
                    // Keeps the HD image as the selection, so a later confirm sees it as generated
                    // and saves directly.
                    curSelectedImage = it.image
                    saveSelectedPhoto(it.image!!)
                }
            }
        }

        viewModel.characterAvatarImgList.observe(viewLifecycleOwner, {
            CFLog.d(TAG, "characterAvatarImgList changed $it")
            // A missing failInfo counts as code 0: no error and no no-chance state.
            val hasError = isFail(it.failInfo?.code ?: 0)
            // Any status other than generating counts as finished, which lets cells still lacking
            // a URL show as failed.
            val isAllFinish = it.status != CreaterImgStatus.GENERATING.id
            adapter.initImgList(
                it.images,
                hasError,
                isAllFinish,
                it.failInfo?.code ?: 0
            )
            curImgList = it.images
            curHasNoChance = hasNoChance(it.failInfo?.code ?: 0)
            curIsFailed = isFail(it.failInfo?.code ?: 0)
            // Paging is gated again after every list, since the fail flags and the image count
            // decide where right paging stops.
            updateViewpagerPagingEnable()
        })

        viewModel.characterImgRequestLoading.observe(viewLifecycleOwner, {
            // While a request runs, right paging stops at the last filled page.
            curIsLoading = it
            updateViewpagerPagingEnable()
        })

        viewModel.characterAvatarImgRemainCntTip.observe(viewLifecycleOwner, {
            // The tip row starts hidden in initView and appears with the first tip posted.
            viewBinding.h.visibility = View.VISIBLE
            viewBinding.h.text = it
        })
    }

    private fun initLoadingImgHeight() {
        val imgHeight =
            (resources.displayMetrics.widthPixels - 44.dp * 2) / 160 * 220
        val layoutParam = viewBinding.e.layoutParams
        layoutParam.height = imgHeight.toInt()
        viewBinding.e.layoutParams = layoutParam
    }

    private fun initView() {
        // Sized before any page is built, so the pager holds exactly two rows of the cells sized
        // by ImageAdapter.initLayout.
        initViewPagerHeight()
        viewBinding.h.visibility = View.GONE
        // Both confirm reports are sent before the selection check, so a tap with nothing selected
        // is still reported.
        viewBinding.btnImgOk.setOnClickListener {
            DataRptWrapper.reportRoleCreateSteps(
                curCharacterId,
                DataRptWrapper.RoleCreateSteps.COMPLETE_DRAW
            )
            DataRptWrapper.reportRoleCreateStepsImage(
                curCharacterId,
                DataRptWrapper.RoleCreateImageClick.CONFIRM_IMAGE
            )
            // Local copy of the shared selection, so the coroutine below works on the image chosen
            // at tap time even if the shared value changes.
            val selectedImage = curSelectedImage
            if (selectedImage == null) {
                ToastUtil.show("请选择一张图片")
                return@setOnClickListener
            }
            viewModel.userSelectConfirm()
            lifecycleScope.launch {
                // Not yet HD: show the waiting panel with the standard image in e and request the
                // HD one. The collector in initEvent saves it if it returns while the panel is
                // still up.
                if (!checkHdImgHasGenerated()) {
                    viewBinding.llImgContainer.visibility = View.GONE
                    viewBinding.llLoadingContainer.visibility = View.VISIBLE
                    ImgLoader.loadPic(selectedImage.imageUrl, viewBinding.e)
                    hdViewModel.getAvatarHdImages(selectedImage)
                } else {
                    saveSelectedPhoto(selectedImage)
                }
            }
        }

        // With the waiting panel up, this button only cancels the HD job for the selection and
        // returns to the grid; otherwise it closes the whole step.
        viewBinding.d.setOnClickListener {
            if (viewBinding.llLoadingContainer.visibility == View.VISIBLE) {
                hdViewModel.cancelJob(curSelectedImage?.imageId)
                viewBinding.llLoadingContainer.visibility = View.GONE
                viewBinding.llImgContainer.visibility = View.VISIBLE
            } else {
                DataRptWrapper.reportRoleCreateStepsImage(
                    curCharacterId,
                    DataRptWrapper.RoleCreateImageClick.CLOSE_IMAGE
                )
                // The shared selection is cleared here so that a later instance does not start
                // with it.
                curMaxCnt = 0
                curSelectedImage = null
                viewModel.cancelImgTask(curCharacterId)
                closeBtnClickListener?.onClick(it)
            }
        }

        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still built.
        viewBinding.viewPager.offscreenPageLimit = 0
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // A page needs data when the filled images do not go past the ones before it. With
                // 4 filled images, moving to page 1 gives 4 <= 4, so 8 are requested.
                if (adapter.isNeedRequestData(position)) {
                    CFLog.d(
                        TAG,
                        "onPageSelected isNeedRequestData checkCreateCharacterImageList position:$position"
                    )
                    viewModel.curLoadingPageIndex = position
                    viewModel.checkCreateCharacterImageList(
                        curCharacterId,
                        (position + 1) * pageImgSize
                    )
                }
                updateDots(position)
                // Compared before curSelectedPagePos is overwritten below; the direction of the
                // move picks which slide is reported.
                if (curSelectedPagePos < position) {
                    DataRptWrapper.reportRoleCreateStepsImage(
                        curCharacterId,
                        DataRptWrapper.RoleCreateImageClick.RIGHT_SLIDE
                    )
                } else if (curSelectedPagePos > position) {
                    DataRptWrapper.reportRoleCreateStepsImage(
                        curCharacterId,
                        DataRptWrapper.RoleCreateImageClick.LEFT_SLIDE
                    )
                }
                curSelectedPagePos = position
                updateViewpagerPagingEnable()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initViewPagerHeight() {
        // 根据viewpager宽和间隔确定每个像素的尺寸
        val containerWidth = resources.displayMetrics.widthPixels - 24.dp
        val margin = 4.dp
        val marginTotal = margin * 2
        val itemShowWidth = containerWidth / 2
        val itemHeight = (220 + marginTotal) * (itemShowWidth / (160 + marginTotal))
        val vpHeight = itemHeight * 2 + marginTotal
        val viewPagerLayoutParams = viewBinding.viewPager.layoutParams
        viewPagerLayoutParams.height = vpHeight.toInt()
        viewBinding.viewPager.layoutParams = viewPagerLayoutParams
    }

    private fun updateDots(position: Int) {
        // Does nothing until addDots has built the indicators.
        dots ?: return
        dots?.forEachIndexed { index, imageView ->
            if (index == position) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.active_dot
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.non_active_dot
                    )
                )
            }
        }
    }

    private fun updateViewpagerPagingEnable() {
        // 请求期间和所有图片生成失败右滑禁止
        val canRight = if (curIsLoading || curHasNoChance || curIsFailed) {
            // 右滑最多只能到当前最后一页
            val imgCnt = curImgList?.size ?: 0
            // Last page that has list entries. With 8 images this is 8 / 4 − 1 = 1, so right
            // paging stops on page 1; with no images the limit is page 0.
            val maxPageIndex = if (imgCnt == 0) 0 else imgCnt / pageImgSize - 1
            curSelectedPagePos != maxPageIndex
        } else true
        CFLog.d(
            TAG,
            "updateViewpagerPagingEnable $canRight, curSelectedPagePos $curSelectedPagePos"
        )
        // The tip is empty unless the last list failed.
        viewBinding.viewPager.setRightPagingEnabled(canRight, getFailTipContent(curIsFailed, curHasNoChance))
        // Left paging is off only on the first page.
        if (curSelectedPagePos == 0) {
            viewBinding.viewPager.setLeftPagingEnabled(false, "")
        } else {
            viewBinding.viewPager.setLeftPagingEnabled(true, "")
        }
    }


    /**
     * Keeps one ImgItem slot per expected image in imageLists and one lazily built ImageAdapter
     * per page; page p shows slots 4p to 4p + 3. Slots and page adapters only grow, and changes
     * reach the cells only through slices passed to setImgList.
     */
    class ViewPagerAdapter : PagerAdapter() {
        var characterId: String? = null

        private var curImgCnt: Int = 0

        var selectClickListener: View.OnClickListener? = null

        var showImageClickListener: ((View, AvatarImages?) -> Unit)? = null

        /**
         * The page count is imgTotalCnt / 4; it stays 12 until the first total count arrives.
         */
        private var imgTotalCnt = 12

        private var imageLists = mutableListOf<ImgItem>()

        private var pageAdapters = mutableListOf<ImageAdapter?>()

        /**
         * Copies the posted list into the first min(list, slots) slots and recounts curImgCnt as
         * the images that have a URL. A slot without a URL fails only once generation is finished
         * or failed. Example: 6 entries with 5 URLs, 8 slots, still generating, no error: slots
         * 0–5 get data, the empty one keeps loading, curImgCnt is 5, and slots 6–7 are left as
         * they were.
         */
        fun initImgList(
            list: List<AvatarImages>,
            isFailed: Boolean,
            isFinished: Boolean,
            failCode: Int
        ) {
            val min = minOf(list.size, imageLists.size)
            curImgCnt = 0

            for (i in 0 until min) {
                imageLists[i].data = list[i]
                imageLists[i].isFailed = list[i].imageUrl.isEmpty() && (isFinished || isFailed)
                imageLists[i].failCode = failCode
                if (list[i].imageUrl.isNotEmpty()) curImgCnt++
            }

            // An empty list with an error has nothing to copy, so every slot is marked failed with
            // that code.
            val notify = list.isEmpty() && isFailed

            if (notify) {
                imageLists.indices.forEach { index ->
                    imageLists[index].isFailed = true
                    imageLists[index].failCode = failCode
                }
            }

            // Only pages already built get the new slice; pages not yet built read imageLists when
            // they are instantiated.
            for (i in 0 until pageAdapters.size) {
                val adapter = pageAdapters[i]
                adapter?.setImgList(imageLists.subList(i * pageImgSize, (i + 1) * pageImgSize))
                if (notify) {
                    adapter?.notifyDataSetChanged()
                }
            }
        }


        /**
         * Marks only the slot whose data equals the given image, and never an empty slot. The full
         * notify is needed because a tapped holder has already set isSelect on its adapter's copy.
         * The diff in setImgList therefore sees no change for that cell and would leave its check
         * mark undrawn.
         */
        fun updateSelectStatus(curSelectImage: AvatarImages?) {
            imageLists.forEach {
                it.isSelect = (it.data != null) && (it.data == curSelectImage)
            }
            for (i in 0 until pageAdapters.size) {
                val adapter = pageAdapters[i]
                adapter?.setImgList(imageLists.subList(i * pageImgSize, (i + 1) * pageImgSize))
                adapter?.notifyDataSetChanged()
            }
        }

        /**
         * Grows imageLists to cnt and the page slots to cnt / 4 with nulls, and never shrinks
         * them. Example: 12 gives 12 slots and 3 page slots.
         */
        fun initImgTotalCnt(cnt: Int) {
            imgTotalCnt = cnt
            while (imageLists.size < imgTotalCnt) {
                imageLists.add(ImgItem())
            }
            if (pageAdapters.size < imgTotalCnt / pageImgSize) {
                while (pageAdapters.size < imgTotalCnt / pageImgSize) {
                    pageAdapters.add(null)
                }
            }
        }

        /**
         * Builds a new two-column RecyclerView each time but reuses the page's ImageAdapter, so
         * its copied list survives destroy and re-create. Its listeners are the ones set when that
         * adapter was first created.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            CFLog.d(TAG, "viewpager, instantiateItem: $position" + "_imglist size:" + imageLists.size)
            val recyclerView = RecyclerView(container.context)
            recyclerView.layoutManager = GridLayoutManager(container.context, 2)
            if (pageAdapters.getOrNull(position) == null) {
                pageAdapters[position] = ImageAdapter(characterId, container.context).apply {
                    this.selectClickListener = this@ViewPagerAdapter.selectClickListener
                    this.showImageClickListener = this@ViewPagerAdapter.showImageClickListener
                }
            }
            recyclerView.adapter = pageAdapters[position]
            // The page's four slots; setImgList diffs them against the adapter's copy.
            val list = imageLists.subList(position * pageImgSize, (position + 1) * pageImgSize)
            pageAdapters[position]?.setImgList(list)
            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Only the view is removed; the page adapter stays in pageAdapters.
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return imgTotalCnt / pageImgSize
        }

        /**
         * instantiateItem returns the RecyclerView itself as the page object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * curImgCnt is the count of images with a URL from the last initImgList.
         */
        fun isNeedRequestData(position: Int): Boolean {
            return curImgCnt <= (pageImgSize * position)
        }

        /**
         * Swaps in a newer version of an image already in a slot, matched by imageId, and redraws
         * just that cell if its page is built. Example: slot 5 is on page 1, cell 5 % 4 = 1. An
         * equal image changes nothing, and an unknown id is only logged.
         */
        fun updateImage(avatarImage: AvatarImages) {
            val i = imageLists.indexOfFirst {
                it.data?.imageId == avatarImage.imageId
            }
            if (i >= 0) {
                if (imageLists[i].data == avatarImage) return
                imageLists[i].data = avatarImage
                val pageIndex = i / pageImgSize
                if (pageIndex < pageAdapters.size) {
                    val adapter = pageAdapters[pageIndex]
                    adapter?.setImgList(imageLists.subList(pageIndex * pageImgSize, (pageIndex + 1) * pageImgSize))
                    adapter?.notifyItemChanged(i % pageImgSize)
                }
            } else {
                Log.d("JDOE", "imageLists not contains $avatarImage")
            }

        }
    }

    /**
     * Adapter for one page's four cells. It keeps its own copies of the slots, so a cell tap
     * changes only those copies until the fragment passes in a new slice.
     */
    class ImageAdapter(private val characterId: String?, private val context: Context) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        private var images = mutableListOf<ImgItem>()

        var selectClickListener: View.OnClickListener? = null

        var showImageClickListener: ((View, AvatarImages?) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_creater_avatar_img, parent, false)
            return ImageViewHolder(characterId, view).apply {
                // Looks up the item at click time; getOrNull gives null for a holder with no
                // position, so that click is dropped.
                previewBtn.setOnClickListener {
                    images.getOrNull(bindingAdapterPosition)?.let {
                        showImageClickListener?.invoke(itemView, it.data)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return images.size
        }


        /**
         * Same formula as initViewPagerHeight, so two rows of cells fill the pager exactly.
         */
        private fun initLayout(holder: ImageViewHolder) {
            val containerWidth = holder.itemView.context.resources.displayMetrics.widthPixels - 24.dp
            val margin = 4.dp
            val itemShowWidth = containerWidth / 2
            val marginTotal = margin * 2
            val itemLayoutParams = holder.itemView.layoutParams
            itemLayoutParams.width = itemShowWidth.toInt()
            itemLayoutParams.height = ((220 + marginTotal) * (itemShowWidth / (160 + marginTotal))).toInt()
            holder.itemView.layoutParams = itemLayoutParams
        }

        class ImageViewHolder(val characterId: String?, itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            val previewBtn: ImageView =
                itemView.findViewById<ImageView>(R.id.iv_preview) as ImageView
            val imageView: ImageView =
                itemView.findViewById<ImageView>(R.id.iv_card) as ImageView
            var selectClickListener: View.OnClickListener? = null
            private var selectStroke: ImageView =
                itemView.findViewById<ImageView>(R.id.iv_selected_stroke) as ImageView
            private var selectCheck: ImageView =
                itemView.findViewById<ImageView>(R.id.iv_selected_check) as ImageView
            private var loadingView: ProgressBar =
                itemView.findViewById<ProgressBar>(R.id.img_loading) as ProgressBar
            private var failView: LinearLayout =
                itemView.findViewById<LinearLayout>(R.id.ll_fail) as LinearLayout
            private var failNoChanceView: LinearLayout =
                itemView.findViewById<LinearLayout>(R.id.ll_fail_no_chance) as LinearLayout
            private var failNotSafeView: LinearLayout =
                itemView.findViewById<LinearLayout>(R.id.ll_fail_not_safe) as LinearLayout

            /**
             * With a URL, a cell shows the image and its preview button, plus the check and stroke
             * when isSelect is set. Without one, it shows a spinner unless the slot or its status
             * failed. On failure, the no-chance view wins for codes 30–33, then the not-safe view
             * for status 1, then the generic fail view for anything else.
             */
            fun bind(item: ImgItem?) {
                CFLog.d(TAG, "ImageAdapter bind")
                ImgLoader.loadRoundImg(
                    item?.data?.imageUrl ?: "",
                    imageView,
                    R.drawable.character_avatar_img_default_bg,
                    R.drawable.character_avatar_img_default_bg,
                    16.dp.toInt()
                )
                if (item?.data?.imageUrl.isNullOrEmpty()) {
                    selectCheck.visibility = View.GONE
                    selectStroke.visibility = View.GONE
                    previewBtn.visibility = View.GONE
                    if (item?.isFailed != true && !isSingleImgFail(item?.data?.imgStatus ?: 0)) {
                        loadingView.visibility = View.VISIBLE
                        failView.visibility = View.GONE
                        failNoChanceView.visibility = View.GONE
                        failNotSafeView.visibility = View.GONE
                    } else {
                        loadingView.visibility = View.GONE
                        if (hasNoChance(item?.failCode ?: 0)) {
                            failNoChanceView.visibility = View.VISIBLE
                            failView.visibility = View.GONE
                            failNotSafeView.visibility = View.GONE
                        } else if (isSingleImgFail(item?.data?.imgStatus ?: 0)){
                            if(isSingleImgNotSafe(item?.data?.imgStatus ?: 0)){
                                failNotSafeView.visibility = View.VISIBLE
                                failView.visibility = View.GONE
                                failNoChanceView.visibility = View.GONE
                            } else {
                                failView.visibility = View.VISIBLE
                                failNoChanceView.visibility = View.GONE
                                failNotSafeView.visibility = View.GONE
                            }
                        }else {
                            failView.visibility = View.VISIBLE
                            failNoChanceView.visibility = View.GONE
                            failNotSafeView.visibility = View.GONE
                        }
                    }
                    selectCheck.isSelected = false
                    selectStroke.visibility = View.GONE
                } else {
                    previewBtn.visibility =
                        View.VISIBLE
                    loadingView.visibility = View.GONE
                    failView.visibility = View.GONE
                    failNoChanceView.visibility = View.GONE
                    failNotSafeView.visibility = View.GONE
                    if (item?.isSelect == true) {
                        selectCheck.visibility = View.VISIBLE
                        selectCheck.isSelected = true
                        selectStroke.visibility = View.VISIBLE
                    } else {
                        selectCheck.isSelected = false
                        selectStroke.visibility = View.GONE
                        selectCheck.visibility = View.GONE
                    }
                }
                // Empty cells ignore taps. The toggle reads the check's current selected state, so
                // tapping the selected cell clears the shared selection; the listener then has the
                // fragment redraw every page.
                imageView.setOnClickListener {
                    if (item?.data?.imageUrl.isNullOrEmpty()) return@setOnClickListener
                    val selected = !selectCheck.isSelected
                    if (selected) {
                        DataRptWrapper.reportRoleCreateStepsImage(
                            characterId,
                            DataRptWrapper.RoleCreateImageClick.SELECT_IMAGE
                        )
                    }
                    curSelectedImage = if (selected) {
                        item?.data
                    } else {
                        null
                    }
                    item?.isSelect = selected
                    selectClickListener?.onClick(it)
                }
            }
        }

        /**
         * Stores copies of the slice and notifies only the cells that are new or differ by ImgItem
         * equality. Every slice has four slots, so the first call inserts cells 0–3 and later
         * calls only report changes.
         */
        fun setImgList(imgList: MutableList<ImgItem>) {
            val oldImages = images.map { it.deepcopy() }.toMutableList()
            // 不能放前面
            images = imgList.map { it.deepcopy() }.toMutableList()
            images.forEachIndexed { index, imgItem ->
                if (oldImages.getOrNull(index) == null) {
                    CFLog.d(TAG, "ImageAdapter setImgList notifyItemInserted $index")
                    notifyItemInserted(index)
                } else if (imgItem != oldImages[index]) {
                    CFLog.d(TAG, "ImageAdapter setImgList notifyItemInserted $index")
                    notifyItemChanged(index)
                }
            }
        }

        /**
         * Resizes each cell and gives it the current select listener before binding; a position
         * past the list binds an empty cell.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            CFLog.d(TAG, "ImageAdapter onBindViewHolder $position")
            CFLog.d(TAG, "ImageAdapter onBindViewHolder $images")
            initLayout(holder)
            holder.selectClickListener = selectClickListener
            if (images.size > position) {
                holder.bind(images[position])
            } else {
                holder.bind(null)
            }
        }

    }

    /**
     * Callback of OnImageCheckedChange: a checked image becomes the shared selection, an unchecked
     * one clears it, and all pages are redrawn.
     */
    override fun onChecked(avatarImages: AvatarImages?, checked: Boolean) {
        Log.d(TAG, "onChecked: $checked")
        val selectedImage = if (checked) {
            avatarImages
        } else {
            null
        }
        curSelectedImage = selectedImage
        adapter.updateSelectStatus(selectedImage)
    }

    /**
     * State of one slot. As a data class its equality compares all four fields, which the diff in
     * setImgList relies on.
     */
    data class ImgItem(
        var data: AvatarImages? = null,
        var isSelect: Boolean = false,
        var isFailed: Boolean = false,
        var failCode: Int = 0
    ) {
        /**
         * A separate ImgItem with the same four values, so flags set on the copy leave the slot
         * unchanged; the AvatarImages object itself is shared.
         */
        fun deepcopy(): ImgItem {
            return ImgItem(data, isSelect, isFailed, failCode)
        }
    }

    override fun onResume() {
        super.onResume()
        CFLog.d(TAG, "onResume")
        // Each resume polls again from the current page.
        initData()
    }

    override fun onStop() {
        super.onStop()
        // Stops the running request and tells the view model the user has left; the next resume
        // polls again.
        AvatarImgRequest.stopCurRequest()
        viewModel.userLeave()
    }

    /**
     * Binding factory used by BaseFragment.
     */
    override val inflater: (
        LayoutInflater,
        container: ViewGroup?,
        Boolean
    ) -> FragmentCreaterAvatarImgBinding
        get() = FragmentCreaterAvatarImgBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CFLog.d(TAG, "onViewCreated")
        // The id goes to the adapter, for cell reports, and to the HD view model before the views
        // and observers are set up.
        arguments?.run {
            curCharacterId = getString("characterId") ?: ""
            adapter.characterId = curCharacterId
            hdViewModel.characterId = curCharacterId
        }
        initView()
        initEvent()
    }

    /** Opens the portrait over this panel, with its HD version and its check mark. */
    private fun showImage(avatarImage: AvatarImages?) {
        if (avatarImage?.imageUrl.isNullOrEmpty()) return
        val imageViewerFragment = CharacterImageViewerFragment().apply {
            arguments = Bundle().apply {
                putParcelable("extra_avatar_image", avatarImage)
                putString("extra_character_id", curCharacterId)
                putBoolean("extra_avatar_image_is_selected", avatarImage == curSelectedImage)
            }
            highDefinitionHasGeneratedListener = { image ->
                // Only the selection with the same id takes the HD image.
                if (image.isHighDefinition) {
                    if (curSelectedImage?.imageId == image.imageId) curSelectedImage = image
                    adapter.updateImage(image)
                }
            }
        }
        // Over this page, on the back stack so that Back and the viewer's close return here.
        parentFragmentManager.beginTransaction()
            .add(R.id.fl_container, imageViewerFragment, "CharacterImageViewerFragment")
            .addToBackStack("CharacterImageViewerFragment")
            .commit()
    }

    /**
     * True only when a selection exists and is already flagged HD, as after an HD result or the
     * viewer callback.
     */
    private fun checkHdImgHasGenerated():Boolean{ return curSelectedImage?.isHighDefinition == true }

    /** 保存选中的形象，进入形象页裁剪头像；从总览进入时回到总览。 */
    private fun saveSelectedPhoto(selectedImage: AvatarImages) {
        lifecycleScope.launch {
            // On success, the local draft gets the photo and the avatar URL returned by the call.
            // In overview mode the activity then finishes; otherwise the representation page opens
            // for this character. On failure a toast is shown and the panel stays as it is.
            NetworkApi.saveCharacterPhoto(curCharacterId, selectedImage.imageId).onSuccess {
                val characterDraft = CharacterDraftsManager.getCharacterDraft(curCharacterId)
                characterDraft?.setPhoto(selectedImage)
                characterDraft?.setAvatarUrl(it.avatarUrl)
                if (CharacterCreatorTrackerWrapper.getPageMode(curCharacterId) == CharacterPageMode.OVERVIEW) {
                    fragmentActivity.finish()
                } else {
                    startActivity(Intent(fragmentActivity, CharacterRepresentationActivity::class.java).apply {
                        putExtra("extra_character_id", curCharacterId)
                    })
                }
            }.onFailure {
                ToastUtil.show("保存角色形象失败")
            }
        }
    }


}
