/*
 * Loads an interstitial at placement idle and waits for the first events request, which carries
 * that load on its own. It then loads and shows at placement tracked and expects the second
 * request to hold both of that placement's events. batches() maps each recorded /xmediator/events
 * request to its list of items, so indexes 0 and 1 are the first and second requests in the order
 * the backend recorded them.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import android.app.Activity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An interstitial's load and impression go to the backend together, in one batch of events; a load
 * alone goes once the batch notifier has idled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.tracking.batch"]) // an SDK sandbox of its own
class BatchEventsTest {
    @Test
    fun aLoadAndItsImpressionAreSentInOneBatch() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            val loaded = mutableListOf<String>()
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded += placementId }
            })
            fun batches() = backend.requests.filter { it.first == "/xmediator/events" }.map { (_, body) -> body.getAsJsonArray("items").map { it.asJsonObject } }
            // A load alone waits for more events, and goes once the notifier has idled for ten seconds.
            XMediatorAds.interstitial.load("idle")
            // No other ad event happens before it, so the first request can only be the idle load,
            // released by the notifier's idle time rather than by a later event.
            val alone = awaitOnMain { batches().firstOrNull() }
            assertEquals(listOf("matched_request"), alone.map { it.getAsJsonObject("batch").get("sdkType").asString })

            XMediatorAds.interstitial.load("tracked")
            awaitOnMain { loaded.takeIf { "tracked" in it } }
            XMediatorAds.interstitial.show("tracked", activity)
            // Index 1 is the next request after the idle one, and it must carry the tracked load
            // together with its impression.
            val items = awaitOnMain { batches().getOrNull(1) }
            assertEquals(listOf("matched_request", "impression"), items.map { it.getAsJsonObject("batch").get("sdkType").asString })
            // Both events name the network by the name it was told under.
            assertEquals(listOf("filling", "filling"), items.map { it.getAsJsonObject("event").get("networkName").asString })
            // Only the impression item, the second one, is checked for its adType.
            assertEquals("interstitial", items[1].getAsJsonObject("event").get("adType").asString)
        }
    }
}
