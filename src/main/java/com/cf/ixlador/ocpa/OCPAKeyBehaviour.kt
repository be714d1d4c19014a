package com.cf.ixlador.ocpa

/**
 * The events sent back to the ad platform; value is the event_type of the report.
 */
enum class OCPAKeyBehaviour(val value: Int) {
    KEY_ACTIVE(1),
    KEY_REGISTER(2),
    KEY_PAY(3),
    KEY_RETENTION(4),
}
