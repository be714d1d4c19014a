/*
 * Checks how AppInfo builds the wallet URL from a pay source, an order type and an optional show
 * source, and how two AweKeyValue settings move its hosts. AppInfo.init runs before each check
 * because the assertions read values it sets. The second test writes its settings before calling
 * init.
 */
package com.cf.dubaji.global

import com.cf.dubaji.model.battery.PayForBatterySource
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper.PayShowSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wallet (battery top-up) page's URL rules, and the debug setting that moves the hosts. */
@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
    @Test
    fun walletUrlCarriesItsPayTypeOrderTypeAndShowSource() {
        AppInfo.init()
        val wallet = "https://vip.example/coin"
        assertEquals("$wallet?paytype=story&batteryOrderType=2", AppInfo.getPayWalletUrl(PayForBatterySource.FROM_STORY, 2))
        // With FROM_UNKNOWN and order type 0, neither query parameter is added, so only the bare
        // wallet address comes back.
        assertEquals(wallet, AppInfo.getPayWalletUrl(PayForBatterySource.FROM_UNKNOWN, 0))
        // A PayShowSource adds payshow_Source after batteryOrderType; with no pay type,
        // batteryOrderType becomes the first parameter.
        assertEquals("$wallet?batteryOrderType=3&payshow_Source=5",
            AppInfo.getPayWalletUrl(PayForBatterySource.FROM_UNKNOWN, 3, PayShowSource.DRAW_CARD))
    }

    @Test
    fun debugSettingPointsTheApiAndWalletAtTheTestHosts() {
        AweKeyValue.putBoolean("key_network_test", true)
        AweKeyValue.putString("key_test_env_url", "http://127.0.0.1:8080")
        // init must come after both puts, since it reads them to pick NETWORK_URL and the wallet
        // host.
        AppInfo.init()
        assertEquals("http://127.0.0.1:8080", AppInfo.NETWORK_URL)
        assertEquals("http://vip.test.example/coin?paytype=me", AppInfo.getPayWalletUrl(PayForBatterySource.FROM_ME, 0))
    }
}
