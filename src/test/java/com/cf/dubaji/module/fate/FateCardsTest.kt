package com.cf.dubaji.module.fate

import android.Manifest
import android.os.Bundle
import com.cf.dubaji.pointAppAtStandIn
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.cf.dubaji.module.fate.viewmodel.AIEncounterFateCardListViewModel
import com.cf.dubaji.module.fate.viewmodel.AIEncounterHappyEncounterViewModel
import com.cf.dubaji.module.fate.viewmodel.DrawCardResultState
import com.cf.dubaji.network.NetworkApi
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.standin.BackendStandIn
import com.cf.dubaji.waitForMainLooper
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Fate cards drawn and collected, as the fate card panel's two tabs drive them, against the backend stand-in.
 * The OAID helper's package is instrumented so that its System.loadLibrary of the MSA SDK's native part is
 * a no-op here, as the library is in the APK on a device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cf.ixlador.ocpa.oaid"])
class FateCardsTest {

    @Before
    fun setUp() {
        pointAppAtStandIn()
    }

    private fun balance() = runBlocking { NetworkApi.getWalletBalance() }.getOrThrow().balance

    @Test
    fun aTenCardDrawPaidWithBatteryAddsTheCardsToTheListAndLowersTheBalance() {
        BackendStandIn.giveBattery(100)
        val before = balance()
        val draw = AIEncounterHappyEncounterViewModel().apply { functionId = "1002" }
        draw.loadDrawItems()
        waitForMainLooper { draw.drawItems.value.drawItems.isNotEmpty() }
        val fee = draw.drawItems.value.drawItems.first { it.cardNum == 10 }.fee
        val results = mutableListOf<Result<DrawCardResultState>>()
        draw.viewModelScope.launch { draw.drawCardResultEvent.collect { results += it } }
        draw.drawCard(true, DataRptWrapper.FateCardPageAct.CLICK_OPEN_10)
        waitForMainLooper { results.isNotEmpty() }
        val cards = results[0].getOrThrow().cards
        assertEquals(10, cards.size)
        assertEquals(before - fee, balance())

        val list = AIEncounterFateCardListViewModel()
        list.getFateCardList("1002", false)
        waitForMainLooper { list.curcardList.value != null }
        assertEquals(10, list.cardCnt.value)
        assertEquals(cards.map { it.cardId }.toSet(), list.curcardList.value!!.map { it.cardId }.toSet())
    }

    @Test
    fun aCardsImageIsSavedToTheGalleryFromItsDetailPage() {
        val card = runBlocking { NetworkApi.drawCard("1002", 1) }.getOrThrow().cards.single()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = AIEncounterCardDetailFragment().apply {
            arguments = Bundle().apply { putParcelable("extra_fate_card_card_info", card); putString("extra_assist_name", "陆辰") }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.viewBinding.ivDownload.performClick()
        waitForMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }
}
