/*
 * Names the three story target status codes, numbered 1 to 3.
 */
package com.cf.dubaji.bean.response

enum class AiStoryTargetStatus(val value: Int) {
    NOT_GENERATED(1),
    GENERATED(2),
    COMPLETE(3)
}
