package com.drabenex.xmediator.core.domain.stats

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
 * A filled waterfall is recorded by the stats recorder (in memory and in the SDK's database) and
 * sent back with the placement's next waterfall request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.stats"]) // an SDK sandbox of its own
class WaterfallStatsTest {
    @Test
    fun aFilledWaterfallIsSentWithTheNextRequest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backend = StandInBackend().tell(StandInBackend.Network("Filling", StandInNetwork::class.java.name, mapOf("ecpm" to 2.5)))
        startedAgainst(backend, activity) {
            val loaded = mutableListOf<String>()
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded += placementId }
            })
            fun stats() = backend.requests.filter { it.first == "/xmediator/waterfall" }.map { it.second.getAsJsonObject("stats") }
            XMediatorAds.interstitial.load("stats")
            awaitOnMain { loaded.takeIf { it.size == 1 } }
            assertEquals(1, stats().single().get("request_count").asInt)
            assertEquals(0, stats().single().getAsJsonArray("last_four_cpms").size())

            XMediatorAds.interstitial.show("stats", activity) // a shown ad is used: the next load asks again
            XMediatorAds.interstitial.load("stats")
            val second = awaitOnMain { stats().getOrNull(1) }
            assertEquals(2, second.get("request_count").asInt)
            assertEquals(2.5, second.get("cpm_last").asDouble, 0.0)
            // Read back from the database: the network's name lower-cased, with its eCPM.
            val last = second.getAsJsonArray("last_four_cpms").single().asJsonObject
            assertEquals("filling" to 2.5, last.get("network").asString to last.get("cpm").asDouble)
            assertEquals(last, second.getAsJsonArray("session_cpms").single())
        }
    }
}
