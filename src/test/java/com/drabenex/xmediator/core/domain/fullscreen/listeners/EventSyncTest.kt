package com.drabenex.xmediator.core.domain.fullscreen.listeners

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A fullscreen ad closed before its network reported the impression is dismissed only after a
 * short wait for it (EventSync), not at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.fullscreen.listeners"]) // an SDK sandbox of its own
class EventSyncTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aCloseBeforeTheImpressionWaitsForIt() {
        val backend = StandInBackend().tell(StandInBackend.Network("quiet", StandInNetwork::class.java.name, mapOf("impression" to false)))
        startedAgainst(backend, activity) {
            val events = mutableListOf<String>()
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
                override fun onShowed(placementId: String) { events += "showed" }
                override fun onDismissed(placementId: String) { events += "dismissed" }
            })
            XMediatorAds.interstitial.load("placement")
            awaitOnMain { events.takeIf { "loaded" in it } }
            XMediatorAds.interstitial.show("placement", activity)
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            content.getChildAt(content.childCount - 1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("loaded", "showed"), events)
            awaitOnMain { events.takeIf { "dismissed" in it } }
        }
    }
}
