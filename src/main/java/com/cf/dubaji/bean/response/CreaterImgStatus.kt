/*
 * Enum giving each of the three image generation states an integer id, 1 to 3.
 */
package com.cf.dubaji.bean.response

enum class CreaterImgStatus(val id: Int) {
    LAST_FINISHED(1),
    GENERATING(2),
    ALL_FINISHED(3)
}
