/*
 * Shows a customer-service QR code for feedback and lets the user save it to the photo gallery
 * with a long press. On create, the view model is asked for the QR image URL, and its LiveData
 * drives imgGeted, which stores the URL and loads it or a bundled default image. A long press
 * reports an event and opens a confirm dialog. Confirming calls loadCloudImg, which either finds a
 * cached local file or starts a download whose callback does the saving; otherwise saveImgToLocal
 * runs at once. imgUrl and cloudImgPath carry state between these steps, and saving falls back to
 * the bundled default drawable when there is no downloaded path.
 */
package com.cf.dubaji.module.feedback

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.HandlerThread
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.cloudfilecache.CloudFileLocalCacheStorage
import com.cf.dubaji.databinding.ActivityFeedbackCustomServiceBinding
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.ImageFileUtil
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.hideSoftInput
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.widget.NavigationView
import download.FileDownloader
import okhttp3.Request

/**
 * 意见反馈-->反馈给客服
 *
 */
class FeedbackCustomServiceActivity : BaseActivity<ActivityFeedbackCustomServiceBinding>() {

    companion object {

        const val TAG = "FeedbackCustomServiceActivity"

        /**
         * Reports a SHOW feedback event before launching. The from value travels as a serializable
         * extra that initView casts back, so callers must use this method or supply that extra
         * themselves.
         */
        fun start(context: Context, from: DataRptWrapper.FEED_BACK_FROM) {
            DataRptWrapper.reportFeedback("", "", "", from, DataRptWrapper.FEED_BACK_ACTION.SHOW)
            var intent = Intent(context, FeedbackCustomServiceActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    private val viewModel: FeedbackViewModel by viewModels()

    /**
     * Started when the activity is constructed and quit in onDestroy.
     */
    private val handlerThread = HandlerThread("").apply { start() }
    private var imgUrl: String = ""
    /**
     * Local file path of the downloaded QR image. When it is null or empty, saveImgToLocal uses
     * the default drawable instead.
     */
    private var cloudImgPath: String? = ""
    private var from = DataRptWrapper.FEED_BACK_FROM.NONE

    override val inflater: (LayoutInflater) -> ActivityFeedbackCustomServiceBinding
        get() = ActivityFeedbackCustomServiceBinding::inflate

    override val pageName: String get() {
        return "mine"
    }

    override fun swipeBackEnable(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        updateTitle()
        initView()
        initEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        handlerThread.quitSafely()
    }

    /**
     * Touches that reach the activity itself hide the soft keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftInput(this, currentFocus)
        return super.onTouchEvent(event)
    }

    private fun initEvent() {
        viewModel.qrCodeImgUrlLiveData.observe(this) { imgGeted(it) }
    }

    /**
     * An empty URL shows the default drawable directly. Otherwise the same drawable serves as both
     * placeholder and error image.
     */
    private fun imgGeted(url: String) {
        imgUrl = url
        if (imgUrl.isEmpty()) {
            viewBinding.ivQr.setImageResource(R.drawable.customservice_default_qr)
            return
        }
        ImgLoader.loadPic(url, viewBinding.ivQr,
                R.drawable.customservice_default_qr, R.drawable.customservice_default_qr)
    }

    private fun initView() {
        // The cast is non-null, so starting the activity without the "from" extra throws here.
        from = intent?.getSerializableExtra("from") as DataRptWrapper.FEED_BACK_FROM
        // The result arrives asynchronously through qrCodeImgUrlLiveData, which initEvent
        // observes.
        viewModel.requestCustomServiceQRcodeImg()
        viewBinding.ivQr.setOnLongClickListener {
            DataRptWrapper.reportFeedback("", "", "", from, DataRptWrapper.FEED_BACK_ACTION.LONG_CLICK)
            confirmSaveQrImg()
            true
        }
        viewBinding.tvTip.text = getString(R.string.feedback_tip1, AppInfo.getAppName())
        viewBinding.tvQrTip.text = getString(R.string.feedback_tip2, AppInfo.getAppName())
    }

    private fun confirmSaveQrImg() {
        val dialog = CommonConfirmDialog(this, "是否将二维码保存到本地相册？",
                "保存相册", "取消", object : DialogActionListener {
            override fun onClickConfirm(dialog: Dialog) {
                DataRptWrapper.reportFeedback("", "", "", from, DataRptWrapper.FEED_BACK_ACTION.SAVE_TO_ALBUM)
                // When loadCloudImg returns true, the download callback does the save, so also
                // saving here would save twice.
                if (!loadCloudImg()) {
                    saveImgToLocal()
                }
            }

            override fun onClickCancel(dialog: Dialog) {
                DataRptWrapper.reportFeedback("", "", "", from, DataRptWrapper.FEED_BACK_ACTION.CANCEL_SAVE)
            }

            override fun onClickClose(dialog: Dialog) {
                DataRptWrapper.reportFeedback("", "", "", from, DataRptWrapper.FEED_BACK_ACTION.CANCEL_SAVE)
            }
        })
        dialog.viewBinding.dlgContent.textAlignment = View.TEXT_ALIGNMENT_CENTER
        dialog.show()
    }

    /**
     * Returns true when the image has to be downloaded first; saving then happens in the download callback.
     */
    private fun loadCloudImg(): Boolean {
        if (imgUrl.isEmpty()) {
            cloudImgPath = ""
            return false
        }
        // The cache lookup is keyed by URL. A hit whose file has since been deleted is treated
        // like a miss by the check below, which clears the path and downloads again.
        cloudImgPath = CloudFileLocalCacheStorage.getCachePath(imgUrl)
        if (cloudImgPath.isNullOrEmpty()) {
            downloadImg()
            return true
        }
        if (!FileUtil.isFileExists(cloudImgPath!!)) {
            cloudImgPath = ""
            downloadImg()
            return true
        }
        return false
    }

    private fun downloadImg() {
        // Appending the current milliseconds gives each download a distinct file name, so repeated
        // saves of the same URL do not overwrite each other.
        val fileUniqueName = FileUtil.getFileName(imgUrl) + System.currentTimeMillis()
        Thread()
        FileDownloader.download(AweApplication.context, imgUrl,
                fileUniqueName, object : FileDownloader.DownloadCallback<String>() {
            override fun onResponse(response: String?) {
                if (response.isNullOrEmpty()) {
                    return
                }
                // Records the new file in the cache, so the next save finds it through
                // loadCloudImg and skips the download.
                CloudFileLocalCacheStorage.addCacheInfo(imgUrl, response)
                cloudImgPath = response
                saveImgToLocal()
            }

            // On failure the path is cleared, so the default drawable is saved and the user still
            // gets an image.
            override fun onError(request: Request?, e: Exception?) {
                cloudImgPath = ""
                saveImgToLocal()
            }

            override fun onProgress(total: Long, current: Long) {
            }
        })
    }

    private fun saveImgToLocal() {
        var path = cloudImgPath
        if (path.isNullOrEmpty()) {
            // Copies the bundled default QR drawable to a file so that it can go through the same
            // gallery save as a downloaded image.
            path = ImageFileUtil.saveResImgToLocal(AweApplication.context, R.drawable.customservice_default_qr)
        }
        CFLog.d("confirmSaveQrImg", path ?: "")
        if (path.isNullOrEmpty()) {
            return
        }
        // The toast is shown only when the gallery insert reports success; a failure shows
        // nothing.
        if (ImageFileUtil.saveImgToGallery(AweApplication.context, path)) {
            ToastUtil.singleShow(R.string.share_save_tip)
        }
    }

    private fun updateTitle() {
        viewBinding.navigationBar.setParameter(NavigationView.ParameterBuilder()
                .setShowBack(true)
                .setShowTitle(true, Gravity.CENTER)
                .setTitle(getString(R.string.setting_item_feedback))
        )
    }
}
