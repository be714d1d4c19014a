/*
 * Plays a guide page's video from the app's assets on a TextureView once onShow is called, keeping
 * the cover picture over it until the player is prepared. buildView must run first, because onShow
 * needs the stored data. onShow then plays at once on an existing surface, or waits for one
 * through a listener. Only one MediaPlayer is held: each play releases the previous one, and a
 * destroyed surface releases it too.
 */
package com.cf.dubaji.module.userguide

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.databinding.UserguideContentVideoBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.log.CFLog

private const val TAG = "UserGuideVideo"

/**
 * A video page of the guide: the cover shows until the page is on show, then the video plays on
 * the TextureView from its start; a tap goes on from its page.
 */
class UserGuideContentVideoViewHolder(
    private val binding: UserguideContentVideoBinding,
    private val context: Context,
    private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), IUserGuideContentListener {

    private var data: UserGuideData? = null
    private var player: MediaPlayer? = null

    fun buildView(position: Int, data: UserGuideData) {
        this.data = data
        ImgLoader.loadPic(data.imgRes, binding.cover)
        binding.cover.isVisible = true
        binding.root.setOnClickListener { onClick(position) }
    }

    override fun onShow() {
        // Returns here when buildView has not run yet.
        val path = data?.videoAssetPath ?: return
        // The surface may already exist when the page is shown again, and the listener would then
        // never get onSurfaceTextureAvailable, so playback starts directly.
        if (binding.video.isAvailable) {
            play(binding.video.surfaceTexture!!, path)
            return
        }
        binding.video.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = play(surface, path)
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                player?.release()
                player = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun play(surface: SurfaceTexture, path: String) {
        // Releasing first keeps a repeated onShow from leaving an earlier player running.
        player?.release()
        player = MediaPlayer().apply {
            try {
                context.assets.openFd(path).use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                setSurface(Surface(surface))
                // The cover is hidden only once the player is prepared, so the picture stays up
                // while loading instead of a blank surface.
                setOnPreparedListener {
                    binding.cover.isVisible = false
                    it.start()
                }
                prepareAsync()
            } catch (e: Exception) {
                // A video that can't be read leaves the cover on show.
                CFLog.d(TAG, "play $path failed: ${e.message}")
            }
        }
    }
}
