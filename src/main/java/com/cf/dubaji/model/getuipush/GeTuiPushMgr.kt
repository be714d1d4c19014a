/*
 * Sets up the GeTui push SDK and reports the client id to the app server. init must run before
 * push works: it pre-initializes the SDK, turns off the optional push features and device-info
 * collection, then initializes it and registers the notification channels. saveCid keeps the id in
 * memory, and tryReportCidToServer sends it only while the account is logged in. The request is
 * launched on GlobalScope and its outcome is only logged. createPushParam builds a sample push
 * intent and logs it.
 */
package com.cf.dubaji.model.getuipush

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.splash.SplashActivity
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.log.CFLog
import com.igexin.sdk.PushManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.cf.dubaji.network.NetworkApi

object GeTuiPushMgr {

    internal const val TAG = "GeTuiPushMgr"


    /**
     * init calls this after preInit and before initialize, so the SDK starts with these features
     * already off.
     */
    private fun configGetuiSwitch(context: Context){
        //个推帮用户开启的一些额外功能，我们接入直接关闭
        //全场景推送
        PushManager.getInstance().setScenePush(context,false)
        //自分群推送
        PushManager.getInstance().setIndividuationPush(context,false)
        //重要信息推送
        PushManager.getInstance().setEmergencyPush(context,false)
        //个推多推道合并消息特性
        PushManager.getInstance().setLinkMerge(context,false)
        //关闭IMEI、IMSI、MAC等设备信息采集
        PushManager.getInstance().setImeiEnable(context,false)
        PushManager.getInstance().setImsiEnable(context,false)
        PushManager.getInstance().setMacEnable(context,false)
        PushManager.getInstance().setIccIdEnable(context,false)
        PushManager.getInstance().setSerialNumberEnable(context,false)
        PushManager.getInstance().setCellInfoEnable(context,false)
        PushManager.getInstance().setIpEnable(context,false)

        //关闭gaid信息收集
        PushManager.getInstance().setAdvertisingIdEnable(context,false)
    }

    /**
     * Held only in memory, so after a process restart nothing is reported until saveCid runs
     * again.
     */
    private var cid:String? = null
    fun saveCid(cid:String){
        CFLog.d(TAG,"saveCid $cid")
        this.cid = cid
    }

    /**
     * Returns silently when logged out or when no cid has been saved; otherwise it starts the
     * request and returns without waiting for it.
     */
    fun tryReportCidToServer(){
        val bLogin = AccountProxy.getInstance().isLogin
        if(!bLogin) {
            CFLog.d(TAG,"rpt error not login")
            return
        }

        if (cid.isNullOrEmpty()) {
            return
        }

        reportCidToServer()
    }

    private fun reportCidToServer() {
        // Copies the field into a local, so the coroutine sends this value even if saveCid
        // replaces the field before the request runs.
        val cid = cid ?:return
        GlobalScope.launch {
            NetworkApi.saveCid(cid).onSuccess {
                CFLog.d(TAG,"reportCidToServer success")
            }.onFailure { e ->
                CFLog.d(TAG,"reportCidToServer error")
                e.printStackTrace()
            }

        }

    }

    fun init(context: Context) {

        //初始化并启动个推
        PushManager.getInstance().preInit(context);

        configGetuiSwitch(context)

        PushManager.getInstance().initialize(context)

        // Channel creation does nothing below Android O.
        NotificationChannelUtils.createNotificationChannel(context)

    }

    //构造推送参数并打印日志，用于调试
    fun createPushParam(context: Context){
        val type  =  DataRptWrapper.PushType.PUSH_CHAT_REPLY.value
        val intent = Intent(context, SplashActivity::class.java)
        intent.setData(Uri.parse("gtpushscheme://com.getui.push/detail?"))
        intent.setPackage(context.applicationContext.packageName)
        intent.putExtra("payload","payloadStr")
        intent.putExtra("gttask", "")
        // push_type is stored as a string extra, not an int.
        intent.putExtra("push_type", type.toString())
        intent.putExtra("push_text", "毒霸姬是一款人工智能聊天机器人，拥有强大的语言理解和生成能力，可以像人类一样进行自然而流畅的对话。")
        intent.putExtra("push_function_id", "meiyou")
        intent.putExtra("push_ab_group", "1")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // URI_INTENT_SCHEME packs the data, package, extras and flags into one intent: string; the
        // intent is only logged, never started.
        val str = intent.toUri(Intent.URI_INTENT_SCHEME)
        CFLog.d("GeTuiParam",str)
    }

}
