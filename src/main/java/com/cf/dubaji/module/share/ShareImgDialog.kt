/*
 * Shows a share dialog whose preview starts as a bundled drawable and is swapped for a cloud image
 * once a local copy is found in the cache or downloaded. The builder-style setters fill fields
 * that getContentView reads, so they must be called before the view is built. loadBitmap checks
 * the cache, downloadImg fetches and records missing files, and loadLocalBitmap decodes the path
 * into cloudBitmap and the preview. Each button reports the action with its source, then shares or
 * saves cloudImgPath, or the drawable written to a file when that path is empty, and dismisses;
 * onDismiss recycles the bitmap.
 */
package com.cf.dubaji.module.share

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import appconfig.AppConfig
import com.cf.dubaji.R
import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import com.cf.dubaji.databinding.DialogShareImgBinding
import com.cf.dubaji.dialog.FillBaseDialog
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.DataRptWrapper.ShareAct
import com.cf.dubaji.rpt.DataRptWrapper.ShareFrom
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.ImageFileUtil
import com.cf.dubaji.util.ToastUtil
import download.FileDownloader
import okhttp3.Request

class ShareImgDialog(context: Context) : FillBaseDialog(context) {
    private val viewBinding: DialogShareImgBinding by lazy {
        DialogShareImgBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Local file of the cloud image; null or empty makes the buttons fall back to the drawable in
     * resId.
     */
    private var cloudImgPath: String? = null
    private var resId: Int = R.drawable.share_small
    /**
     * Empty means no cloud image is wanted, so loadBitmap keeps the drawable.
     */
    private var imgUrl: String = ""
    private var from: ShareFrom = ShareFrom.FROM_HOME

    /**
     * Non-null means the cloud image is already decoded, so loadBitmap and downloadImg return
     * early.
     */
    private var cloudBitmap: Bitmap? = null

    private var shareCallBack: ((isSuccess: Boolean) -> Unit)? = null

    private fun downloadImg() {
        if (cloudBitmap != null) {
            return
        }
        // The timestamp suffix gives each download call its own file name.
        val fileName = FileUtil.getFileName(imgUrl) + System.currentTimeMillis()
        val thread = Thread()
        thread.run {
            FileDownloader.download(context, imgUrl, fileName, object : FileDownloader.DownloadCallback<String>() {
                // Errors leave the drawable in the preview, and sharing uses that drawable.
                override fun onError(request: Request?, e: Exception?) {
                }

                override fun onResponse(response: String?) {
                    if (response.isNullOrEmpty()) {
                        return
                    }
                    // Records the URL-to-path mapping so that a later loadBitmap finds the file
                    // through getCachePath and decodes it locally.
                    CloudFileLocalCacheStorage.addCacheInfo(imgUrl, response)
                    cloudImgPath = response
                    loadLocalBitmap()
                }


                override fun onProgress(totalSize: Long, downloadedSize: Long) {
                }

            })
        }
    }

    private fun loadBitmap() {
        if (cloudBitmap != null) {
            return
        }
        if (imgUrl.isEmpty()) {
            return
        }
        // Three outcomes: no cache entry means a download; an entry whose file exists is decoded;
        // an entry whose file is gone is cleared and downloaded again.
        cloudImgPath = CloudFileLocalCacheStorage.getCachePath(imgUrl)
        if (cloudImgPath.isNullOrEmpty()) {
            downloadImg()
            return
        }
        if (FileUtil.isFileExists(cloudImgPath!!)) {
            loadLocalBitmap()
            return
        }
        cloudImgPath = null
        downloadImg()
    }

    private fun loadLocalBitmap() {
        if (cloudImgPath.isNullOrEmpty()) {
            return
        }
        // Frees the earlier bitmap's pixels before replacing it; the isRecycled check keeps an
        // already recycled bitmap from being recycled again.
        if (cloudBitmap != null && cloudBitmap!!.isRecycled.not()) {
            cloudBitmap?.recycle()
        }
        cloudBitmap = BitmapFactory.decodeFile(cloudImgPath!!)
        viewBinding.ivShareImg.setImageBitmap(cloudBitmap)
    }


    override fun getContentView(): View {
        // The cache index must be loaded before loadBitmap queries it.
        CloudFileLocalCacheStorage.loadCacheInfo()
        // The drawable is shown first, so the preview is not blank while the cloud image loads.
        viewBinding.ivShareImg.setImageResource(resId)
        loadBitmap()
        viewBinding.dlgActionClose.setOnClickListener { onCloseClick(it) }
        viewBinding.wxSessionBtn.setOnClickListener { onWxSessionClick(it) }
        viewBinding.wxMomentsBtn.setOnClickListener { onWxMomentClick(it) }
        viewBinding.saveBtn.setOnClickListener { onSaveClick(it) }
        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Clearing the field makes a later loadBitmap decode again instead of returning early with
        // a recycled bitmap.
        cloudBitmap?.recycle()
        cloudBitmap = null
    }

    fun setImg(cloudSmallImgUrl: String, cloudBigImgUrl: String): ShareImgDialog {
        // Mode 1 selects the large share image
        imgUrl = if (AppConfig.Holder.instance.shareImgMode == 1) {
            cloudBigImgUrl
        } else {
            cloudSmallImgUrl
        }
        return this
    }

    fun updateImg(): ShareImgDialog {
        // Matches setImg: mode 1 gives the big placeholder, and every other value gives the small
        // one.
        resId = when (AppConfig.Holder.instance.shareImgMode) {
            1 -> R.drawable.share_big
            0 -> R.drawable.share_small
            else -> R.drawable.share_small
        }
        return this
    }

    fun setFrom(from: ShareFrom): ShareImgDialog {
        this.from = from
        return this
    }

    fun setShareCallBack(shareCallback: ((isSuccess: Boolean) -> Unit)?): ShareImgDialog {
        this.shareCallBack = shareCallback
        return this
    }

    private fun onCloseClick(v: View) {
        dismiss()

    }

    private fun onWxMomentClick(v: View) {
        DataRptWrapper.reportShare(from, ShareAct.CLICK_IMG_TO_WX_MOMENT)
        // A missing cloud file falls back to the drawable written to local storage; if that also
        // yields no path, nothing is shared but the dialog still closes.
        var filePath = cloudImgPath
        if (filePath.isNullOrEmpty()) {
            filePath = ImageFileUtil.saveResImgToLocal(context, resId)
        }
        if (!filePath.isNullOrEmpty()) {
            WxShare.shareImgToWxMoment(context, filePath, shareCallBack)
        }
        dismiss()
    }

    private fun onWxSessionClick(v: View) {
        DataRptWrapper.reportShare(from, ShareAct.CLICK_IMG_TO_WX_SESSION)
        var filePath = cloudImgPath
        if (filePath.isNullOrEmpty()) {
            filePath = ImageFileUtil.saveResImgToLocal(context, resId)
        }
        if (!filePath.isNullOrEmpty()) {
            WxShare.shareImgToWxSession(context, filePath, shareCallBack)
        }
        dismiss()
    }

    private fun onSaveClick(v: View) {
        DataRptWrapper.reportShare(from, ShareAct.CLICK_IMG_TO_SAVE)
        var filePath = cloudImgPath
        if (filePath.isNullOrEmpty()) {
            filePath = ImageFileUtil.saveResImgToLocal(context, resId)
        }
        // The toast appears only when a path exists and saveImgToGallery reports success; dismiss
        // runs either way.
        if (!filePath.isNullOrEmpty() && ImageFileUtil.saveImgToGallery(context, filePath)) {
            ToastUtil.singleShow(R.string.share_save_tip)
        }
        dismiss()
    }
}
