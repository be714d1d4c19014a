/*
 * Builds the JSON body for one report: device and app identifiers, an event type and optional
 * purchase and ad details are held as immutable properties, and toJson serializes them into a
 * nested "common" object plus flat top-level keys. Optional fields appear in the output only when
 * non-null.
 */
package com.cf.ixlador.ocpa.bean

import android.os.Build
import com.cf.ixlador.ocpa.utils.MD5Util
import org.json.JSONObject

data class OcpaRequestBean(
    val appId: String = "",
    val appVersion: String = "",
    val channel_id: String = "",

    /**
     * IMEI
     */
    val iMei: String = "",
    val mu_id: String = "",
    val android_id: String = "",
    val os: String = "0",
    val userAgent: String = "",
    val mac: String = "",
    val oaid: String = "",
    val oaidMd5: String = "",
    val client_name: String = "",

    // 行为事件参数
    val eventType: Int = 1,

    // 充值信息
    val purchase_amount: String? = null,

    /// 广告信息
    val ad_price: String? = null,
    val ad_source: String? = null,
    val ad_pos_id: String? = null,
    val ad_scene_id: String? = null,
    val ad_segment_id: String? = null
) {

    /**
     * 转换成json字符串
     */
    fun toJson(): String {
        val root = JSONObject()
        // In the common block, uid is always an empty string, platform is fixed to android, and
        // device_id repeats android_id.
        root.put("common", JSONObject().apply {
            put("uid", "")
            put("app_id", appId)
            put("channel", channel_id)
            put("platform", "android")
            put("version", appVersion)
            put("device_id", android_id)
        })

        root.put("channel_id", channel_id)
        root.put("imei", iMei)
        // The mu_id sent is the MD5 of iMei from MD5Util, not the mu_id property; an empty iMei is
        // hashed too.
        root.put("mu_id", MD5Util.getMD5String(iMei))
        root.put("android_id", android_id)
        root.put("os", os)
        // The model comes from the running device when toJson is called, not from a property.
        root.put("model", Build.MODEL)
        root.put("ua", userAgent)
        root.put("mac", mac)
        root.put("oaid", oaid)
        root.put("oaid_md5", oaidMd5)
        root.put("client_name", client_name)
        root.put("event_type", eventType)

        // A null value leaves the key out entirely, while an empty string is still written;
        // amounts and ad values are sent as strings, not numbers.
        purchase_amount?.let {
            root.put("purchase_amount", it)
        }

        ad_price?.let {
            root.put("ad_price", it)
        }

        ad_source?.let {
            root.put("ad_source", it)
        }

        ad_pos_id?.let {
            root.put("ad_pos_id", it)
        }

        ad_scene_id?.let {
            root.put("ad_scene_id", it)
        }

        ad_segment_id?.let {
            root.put("ad_segment_id", it)
        }

        return root.toString()
    }
}
