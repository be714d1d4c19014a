/*
 * Shows the result of a fate card draw by playing a bundled MP4 on a TextureView through one
 * shared MediaPlayer, then revealing the drawn card with view animations or, for a ten-card draw,
 * a grid of ten cards. Arguments are looked up and handed to the view model, and everything
 * visible is driven by its uiState flow collected in initEvent. On success the fragment stores the
 * cards, picks the video from the first card's type, fills the grid and starts playback. On
 * failure it shows a battery dialog or a toast. The completion listener, a delayed runnable and
 * playShowCardAnimation share the counter times to step through the reveals, while
 * isAnimationRunning blocks card taps and back presses during a ten-card run.
 */
package com.cf.dubaji.module.fate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.children
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.ixlador.framework.extensions.dp
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.network.ErrorCode
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.bean.response.CardType
import com.cf.dubaji.bean.response.DrawItem
import com.cf.dubaji.databinding.ActivityDrawCardResultBinding
import com.cf.dubaji.dialog.DrawCardBatteryInsufficientDialog
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.module.fate.viewmodel.DrawCardResultViewModel
import com.cf.dubaji.module.skill.OnBackPressListener
import com.cf.dubaji.module.storytask.view.BounceOneInterpolator
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.ToastUtil
import com.github.penfeizhou.animation.apng.APNGDrawable

import com.github.penfeizhou.animation.loader.AssetStreamLoader

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements OnBackPressListener so the host can ask onBackPress whether the back key should be
 * swallowed.
 */
class DrawCardResultFragment : BaseFragment<ActivityDrawCardResultBinding>(), OnBackPressListener {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ActivityDrawCardResultBinding = ActivityDrawCardResultBinding::inflate

    val viewModel by viewModels<DrawCardResultViewModel>()

    // 多次抽卡时的卡牌列表
    private var tenCardViewList = listOf<FrameLayout>()

    /**
     * Copied from the UI state; when true the video replays until times reaches 10 and the run
     * ends in the card grid.
     */
    private var isDrawTenTimes = false
    /**
     * Index of the card being revealed: reset to 0 in drawCardAnimation, raised by the completion
     * listener, and used by playShowCardAnimation to pick cardList[times].
     */
    private var times = 0
    internal var cardList = listOf<CardInfo>()
    internal var drawItem: DrawItem? = null
    /**
     * Name from the UI state shown on the revealed card, unlike curAssistName, which comes from
     * the arguments and is forwarded to the detail page.
     */
    internal var assistantName = ""
    private var curAssistName = ""

    /**
     * The pending reveal coroutine; playShowCardAnimation does nothing while it is active, and
     * stopShowCardAnimation cancels it.
     */
    private var animationDelayJob : Job? = null

    /**
     * Set only for ten-card draws in drawCardAnimation and cleared after the tenth completion or a
     * skip; while true, card taps are ignored and onBackPress returns true.
     */
    private var isAnimationRunning: Boolean = false

    /**
     * Kept so onDestroy can dismiss a dialog that is still open; both dialog callbacks clear it.
     */
    internal var drawCardBatteryInsufficientDialog : Dialog? = null

    /**
     * Posted by the completion listener with a 1000 ms gap between plays, and removed again on
     * skip and in onDestroy.
     */
    private val playerPlayRunnable = Runnable { resumePlaybackAndReveal() }

    private var playerSurface: Surface? = null

    /**
     * Created on first use with the normal-card video already prepared; initEvent later resets and
     * reloads it to match each draw's first card.
     */
    val player : MediaPlayer by lazy {
        val afd = AweApplication.context.assets.openFd("mp4/draw_card_animation_normal_card.mp4")
        MediaPlayer().apply {
            setDataSource(afd)
            afd.close()
            prepare()
            // Ten-draw example: after play 1 times becomes 1 and a replay is posted; after play 10
            // times is 10, so the grid is shown and isAnimationRunning cleared. A single draw only
            // shows the close button.
            setOnCompletionListener {
                //播放结束
                if (isDrawTenTimes) {
                    times ++
                    if (times < 10) {
                        viewBinding.textureDrawAnimation.postDelayed(playerPlayRunnable,1000)
                        // Returning early skips clearing isAnimationRunning, so taps and back stay
                        // blocked in the gap between plays.
                        return@setOnCompletionListener
                    } else {
                        showTenCards()
                    }
                } else {
                    viewBinding.ivClose.visibility = View.VISIBLE
                }
                isAnimationRunning = false
            }
        }
    }

