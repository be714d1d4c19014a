/*
 * Checks, under Robolectric, that the first load of the recent-use list still fills the
 * last-message lookup when no recent characters are stored. The test initialises the login SDK and
 * stores one AI message for chat type 1001 through DataManager. It then clears both recent-use
 * keys and the loaded flag, loads the all-category list, and reads that message back by chat type.
 */
package com.cf.dubaji.bean.skill.latest

import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.local.DataManager
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The recently chatted characters and their last messages, loaded at the start. */
@RunWith(RobolectricTestRunner::class)
class SkillLatestUseStorageTest {
    @Test
    fun theFirstLoadWithNoRecentCharactersStillReadsTheLastMessages() {
        val app = RuntimeEnvironment.getApplication()
        // The handler returns null for every call, which gives LoginAPI.init the ILoginCallBack it
        // requires while the callback itself does nothing.
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginCallBack::class.java)) { _, _, _ -> null }
        LoginAPI.init(app, "http://127.0.0.1/", "", "", "", "1.6.6", "0", "", callBack as ILoginCallBack, false)
        DataManager.getInstance(app).addMsg("q1", "1001", ChatSource.AI.ordinal, "你好")
        AweKeyValue.removeValueForKey("key_all_latest_use")
        AweKeyValue.removeValueForKey("key_all_latest_use_top")
        // Clearing hasLoaded, together with removing the two keys above, puts the storage in the
        // first-load, no-recent-characters state that the test name describes.
        SkillLatestUseStorage.hasLoaded = false

        SkillLatestUseStorage.loadLatestUseList(SkillLatestUseStorage.allSkillCategoryId)
        // getLastChatContent is looked up by chat type 1001, so it finds the message added above;
        // a null result fails the assertion.
        assertEquals("你好", SkillLatestUseStorage.getLastChatContent("1001", "")?.content)
    }
}
