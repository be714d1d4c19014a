package com.cf.dubaji.util.log

import android.util.Log
import com.cf.ixlador.cloudconfig.util.Logger
import com.cf.dubaji.AweApplication
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Locale

/**
 * One instance serves both the cloud-config Logger and OkHttp's logger, so both send lines to the
 * same printers.
 */
class CFLog : Logger, HttpLoggingInterceptor.Logger {

    companion object {
        private const val LOGFILE_MAX_TIME: Long = 3600000L

        val instance: CFLog = CFLog()

        /**
         * Lazy, so the application context is read only on first use, inside the companion init
         * below.
         */
        val LOG_SAVE_FOLDER: String by lazy {
            AweApplication.context.cacheDir.path + "/log/"
        }

        /**
         * Runs once, the first time the companion is touched, so any static call configures the
         * printers before it logs.
         */
        init {
            // Set up the log library: level 3, tag "Dubaji", a default printer and a file printer in LOG_SAVE_FOLDER
            val conf = i2.a_2.a_3().apply {
                a = 3
                b = "Dubaji"
            }.a()

            val consoleLogConfig = u0.b_2()
            val fileConfig = o2.a_2(o2.a_2.a_3(LOG_SAVE_FOLDER).apply {
                b = r2.a_2()
                c = v2.a_2()
                d = n3.d_2()
                if (e == null) {
                    e = u0.b_2()
                }
                if (f == null) {
                    f = s2.a_2()
                }
            })

            val printers = arrayOf<n2.a_2>(consoleLogConfig, fileConfig)
            // A second initialisation only logs a warning and then overwrites the config and
            // printers.
            if (i2.d_2.c) {
                l2.a_2.a.d("XLog is already initialized, do not initialize again")
            }
            i2.d_2.c = true
            i2.d_2.a = conf
            i2.d_2.b = n2.b_2(*printers)
        }

        /**
         * With no args, fmt is returned untouched, so a plain message containing '%' cannot throw
         * a format error.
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

    /**
     * Goes straight to logcat, so debug lines never reach the file printer set up above.
     */
    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        i2.c_2(i2.d_2.a(tag)).a(4, msg)
    }

    override fun w(tag: String, msg: String) {
        i2.c_2(i2.d_2.a(tag)).a(5, msg)
    }

    override fun e(tag: String, msg: String) {
        i2.c_2(i2.d_2.a(tag)).a(6, msg)
    }

    fun e(tag: String, msg: String, t: Throwable) {
        val logger = i2.c_2(i2.d_2.a(tag))
        // Prints the message followed by the formatted throwable when the error level is enabled
        if (6 >= logger.a.a) {
            // An empty msg drops the separator, leaving only the formatted throwable.
            logger.b(6, (if (msg.isNotEmpty()) msg + l2.b_2.a else "") + logger.a.j.c(t))
        }
    }

    override fun v(tag: String, msg: String) {
        i2.c_2(i2.d_2.a(tag)).a(2, msg)
    }

    /**
     * Every OkHttp line is logged under the fixed tag "OkHTTP".
     */
    override fun log(message: String) {
        i2.c_2(i2.d_2.a("OkHTTP")).a(3, message)
    }
}
