/*
 * Checks that pacing from the backend's waterfall answer stops the SDK from asking for that
 * placement until the pace runs out. Placement "p" is paced and "q" is not. Each load waits for
 * its own callback and then reads the backend's cumulative count of waterfall requests, so a paced
 * load that the SDK answers by itself leaves the count unchanged, while an unpaced or expired one
 * raises it by one.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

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

/** A placement the backend's waterfall answer paces gets no waterfall request from the SDK until its time is up. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.infrastructure.api.interceptors"]) // an SDK sandbox of its own
class PacingTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aPacedPlacementIsNotAskedForUntilItsTimeIsUp() {
        // A non-filling network, so every load finishes quickly with a failure callback.
        val backend = StandInBackend().tell(StandInBackend.Network("empty", StandInNetwork::class.java.name, mapOf("fill" to false)))
        // Only "p" is paced; the pace is 1_500, which the later 1_600 ms sleep outlasts.
        backend.pacing["p"] = 1_500
        startedAgainst(backend, activity) {
            var done: String? = null
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { done = placementId }
                override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { done = placementId }
            })
            // Gives the total number of waterfall requests the backend has seen once this load has
            // finished; done is cleared first so the wait is for this load's callback.
            val asked = { placementId: String ->
                done = null
                XMediatorAds.interstitial.load(placementId)
                awaitOnMain { done }
                backend.requests.count { it.first == "/xmediator/waterfall" }
            }
            // The first load of "p" reaches the backend, and that answer sets the pace.
            assertEquals(1, asked("p"))
            assertEquals(1, asked("p")) // paced: answered by the SDK itself
            // The unpaced "q" still reaches the backend while "p" is paced, so pacing holds per
            // placement: the count moves from 1 to 2.
            assertEquals(2, asked("q"))
            // A real sleep, since the pace runs on wall-clock time and does not follow
            // Robolectric's looper clock.
            Thread.sleep(1_600)
            // Once the pace has run out, "p" is asked for again: the count moves from 2 to 3.
            assertEquals(3, asked("p"))
        }
    }
}
