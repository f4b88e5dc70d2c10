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

/** An interstitial's load and impression go to the backend together, in one batch of events. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.tracking.batch"]) // an SDK sandbox of its own
class BatchEventsTest {
    @Test
    fun aLoadAndItsImpressionAreSentInOneBatch() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            var loaded = false
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = true }
            })
            XMediatorAds.interstitial.load("tracked")
            awaitOnMain { loaded.takeIf { it } }
            XMediatorAds.interstitial.show("tracked", activity)

            val batch = awaitOnMain { backend.requests.firstOrNull { it.first == "/xmediator/events" }?.second }
            val items = batch.getAsJsonArray("items").map { it.asJsonObject }
            assertEquals(listOf("matched_request", "impression"), items.map { it.getAsJsonObject("batch").get("sdkType").asString })
            assertEquals(listOf("filling", "filling"), items.map { it.getAsJsonObject("event").get("networkName").asString })
            assertEquals("interstitial", items[1].getAsJsonObject("event").get("adType").asString)
        }
    }
}
