package com.cf.dubaji.model.battery

/**
 * What a battery payment is for; its value goes to the wallet page as batteryOrderType.
 */
enum class BatteryOrderType(val value: Int) {
    FROM_CHARACTER(1),
    FROM_STORY(2),
    FROM_AI_STORY(3),
    FROM_IMG(4),
    FROM_DRAW_CARD(5)
}
