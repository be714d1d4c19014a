/*
 * Turns an OCPA JSON response string into an OcpaResponseBean. parseJson derives two status fields
 * from resp_common.ret, reads three strings and one string array from the tp_material_param object
 * plus a top-level error_msg, and passes them to the bean in that order. Each helper either
 * tolerates a missing field or throws. Any throw is caught in parseJson, which then returns a bean
 * built from status -3 alone.
 */
package com.cf.ixlador.ocpa.bean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object OcpaResponseBeanV2Util {

    /**
     * "resp_common" is read with getJSONObject, which throws when it is absent, so parseJson then
     * returns status -3. A missing "ret" inside it reads as 0.
     */
    private fun getRetCode(rootObj: JSONObject): Int {
        return rootObj.getJSONObject("resp_common")?.optInt("ret") ?: 0
    }

    private fun getReportState(ret: Int): Int {
        // Any non-zero ret maps to -4. For example, ret 5 gives a report state of -4 and, in
        // getAdUserState below, an ad user state of 2.
        return if (ret == 0) 0 else -4
    }

    private fun getAdUserState(ret: Int): Int {
        return if (ret == 0) 1 else 2
    }

    private fun getMaterialParam(rootObj: JSONObject, key: String): String {
        // A missing tp_material_param object or a missing key yields an empty string instead of
        // failing.
        return rootObj.optJSONObject("tp_material_param")?.optString(key) ?: ""
    }

    @Throws(JSONException::class)
    private fun jsonArrayToArray(jsonArray: JSONArray?): Array<String> {
        // A missing array, or a missing tp_material_param object, gives an empty array.
        jsonArray ?: return arrayOf()

        val list = mutableListOf<String>()
        for (i in 0 until jsonArray.length()) {
            // A non-string element throws here, which makes parseJson return status -3.
            list.add(jsonArray[i] as String)
        }
        return list.toTypedArray()
    }

    @Throws(JSONException::class)
    private fun getStringArray(rootObj: JSONObject, key: String): Array<String> {
        val jsonArray = rootObj.optJSONObject("tp_material_param")?.optJSONArray(key)
        return jsonArrayToArray(jsonArray)
    }

    fun parseJson(str: String): OcpaResponseBean {
        try {
            val rootObj = JSONObject(str)
            val ret = getRetCode(rootObj)

            val reportState = getReportState(ret)
            val adUserState = getAdUserState(ret)

            val adAccountId = getMaterialParam(rootObj, "ad_account_id")
            val adProjectId = getMaterialParam(rootObj, "ad_project_id")
            val adPlanId = getMaterialParam(rootObj, "ad_plan_id")
            val adMaterialIds = getStringArray(rootObj, "ad_material_ids")

            val errorMsg = rootObj.optString("error_msg")

            return OcpaResponseBean(
                reportState,
                adUserState,
                adAccountId,
                adProjectId,
                adPlanId,
                adMaterialIds,
                errorMsg
            )
        } catch (e: Exception) {
            // Malformed JSON rejected by the JSONObject constructor also lands here and ends as
            // status -3.
            e.printStackTrace()
        }

        return OcpaResponseBean(-3)
    }
}
