/*
 * Shows a bottom dialog with four ways to share one fixed share URL: send it to a WeChat chat,
 * post it to Moments, open an image-sharing dialog, or copy the link. setParam supplies the source
 * page, the description argument, the skill image URL and a result callback; the SHOW report in
 * getContentView uses whatever source is set when it runs. The chat and Moments actions choose
 * their title and description by whether the source is FROM_SKILL. For skill shares,
 * downloadSkillImg finds a local image path by checking the cache first, then downloading, and
 * falls back to a bundled drawable. Every action reports its click, and the three share actions
 * also require storage permission.
 */
package com.cf.dubaji.module.share

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.cf.dubaji.R
import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import com.cf.dubaji.databinding.DialogShareBinding
import com.cf.dubaji.dialog.BottomBaseDialog
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.ImageFileUtil
import com.cf.dubaji.util.ImageUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import download.FileDownloader
import java.lang.ref.WeakReference
import okhttp3.Request

/**
 * 通过链接分享到朋友圈、微信会话的底部对话框
 * 通过参数：from 告诉当前页面是通过哪个页面分享的，分享出去的文案根据from做区分
 */
class ShareUrlDialog(context: Context, fragment: Fragment) : BottomBaseDialog(context) {
    private val TAG = "ShareUrlDialog"
    /**
     * Defaults to FROM_HOME; only FROM_SKILL switches the text to the skill strings and the image
     * to the skill picture.
     */
    private var from = DataRptWrapper.ShareFrom.FROM_HOME
    /**
     * Substituted into ShareUtils.shareSkillDesc via String.format, and read only when the source
     * is FROM_SKILL.
     */
    private var skillDescParam = ""
    /**
     * While this stays empty, downloadSkillImg skips the cache and the network and uses the
     * default share drawable.
     */
    private var skillImgUrl = ""

