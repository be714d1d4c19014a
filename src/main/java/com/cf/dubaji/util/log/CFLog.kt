/*
 * Routes app logging through XLog, which prints to Logcat and to date-named files in the cache log
 * folder. It serves both the cloud-config Logger interface and OkHttp's
 * HttpLoggingInterceptor.Logger interface. The companion's static helpers format the message and
 * forward it to the one shared instance. The companion initialization configures XLog, so the
 * first use of CFLog sets it up before any message is logged. Messages sent through d skip XLog
 * and go straight to android.util.Log, so they never reach the log files.
 */
package com.cf.dubaji.util.log

import android.util.Log
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.cf.ixlador.cloudconfig.util.Logger
import com.cf.dubaji.AweApplication
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Locale

class CFLog : Logger, HttpLoggingInterceptor.Logger {

    companion object {
        /**
         * Age in milliseconds given to the clean strategy; log files whose last modification is
         * older than this are deleted.
         */
        private const val LOGFILE_MAX_TIME: Long = 3600000L

        val instance: CFLog = CFLog()

        /**
         * This is read during the companion's init block, so AweApplication.context must already
         * be available when CFLog is first used.
         */
        val LOG_SAVE_FOLDER: String by lazy {
            AweApplication.context.cacheDir.path + "/log/"
        }

        init {
            // Set up the log library: level 3, tag "Dubaji", a default printer and a file printer in LOG_SAVE_FOLDER
            val conf = LogConfiguration.Builder()
                .logLevel(3)
                .tag("Dubaji")
                .build()

            val consoleLogConfig = AndroidPrinter()
            val fileConfig = FilePrinter.Builder(LOG_SAVE_FOLDER)
                .fileNameGenerator(DateFileNameGenerator())
                .backupStrategy(NeverBackupStrategy())
                .cleanStrategy(FileLastModifiedCleanStrategy(LOGFILE_MAX_TIME))
                .build()

            XLog.init(conf, consoleLogConfig, fileConfig)
        }

        /**
         * With no args, fmt is returned unchanged, so a literal '%' in a plain message is not
         * parsed; with args, a specifier that doesn't match its argument makes String.format
         * throw.
         */
        private fun format(fmt: String, vararg args: Any?): String {
            return if (args.isNotEmpty()) {
                return String.format(Locale.getDefault(), fmt, *args)
            } else fmt
        }

        fun e(tag: String, fmt: String, vararg args: Any?) =
            instance.e(tag, format(fmt, *args))

        fun e(tag: String, t: Throwable, fmt: String, vararg args: Any?) =
            instance.e(tag, format(fmt, *args), t)

        fun d(tag: String, fmt: String, vararg args: Any?) =
            instance.d(tag, format(fmt, *args))

        fun i(tag: String, fmt: String, vararg args: Any?) =
            instance.i(tag, format(fmt, *args))

        fun w(tag: String, fmt: String, vararg args: Any?) =
            instance.w(tag, format(fmt, *args))
    }

    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        XLog.tag(tag).i(msg)
    }

    override fun w(tag: String, msg: String) {
        XLog.tag(tag).w(msg)
    }

    override fun e(tag: String, msg: String) {
        XLog.tag(tag).e(msg)
    }

    fun e(tag: String, msg: String, t: Throwable) {
        // Prints the message followed by the formatted throwable when the error level is enabled.
        // An empty msg drops the separator, leaving only the formatted throwable.
        XLog.tag(tag).e(msg, t)
    }

    override fun v(tag: String, msg: String) {
        XLog.tag(tag).v(msg)
    }

    /**
     * OkHttp interceptor output is logged under the tag OkHTTP at debug level through XLog, so it
     * is filtered by the level configured in init.
     */
    override fun log(message: String) {
        XLog.tag("OkHTTP").d(message)
    }
}
