package com.dravofen.qr.barcodescanner.barcodereader.activities.premium

import android.content.Intent
import android.os.Looper
import com.adapty.ui.AdaptyUI
import com.talnevia.billing.AdaptyPurchaseManagerImpl
import com.talnevia.billing.PurchaseObserverHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Its own sandbox: the paywall's events fix the Talnevia client on this test's local server. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.apis"])
class PremiumActivityTest {
    private val server = talnevia.server.TalneviaApiServer()
        .also { System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, it.url) }

    @org.junit.After
    fun stop() = server.close()

    private fun idle() = repeat(20) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The splash's every-third-session offer: plans from the billing stand-in, an unpaid purchase, close. */
    @Test
    fun offerShowsPlansRefusesUnpaidPurchaseAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PremiumActivity::class.java)
            .putExtra("placementId", "Offer_limited")
        val activity = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get()
        idle()
        val manager = activity.viewModel as AdaptyPurchaseManagerImpl
        val plans = manager.getPlacementState(activity.placement).products
        assertEquals(listOf("premium_weekly", "premium_yearly", "premium_lifetime"), plans.map { it.vendorProductId })
        assertEquals(manager.currentPaywall.value, activity.paywall)

        var finished = false
        PurchaseObserverHandler(manager).onPurchaseInitiated(plans[1], {}, { finished = true })
        idle()
        assertTrue(finished)
        assertFalse(manager.processingFlow.value)
        assertFalse(activity.isFinishing)

        manager.onActionPerformed(AdaptyUI.Action.Close, activity)
        idle()
        assertTrue(activity.isFinishing)
    }
}
