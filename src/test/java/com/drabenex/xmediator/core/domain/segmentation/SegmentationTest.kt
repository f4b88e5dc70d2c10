package com.drabenex.xmediator.core.domain.segmentation

import android.app.Activity
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesReport.Payment
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Segmentation through the SDK: the app's purchases are stored (Room), sent to the backend for their
 * amount in USD, and read back in its reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.segmentation"]) // an SDK sandbox of its own
class SegmentationTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun purchasesAreStoredNotifiedAndReported() {
        val backend = StandInBackend().apply { toggles += listOf("isPurchasesSegmentationEnabled", "isPurchasesNotificationEnabled") }
        startedAgainst(backend, activity) {
            XMediatorAds.eventTracker.track(PurchaseEvent(4.99, "EUR", "premium", "Premium"))
            XMediatorAds.eventTracker.track(PurchaseEvent(1.99, "USD", "coins", null))
            val service = CoreDependencies.purchaseEventService
            // The backend converts the USD purchase; the EUR one stays without an amount in USD.
            val expected = setOf(Payment(4.99, "EUR", null), Payment(1.99, "USD", 1.99))
            val payments = awaitOnMain { runBlocking { service.getLifetimeReport() }?.payments?.toSet()?.takeIf { it == expected } }
            val session = CoreDependencies.sessionManager.session.id
            assertEquals(payments, runBlocking { service.getSessionReport(session) }?.payments?.toSet())
            assertEquals(2, backend.requests.count { it.first == "/xmediator/purchases" })
        }
    }
}
