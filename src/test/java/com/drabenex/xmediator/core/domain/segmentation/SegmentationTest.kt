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

/** Segmentation through the SDK: the app's purchases are stored (Room) and read back in its reports. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.segmentation"]) // an SDK sandbox of its own
class SegmentationTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun purchasesAreStoredAndReported() {
        val backend = StandInBackend().apply { toggles.add("isPurchasesSegmentationEnabled") }
        startedAgainst(backend, activity) {
            XMediatorAds.eventTracker.track(PurchaseEvent(4.99, "EUR", "premium", "Premium"))
            val service = CoreDependencies.purchaseEventService
            val payments = awaitOnMain { runBlocking { service.getLifetimeReport() }?.payments?.takeIf { it.isNotEmpty() } }
            assertEquals(listOf(Payment(4.99, "EUR", null)), payments)
            val session = CoreDependencies.sessionManager.session.id
            assertEquals(payments, runBlocking { service.getSessionReport(session) }?.payments)
        }
    }
}
