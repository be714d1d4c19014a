/*
 * Provides a developer screen that shows account and build details, toggles a network test flag,
 * picks a test environment URL and runs database and flag maintenance actions. onCreate wires
 * every control. The network switch and the insert, delete and flag buttons first pass through
 * checkDebugPassword, which reads the password field and saves it to AweKeyValue so that onCreate
 * can refill it next time. Settings persist as AweKeyValue keys, database work goes through
 * DataManager, and bulk inserts move to the IO dispatcher.
 */
package com.cf.dubaji.module.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import com.cf.android.commonlib.deviceinfo.DeviceUtil
import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.bean.request.ChatFunction
import com.cf.dubaji.databinding.ActivityDebugBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.ClipboardUtil
import com.cf.dubaji.util.ExecutorUtil
import com.cf.dubaji.util.ToastUtil.Companion.singleShow
import com.cf.dubaji.util.VersionUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.NavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugActivity : BaseActivity<ActivityDebugBinding>() {
    override val inflater: (LayoutInflater) -> ActivityDebugBinding
        get() = ActivityDebugBinding::inflate
    override val pageName: String
        get() = "debugview"

    /**
     * Passes the UTF-8 bytes of the typed text to OCPAWrapper.deCodeBytes, Base64-encodes that
     * same array without line breaks and compares the result with a fixed string. The typed text
     * is saved on every call, whether it matches or not.
     */
    private fun checkDebugPassword(): Boolean {
        val debugPassword = viewBinding.etDebugPassword.text.toString()
        val bytes = debugPassword.toByteArray(Charsets.UTF_8)
        OCPAWrapper.deCodeBytes(bytes)
        val result = Base64.encodeToString(bytes, Base64.NO_WRAP)
        AweKeyValue.putString("key_debug_password", debugPassword)

        return "QTs4ESBUdWtSYAhu" == result
    }

    private fun initNetworkDebug() {
        viewBinding.networkTest.visibility= View.VISIBLE
        viewBinding.networkTest.isChecked = AweKeyValue.getBoolean("key_network_test",false)
        viewBinding.networkTest.setOnCheckedChangeListener{_, isChecked ->
            if(checkDebugPassword()){
                AweKeyValue.putBoolean("key_network_test",isChecked)
            }else{
                // A wrong password sets the switch back to the value it had before the tap, so the
                // switch and the stored flag keep matching.
                viewBinding.networkTest.isChecked = !isChecked
                singleShow("输入的Debug密码错误")
            }
        }
    }

    /**
     * 显示更新用户信息
     */
    fun initUserInfoDebug() {
        // When no user is logged in, nothing is built or bound, so the info text and its click
        // handler are left unchanged.
        if (LoginAPI.isLogin) {
            ExecutorUtil.runOnUiThread {
                val uid = LoginAPI.userInfo?.uid
                val token = LoginAPI.userInfo?.token
                val androidID =
                    DeviceUtil.getAndroidId(AweApplication.context)
                val oAid = OCPAWrapper.getOAID(AweApplication.instance)
                val versionCode = VersionUtil.versionCodeString
                val channel = AppInfo.channelId
                val feature = "normal"
                val configVersion = CFCloudConfigSDK.getVersion(this@DebugActivity)
                val tmp = AppInfo.NETWORK_URL
                val memberPayHost =
                    AppInfo.PAYWEB_URL
                val batteryPayHost =
                    AppInfo.PAY_WALLET_WEB_URL
                // trimMargin drops everything up to and including each leading '|', which leaves
                // one 'Label: value' line per field. A null uid or token prints as 'null'.
                val info = """
                        |Uid: $uid 
                        |Token: $token 
                        |DeviceId: $androidID 
                        |OAID: $oAid
                        |AppID: ${AweApplication.context.getString(R.string.CF_APP_ID)}
                        |Version: $versionCode 
                        |Channel: $channel 
                        |Feature: $feature
                        |ConfigVersion: $configVersion
                        |ApiHost: $tmp
                        |memberPayHost: $memberPayHost
                        |batteryPayHost: $batteryPayHost
                """.trimMargin()
                CFLog.d(TAG, "initUserInfoDebug: $info")
                viewBinding.tvUserInfo.text = info

                // Tapping the text copies the whole block, as displayed, to the clipboard.
                viewBinding.tvUserInfo.setOnClickListener{
                    ClipboardUtil.copyToClipboard(baseContext,viewBinding.tvUserInfo.text.toString())
                    singleShow("已复制用户信息")
                }
            }
        }
    }



    private fun onForceUpdateClick(view: View) {
        // The thread the callback runs on is not fixed here, so the toast and the refresh are
        // posted to the UI thread. The refresh shows the new ConfigVersion, but only if a user is
        // logged in.
        CFCloudConfigSDK.forceUpdate { isSuccess: Boolean ->
            runOnUiThread {
                if (isSuccess) singleShow("更新成功") else singleShow("更新失败")
                initUserInfoDebug()
            }
        }
    }


    private fun onInsertDbClick(view: View) {
        if (checkDebugPassword()) {
            val funcId: String
            // An empty field falls back to the free chat function id. Text made only of spaces
            // counts as non-empty and is used as is.
            if (viewBinding.etFunctionId.text?.isNotEmpty() == true) {
                funcId = viewBinding.etFunctionId.text.toString()
            } else {
                funcId = ChatFunction.FREE_CHAT.id
            }
            // The launch is tied to this activity's lifecycle; the work itself moves to IO in
            // insertDb, and a toast tells when it is done.
            lifecycleScope.launch {
                insertDbAndToast(funcId)
            }
        }else{
            singleShow("输入的Debug密码错误")
        }
    }


    /**
     * Deletes all stored messages only after the password check passes.
     */
    private fun onDeleteAllMsgClick(view: View) {
        if(checkDebugPassword()){
            DataManager.getInstance(AweApplication.context).deleteAllMsg()
        }else{
            singleShow("输入的Debug密码错误")
        }
    }


    private fun onClearAnimFlagClick(view: View) {
        if(checkDebugPassword()){
            AweKeyValue.removeValueForKey("auto_generate_character_profile_anim_shown")
        }else{
            singleShow("输入的Debug密码错误")
        }
    }
    suspend fun insertDb(functionId:String) {
        withContext(Dispatchers.IO){
            // Asks DataManager for 500 mock rows. The lambda maps each index to a source ordinal
            // and a text: even indexes are AI and odd ones are SELF, so index 0 gives AI with
            // '模拟数据 0' and index 1 gives SELF.
            DataManager.getInstance(AweApplication.context).insertMockData(functionId, 500){ index ->
                val type = if (index % 2 == 0) ChatSource.AI.ordinal else ChatSource.SELF.ordinal
                val content = "模拟数据 $index"
                Pair(type,content)
            }
            Log.d(TAG, "数据插入完成")
        }

    }

    private fun updateTitle() {
        viewBinding.navigationBar.setParameter(
            NavigationView.ParameterBuilder()
            .setShowBack(true)
            .setShowTitle(true)
            .setTitle(getString(R.string.debug_activity_title)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateTitle()
        initUserInfoDebug()
        initNetworkDebug()


        // Refills the field with the last password typed, so the checks can pass without typing it
        // again.
        val debugPassword = AweKeyValue.getString("key_debug_password")
        viewBinding.etDebugPassword.setText(debugPassword)

        viewBinding.btnCloudConfigUpdate.setOnClickListener { onForceUpdateClick(it) }
        viewBinding.btnInsertDb.setOnClickListener { onInsertDbClick(it) }
        viewBinding.btnDeleteDatabase.setOnClickListener { onDeleteAllMsgClick(it) }
        // The test button removes the auto_generate_character_profile_anim_shown key, behind the
        // password check.
        viewBinding.btnTest.setOnClickListener { onClearAnimFlagClick(it) }

        viewBinding.rbSelect1.setText("http://test-env-1.example")
        viewBinding.rbSelect2.setText("http://test-env-2.example")

        // Any stored value other than the second URL selects the first button, and so does a
        // missing key.
        val selectUrl = AweKeyValue.getString("key_test_env_url", "http://test-env-1.example")
        if (selectUrl == "http://test-env-2.example") {
            viewBinding.rgTestEnvSelect.check(R.id.rb_select_2)
        } else {
            viewBinding.rgTestEnvSelect.check(R.id.rb_select_1)
        }
        // The listener is attached after the initial check(), so restoring the selection does not
        // write the key again.
        viewBinding.rgTestEnvSelect.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.rb_select_1 -> {
                    AweKeyValue.putString("key_test_env_url", "http://test-env-1.example")
                }

                R.id.rb_select_2 -> {
                    AweKeyValue.putString("key_test_env_url", "http://test-env-2.example")
                }
            }
        }
    }

    companion object {
        const val TAG: String = "DebugActivity"

        /**
         * Opens this screen with an explicit intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }
}
