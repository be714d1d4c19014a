package com.cf.dubaji.module.clearchat

import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.audioanswer.AudioAnswerLocalCache
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Proxy

/** A wipe the server orders empties the chat records and the saved audio, and is acknowledged. */
@RunWith(RobolectricTestRunner::class)
class ClearChatManagerTest {
    @Test
    fun serverOrderedWipeEmptiesTheChatRecords() {
        val app = RuntimeEnvironment.getApplication()
        val url = BackendStandIn.start()
        AweKeyValue.putBoolean("key_network_test", true)
        AweKeyValue.putString("key_test_env_url", "$url/")
        AppInfo.init()
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null }
        LoginAPI.init(app, url, "", "", "", "1.6.6", "0", "", callBack as ILoginCallBack, false)
        val dm = DataManager.getInstance(app)
        dm.addMsg(ChatRecord(id = 0, from = ChatSource.AI.ordinal, content = "你好", chatType = "1001"))
        val audio = File(AudioAnswerLocalCache.getReceiveAudioSaveDir(), "1.mp3").apply { parentFile!!.mkdirs(); writeText("x") }
        assertEquals(0, runBlocking { NetworkApi.getUserClear() }.getOrThrow().rl)

        BackendStandIn.orderChatWipe()
        ClearChatManager.checkUserClear()
        waitForMainLooper { dm.getChatRecords("1001", 0, 20).isEmpty() && !audio.exists() }
        waitForMainLooper { runBlocking { NetworkApi.getUserClear() }.getOrThrow().rl == 0 }
    }
}
