/*
 * Loads a banner from a network set to record its impression during the load, with the toggle
 * named after that network turned on. The listener is added before create, and the test expects
 * the early impression to still reach it, with revenue 0.003. It then measures the frame that
 * holds the network's view, which is the banner view's first child, against the Phone size of 320
 * by 50 dp.
 */
package com.drabenex.xmediator.core.domain.banner.states

import android.app.Activity
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A banner adapter's show events are kept until the banner listens: an impression the network
 * records while it loads still counts. The network's view sits in a frame of the banner's size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.banner.states"]) // an SDK sandbox of its own
class BannerEventBufferingTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun aNetworkImpressionSentWhileLoadingReachesTheAppInTheBannersFrame() {
        val backend = StandInBackend().tell(StandInBackend.Network("early", StandInNetwork::class.java.name, mapOf("ecpm" to 3.0, "impression" to "on_load")))
        // The toggle ends with the network's name, early, matching the network told to the
        // backend.
        backend.toggles += "trackNetworkSdkBannerImpression_early"
        startedAgainst(backend, activity) {
            var impression: ImpressionData? = null
            XMediatorAds.banner.addListener(object : BannerAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) {}
                override fun onImpression(placementId: String, impressionData: ImpressionData) { impression = impressionData }
            })
            XMediatorAds.banner.create("early", Banner.Size.Phone)
            // The revenue follows from the ecpm of 3.0 taken per thousand impressions: 3.0 / 1000
            // = 0.003, within 1e-9.
            assertEquals(0.003, awaitOnMain { impression }.revenue!!, 1e-9)
            val frame = (XMediatorAds.banner.getView("early") as ViewGroup).getChildAt(0)
            val density = activity.resources.displayMetrics.density
            // The dp sizes are converted with the display density and truncated by toInt; at
            // density 1 they are 320 and 50 pixels, at density 2 they are 640 and 100.
            assertEquals(listOf((320 * density).toInt(), (50 * density).toInt()), frame.layoutParams.let { listOf(it.width, it.height) })
        }
    }
}
