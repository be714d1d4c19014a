/*
 * Shows a full-width dialog at the bottom of the screen that lists share platforms in a
 * RecyclerView. Tapping a platform reports it to the optional ActionListener, then calls
 * EasyShare.share with the dialog's content. The layout is inflated and its views are found lazily
 * on the first access to binding, which happens in onCreate. Share outcomes come back through a
 * local ShareListener that relays cancel, error and success to the same ActionListener, or drops
 * them when it is null. Window setup runs in init, before onCreate sets the content.
 */
package com.ixlador.easyshare

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ixlador.easyshare.databinding.EasyShareBottomDialogBinding
import com.ixlador.easyshare.listener.ActionListener
import com.ixlador.easyshare.listener.ShareListener
import com.cf.android.commonlib.pixel.PixelUtils
import com.cf.dubaji.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel

class ShareBottomDialog(
    private val context: Context,
    private val shareContent: ShareContent,
    private val platforms: List<Platform>,
    private val listener: ActionListener?
) :
    AppCompatDialog(context, R.style.EasyShare_Dialog_Bottom) {

    // 延迟加载布局并查找所需子 View
    private val binding: EasyShareBottomDialogBinding by lazy {
        // Inflated with a null parent, so the root's own layout params are not applied; the window
        // attributes set in init decide its width and position.
        val view = LayoutInflater.from(context).inflate(R.layout.easy_share_bottom_dialog, null, false)
        // id always holds the last view looked up, so the exception names the first view that is
        // missing.
        var id = R.id.iv_close
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivClose != null) {
            id = R.id.rv_platform
            val rvPlatform = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (rvPlatform != null) {
                id = R.id.siv_bg
                val sivBg = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
                if (sivBg != null) {
                    // The root is cast to ConstraintLayout; a layout with a different root type
                    // throws ClassCastException here.
                    return@lazy EasyShareBottomDialogBinding(view as ConstraintLayout, ivClose, rvPlatform, sivBg)
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    init {
        // 无标题、无边距，底部全宽显示
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp

        setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        // Rounds every corner of the background image to the size PixelUtils.dp2px gives for 10f.
        binding.sivBg.shapeAppearanceModel = ShapeAppearanceModel()
            .withCornerSize(PixelUtils.dp2px(context, 10f).toFloat())

        binding.ivClose.setOnClickListener {
            closeDialog(it)
        }

        val shareListener = object : ShareListener {
            override fun onShareCancel(platform: Platform) {
                listener?.onShareCancel(platform)
            }

            override fun onShareError(platform: Platform, errorCode: Int, errorMsg: String) {
                listener?.onShareError(platform, errorCode, errorMsg)
            }

            override fun onShareSuccess(platform: Platform) {
                listener?.onShareSuccess(platform)
            }
        }

        val adapter = SharePlatformAdapter()
        adapter.setDataList(platforms)
        adapter.setOnItemClickListener { v, position ->
            val platform = adapter.getData(position) ?: return@setOnItemClickListener

            // onClick is reported before sharing starts, so the listener has already seen the tap
            // by the time share runs.
            listener?.onClick(platform)
            // Uses the clicked view's context rather than the dialog's constructor context.
            EasyShare.share(v.context, platform, shareContent, shareListener)
        }

        // Up to five platforms fill the width as one grid row, one column each, and more than five
        // scroll horizontally. An empty list uses a span count of 1, since GridLayoutManager
        // rejects 0.
        val layoutManager = if (platforms.size > 5) {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            GridLayoutManager(context, platforms.size.coerceAtLeast(1))
        }

        binding.rvPlatform.layoutManager = layoutManager
        binding.rvPlatform.adapter = adapter
    }

    private fun closeDialog(v: View) {
        // Closing this way reports nothing to the listener, not even a cancel.
        this.dismiss()
    }
}
