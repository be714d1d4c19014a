/*
 * Holds compile-time URL constants grouped by service: main API servers, payment and wallet web
 * pages, legal pages, log upload, message center, data reporting, OCPA and CDN. Many groups come
 * as separate test and production variants. Nothing here picks between them, so callers must
 * choose the variant themselves.
 */
package com.cf.dubaji.util

class UrlCfg {
    /**
     * The companion object lets callers read these as UrlCfg.NAME without creating an instance.
     */
    companion object {
        //region 主API服务器
        //test
        const val NETWORK_BASE_URL_TEST1 = "http://api-test1.example"
        /**
         * This is a second test API host, and OCPA_URL_TEST points only at the first one.
         */
        const val NETWORK_BASE_URL_TEST2 = "http://api-test2.example"
        // prod
        const val NETWORK_BASE_URL_PROD = "https://api.example"
        //endregion

        // 支付
        const val PAY_WEBVIEW_TEST = "http://vip-test.example/new-android"
        const val PAY_WEBVIEW_PROD = "https://vip.example/new-android"
        const val PAY_WALLET_WEBVIEW_TEST = "http://vip-test.example/coin"
        const val PAY_WALLET_WEBVIEW_PROD = "https://vip.example/coin"

        const val USER_AGREEMENT_URL_ZH = "https://www.legal.example/privacy/user-agreement.html"
        const val PRIVACY_POLICY_URL_ZH = "https://www.legal.example/privacy/privacy-policy.html"
        const val CHAT_EVA_HINT_URL_ZH = "https://www.legal.example/privacy/ai-notice.html"
        const val OPEN_SOURCE_URL_ZH = "http://www.legal.example/privacy/third-party.html"
        // log 上传
        const val LOG_UPLOAD_HOST_TEST = "http://upload-test.example"
        const val LOG_UPLOAD_HOST_PROD = "https://upload.example"

        // 消息中心地址
        const val MSG_CENTER_URL_TEST = "http://vip-test.example/msg-center"
        const val MSG_CENTER_URL_PROD = "https://vip.example/msg-center"


        /*******************大数据打点上报的地址 start*************** */
        const val DATA_RPT_URL_PROD = "https://report.example"
        /*******************大数据打点上报的地址 end*************** */

        /*******************ocpa start*************** */
        const val OCPA_URL_TEST = NETWORK_BASE_URL_TEST1
        /**
         * OCPA reuses the main API hosts instead of having its own, so changing
         * NETWORK_BASE_URL_TEST1 or NETWORK_BASE_URL_PROD also moves these values.
         */
        const val OCPA_URL_PROD = NETWORK_BASE_URL_PROD
        /*******************ocpa end*************** */

        /*******************cdn start*************** */
        const val CDN_HOST = "https://cdn.example/"
        /*******************cdn end*************** */
    }
}
