package com.cf.dubaji.module.skill

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatSession
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.dialog.ChatVipLimitDialog
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.CommonDialog
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.storytask.AIEncounterAiStoryFragment
import com.cf.dubaji.module.storytask.AIEncounterTaskFragment
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.BitmapUtils
import com.cf.dubaji.util.NetUtil
import com.cf.dubaji.util.StatusBarUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.hideSoftInput
import com.cf.dubaji.util.log.CFLog
import kotlin.math.abs

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(),
    AIChatItemListener, OnVolumeStateListener, ISpeakListener, OnBackPressListener {
    private var maskBitmap: Bitmap? = null                  //原始的背景图片的半截
    private var maskAnimaBitmap: Bitmap? = null             //最终用来做动画的图片
    private val maskHeight: Float = (86 * 3).dp2px()        //最终用来做动画的图片的高度
    private val maskBottomTransparentHight = (86 * 2).dp2px().toInt()

    /**
     * This list tracks open dialogs; each dialog removes itself on dismiss.
     */
    private val shownDialog = mutableListOf<Dialog>()

    lateinit var chatHistoryAdapter: AIChatAdapter
    var assistantInfo: AssistantInfo? = null
    private var previousBottom = 0
    private var chatMessageTouch = false
    private var mIsHalfMasked = false

    private fun confirmBack(cb: () -> Unit) {
        // The callback runs at once unless progress is shown; in that case it waits for
        // confirmation in the dialog.
        if (viewBinding.i.isProgressShown.not()) {
            cb()
        } else {
            val dialog = CommonConfirmDialog(
                requireContext(), context?.getString(R.string.story_generate_back_tip) ?: "",
                "继续退出", "取消", ConfirmBackListener(cb)
            )
            shownDialog.add(dialog)
            dialog.setOnDismissListener { shownDialog.remove(dialog) }
            dialog.show()
        }
    }

    // 上下滑动聊天列表时切换头部半遮罩
    @SuppressLint("ClickableViewAccessibility")
    private fun handleRecyclerViewTouch() {
        var startY = 0f
        var startX = 0f
        var distanceX = 0f
        var distanceY = 0f
        var halfMaskHandled = false
        viewBinding.F.setOnTouchListener { v, event ->
            CFLog.d("AISkillChatFragment", "OnTouch$event")
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    chatMessageTouch = true
                    hideSoftInput(fragmentActivity, viewBinding.j)
                    viewBinding.j.clearFocus()
                    startY = event.y
                    startX = event.x
                }

                MotionEvent.ACTION_MOVE -> {
                    hideSoftInput(fragmentActivity, viewBinding.j)
                    viewBinding.j.clearFocus()
                    // Zero marks "no anchor". A move with either start coordinate still zero
                    // re-anchors at this event, so that event yields zero distance and toggles
                    // nothing.
                    if (startX == 0F || startY == 0F) {
                        startY = event.y
                        startX = event.x
                    }
                    distanceX = event.x - startX
                    distanceY = event.y - startY

                    // Only drags that are mostly vertical count. For example, dx=30 and dy=-40 is
                    // an up-swipe and shows the mask, while dx=50 and dy=20 is ignored.
                    if (abs(distanceY) > abs(distanceX)) {
                        if (distanceY > 0) {  //下滑动
                            CFLog.d("AISkillChatFragment", "下拉$halfMaskHandled")
                            hideIdeaResponseList()
                            // halfMaskHandled lets the mask toggle at most once per gesture. It is
                            // reset only on ACTION_UP, not on ACTION_CANCEL. Returning true
                            // consumes just this one move; every other event returns false, so the
                            // view keeps its own scrolling.
                            if (!halfMaskHandled && hideHeadHalfMask(true)) {
                                halfMaskHandled = true
                                return@setOnTouchListener true
                            }
                        } else if (distanceY < 0) {
                            CFLog.d("AISkillChatFragment", "上滑$halfMaskHandled")
                            if (!halfMaskHandled && showHeadHalfMask(true)) {
                                halfMaskHandled = true
                                return@setOnTouchListener true
                            }
                        }
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    chatMessageTouch = false
                }

                MotionEvent.ACTION_UP -> {
                    chatMessageTouch = false
                    startX = 0F
                    startY = 0F
                    halfMaskHandled = false
                }
            }
            return@setOnTouchListener false
        }
    }

    //隐藏背景图片的上半截
    private fun hideHeadHalfMask(isShowAnima: Boolean) : Boolean {
        // Returning false here leaves halfMaskHandled unset, so a later move in the same gesture
        // can still try.
        if (!isBgDarkMode()) {
            return false
        }
        if (!mIsHalfMasked) {
            return false
        }
        handleHeadHalfMask(false, isShowAnima)
        CFLog.d("AISkillChatFragment", "hideHeadHalfMask")
        return true
    }

    // 截取背景上半截作为遮罩，并按需显示或隐藏
    private fun handleHeadHalfMask(isToMask: Boolean, isShowAnima: Boolean) {
        // The flag is stored before any bitmap work. It stays updated even if the size check below
        // returns before the visibility and animation steps.
        mIsHalfMasked = isToMask
        // The capture happens lazily and only once; later calls reuse maskAnimaBitmap. A
        // zero-sized background returns early and is retried on the next call.
        if (maskAnimaBitmap == null) {
            if (maskBitmap == null) {
                val sizeXY = getBgBitmapSize()
                val bitmapWidth = sizeXY.x
                val bitmapHeight = sizeXY.y
                if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                    return
                }
                CFLog.d("AISkillChatFragment", "bitmapSize $sizeXY")
                val bitmapBg = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                getBgBitmap(bitmapBg)

                val maskYInt = viewBinding.F.y.toInt()
                // Before dp2px, the slice is 86*3 = 258 units tall. The transparent band below
                // covers the bottom 86*2 = 172 of them, leaving the top 86 opaque.
                val maskHeightInt = maskHeight.toInt()
                maskBitmap = if (bitmapBg.height > 0) {
                    // The slice must lie strictly inside the capture, starting at the view's y
                    // offset. Otherwise maskBitmap stays null and no mask pixels are copied.
                    if ( maskYInt + maskHeightInt < bitmapBg.height) {
                        CFLog.d("AISkillChatFragment", "setBgMaskBitmapReady  success")
                        Bitmap.createBitmap(bitmapBg, 0, maskYInt, bitmapBg.width, maskHeightInt)
                    } else {
                        CFLog.d("AISkillChatFragment", "setBgMaskBitmapReady  y + bitmapHeight > bitmapBg.height")
                        null
                    }
                } else {
                    CFLog.d("AISkillChatFragment", "setBgMaskBitmapReady bitmapBg.height == 0")
                    null
                }
                // The full-size capture is freed once the slice is taken; only the slice is kept.
                bitmapBg.recycle()
            }
            updateAnimatorBitmap()
        }
        if (maskBitmap != null && maskAnimaBitmap != null) {
            BitmapUtils.transparentBitmap(
                maskBitmap!!,
                maskAnimaBitmap!!,
                maskBitmap!!.height - maskBottomTransparentHight, maskBitmap!!.height
            )
        }
        viewBinding.y.visibility = View.VISIBLE
        animatorShowView(isToMask, isShowAnima)
    }

    //把背景绘制到传入的图片上
    private fun getBgBitmap(bitmap: Bitmap) {
        // Drawing into a recycled bitmap would throw, so it is skipped silently.
        if (bitmap.isRecycled) {
            return
        }
        val canvas = Canvas(bitmap)
        viewBinding.t.draw(canvas)
    }

    private fun handleGlobalLayoutChange() {
        val r = Rect()
        fragmentActivity.window.decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.bottom
        val contentLayout = fragmentActivity.findViewById<View>(android.R.id.content) as FrameLayout
        val rootView = contentLayout.getChildAt(0)
        val tabHostView = fragmentActivity.findViewById<View?>(R.id.fragment_tab_host)
        // The handler reacts only when the visible bottom edge changes, so repeated layout
        // callbacks do not request layout again.
        if (screenHeight != previousBottom) {
            val rootViewHeight = rootView.rootView.height
            val heightDifference = rootViewHeight - screenHeight
            // This is a keyboard heuristic: the hidden part must exceed a quarter of the root
            // height. For example, with root 2400 and visible bottom 1500, the difference of 900
            // is more than 600, so the height becomes 1500 plus the tab host height.
            if (heightDifference > (rootViewHeight / 4)) { // Keyboard is visible
                hideIdeaResponseList()
                rootView.layoutParams.height = rootViewHeight - heightDifference + (tabHostView?.height ?: 0)
                scrollToListEnd()
            } else { // Keyboard is hidden
                rootView.layoutParams.height = rootViewHeight - StatusBarUtil.getDrawingStatusBarHeight(activity)
            }
            rootView.requestLayout()
            previousBottom = screenHeight
        }
    }

    private fun createTaskBgFragment(): AIEncounterTaskFragment {
        return AIEncounterTaskFragment().apply {
            setCloseBtnClickListener { this@AISkillChatFragment.isBackPressed(false) }
            setChangeBgListener { isSuccess, bgImgInfo ->
                if (isSuccess) {
                    this@AISkillChatFragment.changeBg(
                        bgImgInfo.bgImgUrl,
                        bgImgInfo.bgImgName
                    )
                } else if (LoginAPI.isLogin()) {
                    ToastUtil.singleShow(R.string.character_changebg_fail)
                }
            }
        }
    }

    private fun createTaskStoryFragment(): AIEncounterAiStoryFragment {
        return AIEncounterAiStoryFragment().apply {
            setChangeStoryListener { }
            setRestartCurrentStoryListener {
                this@AISkillChatFragment.viewModel.requestAssist()
            }
            setChangeAiModeListener {
                this@AISkillChatFragment.viewModel.requestAssist()
            }
        }
    }

    private fun handleChatSessionReqFailed(item: ChatSession) {
        chatHistoryAdapter.notifyItemChangeByChatMessageId(item.selfMessageId)
        val failInfo = item.failInfo
        // A non-null failInfo takes priority over every error code.
        if (failInfo != null) {
            // 权益不足处理
            val dialog =
                ChatVipLimitDialog.builder(fragmentActivity) {
                    val assistantInfo = this@AISkillChatFragment.assistantInfo!!
                    parse(assistantInfo.title, failInfo)
                    onSharedClickListener { }
                }
            shownDialog.add(dialog)
            dialog.setOnDismissListener { shownDialog.remove(dialog) }
            dialog.show()
        } else if (item.errCode == 5512001) {
            val dialog = CommonDialog.showVipDiscountHintPopupDialog(fragmentActivity)
            shownDialog.add(dialog)
            dialog.setOnDismissListener { shownDialog.remove(dialog) }
        } else if (item.errCode == 601) {
            if (NetUtil.isNetworkUsable(fragmentActivity)) { // 服务器出错提示
                // When the network is usable, the toast shows only if the server sent a message;
                // otherwise the failure is silent.
                if (item.errMsg != null) {
                    ToastUtil.singleShow(R.string.load_more_network_error)
                }
            } else { // 网络出错提示
                ToastUtil.singleShow(R.string.load_more_no_network)
            }
        } else if (item.errCode == 5001001) { // 服务端异常错误
            ToastUtil.singleShow(R.string.server_error)
        } else if (item.errCode == 5510003) { // 无效帐号
            DataRptWrapper.reportEvaIntroAct(DataRptWrapper.EvaIntroAct.LOGIN_OFFLINE)
            ToastUtil.singleShow(R.string.invalidate_account)
        } else if (item.errCode == 5511009) {
            // 此错误码不提示
        } else if (item.errCode == 4001004) { // 未登录
            ToastUtil.singleShow(R.string.need_login_tip)
        } else if (item.errCode == 5514002) { // 内容审核不合规
            ToastUtil.singleShow(R.string.content_not_safe_tip)
        } else {
            ToastUtil.singleShow(R.string.unknown_error)
        }
    }

    private class ConfirmBackListener(cb: () -> Unit) : CommonConfirmDialog.OnClickListener{
        private val cb = cb

        /**
         * The left button dismisses first and then runs the callback; the right button only
         * dismisses.
         */
        override fun onLeftButtonClick(dialog: Dialog) {
            dialog.dismiss()
            cb()
        }

        override fun onRightButtonClick(dialog: Dialog) {
            dialog.dismiss()
        }
    }

    private fun hideIdeaResponseList() {
        // CLOSE is reported only on the change from selected. This function runs on every downward
        // move, so repeats stay unreported.
        if (viewBinding.c.isSelected) {
            DataRptWrapper.reportInspirationAct(DataRptWrapper.InspirationAct.CLOSE)
            viewBinding.c.isSelected = false
        }
        viewBinding.c.isSelected = false
        viewBinding.E.visibility = View.GONE
        viewBinding.k.visibility = View.GONE
    }

}
