package com.cf.dubaji.bean.response

/**
 * The "wx_resp" object of PayWechatResponse (the WeChat pay answer). Nothing in the app reads its
 * fields, so it holds none.
 */
class WXResp
