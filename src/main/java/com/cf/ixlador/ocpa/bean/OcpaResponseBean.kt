package com.cf.ixlador.ocpa.bean

import java.util.Arrays

/**
 * 直跳参数的相关信息。
 *
 *
 * 接口返回字段：
 * ret 接口返回码，1为成功、其他为失败
 * tp_material_param 直跳素材参数
 * error_msg 错误消息
 *
 *
 * tp_material_param 中读取的参数：
 * ad_account_id
 * ad_project_id
 * ad_plan_id
 * ad_material_ids 	list
 *
 */
class OcpaResponseBean(
    /**
     * 0 成功
     * -4 服务器请求成功业务逻辑状态码异常
     */
    val status: Int = 0,

    /**
     * 蓝海直跳上报的状态
     * 0:未知
     * 1:已上报
     * 2:未上报
     */
    val userType: Int = 0,
    val adAccountId: String = "",
    val adProjectId: String = "",
    val adPlanId: String = "",
    val adMaterialIds: Array<String> = arrayOf(),
    val errorMsg: String = ""
) {

    /**
     * Labels differ from property names (status prints as state, userType as adUserState);
     * Arrays.toString prints the array contents.
     */
    override fun toString(): String {
        return "state=$status, adUserState=$userType, adAccountId=$adAccountId, adProjectId=$adProjectId, adPlanId=$adPlanId, adMaterialId=${Arrays.toString(adMaterialIds)}, errorMsg=$errorMsg"
    }
}
