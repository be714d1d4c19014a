/*
 * Exercises DataManager against Robolectric's application, with the login SDK initialised through
 * a proxy callback. Each test writes records of chat type f1 and reads them back, checking that
 * lists survive storage, that waiting rows vanish when a new manager is built, and that deleting
 * one story leaves the others.
 */
package com.cf.dubaji.bean.local

import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction.EM_ACTIONS
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The local chat records: stored per character and story, read back with their lists. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** As the splash screen does before any chat: the login SDK knows the app (no user logged in). */
    @Before
    fun initLogin() {
        // A dynamic proxy implements ILoginCallBack with every method returning null, so no
        // callback class is needed.
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null }
        LoginAPI.init(app, "http://127.0.0.1/", "", "", "", "1.6.6", "0", "", callBack as ILoginCallBack, false)
    }

    private fun record(content: String, story: String = "default") = ChatRecord(
        id = 0, from = ChatSource.AI.ordinal, content = content, chatType = "f1",
        emotion = listOf(EM_ACTIONS.ACTION_HAPPY, EM_ACTIONS.ACTION_SAD),
        audioFiles = listOf("a.mp3", "b.mp3"), audioDuration = listOf(3, 12), charactorStoryId = story
    )

    @Test
    fun recordIsReadBackWithItsEmotionsAndAudioUnderItsStory() {
        val dm = DataManager(app)
        val id = dm.addMsg(record("hello", "s1"))
        val read = dm.getChatRecords("f1", 0, 20, "s1").single()
        // The id addMsg returns must match the id of the row read back.
        assertEquals(id, read.id)
        assertEquals(listOf(EM_ACTIONS.ACTION_HAPPY, EM_ACTIONS.ACTION_SAD), read.emotion)
        assertEquals(listOf("a.mp3", "b.mp3"), read.audioFiles)
        assertEquals(listOf(3, 12), read.audioDuration)
        assertEquals("s1", read.charactorStoryId)
        // Reading without a story id finds nothing here, so the s1 record is reachable only under
        // s1.
        assertEquals(0, dm.getChatRecords("f1", 0, 20).size)
    }

    @Test
    fun waitingRowsAreDroppedWhenTheManagerStarts() {
        DataManager(app).apply {
            addMsg("q1", "f1", ChatSource.SELF.ordinal, "asked")
            addMsg("q1", "f1", ChatSource.AI.ordinal, "", state = ChatMessageState.WAITING)
        }
        // The second manager is built on the same app data; its start drops the waiting AI row and
        // keeps the asked one.
        assertEquals(listOf("asked"), DataManager(app).getChatRecords("f1", 0, 20).map { it.content })
    }

    @Test
    fun deletingAStoryKeepsTheOtherStories() {
        val dm = DataManager(app)
        dm.addMsg(record("one", "s1"))
        dm.addMsg(record("two", "s2"))
        // runBlocking runs the delete to completion before the reads that check it.
        runBlocking { dm.deleteStoryMsg("f1", "s1") }
        assertEquals(0, dm.getChatRecords("f1", 0, 20, "s1").size)
        assertEquals(listOf("two"), dm.getChatRecords("f1", 0, 20, "s2").map { it.content })
    }
}
