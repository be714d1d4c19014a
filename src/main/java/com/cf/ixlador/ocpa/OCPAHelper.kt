/*
 * Sends a JSON string as an HTTP body after XOR-encoding its UTF-8 bytes in place with a fixed key
 * through EnDeCodeUtils, then returns the response body decoded as UTF-8 without any XOR step. Any
 * exception is logged and turns into an empty result.
 */
package com.cf.ixlador.ocpa

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.net.HttpURLConnection
import java.net.URL

object OCPAHelper {
    private val Tag = "OCPAHelper"
    private val XOR = "%^ZHGrLSqV=ZLWv)"

    fun postRequest(url: String, json: String): String {
        Log.i(Tag, "postRequest url=$url, data=$json")

        val charset = Charsets.UTF_8
        val sendBuffer = json.toByteArray(charset)
        val dataLength = sendBuffer.size
        val encode = XOR.toByteArray(charset)
        // The key covers the whole buffer from index 0, so every byte of the JSON is encoded.
        EnDeCodeUtils.xorEncodeBytes(sendBuffer, 0, dataLength, encode)

        val conn = URL(url).openConnection()
        try {
            conn.addRequestProperty("Content-type", "text/plain; charset=utf-8")
            conn.doInput = true
            conn.doOutput = true

            // With doOutput set, writing this body makes an HTTP connection send a POST before the
            // response is read.
            BufferedOutputStream(conn.outputStream).use { bos -> bos.write(sendBuffer) }

            val buffer = BufferedInputStream(conn.inputStream).use { bis -> bis.readBytes() }

            val response = String(buffer, charset)
            Log.i(Tag, "postRequest response=$response")
            return response
        } catch (e: Exception) {
            Log.e(Tag, "postRequest failed!")
            e.printStackTrace()
        } finally {
            (conn as? HttpURLConnection)?.disconnect()
        }
        // Only reached after an exception, so callers cannot tell a failure from an empty response
        // body.
        return ""
    }
}
