package com.cf.dubaji

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.model.getuipush.GeTuiIntentService
import com.cf.dubaji.standin.BackendStandIn
import com.cf.ixlador.login.LoginAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): does the device's part. The backend stand-in is started and the app
 * pointed at it through its own debug setting; then the manifest's launcher activity starts as
 * Android starts it, the consent is given and the main screen comes up: its texts are printed and
 * a PNG of it is written to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // As DebugActivity writes them; the Application's onCreate has already run. The splash logs in itself.
        pointAppAtStandIn(login = false)
        // The device's id (a device answers it through Settings.System too, which Robolectric leaves empty).
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c21d47e08b6")
    }

    /** The launcher activity as the manifest declares it, started with the launcher's intent. */
    private fun startLauncher(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
    }

    private fun clickText(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }.performClick()

    private fun texts(activity: Activity) = views(activity.window.decorView)
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

    /** Only the first start asks for the consent; a later one remembers it. */
    private fun startToMain(firstStart: Boolean = true): Activity {
        val splash = startLauncher()
        if (firstStart) clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.agree_and_use))
        var next: Intent? = null
        waitForMainLooper { next = shadowOf(splash).nextStartedActivity; next != null }
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        assertEquals("com.cf.dubaji.module.main.MainActivity", main.javaClass.name)
        // The discover tab lists the characters of the stand-in's first category ("新角色": all of them).
        val list = { views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } }
        // A neighbouring category's page may show its list first.
        waitForMainLooper { list() != null && texts(main).containsAll(listOf("发现", "聊过", "创作", "我的", "新角色", "林夏", "陆辰")) }
        return main
    }

    @Test
    fun start() {
        val main = startToMain()
        val shown = texts(main)
        println("Screen on show (${main.javaClass.simpleName}):\n" + shown.joinToString("\n") { "  $it" })
        // The device login after the consent sent the device's id.
        waitForMainLooper { LoginAPI.isLogin() }
        assertNotEquals("", BackendStandIn.deviceOf(LoginAPI.getUserInfo()!!.token) ?: "")
        val root = main.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val png = File("target/screens/main.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        // The push SDK (started by the splash) hands its client id to the app's service, which reports it.
        val push = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == GeTuiIntentService::class.java.name }
        Robolectric.buildService(GeTuiIntentService::class.java, push).create().startCommand(0, 1)
        waitForMainLooper { BackendStandIn.savedCids() == listOf(push.getStringExtra("client_id")) }
    }

    /**
     * Later starts (new activities, the app's data kept): a chat stays, until the server orders a
     * wipe, which the next start carries out.
     */
    @Test
    fun laterStartsKeepTheChatsUntilAWipeIsOrdered() {
        // Each start asks the stand-in once whether to wipe.
        val checks = BackendStandIn.chatWipeChecks
        startToMain().finish()
        waitForMainLooper { BackendStandIn.chatWipeChecks > checks }
        val chats = DataManager.getInstance(app)
        chats.addMsg(ChatRecord(id = 0, from = ChatSource.AI.ordinal, content = "你好", chatType = "1001"))
        val kept = { chats.getChatRecords("1001", 0, 20).isNotEmpty() }

        startToMain(firstStart = false).finish()
        waitForMainLooper { BackendStandIn.chatWipeChecks > checks + 1 }
        assertTrue(kept())

        BackendStandIn.orderChatWipe()
        startToMain(firstStart = false)
        waitForMainLooper { !kept() }
    }

    @Test
    fun refusingConsentFinishesTheApp() {
        val splash = startLauncher()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.disagree))
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
