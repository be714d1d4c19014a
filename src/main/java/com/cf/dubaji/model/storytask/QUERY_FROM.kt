/*
 * Tags why a story query began; only new starts report SUCCESS.
 */
package com.cf.dubaji.model.storytask

enum class QUERY_FROM(val value: Int) {
    FROM_NEW_START(1),     // 首次开始任务
    FROM_CONTINUE(2),       // 首次检查到任务还在生成中
    FROM_RESULT(3)          // 首次获取到了结果
}
