/*
 * Resolves the app's storage paths once, on first access to the object, and creates private
 * working folders under the internal files and cache directories. The init block reads
 * AweApplication.context, so first access must follow application startup.
 */
package com.cf.dubaji.constant

import android.os.Environment
import com.cf.dubaji.AweApplication
import com.cf.dubaji.util.FileUtil
import com.cf.dubaji.util.log.CFLog
import java.io.File

object DirsDefine {
    var innerFilePath: String = ""
    var innerCacheDir: String = ""
    var innerTempDir: String = ""
    var innerSoundExtractDir: String = ""
    var innerSoundRecordDir: String = ""
    var innerNoteSoundRecordDir: String = ""

    var sdAppPkgDirFile: File
    var externalAndroidDataDir: String
    var gallery: String

    init {
        // Provisional value, replaced below by the app-specific external directory, or by the
        // storage root again when getExternalFilesDir returns null.
        sdAppPkgDirFile = Environment.getExternalStorageDirectory()
        externalAndroidDataDir = "${Environment.getExternalStorageDirectory()}/Android/data/"
        gallery= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
        val context = AweApplication.context
        val dirFile = context.getExternalFilesDir(null)
        sdAppPkgDirFile = dirFile ?: Environment.getExternalStorageDirectory()
        innerCacheDir = context.cacheDir.absolutePath
        innerFilePath = context.filesDir.absolutePath
        innerTempDir = innerCacheDir + File.separator + "temp"
        innerSoundExtractDir = innerFilePath + File.separator + "extract"
        innerSoundRecordDir = innerFilePath + File.separator + "record"
        innerNoteSoundRecordDir = innerFilePath + File.separator + "noterecord"
        // The paths above are only strings; these calls create the folders before anything writes
        // into them.
        FileUtil.mkdirs(innerTempDir)
        FileUtil.mkdirs(innerSoundExtractDir)
        FileUtil.mkdirs(innerSoundRecordDir)
        FileUtil.mkdirs(innerNoteSoundRecordDir)
        CFLog.d(
            "DirsDefine",
            "sdDirFile:" + sdAppPkgDirFile.absolutePath + " ExternalStorageDirectory:" + Environment.getExternalStorageDirectory() + " innerFilePath："
                    + innerFilePath + " innerTempDir: " + innerTempDir + " "
        )
    }
}