    // 按 ID 绑定对话框布局中的视图，缺失必需视图时抛出异常
    private val viewBinding: DialogShareBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null, false)
        // missingId moves forward just before each lookup, so the exception names the first ID not
        // found. If copy_url_btn and cv_share_content exist but dlg_action_close does not, it
        // still holds dlg_action_close when the throw is reached.
        var missingId = R.id.copy_url_btn
        val copyUrlBtn = ViewBindings.findChildViewById<LinearLayout>(view, R.id.copy_url_btn)
        if (copyUrlBtn != null) {
            missingId = R.id.cv_share_content
            // cv_share_content and tv_share_title are only checked for presence; neither is passed
            // to the binding constructor.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cv_share_content) != null) {
                missingId = R.id.dlg_action_close
                val dlgActionClose = ViewBindings.findChildViewById<ImageView>(view, R.id.dlg_action_close)
                if (dlgActionClose != null) {
                    missingId = R.id.screenimg_btn
                    val screenimgBtn = ViewBindings.findChildViewById<LinearLayout>(view, R.id.screenimg_btn)
                    if (screenimgBtn != null) {
                        missingId = R.id.tv_share_title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_share_title) != null) {
                            missingId = R.id.wx_moments_btn
                            val wxMomentsBtn =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.wx_moments_btn)
                            if (wxMomentsBtn != null) {
                                missingId = R.id.wx_session_btn
                                val wxSessionBtn =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.wx_session_btn)
                                if (wxSessionBtn != null) {
                                    // The root is cast to ConstraintLayout, so a layout with a
                                    // different root type fails here with a ClassCastException.
                                    return@lazy DialogShareBinding(
                                        view as ConstraintLayout,
                                        copyUrlBtn,
                                        dlgActionClose,
                                        screenimgBtn,
                                        wxMomentsBtn,
                                        wxSessionBtn
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
    /**
     * Held weakly so the dialog does not keep the fragment reachable; get() can return null, and
     * that value goes straight into the permission check.
     */
    private val weakFragment = WeakReference(fragment)
    /**
     * Passed unchanged to WxShare and to ShareImgDialog; it stays null unless setParam supplies
     * one.
     */
    private var shareCallBack: ((Boolean) -> Unit)? = null

    override fun getContentView(): View {
        // Loads the cache info before any click handler can reach getCachePath in
        // downloadSkillImg.
        CloudFileLocalCacheStorage.loadCacheInfo()
        viewBinding.dlgActionClose.setOnClickListener {
            onDismissClick(it)
        }

        viewBinding.wxSessionBtn.setOnClickListener {
            onShareSessionClick(it)
        }
        viewBinding.wxMomentsBtn.setOnClickListener {
            onShareMomentClick(it)
        }
        viewBinding.screenimgBtn.setOnClickListener {
            onCreateImgClick(it)
        }
        viewBinding.copyUrlBtn.setOnClickListener {
            onCopyUrlClick(it)
        }
        // Runs on every call to getContentView, with the value that from holds at that moment.
        DataRptWrapper.reportShare(from, DataRptWrapper.ShareAct.SHOW)
        return viewBinding.root
    }

    /**
     * Overridden with an empty body, so this class runs no code of its own when the dialog is
     * dismissed.
     */
    override fun onDismiss(dialog: DialogInterface?) {
    }

    /**
     * Returns this so calls can be chained before show. Omitted arguments leave the image URL
     * empty and the callback null.
     */
    fun setParam(
        from: DataRptWrapper.ShareFrom, skillDescParam: String,
        skillImgUrl: String = "",
        shareCallback: ((Boolean) -> Unit)? = null
    ): ShareUrlDialog {
        this.from = from
        this.skillDescParam = skillDescParam
        this.skillImgUrl = skillImgUrl
        this.shareCallBack = shareCallback
        return this
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onShareSessionClick(view: View) {
        DataRptWrapper.reportShare(from, DataRptWrapper.ShareAct.CLICK_URL_TO_WX_SESSION)
        val shareTitle =
            if (isFromSkill()) ShareUtils.shareSkillTitle else ShareUtils.shareHomeTitle
        val shareDec =
            if (isFromSkill()) String.format(
                ShareUtils.shareSkillDesc,
                skillDescParam
            ) else ShareUtils.shareHomeDesc
        // The dialog's context is captured in a local so the asynchronous image callback uses the
        // same context.
        val getContext = context
        // When the check fails, the method returns before dismiss, so the dialog stays open; the
        // click has already been reported by then.
        if (!FileUtil.checkPermission(
                getContext,
                weakFragment.get(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                this@ShareUrlDialog.context.getString(R.string.save_picture_need_storage_permission)
            )
        ) {
            return
        }

        // When the skill image is not cached, downloadSkillImg returns before its callback runs,
        // so the share happens later from the download callback.
        if (isFromSkill()) {
            downloadSkillImg { bitmap ->
                if (ImageUtil.isBitmapValid(bitmap)) {
                    WxShare.shareUrlToWxSession(
                        getContext, ShareUtils.shareUrl,
                        shareTitle, shareDec, bitmap, shareCallBack
                    )
                } else {
                    // A path that fails validation is replaced by the bundled default drawable
                    // saved to local storage, and a null result from that save becomes an empty
                    // string.
                    val bitmap =
                        ImageFileUtil.saveResImgToLocal(getContext, R.drawable.share_default).orEmpty()
                    WxShare.shareUrlToWxSession(
                        getContext, ShareUtils.shareUrl,
                        shareTitle, shareDec, bitmap, shareCallBack
                    )
                }
            }
        } else {
            val bitmap = ImageFileUtil.saveResImgToLocal(getContext, R.drawable.share_default).orEmpty()
            WxShare.shareUrlToWxSession(
                getContext, ShareUtils.shareUrl,
                shareTitle, shareDec, bitmap, shareCallBack
            )
        }
        // Runs right after the share is started, even when a download is still pending and the
        // share has not happened yet.
        dismiss()
    }

    private fun onShareMomentClick(view: View) {
        // The flow matches the WeChat chat share, except that permission is checked before the
        // title and description are built and the image path is logged.
        DataRptWrapper.reportShare(from, DataRptWrapper.ShareAct.CLICK_URL_TO_WX_MOMENT)
        val getContext = context
        if (!FileUtil.checkPermission(
                getContext,
                weakFragment.get(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                this@ShareUrlDialog.context.getString(R.string.save_picture_need_storage_permission)
            )
        ) {
            return
        }
        val shareTitle =
            if (isFromSkill()) ShareUtils.shareSkillTitle else ShareUtils.shareHomeTitle
        val shareDec =
            if (isFromSkill()) String.format(
                ShareUtils.shareSkillDesc,
                skillDescParam
            ) else ShareUtils.shareHomeDesc
        if (isFromSkill()) {
            downloadSkillImg { bitmap ->
                CFLog.d(TAG, "shareUrlToWxMoment$bitmap")
                if (ImageUtil.isBitmapValid(bitmap)) {
                    WxShare.shareUrlToWxMoment(
                        getContext, ShareUtils.shareUrl,
                        shareTitle, shareDec, bitmap, shareCallBack
                    )
                } else {
                    val bitmap =
                        ImageFileUtil.saveResImgToLocal(getContext, R.drawable.share_default).orEmpty()
                    WxShare.shareUrlToWxMoment(
                        getContext, ShareUtils.shareUrl,
                        shareTitle, shareDec, bitmap, shareCallBack
                    )
                }
            }
        } else {
            val bitmap = ImageFileUtil.saveResImgToLocal(getContext, R.drawable.share_default).orEmpty()
            WxShare.shareUrlToWxMoment(
                getContext, ShareUtils.shareUrl,
                shareTitle, shareDec, bitmap, shareCallBack
            )
        }
        dismiss()
    }

    private fun onCreateImgClick(view: View) {
        DataRptWrapper.reportShare(from, DataRptWrapper.ShareAct.CLICK_CREATE_IMG)
        val getContext = context
        if (!FileUtil.checkPermission(
                getContext,
                weakFragment.get(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                this@ShareUrlDialog.context.getString(R.string.save_picture_need_storage_permission)
            )
        ) {
            return
        }
        // The dialog closes before the image dialog appears; only the context is handed over, not
        // the fragment.
        dismiss()
        ShareImgDialog(getContext).updateImg().setFrom(from)
            .setImg(ShareUtils.shareImgSmallUrl, ShareUtils.shareImgBigUrl)
            .setShareCallBack(shareCallBack)
            .show()
    }

    private fun onCopyUrlClick(view: View) {
        DataRptWrapper.reportShare(from, DataRptWrapper.ShareAct.CLICK_COPY_URL)
        // Copying needs no storage permission. The clip holds only ShareUtils.shareUrl as plain
        // text with a null label.
        val cmb =
            view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText(null, ShareUtils.shareUrl))
        ToastUtil.singleShow(R.string.share_copy_tip)
        dismiss()
    }

    private fun isFromSkill() = (from == DataRptWrapper.ShareFrom.FROM_SKILL)

    // 获取技能图片的本地路径：优先使用缓存，否则下载，失败时使用默认分享图
    private fun downloadSkillImg(callback: (String) -> Unit) {
        // With no image URL, the default drawable path is delivered synchronously.
        if (skillImgUrl.isEmpty()) {
            val bitmap = ImageFileUtil.saveResImgToLocal(context, R.drawable.share_default).orEmpty()
            callback.invoke(bitmap)
            return
        }
        // A null or empty path means the URL has not been cached yet. A cached path whose file is
        // gone is downloaded again.
        val cachePath = CloudFileLocalCacheStorage.getCachePath(skillImgUrl)
        // A cache hit needs both a non-empty recorded path and a file that still exists; otherwise
        // the image is downloaded again.
        if (!cachePath.isNullOrEmpty() && FileUtil.isFileExists(cachePath)) {
            callback.invoke(cachePath)
            return
        }
        // The current milliseconds are appended to what getFileName returns, so repeated downloads
        // of one URL get distinct names, such as "pic.png" becoming "pic.png12345".
        val fileName = FileUtil.getFileName(skillImgUrl) + System.currentTimeMillis()
        Thread()
        FileDownloader.download(context, skillImgUrl, fileName,
            object : FileDownloader.DownloadCallback<String?>() {
                // On a download error the default image is used, so the share still goes ahead.
                override fun onError(request: Request?, e: Exception?) {
                    val bitmap =
                        ImageFileUtil.saveResImgToLocal(context, R.drawable.share_default).orEmpty()
                    callback.invoke(bitmap)
                }

                override fun onProgress(total: Long, current: Long) {
                }

                override fun onResponse(response: String?) {
                    // A null or empty response returns without calling callback, so no share
                    // happens for that click.
                    if (response.isNullOrEmpty()) {
                        return
                    }
                    // Records the downloaded path so later calls for the same URL pass the cache
                    // check above and skip the download.
                    CloudFileLocalCacheStorage.addCacheInfo(skillImgUrl, response)
                    callback.invoke(response)
                }
            })
    }
}
