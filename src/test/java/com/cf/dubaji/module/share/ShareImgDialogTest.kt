/*
 * Presses the share dialog's save button when the cache index names an image file that does not
 * exist and the image URL cannot be fetched. The test expects the same `share_save_tip` toast that
 * a save normally shows.
 */
package com.cf.dubaji.module.share

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cf.dubaji.R
import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.waitForMainLooper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The share image dialog's buttons, with the share image's download cache as the app keeps it. */
@RunWith(RobolectricTestRunner::class)
class ShareImgDialogTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    @Test
    fun savingWhileTheCachedImagesFileIsGoneAndItsDownloadFailsSavesTheBuiltInImage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Nothing listens on port 1 of the loopback address, so the download fails.
        val url = "http://127.0.0.1:1/share.png"
        // A path is registered for the URL, but no file is ever written there.
        CloudFileLocalCacheStorage.addCacheInfo(url, File(activity.cacheDir, "share_gone.png").path)
        val dialog = ShareImgDialog(activity).setImg(url, url).updateImg()
        dialog.show()
        dialog.findViewById<View>(R.id.save_btn)!!.performClick()
        // It waits for any toast, then compares its text separately so a wrong text fails with
        // both values shown.
        waitForMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.share_save_tip), ShadowToast.getTextOfLatestToast())
    }
}