    /**
     * One animated drawable shared by every non-background card mask in the grid and started in
     * showTenCards; requireContext means it must first be touched while attached.
     */
    private val apngDrawable by lazy {
        APNGDrawable(AssetStreamLoader(requireContext(), "animation/animation_card_flash.png"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initEvent, because initEvent attaches click listeners to the
        // grid cells that initView collects.
        initView()
        initData()
        initEvent()
        //消费点击事件
        view.setOnClickListener {

        }
    }

    private fun initView() {
        //初始化10抽的卡牌list
        tenCardViewList = mutableListOf<FrameLayout>().apply {
            with(viewBinding.includeCards) {
                llRowFirst.forEach {
                    // Every child of the three rows must be a FrameLayout, or this cast throws.
                    add(it as FrameLayout)
                }
                llRowSecond.forEach {
                    add(it as FrameLayout)
                }
                llRowThird.forEach {
                    add(it as FrameLayout)
                }
            }
        }
        //init video texture view
        viewBinding.textureDrawAnimation.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Wrapping the texture and handing it to the player here also creates the lazy
                // player if nothing has used it yet.
                playerSurface = Surface(surface)
                player.setSurface(playerSurface)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Player and surface are released together; returning true lets the TextureView
                // release the SurfaceTexture itself.
                player.release()
                playerSurface?.release()
                playerSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    private fun initData() {
        // Without arguments nothing is looked up, and no UI state is built here.
        arguments?.let {
            val functionId = it.getString("extra_function_id") ?: ""
            val isDrawTenTimes = it.getBoolean("extra_fate_card_draw_times", false)
            // The draw item and the category id are required; a missing value makes the non-null
            // assertion throw.
            val drawItem = it.getParcelable<DrawItem>("extra_fate_card_draw_item")!!
            val cards = it.getParcelableArrayList<CardInfo>("extra_fate_card_card_list") ?: listOf()


            // Set before the lookup below, which uses the same shared category id to get the
            // repository.
            DataRptCommonParam.categoryId = it.getString("cur_category_id")!!
            curAssistName = it.getString("extra_assist_name") ?: ""
            lifecycleScope.launch {
                // 根据 functionId 获取助手信息
                val assistant = CharacterListRepository.getInstance(DataRptCommonParam.categoryId).getAssistantByFunctionId(functionId)
                // The fragment does not use the result directly; it reacts only to what arrives
                // through uiState in initEvent.
                viewModel.initUIState(
                    assistant,
                    isDrawTenTimes,
                    drawItem,
                    cards
                )
            }
        }
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // Collection lasts for the lifecycleScope, so every new state, including one from a
            // later draw, replays this setup.
            viewModel.uiState.collect { result ->
                result.onSuccess {
                    isDrawTenTimes = it.isTenTimes
                    cardList = it.cards
                    drawItem = it.drawItem
                    // With freeCount 2 the label reads "免费次数:2" and the battery icon hides; with 0
                    // free and fee 10 it reads "10电池" with the icon shown.
                    if (it.drawItem.freeCount > 0) {
                        viewBinding.tvDrawPrice.text = """免费次数:${it.drawItem.freeCount}"""
                        viewBinding.ivDrawPriceIcon.visibility = View.GONE
                    } else {
                        viewBinding.tvDrawPrice.text = """${it.drawItem.fee}电池"""
                        viewBinding.ivDrawPriceIcon.visibility = View.VISIBLE
                    }
                    assistantName = it.assistantName
                    // Only the first card picks the video; an empty card list keeps whichever
                    // video is already loaded.
                    val card = cardList.firstOrNull()
                    if (card != null) {
                        if (card.cardType == CardType.BACKGROUND.type) {
                            //普通卡牌动画
                            val afd = AweApplication.context.assets.openFd("mp4/draw_card_animation_normal_card.mp4")
                            // reset is needed before setDataSource on a player that was already
                            // prepared, and prepare must finish before drawCardAnimation can seek
                            // and start.
                            player.reset()
                            player.setDataSource(afd)
                            afd.close()
                            player.prepare()
                        } else {
                            val afd = AweApplication.context.assets.openFd("mp4/draw_card_animation_story_card.mp4")
                            player.reset()
                            player.setDataSource(afd)
                            afd.close()
                            player.prepare()
                        }
                    }
                    // The grid is filled before playback starts, so it is ready when showTenCards
                    // fades it in.
                    if (isDrawTenTimes) {
                        updateTenCardsInfo()
                    }
                    drawCardAnimation()
                }.onFailure {
                    // show error
                    if (it is NetworkException) {
                        when (it.code) {
                            // This code opens the battery dialog; both callbacks report their
                            // action and drop the stored dialog, and the buy callback also opens
                            // the wallet.
                            5516001 -> {
                                DataRptWrapper.reportVipUpdate(DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE,
                                    DataRptWrapper.PayUpdateTypeAct.BATTERY, DataRptWrapper.VipUpdateSource.DRAW_CARD)
                                drawCardBatteryInsufficientDialog = DrawCardBatteryInsufficientDialog(requireActivity(),
                                    {
                                        //电池不足, start buy
                                        DataRptWrapper.reportVipUpdate(DataRptWrapper.VipUpdateAct.CLICK_ACTIVE_NOW,
                                            DataRptWrapper.PayUpdateTypeAct.BATTERY, DataRptWrapper.VipUpdateSource.DRAW_CARD)
                                        gotoWalletPay()
                                        drawCardBatteryInsufficientDialog = null
                                    }, {
                                        DataRptWrapper.reportVipUpdate(DataRptWrapper.VipUpdateAct.CLOSE_VIP,
                                            DataRptWrapper.PayUpdateTypeAct.BATTERY, DataRptWrapper.VipUpdateSource.DRAW_CARD)
                                        drawCardBatteryInsufficientDialog = null
                                    })
                                drawCardBatteryInsufficientDialog?.show()
                            }
                            ErrorCode.INSUFFICIENT_CARD -> {
                                ToastUtil.singleShow("资源准备中，请10分钟后再抽取")
                            }
                            // Login errors already get the login page or a toast from the network
                            // layer.
                            ErrorCode.NEED_LOGIN, ErrorCode.INVALID_TOKEN, ErrorCode.OFFLINE_TOKEN -> {
                            }
                            else -> {
                                // Other network errors show the server message, or a generic
                                // failure text if it has none.
                                ToastUtil.singleShow(it.message ?: "抽卡失败")
                            }
                        }
                    } else {
                        // Failures that are not NetworkException get the same message-or-fallback
                        // toast.
                        ToastUtil.singleShow(it.message ?: "抽卡失败")
                    }
                }
            }
        }
        viewBinding.llSkipAnimation.setOnClickListener(this::onSkipAnimationClick)
        viewBinding.tvDrawNext.setOnClickListener(this::onDrawClick)
        viewBinding.tvReceipt.setOnClickListener(this::onReceiveClick)
        viewBinding.ivClose.setOnClickListener(this::onCloseCardClick)
        // Grid cells and the single card share clickCard, which tells them apart by position in
        // tenCardViewList.
        tenCardViewList.forEach {
            it.setOnClickListener(this::clickCard)
        }
        viewBinding.flCard.setOnClickListener(this::clickCard)
    }

    // 抽卡点击处理
    private fun onDrawClick(view: View) {
        val fateCardPageAct: DataRptWrapper.FateCardPageAct
        // Ten-card mode wins first, then free draws, then paid single draws; the same value is
        // reported and passed to the view model.
        if (isDrawTenTimes) {
            fateCardPageAct = DataRptWrapper.FateCardPageAct.CLICK_OPEN_10_IN_CARD_SHOW
        } else if ((drawItem?.freeCount ?: 0) > 0) {
            fateCardPageAct = DataRptWrapper.FateCardPageAct.CLICK_OPEN_FREE_1_IN_CARD_SHOW
        } else {
            fateCardPageAct = DataRptWrapper.FateCardPageAct.CLICK_OPEN_1_IN_CARD_SHOW
        }
        DataRptWrapper.reportFateCardPageAct(fateCardPageAct)
        viewModel.drawCard(fateCardPageAct)
    }

    // 点击收下处理
    private fun onReceiveClick(view: View) {
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.CLICK_RECEIVE)
        // Receiving and closing both pop this page off the back stack and differ only in the
        // action they report.
        parentFragmentManager.popBackStack()
    }

    // 关闭卡片处理
    private fun onCloseCardClick(view: View) {
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.CLOSE_CARD_RESUME)
        parentFragmentManager.popBackStack()
    }

