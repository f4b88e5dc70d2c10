package com.drabenex.xmediator.core.infrastructure.api

import android.app.Activity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.awaitOnMain
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The backend names its hosts; once the current one stops answering (and fails its ping), the SDK's
 * requests go to the next host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.infrastructure.api"]) // an SDK sandbox of its own
class HostSwitchTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aDeadHostIsLeftForTheNextOne() = StandInBackend().use { second ->
        second.tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        val first = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        // Hosts are told apart by name: the second answers as localhost.
        val secondUrl = second.url.replace("127.0.0.1", "localhost")
        first.hosts += listOf(first.url, secondUrl)
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, first.url)
        try {
            var initialized = false
            XMediatorAds.startWith(activity, "app-key") { initialized = true }
            awaitOnMain { initialized.takeIf { it } }
            first.close()

            var outcome: Any? = null
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { outcome = loadResult }
                override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { outcome = loadError }
            })
            // The first load meets the dead host; the loads after it reach the next one once its ping failed.
            repeat(20) {
                if (outcome is LoadResult) return@repeat
                outcome = null
                XMediatorAds.interstitial.load("p")
                awaitOnMain<Any> { outcome }
            }
            assertTrue(outcome is LoadResult)
            assertTrue(second.requests.any { it.first == "/xmediator/waterfall" })
        } finally {
            System.clearProperty(XMediatorSdk.BACKEND_PROPERTY)
        }
    }
}
