package com.drabenex.xmediator.core.domain.banner

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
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

    private fun <T> await(block: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aShownBannerRefreshesAfterItsRefreshTime() {
        StandInBackend().use { backend ->
            backend.tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
            backend.refreshTimes["ban"] = 30
            val previousUrl = System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
            try {
                var initialized = false
                XMediatorAds.startWith(activity, "app-key") { initialized = true }
                await { initialized.takeIf { it } }

                var loads = 0
                XMediatorAds.banner.addListener(object : BannerAds.Listener {
                    override fun onLoaded(placementId: String, loadResult: LoadResult) { loads++ }
                    override fun onImpression(placementId: String, impressionData: ImpressionData) {}
                })
                XMediatorAds.banner.create("ban", Banner.Size.Phone)
                await { loads.takeIf { it == 1 } }
                // Not placed: the view is hidden and the refresh time does not run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
                assertEquals(1, loads)

                val view = XMediatorAds.banner.getView("ban")!!
                activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
                await { loads.takeIf { it == 2 } }
            } finally {
                if (previousUrl == null) System.clearProperty(XMediatorSdk.BACKEND_PROPERTY) else System.setProperty(XMediatorSdk.BACKEND_PROPERTY, previousUrl)
            }
        }
    }
}
