/*
 * Checks what a shown banner sends to the backend's events endpoint. The banner is loaded with an
 * ad space, placed in the activity and given time to be viewable, and then its network's view is
 * clicked. The test expects an impression item with the banner type, the network name and the ad
 * space, and a click item with the same network name. Each item is found by scanning every
 * recorded events request for the first entry whose batch sdkType matches.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import android.app.Activity
import android.os.Looper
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A banner's counted impression (the first commit's ImpressionNotifier, through its AdNotifier) and
 * a click on it go to the backend's events, the impression with the banner's ad space.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifier"]) // an SDK sandbox of its own
class BannerImpressionEventTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun theImpressionAndAClickAreSentToTheBackendsEvents() {
        // The network's name, filling, is what both the impression and the click items must report
        // as networkName.
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            var loaded = false
            XMediatorAds.banner.addListener(object : BannerAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = true }
                override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            })
            XMediatorAds.banner.create("sent", Banner.Size.Phone)
            // The ad space is set right after create, before the load finishes, and is expected to
            // reach the impression item as app_ad_space "home".
            XMediatorAds.banner.setAdSpace("sent", "home")
            // takeIf turns a false flag into null, so the wait lasts until onLoaded has run.
            awaitOnMain { loaded.takeIf { it } }
            activity.findViewById<ViewGroup>(android.R.id.content).addView(XMediatorAds.banner.getView("sent"))
            // Advancing the main looper by 1500 ms of virtual time passes the one-second default
            // viewable time, so the impression is counted before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            val view = XMediatorAds.banner.getView("sent") as ViewGroup
            // generateSequence follows each view's first child until it reaches a view that is not
            // a group or a group with no children. The click therefore lands on the deepest view,
            // the network's ad, and not on the banner's wrapper.
            generateSequence<android.view.View>(view) { (it as? ViewGroup)?.getChildAt(0) }.last().performClick()
            // Returns the first events item of the given sdkType across all batched requests;
            // while none has been sent, firstOrNull gives null and the wait goes on.
            fun sent(type: String) = awaitOnMain {
                backend.requests.filter { it.first == "/xmediator/events" }
                    .flatMap { (_, body) -> body.getAsJsonArray("items").map { it.asJsonObject } }
                    .firstOrNull { it.getAsJsonObject("batch").get("sdkType").asString == type }
            }
            val impression = sent("impression")
            assertEquals("filling", sent("click").getAsJsonObject("event").get("networkName").asString)
            assertEquals("banner", impression.getAsJsonObject("event").get("adType").asString)
            assertEquals("filling", impression.getAsJsonObject("event").get("networkName").asString)
            // The ad space is checked against the serialized JSON text, so the check passes
            // wherever app_ad_space sits inside the item.
            assertTrue(impression.toString().contains("\"app_ad_space\":\"home\""))
        }
    }
}
