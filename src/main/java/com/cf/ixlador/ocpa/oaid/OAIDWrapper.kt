/*
 * Obtains the OAID through MdidSdkHelper and keeps the last non-empty value both in memory and in
 * LocalKV under key_oaid. getOAIDAsync returns a cached value straight away. Otherwise initOAIDSDK
 * loads oaid.pem from assets, registers it with InitCert and, if that succeeds, calls InitSdk with
 * a listener. Depending on the init code, the listener is either left for the SDK to call or
 * invoked at once with a new IdSupplierImpl. Its first invocation saves the id and passes it to
 * completed. An Exception anywhere in initOAIDSDK instead reports an empty string.
 */
package com.cf.ixlador.ocpa.oaid

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.cf.ixlador.ocpa.utils.LocalKV

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.cert.CertificateFactory
import java.util.Date

import javax.security.cert.X509Certificate

/**
 * OAID
 */
class OAIDWrapper {
    private val Tag = "OAIDWrapper"
    private var oaid: String? = null
    private val KEY_OAID = "key_oaid"
    private val FILENAME_CERT = "oaid.pem"

    init {
        System.loadLibrary("msaoaidsec")
    }

    private fun getCertExpDate(certStr: String): Date? {
        val cert: X509Certificate
        var expDate: Date? = null
        try {
            val certFactory = CertificateFactory.getInstance("X.509")
            val bais = ByteArrayInputStream(certStr.toByteArray())
            cert = certFactory.generateCertificate(bais) as X509Certificate
            // Any failure, including a certificate outside its validity period, leaves the result
            // null.
            cert.checkValidity()
            expDate = cert.notAfter
        } catch (e: Exception) {
        }
        return expDate
    }

    /**
     * 初始化 SDK
     */
    private fun initOAIDSDK(context: Context, completed: (String) -> Unit) {
        Log.i(Tag, "initOAIDSDK")
        try {
            val idSupplier = IdSupplierImpl()
            // Makes the listener act only on its first call, whether that call comes from the SDK
            // or from the direct calls below.
            var isCalled = false
            val listener: IIdentifierListener = object : IIdentifierListener {
                override fun onSupport(_supplier: IdSupplier?) {
                    if (isCalled) return
                    isCalled = true
                    _supplier?.let {
                        val oaid = it.oaid
                        // The id is saved before completed runs, so the cache is already filled by
                        // the time callers see the value.
                        saveOAID(context, oaid)
                        completed(it.oaid)
                    }
                }
            }
            if (checkCertValidity(context)) {
                // The code stays -1 when InitSdk throws an Error, which sends it to the else
                // branch.
                var errCode = -1
                try {
                    Log.i(Tag, "initOAIDSDK.InitSdk")
                    errCode = MdidSdkHelper.InitSdk(context, false, listener)
                } catch (e: Error) {
                    Log.e(Tag, "oaid sdk 初始化失败!")
                    e.printStackTrace()
                }
                Log.e(Tag, "oaid init code=$errCode")
                // for any other code the empty supplier is reported right away
                when (errCode) {
                    1008610,
                    1008614 -> {
                    }
                    1008611,
                    1008612,
                    1008613,
                    1008615,
                    1008616 -> listener.onSupport(idSupplier)
                    else -> listener.onSupport(idSupplier)
                }
            } else {
                Log.e(Tag, "oaid sdk 证书校验失败!")
                listener.onSupport(idSupplier)
            }
        }
        catch (e:Exception){
            completed("")
        }
    }

    /**
     * oaid.pem在assets目录下
     */
    private fun checkCertValidity(context: Context): Boolean {
        Log.i(Tag, "checkCertValidity")
        val cert = loadPemFromAssetFile(context)
        // A missing asset is read as an empty string, so it also ends here, and the supplier is
        // then reported without calling InitSdk.
        if (TextUtils.isEmpty(cert)) {
            Log.e(Tag, "证书为空！")
            return false
        }
        try {
            return MdidSdkHelper.InitCert(context, cert)
        } catch (t: Throwable) {
            Log.e(Tag, "证书初始化失败！")
        }
        return false
    }

    private fun loadPemFromAssetFile(context: Context): String {
        return try {
            val inputStream: InputStream = context.assets.open(FILENAME_CERT)
            BufferedReader(InputStreamReader(inputStream)).use { `in` ->
                var line: String? = null
                val builder = StringBuilder()
                // readLine strips line endings, so each line is re-appended with a newline to keep
                // the PEM layout. The use block closes the reader.
                while (`in`.readLine().also { line = it } != null) {
                    builder.append(line)
                    builder.append('\n')
                }
                builder.toString()
            }
        } catch (e: IOException) {
            ""
        }
    }

    @Synchronized
    private fun saveOAID(context: Context, oaid: String) {
        Log.i(Tag, "oaid=$oaid")
        // Empty ids are not stored, so a later call tries the SDK again.
        if (oaid.isNotEmpty()) {
            this.oaid = oaid
            LocalKV.put(context, KEY_OAID, oaid)
        }
    }

    @Synchronized
    fun getOAIDAsync(context: Context, completed: (String) -> Unit) {
        val oaidCache = getOAIDCache(context)
        if (oaidCache.isNotEmpty()) {
            // Completed runs synchronously here, inside the lock, just as it may during
            // initOAIDSDK.
            completed(oaidCache)
            return
        }
        initOAIDSDK(context, completed)
    }

    @Synchronized
    fun getOAIDCache(context: Context): String {
        // LocalKV is read only while the in-memory value is empty. A still-null value is returned
        // as an empty string.
        if (TextUtils.isEmpty(oaid)) {
            this.oaid = LocalKV.getString(context, KEY_OAID, "")
        }
        return oaid ?: ""
    }
}
