/*
 * Checks the headers the SDK puts on its backend requests, using one interstitial load against a
 * filling network. The backend records each request's headers as a (path, header map) pair. The
 * test compares the first init request with the first waterfall request: the init-state header
 * moves from "pending" to "ok", both requests share one session id, and the waterfall request
 * carries the ids derived from the app key together with platform, country and advertising-id
 * headers.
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every request to the backend names the app and its organisation, the user, the device's country, the session and the init state. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.infrastructure.api.networking"]) // an SDK sandbox of its own
class HeaderTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun requestsCarryTheSdkHeaders() {
        // A network that fills, so the load runs through to a waterfall request.
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            // Either callback ends the wait: only the requests made along the way matter, not
            // whether the ad loaded.
            var loaded = false
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = true }
                override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { loaded = true }
            })
            XMediatorAds.interstitial.load("p")
            awaitOnMain { loaded.takeIf { it } }
            // first picks the earliest request to each path; the lookup throws
            // NoSuchElementException if the SDK never made that request.
            val init = backend.headers.first { it.first == "/xmediator/init" }.second
            val waterfall = backend.headers.first { it.first == "/xmediator/waterfall" }.second
            // The same header key carries a different value on the init request than on requests
            // made after the init answer.
            assertEquals("pending", init["x3m-init"])
            assertEquals("ok", waterfall["x3m-init"])
            // The app key "app-key": organisation "app", app "key".
            assertEquals(listOf("app", "key", "android", "US"), listOf("x3m-org-id", "x3m-app-id", "x3m-platform", "x3m-country-iso").map { waterfall[it] })
            // The advertising-id header is only checked for being non-empty, and !! fails the test
            // if it is missing; an equal session id on both requests shows that a single session
            // spans init and load.
            assertTrue(waterfall["x3m-xifa"]!!.isNotEmpty() && waterfall["x3m-session-id"] == init["x3m-session-id"])
        }
    }
}