    // 跳过动画点击处理
    private fun onSkipAnimationClick(view: View) {
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.CLICK_SKIP_ANIM)
        skipDrawCardAnimation()
    }

    // 点击卡片
    private fun clickCard(view: View) {
        // Taps are ignored during a ten-card run so the detail page cannot open mid-sequence.
        if (isAnimationRunning) return
        val card = if (isDrawTenTimes) {
            val index = tenCardViewList.indexOf(view)
            // The single card view is not in the grid list, so indexOf gives -1 and the first card
            // is used; either branch needs at least one card.
            cardList.getOrElse(index) { cardList[0] }
        } else {
            cardList[0]
        }
        // The detail page is added on top of fl_container with a back-stack entry, so back returns
        // to this result page.
        val transaction = parentFragmentManager.beginTransaction()
        val fragment = AIEncounterCardDetailFragment().apply {
            arguments = Bundle().apply {
                putString("extra_function_id", DataRptCommonParam.functionId)
                putString("extra_assist_name", curAssistName)
                putParcelable("extra_fate_card_card_info", card)
            }
        }
        transaction.add(R.id.fl_container, fragment, "AIEncounterCardDetailFragment")
        transaction.show(fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    internal fun drawCardAnimation() {
        // A second call during a ten-card run is ignored; single draws never set the flag, so they
        // can restart at once.
        if (isAnimationRunning) return
        times = 0
        viewBinding.ivClose.visibility = View.GONE
        viewBinding.includeCards.root.visibility = View.GONE
        viewBinding.textureDrawAnimation.visibility = View.VISIBLE

        player.seekTo(0)
        player.start()
        // The first reveal waits 2666 ms after playback starts from 0.
        playShowCardAnimation(2666)

        if (isDrawTenTimes) {
            // Only ten-card runs lock taps and back and offer the skip button.
            isAnimationRunning = true
            viewBinding.llSkipAnimation.visibility = View.VISIBLE
        } else {
            viewBinding.llSkipAnimation.visibility = View.GONE
        }
    }

    private fun resumePlaybackAndReveal() {
        // On API 26 and above SEEK_CLOSEST lands on the closest frame to 2350 ms instead of a
        // nearby sync frame; older versions use the deprecated int seek.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            player.seekTo(
                2350L,
                MediaPlayer.SEEK_CLOSEST
            )
        } else {
            // fallback to legacy
            @Suppress("DEPRECATION")
            player.seekTo(2350)
        }
        player.start()

        // Later reveals wait only 500 ms after the replay starts.
        playShowCardAnimation(500L)
    }

    private fun playShowCardAnimation(delayTime: Long = 0L) {
        // Skips the call while a previous reveal is still pending or once the activity is gone or
        // destroyed.
        if (! (animationDelayJob?.isActive ?: false) && getActivity() != null && getActivity()?.isDestroyed != true) {
            viewBinding.clBtnGroup.visibility = View.GONE
            viewBinding.flCard.visibility = View.GONE
            viewBinding.llCardDetail.visibility = View.GONE
            animationDelayJob = lifecycleScope.launch {
                // If times has passed the end of cardList, the card keeps its previous content but
                // the reveal still plays.
                if (cardList.size > times) {
                    val cardInfo = cardList[times]
                    val imgUrl = cardInfo.backgroundImgUrl
                    ImgLoader.loadPic(imgUrl, viewBinding.ivStoryCard)
                    // Mask image and name gradient both follow the card type: background cards get
                    // the normal pair, all others the story pair.
                    if (cardInfo.cardType == CardType.BACKGROUND.type) {
                        viewBinding.ivCardMask.setImageResource(R.drawable.img_draw_card_normal_card_mask)
                        viewBinding.tvName.setGradientColors(intArrayOf(0xFFA5F1EC.toInt(), 0xFF6FC7FF.toInt()))
                    } else {
                        viewBinding.ivCardMask.setImageResource(R.drawable.img_draw_card_story_card_mask)
                        viewBinding.tvName.setGradientColors(intArrayOf(0xFFFFFCDE.toInt(), 0xFFFFCBE2.toInt()))
                    }
                    viewBinding.tvName.text = assistantName
                    viewBinding.tvCardName.text = cardInfo.name
                }
                if (delayTime > 0) {
                    delay(delayTime)
                }
                // Starting state is set before animating: the card grows from 1.5 times its size
                // down to 1 while fading in over 333 ms.
                viewBinding.flCard.scaleX = 1.5f
                viewBinding.flCard.scaleY = 1.5f
                viewBinding.flCard.alpha = 0f
                viewBinding.flCard.animate().scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1f)
                    .setInterpolator(BounceOneInterpolator())
                    .setDuration(333).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // Views are made visible only when the animation starts, after the
                            // delay, so nothing shows during the wait.
                            viewBinding.flCard.visibility = View.VISIBLE
                            viewBinding.llCardDetail.visibility = View.VISIBLE
                            //只有单次抽卡的时候，才在动画中显示按钮
                            if (!isDrawTenTimes) {
                                viewBinding.clBtnGroup.visibility = View.VISIBLE
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                        }
                    })
                    .start()

                // Details slide up 20 dp while fading in, in step with the card.
                viewBinding.llCardDetail.alpha = 0f
                viewBinding.llCardDetail.translationY = 20.dp
                viewBinding.llCardDetail.animate().translationY(0f).alpha(1f)
                    .setInterpolator(BounceOneInterpolator())
                    .setDuration(333).start()

                //只有单次抽卡的时候，才有按钮组的动画
                if (!isDrawTenTimes) {
                    viewBinding.clBtnGroup.alpha = 0f
                    viewBinding.clBtnGroup.translationY = 20.dp
                    viewBinding.clBtnGroup.animate().translationY(0f).alpha(1f)
                        .setDuration(333)
                        .setInterpolator(BounceOneInterpolator()).start()
                }
            }
        }
    }

    /**
     * Ends a ten-card run: hides the single-card views, video and skip button, and fades the grid
     * in.
     */
    private fun showTenCards() {//显示10抽卡牌
        viewBinding.ivClose.visibility = View.VISIBLE
        viewBinding.flCard.visibility = View.GONE
        viewBinding.llCardDetail.visibility = View.GONE
        viewBinding.textureDrawAnimation.visibility = View.GONE
        viewBinding.llSkipAnimation.visibility = View.GONE

        viewBinding.includeCards.root.visibility = View.VISIBLE
        viewBinding.includeCards.root.alpha = 0f
        viewBinding.includeCards.root.translationY = 20.dp
        viewBinding.includeCards.root.animate().translationY(0f).alpha(1f).setDuration(333).start()
        viewBinding.clBtnGroup.visibility = View.VISIBLE
        // The label uses cardNum, falling back to 1, e.g. cardNum 10 gives "开启10次".
        viewBinding.tvDrawNext.text = "开启" + (drawItem?.cardNum ?: 1) + "次"
        viewBinding.clBtnGroup.alpha = 0f
        // The buttons slide from 80 dp to 60 dp, so they finish 60 dp below their layout position
        // rather than at 0.
        viewBinding.clBtnGroup.translationY = 80.dp
        viewBinding.clBtnGroup.animate().translationY(60.dp).alpha(1f).setDuration(333).start()

        apngDrawable.start()
    }

    private fun skipDrawCardAnimation() {
        // stop followed by prepare returns the player to the prepared state, so a later
        // drawCardAnimation can seek and start it again.
        player.stop()
        player.prepare()
        // Dropping the pending replay keeps a queued run from restarting the video after the skip.
        viewBinding.textureDrawAnimation.removeCallbacks(playerPlayRunnable)
        stopShowCardAnimation()
        showTenCards()
    }

    private fun stopShowCardAnimation() {
        // Cancels the pending reveal coroutine and all three view animations, and hides their
        // views, so nothing finishes after the skip.
        isAnimationRunning = false
        animationDelayJob?.cancel()
        animationDelayJob = null
        viewBinding.flCard.visibility = View.GONE
        viewBinding.llCardDetail.visibility = View.GONE
        viewBinding.clBtnGroup.visibility = View.GONE
        viewBinding.flCard.animate().cancel()
        viewBinding.llCardDetail.animate().cancel()
        viewBinding.clBtnGroup.animate().cancel()
    }

    internal fun gotoWalletPay() {
        // Opens the wallet web page for a draw-card battery order; a null OAID is sent as an empty
        // string.
        PayWrapper.getInstance().startPayWebView(
            requireActivity(),
            AppInfo.getPayWalletUrl(PayForBatterySource.FROM_UNKNOWN,
                BatteryOrderType.FROM_DRAW_CARD.value, DataRptWrapper.PayShowSource.DRAW_CARD),
            getString(R.string.main_title),
            true,
            OCPAWrapper.getOAID(requireContext()) ?: "",
            PayCallBackProxy.getInstance().makeRptPaySource(DataRptCommonParam.spid, DataRptCommonParam.functionId),
            PayCallBackProxy.getInstance().makeOcpaPayClientExtra(DataRptCommonParam.spid, DataRptCommonParam.functionId),
            R.drawable.launch_background
        )
    }

    internal fun updateTenCardsInfo() {
        tenCardViewList.forEachIndexed { index, frameLayout ->
            if (frameLayout.children.count() >= 2) {
                val cardContentView = frameLayout.getChildAt(0) as? ImageView
                val cardMaskView = frameLayout.getChildAt(1) as? ImageView

                if (cardContentView != null && cardMaskView != null) {
                    // Cells beyond the end of cardList stay untouched.
                    val card = cardList.getOrNull(index)
                    card?.let {
                        ImgLoader.loadPic(it.backgroundImgUrl, cardContentView)
                        if (it.cardType == CardType.BACKGROUND.type) {
                            //普通卡牌
                            cardMaskView.setImageResource(R.drawable.img_normal_card_mask)
                        } else {
                            // All story cards share the single apngDrawable instance, so they
                            // animate in step.
                            cardMaskView.setImageDrawable(apngDrawable)
                        }
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a replay still queued on the view and dismisses a dialog left open.
        viewBinding.textureDrawAnimation.removeCallbacks(playerPlayRunnable)
        drawCardBatteryInsufficientDialog?.dismiss()
        drawCardBatteryInsufficientDialog = null
    }

    override fun onStop() {
        super.onStop()
        // Leaving mid-run jumps a ten-card draw straight to the grid, so returning does not resume
        // the sequence.
        if (isDrawTenTimes) {
            skipDrawCardAnimation()
        }
    }

    /**
     * Returns true only while a ten-card run is in progress; otherwise the back press is left to
     * the host.
     */
    override fun onBackPress(): Boolean {
        //点击返回键，如果在抽卡动画中，不处理返回事件
        return isAnimationRunning
    }

}
