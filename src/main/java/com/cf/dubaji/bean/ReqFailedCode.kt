package com.cf.dubaji.bean

/**
 * No entry uses codes 6 to 9. VIP tiers start at 10.
 */
enum class ReqFailedCode(val code: Int) {
    // 普通
    FREE_USAGE_LIMIT_EXCEEDED(1),  // 免费用户使用限制超额
    DAILY_FREE_LIMIT_EXCEEDED(2),  // 每日免费用户使用限制超额
    // 角色
    ROLE_FREE_USAGE_LIMIT_EXCEEDED(3),  // 角色免费用户使用限制超额
    ROLE_DAILY_FREE_LIMIT_EXCEEDED(4),  // 角色每日免费用户使用限制超额
    SHARED_USAGE_LIMIT_EXCEEDED(5),  // 共享使用限制超额
    // VIP
    BASE_VIP_USAGE_LIMIT_EXCEEDED(10),  // 入门级 VIP 使用限制超额
    PRO_VIP_USAGE_LIMIT_EXCEEDED(11),  // 专家级 VIP 使用限制超额
    DIAMOND_VIP_USAGE_LIMIT_EXCEEDED(12)  // 钻石级 VIP 使用限制超额
}
