package com.cf.dubaji.network

import com.cf.dubaji.pointAppAtStandIn
import com.cf.dubaji.standin.BackendStandIn
import com.cf.android.commonlib.network.exception.NetworkException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A list call and a draw call through NetworkApi, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkApiStandInTest {

    @Before
    fun pointAppAtStandIn() {
        pointAppAtStandIn(login = false)
    }

    @Test
    fun categoryListIsPagedByItsCursor() = runBlocking {
        val first = NetworkApi.getAssistantListByCategory("man", 2, null, listOf()).getOrThrow()
        // The second call passes the first page's cursor. Only the two pages joined are asserted,
        // so the split of the three ids between the pages is not pinned here.
        val rest = NetworkApi.getAssistantListByCategory("man", 2, first.nextCursor, listOf()).getOrThrow()

        assertEquals(listOf("1004", "1003", "1002"), (first.assistants + rest.assistants).map { it.functionId })
        assertNull(rest.nextCursor)
    }

    @Test
    fun drawsAfterTheFreeOneSpendTheBalance() = runBlocking {
        BackendStandIn.giveBattery(100)
        assertEquals(1, NetworkApi.drawCard("1001", 1).getOrThrow().cards.size)
        // The balance is still 100 after the one-card draw. The ten-card draw then leaves 10, so
        // it cost 90.
        assertEquals(100, NetworkApi.getWalletBalance().getOrThrow().balance)
        assertEquals(10, NetworkApi.drawCard("1001", 10).getOrThrow().cards.size)
        assertEquals(10, NetworkApi.getWalletBalance().getOrThrow().balance)

        // A further ten-card draw would cost more than the 10 left, so it fails with code 5516001.
        // The next check shows the balance untouched at 10.
        assertEquals(5516001, (NetworkApi.drawCard("1001", 10).exceptionOrNull() as NetworkException).code)
        assertEquals(10, NetworkApi.getWalletBalance().getOrThrow().balance)
    }
}
