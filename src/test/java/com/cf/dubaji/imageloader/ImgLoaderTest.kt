/*
 * Checks that ImgLoader.loadPic with a RequestListener delivers the picture both to the listener
 * and to the ImageView. The view is set as the content of an activity that has been set up, so the
 * load has a live host. The test then pumps the main looper until both sides have the picture.
 */
package com.cf.dubaji.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cf.dubaji.R
import com.cf.dubaji.waitForMainLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Pictures loaded into the screens' image views. */
@RunWith(RobolectricTestRunner::class)
class ImgLoaderTest {
    @Test
    fun aPictureLoadedWithAListenerAsTheScanningViewDoesReachIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = ImageView(activity).also { activity.setContentView(it) }
        var ready: Drawable? = null
        ImgLoader.loadPic(R.drawable.character_avatar_img_default_bg, view, ScaleType.FIT_CENTER, object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                ready = resource
                // Returning false leaves Glide to set the resource on the target itself, which is
                // what lets view.drawable become non-null below.
                return false
            }
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false
        })
        // The condition needs both results, so a listener callback without the view showing the
        // picture does not pass.
        waitForMainLooper { ready != null && view.drawable != null }
    }
}
