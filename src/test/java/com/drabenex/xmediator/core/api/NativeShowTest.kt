/*
 * Drives the public native ad API under Robolectric. Each test starts the SDK against its own
 * StandInBackend through startedAgainst and registers a listener that records callbacks. It then
 * loads the placement "nat" and waits with awaitOnMain, which idles the main looper, until the
 * expected callbacks have arrived. One test follows a show sequence across two slots. The other
 * makes the backend refuse the placement and waits for the load failure.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The public native show goes through the core's Native and its show blocks (showLaunch under the
 * show lock, showBlock, showAd): a show while the ad still loads fails as loading, the loaded ad
 * shows once with its ad space in the impression, and a second show of it fails as already used.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.api.Native"]) // an SDK sandbox of its own
class NativeShowTest {
    /**
     * The androidx.startup InitializationProvider is set up before the activity is built. The
     * activity is what the SDK starts from and what holds the ad slots.
     */
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun aNativeAdShowsOnceWithItsAdSpace() {
        // The backend is told one network: an adapter class name and the parameters handed to it
        // when the network starts.
        val backend = StandInBackend().tell(StandInBackend.Network(
            "nat", "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
            mapOf("sdk_key" to "applovin-key", "mediation_name" to "XMediator", "adunit_id" to "max-postbid-1"),
        ))
        startedAgainst(backend, activity) {
            var loaded = false
            val events = mutableListOf<String>()
            XMediatorAds.native.addListener(object : NativeAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = true }
                override fun onShowed(placementId: String) { events += "showed" }
                override fun onFailedToShow(placementId: String, showError: ShowError) { events += showError.message }
                override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression ${impressionData.adSpace}" }
            })
            val layout = NativeRenderConfiguration().apply { layout = R.layout.native_ad_layout_mm }
            // Two slots are added to the activity's content view, so each show has a parent to
            // render into. The second slot must stay empty.
            val slots = List(2) { FrameLayout(activity).also { activity.findViewById<ViewGroup>(android.R.id.content).addView(it) } }
            XMediatorAds.native.load("nat")
            // This show runs before the load has finished, so it is the one expected to fail with
            // "loading".
            XMediatorAds.native.show(slots[0], "nat", layout, "result")
            awaitOnMain { loaded.takeIf { it } }
            // Shows the loaded ad in the first slot under ad space "result", which the impression
            // then carries.
            XMediatorAds.native.show(slots[0], "nat", layout, "result")
            // The same ad in another slot with another ad space: it fails as already used and adds
            // nothing to that slot.
            XMediatorAds.native.show(slots[1], "nat", layout, "history")
            // The order is checked as well: the impression is reported before onShowed.
            assertEquals(listOf("loading", "impression result", "showed", "already used"), awaitOnMain { events.takeIf { it.size == 4 } })
            assertEquals(0, slots[1].childCount)
        }
    }

    @Test
    @Config(instrumentedPackages = ["com.weldedor.android.xmediator.core.nativeads"]) // a sandbox of its own
    fun aNativeLoadThatFailsIsTold() {
        // With "nat" unavailable the backend cannot answer for this placement, so the load has to
        // end in onFailedToLoad.
        val backend = StandInBackend().apply { unavailable += "nat" }
        startedAgainst(backend, activity) {
            var failed: LoadError? = null
            XMediatorAds.native.addListener(object : NativeAds.Listener {
                override fun onFailedToLoad(placementId: String, loadError: LoadError) { failed = loadError }
                override fun onShowed(placementId: String) {}
                override fun onFailedToShow(placementId: String, showError: ShowError) {}
                override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            })
            XMediatorAds.native.load("nat")
            // Only waits for some LoadError to arrive; its kind is not checked.
            awaitOnMain { failed }
        }
    }
}
