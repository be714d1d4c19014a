/*
 * Supplies device identifiers and caches each one in a static field after the first non-empty
 * read. imei and androidId read system values through LoginAppProxy.context. getUUID builds a
 * lasting identifier once privacy has been agreed. It tries a MediaDrm device id, then androidId,
 * then a random UUID, hashes the result with Md5Util and saves it with its source type in LocalKV.
 * The saved uuid and uuid_type are loaded when the companion initializes, so later calls and
 * launches return the saved value without rebuilding it.
 */
package com.cf.ixlador.login.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.cf.ixlador.login.proxy.LoginAppProxy
import com.cf.ixlador.login.storage.LocalKV
import java.nio.charset.StandardCharsets
import java.util.UUID

class DeviceUtil {

    companion object {

        /**
         * Loaded once when the companion initializes; an empty value means no identifier has been
         * saved yet.
         */
        private var sUUID: String = LocalKV.defSectionInstance().getString("uuid", "")

        /**
         * Records which source produced sUUID (2, 3 or 4 as listed in getUUID); it is 0 when
         * nothing has been stored.
         */
        var nUuidCreateType =
            LocalKV.defSectionInstance().getInt("uuid_type", 0)

        private var sImei = ""
        private var sAndroid = ""

        //获取DeviceId
        @JvmStatic
        val imei: String
            @SuppressLint("HardwareIds", "MissingPermission")
            get() {
                if (!TextUtils.isEmpty(sImei)) {
                    return sImei
                }
                // On Q and later this returns empty without querying, and below that it needs
                // READ_PHONE_STATE. An exception leaves sImei empty, so the next call tries again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return ""
                }
                if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                    return ""
                }
                try {
                    sImei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        telephonyManager.getImei()
                    } else {
                        telephonyManager.getDeviceId()
                    }
                } catch (e: Exception) {
                }
                return sImei
            }

        @JvmStatic
        val androidId: String
            get() {
                // Empty until privacy is agreed; after that, a non-empty value is cached and
                // returned by later calls.
                if (!AppUtil.isAgreePrivacy()) {
                    return ""
                }

                if (!TextUtils.isEmpty(sAndroid)) {
                    return sAndroid
                }
                sAndroid = Settings.System.getString(
                    LoginAppProxy.context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                return sAndroid
            }

        @JvmStatic
        fun getUUID(): String {
            val agreePrivacy = AppUtil.isAgreePrivacy()
            Log.d("DeviceUtil", "getUUID isAgreePrivacy " + agreePrivacy)
            if (!agreePrivacy) {
                return ""
            }

            //使用本地缓存的UUID，创建类型: 2.mediadrm; 3.androidid; 4.随机uuid
            if (sUUID.length > 0) {
                return sUUID
            }

            if (sUUID.isEmpty()) {
                if ("".length > 0) {
                    nUuidCreateType = 1
                    sUUID = Md5Util.getMd5("")
                    LocalKV.defSectionInstance().edit().putString("uuid", sUUID)
                        .putInt("uuid_type", nUuidCreateType).commit()
                }
            }

            if (sUUID.isEmpty()) {
                val WIDEVINE_UUID =
                    UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
                // mediaDrm stays null if the constructor throws, so the safe calls in finally skip
                // close or release.
                var mediaDrm: MediaDrm? = null
                try {
                    mediaDrm = MediaDrm(WIDEVINE_UUID)
                    val wideVineUuidBytes = mediaDrm.getPropertyByteArray("deviceUniqueId")
                    sUUID = String(wideVineUuidBytes, StandardCharsets.UTF_8)
                    nUuidCreateType = 2
                } catch (ue: Exception) {
                    // Any failure falls back to androidId, which is itself empty before privacy is
                    // agreed or when the system returns nothing.
                    sUUID = androidId
                    nUuidCreateType = 3
                } finally {
                    // MediaDrm.close exists from API 28 on; older releases free the object with
                    // release.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                        mediaDrm?.close()
                    } else {
                        mediaDrm?.release()
                    }

                    // Reached when the earlier sources gave empty text, for example when MediaDrm
                    // threw and androidId was empty.
                    if (sUUID.isEmpty()) {
                        //生成随机UUID
                        sUUID = UUID.randomUUID().toString()
                        nUuidCreateType = 4
                    }

                    // The stored value is always the Md5Util form rather than the raw id; it is
                    // committed together with its type, so the next launch loads it into sUUID.
                    sUUID = Md5Util.getMd5(sUUID)
                    LocalKV.defSectionInstance().edit().putString("uuid", sUUID).putInt(
                        "uuid_type",
                        nUuidCreateType
                    ).commit()
                }
            }
            return sUUID
        }

        //将UUID存储本地，测试环境使用。
        fun setUUID(id: String) {
            sUUID = id
            LocalKV.defSectionInstance().edit().putString("uuid", sUUID).commit()
        }

        @JvmStatic
        private val telephonyManager: TelephonyManager
            get() = LoginAppProxy.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        @JvmStatic
        private fun checkPermission(permission: String): Boolean {
            return (ContextCompat.checkSelfPermission(
                LoginAppProxy.context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
                    )
        }
    }
}
