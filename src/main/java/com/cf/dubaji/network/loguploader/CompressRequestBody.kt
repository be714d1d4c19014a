/*
 * OkHttp request body that zips a file into memory once, at construction. The length, the MD5 hex
 * digest and the written bytes all come from that same array, so they always describe identical
 * content.
 */
package com.cf.dubaji.network.loguploader

import com.cf.android.commonlib.io.ZipUtils
import com.cf.dubaji.util.Md5Util

import java.io.ByteArrayOutputStream
import java.security.MessageDigest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

class CompressRequestBody(sourceFilePath: String) : RequestBody() {
    var contentType = "application/ocet-stream"
    private var bufferArray: ByteArray

    init {
        val tempOpt = ByteArrayOutputStream()
        // Zipping happens in the constructor, so creating the body does the file I/O and keeps the
        // whole archive in memory.
        ZipUtils.toZip(sourceFilePath, tempOpt, true)
        bufferArray = tempOpt.toByteArray()
        tempOpt.close()
    }

    override fun contentLength(): Long {
        return bufferArray.size.toLong()
    }

    fun contentMD5(): String {
        val md5 = MessageDigest.getInstance("MD5")
        var digest = md5.digest(bufferArray)
        return Md5Util.byteArrayToHexString(digest)
    }

    override fun contentType(): MediaType? {
        return contentType.toMediaTypeOrNull()
    }

    /**
     * OkHttp may call this more than once, for example on retry, and each call writes the same
     * buffered bytes.
     */
    override fun writeTo(sink: BufferedSink) {
        sink.write(bufferArray)
    }
}
