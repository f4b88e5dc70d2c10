package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.app.Activity
import android.view.ViewGroup
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.appInFront
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With the init answer's ad repository naming an interstitial placement, the SDK fills it ahead:
 * a load is answered from the cache and the show needs no waterfall; the ad taken is filled again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.adprovider.adrepository"]) // an SDK sandbox of its own
class AdRepositoryTest {
    @Test
    fun anInterstitialIsFilledAheadShownFromTheCacheAndFilledAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backend = StandInBackend().tell(StandInBackend.Network("Filling", StandInNetwork::class.java.name))
        backend.adRepository = mapOf("placements" to listOf(mapOf("cacheType" to "itt", "eager" to listOf("ahead"))))
        startedAgainst(backend, activity) {
            fun waterfalls() = backend.requests.count { it.first == "/xmediator/waterfall" }
            val events = mutableListOf<String>()
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
                override fun onShowed(placementId: String) { events += "showed" }
            })
            // Filled with no load asked for.
            awaitOnMain { waterfalls().takeIf { it == 1 } }
            XMediatorAds.interstitial.load("ahead")
            awaitOnMain { events.takeIf { "loaded" in it } }
            assertEquals(1, waterfalls())
            XMediatorAds.interstitial.show("ahead", activity)
            awaitOnMain { events.takeIf { "showed" in it } }

            // The ad taken is filled again: the next load is answered from the cache as well.
            awaitOnMain { waterfalls().takeIf { it == 2 } }
            activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
            XMediatorAds.interstitial.load("ahead")
            awaitOnMain { events.takeIf { it.count { e -> e == "loaded" } == 2 } }
            assertEquals(2, waterfalls())
            XMediatorAds.interstitial.show("ahead", activity)
            awaitOnMain { events.takeIf { it.size == 4 } }
            assertEquals(listOf("loaded", "showed", "loaded", "showed"), events)
        }
    }
}

/** A placement whose fill failed is filled again once its retry delay is over. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.adprovider.waterfall"]) // an SDK sandbox of its own
class AdRepositoryRetryTest {
    @Test
    fun aPlacementThatFailedToFillIsTriedAgainAfterItsRetryDelay() {
        appInFront() // retries wait while the app is in the background
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val standIn = StandInNetwork::class.java.name
        val backend = StandInBackend().tell(StandInBackend.Network("Empty", standIn, mapOf("fill" to false)))
            .tell(StandInBackend.Network("Filling", standIn))
        backend.placements["retried"] = listOf("Empty")
        backend.adRepository = mapOf(
            "placements" to listOf(mapOf("cacheType" to "itt", "eager" to listOf("retried"), "retryInitialDelayMillis" to 500)),
        )
        startedAgainst(backend, activity) {
            fun waterfalls() = backend.requests.count { it.first == "/xmediator/waterfall" }
            awaitOnMain { waterfalls().takeIf { it == 1 } }
            backend.placements["retried"] = listOf("Filling")
            val started = System.currentTimeMillis()
            awaitOnMain { waterfalls().takeIf { it == 2 } }
            assertTrue(System.currentTimeMillis() - started >= 300)
            var loaded = false
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = true }
            })
            XMediatorAds.interstitial.load("retried")
            awaitOnMain { loaded.takeIf { it } }
            assertEquals(2, waterfalls())
        }
    }
}
