/*
 * Shows one user-guide page's content as a single-item list. getItemViewType maps the page's
 * resource type to a holder type. onCreateViewHolder then inflates the image or video layout, and
 * onBindViewHolder fills it from userGuideData and remembers the video holders. When the pager
 * reports a selection equal to this adapter's page index, those remembered holders are told to
 * show.
 */
package com.cf.dubaji.module.userguide

import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBindings

import com.cf.dubaji.R
import com.cf.dubaji.databinding.UserguideContentImageBinding
import com.cf.dubaji.databinding.UserguideContentVideoBinding
import com.cf.dubaji.module.fullscreenviewpager.ViewPagerChangeListener

class UserGuideRecyclerAdapter(
    private val context: Context,
    private val mPosition: Int,
    private val userGuideData: UserGuideData,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<ViewHolder>(),
    ViewPagerChangeListener {

    /**
     * Codes returned by getItemViewType and compared in onCreateViewHolder; UNKNOWN falls through
     * to the image holder.
     */
    enum class HolderType(val value:Int) {
        UNKNOWN(0x00),
        IMAGE(0x01),
        VIDEO(0x02),
    }

    /**
     * Video holders collected in onBindViewHolder and notified by onSelected. Nothing removes
     * entries, so a holder bound twice is listed and notified twice.
     */
    private val mListeners = ArrayList<IUserGuideContentListener>()

    /**
     * The position is ignored and the single item's type comes from resType. For example, VIDEO
     * gives 0x02 and selects the video branch, while any value other than IMAGE or VIDEO gives
     * 0x00.
     */
    override fun getItemViewType(position: Int): Int {
        return when(userGuideData.resType) {
            UserGuideResType.IMAGE -> HolderType.IMAGE.value
            UserGuideResType.VIDEO -> HolderType.VIDEO.value
            else -> HolderType.UNKNOWN.value

        }
    }

    /**
     * Both holders get mPosition, the page index, rather than the adapter position, which with one
     * item is always 0.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder) {
            is UserGuideContentImageViewHolder -> {
                holder.buildView(mPosition, userGuideData)
            }
            is UserGuideContentVideoViewHolder -> {
                holder.buildView(mPosition, userGuideData)
                mListeners.add(holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if(viewType == HolderType.IMAGE.value) {
            UserGuideContentImageViewHolder(
                UserguideContentImageBinding.inflate(LayoutInflater.from(context), parent, false),
                context, onClick
            )
        } else if(viewType == HolderType.VIDEO.value) {
            val view = LayoutInflater.from(context).inflate(R.layout.userguide_content_video, parent, false)
            // Bind the video layout by hand, reporting the first child view that is missing
            var missingId = R.id.cover
            val cover = ViewBindings.findChildViewById<ImageView>(view, R.id.cover)
            if (cover != null) {
                missingId = R.id.fl_preview
                // fl_preview is only checked for presence; the binding is built from the root,
                // cover and video alone.
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_preview) != null) {
                    missingId = R.id.video
                    val video = ViewBindings.findChildViewById<TextureView>(view, R.id.video)
                    if (video != null) {
                        // The cast requires the layout root to be a RelativeLayout, otherwise a
                        // ClassCastException is thrown here.
                        return UserGuideContentVideoViewHolder(UserguideContentVideoBinding(
                            view as RelativeLayout, cover, video
                        ),
                            context, onClick
                        )
                    }
                }
            }

            // Reached only when one of the three lookups returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            UserGuideContentImageViewHolder(
                UserguideContentImageBinding.inflate(LayoutInflater.from(context), parent, false),
                context, onClick
            )
        }
    }

    /**
     * Selections of any other page are ignored.
     */
    override fun onSelected(position: Int) {
        if(position == mPosition) {
            for (listener in mListeners) {
                listener.onShow()
            }
        }
    }

    /**
     * Exactly one item, since the adapter holds the content of a single page.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
