/*
 * Turns a response JSON string into an OcpaResponseBean. parseJson maps ret through two helpers to
 * status and userType, takes the account, project and plan ids and the material id list from the
 * nested tp_material_param object, and reads error_msg. Any exception along the way yields a bean
 * with status -3 and default values.
 */
package com.cf.ixlador.ocpa.bean

import org.json.JSONArray
import org.json.JSONObject

object OcpaResponseBeanUtil {
    /**
     * 解析是否为蓝海直跳
     */
    fun parseJson(str: String): OcpaResponseBean {
        return try {
            val rootObj = JSONObject(str)

            //ret 是标记接口返回码的参数。如果等于1，则为请求成功
            val ret = rootObj.optInt("ret")
            // A ret of 1 gives status 0; any other value gives -4, including a missing ret, which
            // optInt reads as 0. So ret 0 yields status -4 and userType 2.
            val state = getReportState(ret)
            val adUserState = getAdUserState(ret)
            val adAccountId = getMaterialParam(rootObj, "ad_account_id")
            val adProjectId = getMaterialParam(rootObj, "ad_project_id")
            val adPlanId = getMaterialParam(rootObj, "ad_plan_id")
            val adMaterialIds = getStringArray(rootObj, "ad_material_ids")

            // optString returns an empty string when error_msg is absent.
            val errorMsg = rootObj.optString("error_msg")

            OcpaResponseBean(
                status = state,
                userType = adUserState,
                adAccountId = adAccountId,
                adProjectId = adProjectId,
                adPlanId = adPlanId,
                adMaterialIds = adMaterialIds,
                errorMsg = errorMsg
            )
        } catch (e: Exception) {
            // Unparseable input returns status -3, as for any response that cannot be parsed,
            // and userType 0 instead of 1 or 2.
            e.printStackTrace()
            OcpaResponseBean(status = -3)
        }
    }

    /**
     * 是否蓝海类型
     */
    private fun getAdUserState(ret: Int): Int {
        // A parsed response thus always has userType 1 or 2; 0 comes only from the -3 fallback.
        return if (ret == 1) {
            1
        } else {
            2
        }
    }

    /**
     * 上报状态
     */
    private fun getReportState(ret: Int): Int {
        return if (ret == 1) {
            0
        } else {
            -4
        }
    }


    /**
     * 从tp_material_param参数中获取指定字段的值，返回String类型
     */
    private fun getMaterialParam(rootObj: JSONObject, key: String): String {
        // Each id is read separately from tp_material_param. If it is missing or not an object,
        // every id is empty, and a numeric value such as 123 comes back as "123".
        val tpMaterialObj = rootObj.optJSONObject("tp_material_param") ?: return ""
        return tpMaterialObj.optString(key) ?: ""
    }

    /**
     * 从tp_material_param参数中获取指定字段的值，返回Array<String>类型
     */
    private fun getStringArray(rootObj: JSONObject, key: String): Array<String> {
        val tpMaterialObj = rootObj.optJSONObject("tp_material_param") ?: return arrayOf()
        // A missing tp_material_param, a missing key or a non-array value all give an empty array.
        return jsonArrayToArray(tpMaterialObj.optJSONArray(key))
    }

    /**
     * 将JSONArray转换成String[]类型
     */
    private fun jsonArrayToArray(jsonArray: JSONArray?): Array<String> {
        if (jsonArray == null) {
            return arrayOf()
        }

        val list = ArrayList<String>()
        for (i in 0 until jsonArray.length()) {
            // A non-string element throws ClassCastException, which parseJson catches, so the
            // whole response gives status -3.
            list.add(jsonArray[i] as String)
        }
        return list.toTypedArray()
    }
}
