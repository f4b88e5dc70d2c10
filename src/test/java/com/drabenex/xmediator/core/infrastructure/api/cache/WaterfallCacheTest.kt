/*
 * Checks that the SDK keeps a placement's waterfall answer when the backend gave that placement a
 * cache ttl, and asks the backend again for a placement without one. The backend's only network
 * never fills, so every load ends in onFailedToLoad, whose LoadResult still names the waterfall
 * that was used. Each load is paired with the backend's running count of waterfall requests, so a
 * kept answer shows up as an unchanged count and an unchanged waterfall id.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import android.app.Activity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.LoadError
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

/** A waterfall answer with a cache ttl is reused for its placement's next load (the first commit's CacheWaterfallApi); one without is asked again. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.infrastructure.api.cache"]) // an SDK sandbox of its own
class WaterfallCacheTest {
    /**
     * A fresh activity for each test instance, which the SDK is started with.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aPlacementsWaterfallIsKeptForItsTtl() {
        // With "fill" false the network answers every load with no fill, so loads finish quickly
        // and still report the waterfall they went through.
        val backend = StandInBackend().tell(StandInBackend.Network("empty", StandInNetwork::class.java.name, mapOf("fill" to false)))
        // Only placement "c" gets a ttl; "n" gets none and serves as the contrast case.
        backend.cacheTtls["c"] = 60_000
        startedAgainst(backend, activity) {
            var result: LoadResult? = null
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { result = loadResult }
                // The failure callback stores the LoadResult rather than the error, because the
                // assertions read its waterfallId.
                override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { result = loadResult }
            })
            // Clearing result first makes awaitOnMain wait for this load's own callback instead of
            // returning the previous one; the lambda yields (waterfall id, total waterfall
            // requests so far).
            val load = { placementId: String ->
                result = null
                XMediatorAds.interstitial.load(placementId)
                awaitOnMain { result }.waterfallId to backend.requests.count { it.first == "/xmediator/waterfall" }
            }
            val (first, asked) = load("c")
            assertEquals(first to asked, load("c")) // the kept answer: same waterfall, no request
            // The first "n" load only fixes the count to compare against: if "c" left the count at
            // 1, this load makes it 2 and the next "n" load must make it 3.
            val (_, before) = load("n")
            assertEquals(before + 1, load("n").second) // no ttl: asked again
        }
    }
}
