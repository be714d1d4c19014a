/*
 * Suspending DebugActivity extension that inserts data for funId, then shows a completion toast.
 */
package com.cf.dubaji.module.debug

import com.cf.dubaji.util.ToastUtil

suspend fun DebugActivity.insertDbAndToast(funId: String) {
    insertDb(funId)
    // Runs only after insertDb returns, so the toast follows the insert.
    ToastUtil.singleShow("数据插入完成")
}
