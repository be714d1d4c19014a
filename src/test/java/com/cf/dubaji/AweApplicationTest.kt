/*
 * Checks that Robolectric's application is the one the app's statics point to, that the key-value
 * store round-trips a long, and that a test activity's binding root is the content view's first
 * child.
 */
package com.cf.dubaji

import com.cf.dubaji.persistence.AweKeyValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's application starts and sets up what the app reads from its first moment. */
@RunWith(RobolectricTestRunner::class)
class AweApplicationTest {
    @Test
    fun startsAsTheManifestApplicationWithItsKeyValueStore() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AweApplication.instance)
        assertSame(app, AweApplication.context)
        AweKeyValue.putLong("app_first_install_time", 42L)
        // The default of -1 differs from the written 42, so a write that did not stick would show.
        assertEquals(42L, AweKeyValue.getLong("app_first_install_time", -1L))
    }

    @Test
    fun aScreenShowsTheBindingItsInflaterMakes() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertSame(activity.viewBinding.root, activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }
}
