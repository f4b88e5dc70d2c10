/*
 * Loads one native placement served by an adapter class the backend names, shows it in a slot
 * attached to the activity's content view, then advances the main looper's clock past the
 * placement's refresh time. The listener only counts loads and shows, so a refresh appears as a
 * second load and a second show. The app is put in front and the slot attached before the show,
 * because the refresh time counts only while the ad is shown.
 */
package com.drabenex.xmediator.core.domain.native_

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.appInFront
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A shown native ad is replaced by a freshly loaded one after its refresh time, counted only while it is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.native_"]) // an SDK sandbox of its own
class NativeAutorefreshTest {
    /**
     * setupContentProvider runs the androidx startup InitializationProvider before the activity is
     * built; let discards the provider and only puts the two steps in order.
     */
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun aShownNativeAdIsReplacedAfterItsRefreshTime() {
        val backend = StandInBackend().tell(StandInBackend.Network(
            "nat", "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
            mapOf("sdk_key" to "applovin-key", "mediation_name" to "XMediator", "adunit_id" to "max-postbid-1"),
        ))
        // Thirty seconds for placement nat; the later idle of 31 seconds lands one second past it.
        backend.refreshTimes["nat"] = 30
        startedAgainst(backend, activity) {
            appInFront()
            var loads = 0
            var shows = 0
            XMediatorAds.native.addListener(object : NativeAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loads++ }
                override fun onShowed(placementId: String) { shows++ }
                override fun onFailedToShow(placementId: String, showError: ShowError) {}
                override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            })
            XMediatorAds.native.load("nat")
            awaitOnMain { loads.takeIf { it == 1 } }
            val slot = FrameLayout(activity)
            // The slot goes into the activity's content view, so the shown ad sits in the
            // activity's view hierarchy.
            activity.findViewById<ViewGroup>(android.R.id.content).addView(slot)
            XMediatorAds.native.show(slot, "nat", NativeRenderConfiguration().apply { layout = R.layout.native_ad_layout_mm })
            awaitOnMain { shows.takeIf { it == 1 } }
            // Advances Robolectric's paused main looper by 31 seconds at once and runs every task
            // due by then, which is where a 30-second refresh falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            awaitOnMain { shows.takeIf { it == 2 } }
            // A second load shows that the refresh fetched a new ad rather than showing the first
            // one again.
            assertEquals(2, loads)
        }
    }
}
