package com.cf.dubaji.bean.response

/**
 * The "ali_resp" object of PayDeductAliResponse (the Alipay deduct-contract answer). Nothing in
 * the app reads its fields, so it holds none.
 */
class DeductAliResp
