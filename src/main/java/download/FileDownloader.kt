/*
 * Streams a URL's body into a named file under the app's download directory with one lazily built
 * OkHttpClient. download builds the request, enqueues it and copies the body in 8 KB reads,
 * reporting progress after each. Failure at any step deletes the partial file and reports onError,
 * and only a full copy reports the file's path through onResponse.
 */
package download

import android.content.Context
import android.os.Environment
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads a URL into the app's download directory with OkHttp, off the main thread, and hands
 * the saved file's path to the callback (on OkHttp's thread).
 */
object FileDownloader {
    private val client by lazy { OkHttpClient() }

    abstract class DownloadCallback<T> {
        abstract fun onResponse(response: T?)
        open fun onError(request: Request?, e: Exception?) {}
        open fun onProgress(total: Long, current: Long) {}
    }

    @JvmStatic
    fun getTargetDirectory(context: Context): String {
        // Falls back to internal storage when external storage yields no directory.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun download(context: Context, url: String?, fileName: String?, callback: DownloadCallback<in String>) {
        // A null URL becomes an empty string, which the builder rejects, so it is reported as
        // onError with no request and nothing is enqueued.
        val request = try {
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            callback.onError(null, e)
            return
        }
        val target = File(getTargetDirectory(context), fileName ?: "")
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onError(request, e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val body = it.body ?: throw IOException("empty body")
                        // contentLength is -1 when the server sends no length, so onProgress may
                        // get a total of -1 with a growing current.
                        val total = body.contentLength()
                        var current = 0L
                        body.byteStream().use { input ->
                            target.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    current += n
                                    callback.onProgress(total, current)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any error, including a non-2xx status or an exception thrown from
                    // onProgress, removes the file and returns before onResponse.
                    target.delete()
                    callback.onError(request, e)
                    return
                }
                callback.onResponse(target.absolutePath)
            }
        })
    }
}
