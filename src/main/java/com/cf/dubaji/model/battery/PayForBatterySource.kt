package com.cf.dubaji.model.battery

/**
 * Where a battery (wallet) top-up page was opened from; AppInfo.getPayWalletUrl turns it into the
 * page's paytype.
 */
enum class PayForBatterySource {
    FROM_CHARACTER,
    FROM_STORY,
    FROM_IMG,
    FROM_ME,
    FROM_UNKNOWN
}
