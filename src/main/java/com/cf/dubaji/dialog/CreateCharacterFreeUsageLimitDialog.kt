/*
 * Shows a VIP-upgrade prompt when character creation is refused, picking the icon, title and
 * button text from the failure code in the fail info. onCreate sizes and places the window, fills
 * the views and reports a show event. The confirm and close buttons each report their own event
 * before they act. Confirm goes to the caller's listener when one was passed, and otherwise to
 * defaultOkAction. Code 29 is only informational: it shows the server's text with a "知道了" button
 * and opens no payment page.
 */
package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.ixlador.framework.extensions.dp
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.PreCreatedCharacterFailInfo
import com.cf.dubaji.databinding.DialogFreeUsageLimitBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.PayCallBackProxy

class CreateCharacterFreeUsageLimitDialog constructor(
    context: Context,
    private val failInfo: PreCreatedCharacterFailInfo,
    /**
     * 立即升级按钮的回调；有回调时交由回调处理，没有回调则执行默认动作（跳转支付界面）
     */
    private val onClickConfirmListener: OnClickConfirmListener? = null,
) : CommonBaseDialog(context, R.style.DlgUI_Dialog){

    val viewBinding: DialogFreeUsageLimitBinding by lazy {
        DialogFreeUsageLimitBinding.inflate(LayoutInflater.from(context))
    }
    private val failedCode by lazy {
        failInfo.code
    }
    private val content by lazy {
        failInfo.content1
    }
    /**
     * Code 29 is tagged as the chat-limit source and every other code as plain character creation,
     * so the show, confirm and close reports all carry the same source.
     */
    private val vipUpdateSource by lazy {
        when(failInfo.code){
            29    -> DataRptWrapper.VipUpdateSource.CHAT_LIMIT_CHARACTER_CREATE
            else  -> DataRptWrapper.VipUpdateSource.CHARACTER_CREATE
        }
    }
    /**
     * There is no title bar. Back can cancel the dialog, but a touch outside it cannot, so the
     * user has to use one of the two buttons or back.
     */
    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    private fun defaultOkAction(){
        // The dialog is dismissed first in every case, so for code 29 confirming simply closes it.
        dismiss()
        //正常启动支付逻辑
        when(failedCode){
            29     -> {
                //do Nothing
            }
            else   -> {
                PayWrapper.getInstance().startPayWebView(
                    context,
                    AppInfo.getPayUrl(AppInfo.VipPageFromType.FROM_UPGRADE,null, DataRptWrapper.PayShowSource.CHARACTER_CREATE),
                    context.getString(R.string.main_title),
                    true,
                    OCPAWrapper.getOAID(context) ?: "",
                    PayCallBackProxy.getInstance().makeRptPaySource(
                        DataRptCommonParam.spid,
                        DataRptCommonParam.functionId
                    ),
                    PayCallBackProxy.getInstance().makeOcpaPayClientExtra(DataRptCommonParam.spid, DataRptCommonParam.functionId)
                )
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The width and height come from dimension resources, and the window is pinned 180 dp
        // below the top edge by the top gravity set just after.
        val lp = ViewGroup.MarginLayoutParams(context.resources.getDimensionPixelSize(R.dimen.vip_dialog_width),
            context.resources.getDimensionPixelSize(R.dimen.vip_dialog_height))
        lp.topMargin = 180.dp.toInt()
        window?.setGravity(Gravity.TOP)
        setContentView(viewBinding.root, lp)
        // This default label is set before the switch, and only code 29 replaces it. Codes other
        // than 20, 21, 22 and 29 keep the layout's own icon and title with this label.
        viewBinding.dlgActionFirst.text = "立即升级"
        when(failedCode){
            20 -> {
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_normal)
                viewBinding.dlgTitle.text = "本周角色创建次数已用完\n升级会员，创建更多角色"
                viewBinding.dlgContentMessage.visibility = View.GONE
            }
            21 -> {
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_pro)
                viewBinding.dlgTitle.text = "本周角色创建次数已用完\n升级高级会员，创建更多角色"
                viewBinding.dlgContentMessage.visibility = View.GONE
            }
            22 -> {
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_diamond)
                viewBinding.dlgTitle.text = "本周角色创建次数已用完\n升级钻石会员，创建更多角色"
                viewBinding.dlgContentMessage.visibility = View.GONE
            }
            29 -> {
                viewBinding.ivVipIcon.setImageResource(R.drawable.vip_dlg_icon_normal)
                // Unlike codes 20 to 22, the title here is the server-sent content1 text rather
                // than a fixed string.
                viewBinding.dlgTitle.text = content
                viewBinding.dlgContentMessage.visibility = View.GONE
                viewBinding.dlgActionFirst.text = "知道了"
            }
        }

        DataRptWrapper.reportVipUpdate(
            DataRptWrapper.VipUpdateAct.SHOW_VIP_UPDATE,
            DataRptWrapper.PayUpdateTypeAct.VIP,
            vipUpdateSource
        )

        viewBinding.dlgActionFirst.setOnClickListener { onConfirmClick(it) }
        viewBinding.dlgActionClose.setOnClickListener { onCloseClick(it) }
    }

    private fun onConfirmClick(view: View){
        DataRptWrapper.reportVipUpdate(
            DataRptWrapper.VipUpdateAct.CLICK_ACTIVE_NOW,
            DataRptWrapper.PayUpdateTypeAct.VIP,
            vipUpdateSource
        )
        // With a listener, only the listener is called and this dialog does not dismiss itself.
        // defaultOkAction runs when no listener was passed.
        onClickConfirmListener?.let {
            // 交由业务去处理，dismiss已经弹窗交给业务自行处理
            it.clickConfirm(this)
        }?:defaultOkAction()
    }

    private fun onCloseClick(view: View){
        DataRptWrapper.reportVipUpdate(
            DataRptWrapper.VipUpdateAct.CLOSE_VIP,
            DataRptWrapper.PayUpdateTypeAct.VIP,
            vipUpdateSource
        )
        // Close reports CLOSE_VIP and then dismisses, whatever the failure code.
        dismiss()
    }
}
