/*
 * Checks that ids in com.cf.ixlador.login.R resolve to the same resources as the app's
 * com.cf.dubaji.R. It compares a string, a style, a color, a layout with a view id, and a mipmap,
 * by resolved value or by entry name. A second test pins the positions of two attributes in the
 * app's NavigationView styleable array.
 */
package com.cf.ixlador.login

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The numbers kept in the login R name the app's resources (public.xml pins them). */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun loginRNumbersResolveToTheirNames() {
        val res = context.resources
        assertEquals(res.getString(com.cf.dubaji.R.string.setting_item_user_agreement),
            res.getString(R.string.setting_item_user_agreement))
        assertEquals("Theme.LoginAweFrame", res.getResourceEntryName(R.style.Theme_LoginAweFrame))
        assertEquals(res.getColor(com.cf.dubaji.R.color.menu_item_select, null), res.getColor(R.color.menu_item_select, null))
        // Inflating the login layout and finding editTextPhone in it checks the layout id and the
        // view id together.
        val sms = LayoutInflater.from(context).inflate(R.layout.activity_smscode, null)
        assertNotNull(sms.findViewById<EditText>(R.id.editTextPhone))
        assertEquals("umcsdk_return_nowbg", res.getResourceEntryName(R.mipmap.umcsdk_return_nowbg))
    }

    @Test
    fun navigationViewReadsItsOwnAttrsAt28To32() {
        // A styleable array lists attr ids in index order. Index 28 must be nav_foreground_color
        // and index 32 nav_title_text_size for code that reads those indexes.
        val s = com.cf.dubaji.R.styleable.NavigationView
        assertEquals(com.cf.dubaji.R.attr.nav_foreground_color, s[28])
        assertEquals(com.cf.dubaji.R.attr.nav_title_text_size, s[32])
    }
}
