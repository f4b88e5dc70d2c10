/*
 * Drives the SDK's interstitial API against a StandInBackend with two placements, each served by a
 * StandInNetwork: one whose network fills but never reports its own dismiss, and one whose network
 * is told show is false. A single listener appends placement:event strings to one list, so the
 * final assertion checks the order of the callbacks. Both placements are loaded, and both loads
 * awaited, before anything is shown. Pausing and resuming the activity controller plays the part
 * of the ad's screen covering the activity and leaving it.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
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
 * A fullscreen ad whose network does not say that its screen closed is dismissed by the SDK once
 * the app's activity is back for a while; one that never shows fails its show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.fullscreen.eventdetector"]) // an SDK sandbox of its own
class MissingEventDetectionTest {
    /**
     * Kept as a field so the test can later pause and resume the same activity; setup() has
     * already taken it through create, start and resume.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity: Activity = controller.get()

    @Test
    fun aMissingDismissIsSentAndAMissingShowFails() {
        val backend = StandInBackend()
            .tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
            .tell(StandInBackend.Network("mute", StandInNetwork::class.java.name, mapOf("show" to false)))
        // Each placement maps to the name that one network was told under.
        backend.placements["forgetful"] = listOf("filling")
        backend.placements["silent"] = listOf("mute")
        startedAgainst(backend, activity) {
            val events = mutableListOf<String>()
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "$placementId:loaded" }
                override fun onShowed(placementId: String) { events += "$placementId:showed" }
                override fun onFailedToShow(placementId: String, showError: ShowError) { events += "$placementId:failed" }
                override fun onDismissed(placementId: String) { events += "$placementId:dismissed" }
            })
            XMediatorAds.interstitial.load("forgetful")
            XMediatorAds.interstitial.load("silent")
            // Two entries means both onLoaded calls have arrived, and the later drop(2) relies on
            // them being the first two events, whatever their order.
            awaitOnMain { events.takeIf { it.size == 2 } }

            // The ad's screen covers the activity and goes; its network never says so.
            XMediatorAds.interstitial.show("forgetful", activity)
            // The activity goes to the background and comes back while the ad is shown; the
            // dismiss awaited next can only come from the SDK, as the network sends none.
            controller.pause()
            controller.resume()
            awaitOnMain { events.takeIf { "forgetful:dismissed" in it } }

            XMediatorAds.interstitial.show("silent", activity)
            awaitOnMain { events.takeIf { "silent:failed" in it } }
            // The two loads are dropped because their order is not fixed. What remains must be
            // exactly the show, the SDK's dismiss and the silent placement's failure, with no
            // silent:showed.
            assertEquals(listOf("forgetful:showed", "forgetful:dismissed", "silent:failed"), events.drop(2))
        }
    }
}
