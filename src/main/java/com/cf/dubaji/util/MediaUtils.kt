package com.cf.dubaji.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

object MediaUtils {
    /**
     * 刷新媒体库中的某个文件
     */
    fun refreshMedia(context: Context?, destPath: String?) {
        // Asks the system media scanner to index one existing file by broadcasting its file URI. A
        // null context, a null or empty path, or a missing file returns without sending.
        if (context == null || destPath == null || destPath.isEmpty()) return
        val destFile = File(destPath)
        if (!destFile.exists()) return
        val uri: Uri = Uri.fromFile(destFile)
        val broadCast = Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            uri
        )
        context.sendBroadcast(broadCast)
    }
}
