/*
 * Lists the ad sources a report can name, each with the lowercase code stored in value.
 */
package com.cf.ixlador.ocpa

enum class OCPAdPlatform(val value: String) {
    AD_PLATFORM_UNKNOWN("unknown"),    // 未知
    AD_PLATFORM_CSJ("csj"),            // 穿山甲
    AD_PLATFORM_GDT("gdt"),            // 广点通
    AD_PLATFORM_KS("ks"),              // 快手
    AD_PLATFORM_BAIDU("baidu"),        // 百度
    AD_PLATFORM_TOPONADX("toponadx"),  // TopOn
}
