/*
 * Shows a card-draw screen with a single-draw and a ten-draw button, draws cards through the view
 * model, and opens a result screen when a draw succeeds. The fragment reads its function,
 * assistant and category ids from its arguments, then collects two view-model flows: one carries
 * the draw options and fee text, and the other carries the draw result. Draw options are reloaded
 * each time the fragment resumes or becomes visible again. On success, a DrawCardResultFragment is
 * stacked over this one and marks are set for unread rewards. On failure, the code either shows a
 * top-up dialog that leads to a wallet payment page or shows a toast.
 */
package com.cf.dubaji.module.fate

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cf.android.commonlib.network.exception.NetworkException
import com.cf.dubaji.network.ErrorCode
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.CardInfo
import com.cf.dubaji.bean.response.CardType
import com.cf.dubaji.bean.response.DrawItem
import com.cf.dubaji.bean.skill.task.SkillCharacterStatusStorage
import com.cf.dubaji.databinding.FragmentHappyEncounterBinding
import com.cf.dubaji.dialog.DrawCardBatteryInsufficientDialog
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.battery.BatteryOrderType
import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.module.fate.viewmodel.AIEncounterHappyEncounterViewModel
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.ToastUtil
import com.yy.yyeva.util.ScaleType
import kotlinx.coroutines.launch

