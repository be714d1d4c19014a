/*
 * Names the integer codes a card's type field carries.
 */
package com.cf.dubaji.bean.response

enum class CardType(val type: Int) {
    BACKGROUND(1),
    STORY(2)
}
