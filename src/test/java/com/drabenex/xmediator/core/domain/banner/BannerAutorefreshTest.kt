package com.drabenex.xmediator.core.domain.banner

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A banner loads again after the refresh time of its waterfall answer, counting only while its
 * view is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.banner"]) // an SDK sandbox of its own
class BannerAutorefreshTest {
    // The process lifecycle starts as on a device (androidx.startup) before the activity resumes.
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun aShownBannerRefreshesAfterItsRefreshTime() {
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        backend.refreshTimes["ban"] = 30
        startedAgainst(backend, activity) {
            var loads = 0
            XMediatorAds.banner.addListener(object : BannerAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loads++ }
                override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            })
            XMediatorAds.banner.create("ban", Banner.Size.Phone)
            awaitOnMain { loads.takeIf { it == 1 } }
            // Not placed: the view is hidden and the refresh time does not run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            assertEquals(1, loads)

            val view = XMediatorAds.banner.getView("ban")!!
            activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            awaitOnMain { loads.takeIf { it == 2 } }
        }
    }
}