class AIEncounterHappyEncounterFragment :
    BaseFragment<FragmentHappyEncounterBinding>() {

    /**
     * Set only while the top-up dialog is open; both dialog callbacks and onDestroyView reset it
     * to null, so a stale dialog is not dismissed twice.
     */
    internal var drawCardBatteryInsufficientDialog: Dialog? = null

    /**
     * Called with true after each successful draw, once the result screen has been committed.
     */
    var onCardChangedListener: ((Boolean) -> Unit)? = null

    /**
     * Free count from the most recent draw item that is not a ten-card item; onDrawOnceClicked
     * uses it to choose the reported action.
     */
    private var freeCount = 0

    val viewModel: AIEncounterHappyEncounterViewModel by viewModels()

    var functionId = ""

    internal var curAssistName: String = ""

    internal var categoryId: String = ""

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHappyEncounterBinding =
        FragmentHappyEncounterBinding::inflate

    /**
     * initData runs before onResume calls loadDrawItems, so viewModel.functionId is already set
     * when the first load starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    fun initData() {
        // These argument keys must match the ones written by newInstance, and the same keys are
        // passed on to the result fragment.
        functionId = arguments?.getString("extra_function_id") ?: ""
        viewModel.functionId = functionId
        curAssistName = arguments?.getString("extra_assist_name") ?: ""
        categoryId = arguments?.getString("cur_category_id") ?: ""
    }

    fun initEvent() {
        lifecycleScope.launch {
            viewModel.drawItems.collect {
                // Both buttons are hidden first, and only the options in the list show them again;
                // an empty list leaves both buttons hidden.
                viewBinding.llOnceDraw.visibility = View.GONE
                viewBinding.llTenDraw.visibility = View.GONE
                viewBinding.ivTenBounce.text = it.tip
                if (it.drawItems.isNotEmpty()) {
                    it.drawItems.forEach { drawItem ->
                        updateDrawButtonUI(drawItem)
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.drawCardResultEvent.collect {
                // The event is a Result: a null throwable means success, so the getOrThrow call
                // below cannot throw.
                it.exceptionOrNull().let { throwable ->
                    if (throwable == null) {
                        val data = it.getOrThrow()
                        val fragment = DrawCardResultFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("extra_fate_card_draw_item", data.drawItem)
                        bundle.putParcelableArrayList(
                            "extra_fate_card_card_list", ArrayList(
                                data.cards
                            )
                        )
                        bundle.putBoolean("extra_fate_card_draw_times", data.isTenTimes)
                        bundle.putString(
                            "extra_function_id",
                            functionId
                        )
                        bundle.putString(
                            "extra_assist_name",
                            curAssistName
                        )
                        bundle.putString("cur_category_id", categoryId)

                        fragment.arguments = bundle
                        // The result screen is added to the shared container and this fragment is
                        // hidden, not replaced; when back is pressed, the back stack shows this
                        // fragment again, and onHiddenChanged then reloads the draw options.
                        val transaction = parentFragmentManager.beginTransaction()
                        transaction.add(R.id.fl_container, fragment, "DrawCardResultFragment")
                        transaction.show(fragment)
                        transaction.hide(this@AIEncounterHappyEncounterFragment)
                        transaction.addToBackStack(null)
                        // Allowing state loss lets the commit go through even if the flow emits
                        // after the state has been saved, at the cost of possibly losing this
                        // transaction.
                        transaction.commitAllowingStateLoss()
                        updateAccessRedDot(data.cards)
                        onCardChangedListener?.invoke(true)
                    } else {
                        if (throwable is NetworkException) {
                            // Not enough battery to draw: offer to top up
                            if (throwable.code == 5516001) {
                                activity?.let { it ->
                                    DataRptWrapper.reportVipUpdate(
                                        DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE,
                                        DataRptWrapper.PayUpdateTypeAct.BATTERY,
                                        DataRptWrapper.VipUpdateSource.DRAW_CARD
                                    )
                                    // The first lambda is the confirm action (report, then open
                                    // the wallet) and the second is the close action (report
                                    // only).
                                    drawCardBatteryInsufficientDialog = DrawCardBatteryInsufficientDialog(it, {
                                            DataRptWrapper.reportVipUpdate(
                                                DataRptWrapper.VipUpdateAct.CLICK_ACTIVE_NOW,
                                                DataRptWrapper.PayUpdateTypeAct.BATTERY,
                                                DataRptWrapper.VipUpdateSource.DRAW_CARD
                                            )
                                            // Opens the payment page for a battery purchase that
                                            // is tagged as coming from a card draw.
                                            gotoWalletPay()
                                            drawCardBatteryInsufficientDialog = null
                                        }, {
                                            DataRptWrapper.reportVipUpdate(
                                                DataRptWrapper.VipUpdateAct.CLOSE_VIP,
                                                DataRptWrapper.PayUpdateTypeAct.BATTERY,
                                                DataRptWrapper.VipUpdateSource.DRAW_CARD
                                            )
                                            drawCardBatteryInsufficientDialog = null
                                        })
                                    drawCardBatteryInsufficientDialog?.show()
                                }
                            } else if (throwable.code == ErrorCode.INSUFFICIENT_CARD) {
                                ToastUtil.singleShow("资源准备中，请10分钟后再抽取")
                            } else if (throwable.code != ErrorCode.NEED_LOGIN && throwable.code != ErrorCode.INVALID_TOKEN && throwable.code != ErrorCode.OFFLINE_TOKEN) {
                                // Login errors already get the login page or a toast from the
                                // network layer.
                                ToastUtil.singleShow(throwable.message ?: "抽卡失败")
                            }
                        } else
                            ToastUtil.singleShow(throwable.message ?: "抽卡失败")
                    }
                }
            }
        }
        viewBinding.llOnceDraw.setOnClickListener { onDrawOnceClicked(it) }
        viewBinding.llTenDraw.setOnClickListener { onDrawTenClicked(it) }
    }

    private fun gotoWalletPay() {
        // Does nothing if the fragment is detached. The OAID falls back to an empty string when
        // none is available.
        activity?.let {
            PayWrapper.getInstance().startPayWebView(
                it,
                AppInfo.getPayWalletUrl(
                    PayForBatterySource.FROM_UNKNOWN,
                    BatteryOrderType.FROM_DRAW_CARD.value,
                    DataRptWrapper.PayShowSource.DRAW_CARD
                ),
                it.getString(R.string.main_title),
                true,
                OCPAWrapper.getOAID(it) ?: "",
                PayCallBackProxy.getInstance().makeRptPaySource(
                    DataRptCommonParam.spid,
                    DataRptCommonParam.functionId
                ),
                PayCallBackProxy.getInstance().makeOcpaPayClientExtra(
                    DataRptCommonParam.spid,
                    DataRptCommonParam.functionId
                ),
                R.drawable.launch_background
            )
        }
    }

    /**
     * Marks one unread reward for each drawn card. Background cards go to the background task type
     * and every other card type goes to the story type, so ten cards with three backgrounds give
     * three TASK_BG calls and seven TASK_STORY calls. The key is DataRptCommonParam.functionId,
     * not this fragment's functionId.
     */
    private fun updateAccessRedDot(cards: List<CardInfo>) {
        cards.forEach {
            val taskType = if (it.cardType == CardType.BACKGROUND.type) {
                SkillCharacterStatusStorage.TaskType.TASK_BG
            } else {
                SkillCharacterStatusStorage.TaskType.TASK_STORY
            }
            SkillCharacterStatusStorage.setCharacterUnReadTaskReward(
                DataRptCommonParam.functionId,
                1,
                taskType.id
            )
        }
    }

    /**
     * Only a card count of exactly 10 maps to the ten-draw button; any other count fills the
     * single-draw button. If several such items arrive, the last one sets the text and freeCount.
     */
    private fun updateDrawButtonUI(drawItem: DrawItem) {
        if (drawItem.cardNum == 10) {
            viewBinding.llTenDraw.visibility = View.VISIBLE
            viewBinding.ivTenDrawPrice.text = "${drawItem.fee}电池"
            viewBinding.ivTenDrawOriginalPrice.text = "${drawItem.originFee}电池"
        } else {
            viewBinding.llOnceDraw.visibility = View.VISIBLE
            // With no free draws left, the label shows the fee and the battery icon is shown. With
            // free draws left, the label shows the remaining count and the icon is hidden; for
            // example, freeCount 2 gives the free-count text and hides the icon.
            if (drawItem.freeCount == 0) {
                viewBinding.tvFreeDrawCount.text = "${drawItem.fee}电池"
            } else {
                viewBinding.tvFreeDrawCount.text = "免费次数：${drawItem.freeCount}"
            }
            freeCount = drawItem.freeCount
            viewBinding.tvFreeDrawCount.visibility = View.VISIBLE
            viewBinding.ivOnceDrawIcon.visibility =
                if (drawItem.freeCount > 0) View.GONE else View.VISIBLE
        }
    }

    fun initView() {
        // Strike through the original price
        viewBinding.ivTenDrawOriginalPrice.paintFlags =
            viewBinding.ivTenDrawOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The animation view is set up once here, looping and stretched to fit its bounds;
        // playback starts later from onResume.
        viewBinding.evaAnimView.setScaleType(ScaleType.FIT_XY)
        viewBinding.evaAnimView.setLoop(true)
        viewBinding.evaAnimView.setLastFrame(true)
        viewBinding.evaAnimView.setNormalMp4(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the view whose binding it was created
        // around.
        drawCardBatteryInsufficientDialog?.dismiss()
        drawCardBatteryInsufficientDialog = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible again triggers a reload, which refreshes fees and free counts
        // after a draw made on the result screen.
        if (!hidden) {
            viewModel.loadDrawItems()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadDrawItems()
        // Posting waits until the view has been laid out before playback starts, and playback
        // starts again on every resume.
        viewBinding.evaAnimView.post { playDrawCardAnimation() }
    }

    private fun playDrawCardAnimation() {
        // Playback is skipped if the fragment has no activity.
        activity?.assets?.let {
            viewBinding.evaAnimView.startPlay(
                it,
                "animation/anim_draw_card_main.mp4"
            )
        }
    }

    companion object {
        /**
         * Writes the same three keys that initData reads back.
         */
        fun newInstance(
            functionId: String,
            assistName: String,
            categoryId: String
        ): AIEncounterHappyEncounterFragment {
            val args = Bundle()
            args.putString("extra_function_id", functionId)
            args.putString("extra_assist_name", assistName)
            args.putString("cur_category_id", categoryId)
            val fragment = AIEncounterHappyEncounterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onDrawOnceClicked(it: View) {
        // Only the reported action depends on freeCount; the draw itself is a single draw either
        // way, and the view model receives the action.
        val act = if (freeCount > 0) {
            DataRptWrapper.FateCardPageAct.CLICK_OPEN_FREE_1
        } else {
            DataRptWrapper.FateCardPageAct.CLICK_OPEN_1
        }
        DataRptWrapper.reportFateCardPageAct(act)
        viewModel.drawCard(false, act)
    }

    /**
     * Reports the ten-draw click and requests a ten-card draw using the same action value.
     */
    private fun onDrawTenClicked(it: View) {
        DataRptWrapper.reportFateCardPageAct(DataRptWrapper.FateCardPageAct.CLICK_OPEN_10)
        viewModel.drawCard(true, DataRptWrapper.FateCardPageAct.CLICK_OPEN_10)
    }
}
