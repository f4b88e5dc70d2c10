/*
 * Times banner viewability on the main looper. Two banners are loaded: one is added straight to
 * the content view and the other sits inside an invisible container. The main looper's virtual
 * clock is then moved forward in steps to see when each one reports an impression. A second test
 * collects the app-visibility flow on a background dispatcher, against a lifecycle owner set to
 * resumed. The idle helper is what moves time forward, so no step here waits on the wall clock.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

/**
 * A banner's impression counts once its view has been viewable for the configured time (1 s by
 * default), with the revenue its network recorded; a banner that is placed but not shown gets none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.banner.impressiontracking"]) // an SDK sandbox of its own
class BannerImpressionTrackingTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Runs the main-looper tasks due within the next millis of virtual time; this is what fires
     * the viewability timers.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theImpressionCountsAfterTheViewWasViewableForItsTime() {
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name, mapOf("ecpm" to 2.0)))
        startedAgainst(backend, activity) {
            val loaded = mutableSetOf<String>()
            // Keyed by placement so the two banners' impressions stay apart and each can be
            // checked for absence.
            val impressions = mutableMapOf<String, ImpressionData>()
            XMediatorAds.banner.addListener(object : BannerAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded += placementId }
                override fun onImpression(placementId: String, impressionData: ImpressionData) { impressions[placementId] = impressionData }
            })
            XMediatorAds.banner.create("shown", Banner.Size.Phone)
            XMediatorAds.banner.create("hidden", Banner.Size.Phone)
            // Both banners must have loaded before their views are placed, so the set must hold
            // two placements.
            awaitOnMain { loaded.takeIf { it.size == 2 } }
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            content.addView(XMediatorAds.banner.getView("shown"))
            // Placed in a container that is not shown: never viewable.
            content.addView(FrameLayout(activity).apply { visibility = View.INVISIBLE; addView(XMediatorAds.banner.getView("hidden")) })

            // After 500 ms the shown banner is still under its viewable time, so it has no
            // impression yet.
            idle(500)
            assertNull(impressions["shown"])
            // 1000 ms more makes 1500 in all, past the viewable time.
            idle(1000)
            // The revenue is the network's ecpm of 2.0 taken per thousand impressions: 2.0 / 1000
            // = 0.002, within 1e-9.
            assertEquals(0.002, impressions["shown"]!!.revenue!!, 1e-9)
            idle(5000)
            // By now 6500 ms have passed, far beyond the viewable time, so the hidden banner's
            // missing impression shows it was never counted.
            assertNull(impressions["hidden"])
        }
    }

    /** The impression tracker collects the app's visibility on a background dispatcher; the lifecycle still takes its observer. */
    @Test
    fun theAppsVisibilityIsCollectedOffTheMainThread() {
        // LifecycleRegistry(this) takes the anonymous owner itself as its owner.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        // The state is set before the flow is collected, so its first value is expected to reflect
        // a resumed lifecycle.
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        val visibility = CoroutineScope(Dispatchers.Default).async { AppVisibilityState(owner).appVisibilityFlow.first() }
        // LifecycleRegistry by default wants its observers added on the main thread. Any work the
        // flow posts there runs only while the looper is idled, so the test idles in 10 ms steps
        // until the background collection completes.
        while (!visibility.isCompleted) idle(10)
        assertEquals(AppVisibility.Foreground, visibility.getCompleted())
    }
}
