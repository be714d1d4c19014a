/*
 * Story target states, each paired with an integer code held in value.
 */
package com.cf.dubaji.bean.response

enum class StoryTargetStatus(val value: Int) {
    UNKNOWN(0),
    NONE(1),
    GENERATED(2),
    COMPLETE(3);

}
