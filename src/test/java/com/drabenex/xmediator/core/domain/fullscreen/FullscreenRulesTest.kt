/*
 * Two tests share a backend whose network, late, reports impressions only after the ad closes. The
 * first test goes through XMediatorAds.interstitial and expects the app to hear the impression
 * before the dismiss anyway. The second uses an Interstitial object and expects a load after show
 * to fail with "already used". JUnit creates a new instance for each test, so each test gets its
 * own activity and backend.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity
import android.view.ViewGroup
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ImpressionData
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

/** A fullscreen ad reports its impression before its close; an ad object once shown loads no more. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.fullscreen"]) // an SDK sandbox of its own
class FullscreenRulesTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val backend = StandInBackend().tell(StandInBackend.Network("late", StandInNetwork::class.java.name, mapOf("impression" to "after_close")))

    @Test
    fun anImpressionSentJustAfterTheCloseIsReportedBeforeIt() { startedAgainst(backend, activity) {
        val events = mutableListOf<String>()
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression" }
            override fun onDismissed(placementId: String) { events += "dismissed" }
        })
        XMediatorAds.interstitial.load("placement")
        awaitOnMain { events.takeIf { "loaded" in it } }
        XMediatorAds.interstitial.show("placement", activity)
        // A tap closes the ad; its network tells of the impression only afterwards.
        activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1).performClick() }
        awaitOnMain { events.takeIf { "dismissed" in it } }
        // The list is in the order the listener heard the events: impression comes before
        // dismissed, even though the network sent it after the close.
        assertEquals(listOf("loaded", "impression", "dismissed"), events)
    } }

    @Test
    fun aShownAdFailsANewLoadAsAlreadyUsed() { startedAgainst(backend, activity) {
        var loaded: LoadResult? = null
        var failed: LoadError? = null
        // An Interstitial object made directly, so its own listener hears the outcome of each
        // load.
        val ad = Interstitial.create("placement")
        ad.listener = object : Interstitial.Listener {
            override fun onLoaded(loadResult: LoadResult) { loaded = loadResult }
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { failed = loadError }
        }
        ad.load()
        awaitOnMain { loaded }
        ad.show(activity)
        // This load comes right after show with no wait; the refusal is awaited below because it
        // may arrive later.
        ad.load()
        assertEquals("already used", awaitOnMain { failed }.message)
    } }
}
