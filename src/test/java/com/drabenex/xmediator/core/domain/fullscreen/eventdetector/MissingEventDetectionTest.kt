package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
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
 * A fullscreen ad whose network does not say that its screen closed is dismissed by the SDK once
 * the app's activity is back for a while; one that never shows fails its show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.fullscreen.eventdetector"]) // an SDK sandbox of its own
class MissingEventDetectionTest {
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity: Activity = controller.get()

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
    fun aMissingDismissIsSentAndAMissingShowFails() {
        StandInBackend().use { backend ->
            backend.tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
            backend.tell(StandInBackend.Network("mute", StandInNetwork::class.java.name, mapOf("show" to false)))
            backend.placements["forgetful"] = listOf("filling")
            backend.placements["silent"] = listOf("mute")
            val previousUrl = System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
            try {
                var initialized = false
                XMediatorAds.startWith(activity, "app-key") { initialized = true }
                await { initialized.takeIf { it } }

                val events = mutableListOf<String>()
                XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                    override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "$placementId:loaded" }
                    override fun onShowed(placementId: String) { events += "$placementId:showed" }
                    override fun onFailedToShow(placementId: String, showError: ShowError) { events += "$placementId:failed" }
                    override fun onDismissed(placementId: String) { events += "$placementId:dismissed" }
                })
                XMediatorAds.interstitial.load("forgetful")
                XMediatorAds.interstitial.load("silent")
                await { events.takeIf { it.size == 2 } }

                // The ad's screen covers the activity and goes; its network never says so.
                XMediatorAds.interstitial.show("forgetful", activity)
                controller.pause()
                controller.resume()
                await { events.takeIf { "forgetful:dismissed" in it } }

                XMediatorAds.interstitial.show("silent", activity)
                await { events.takeIf { "silent:failed" in it } }
                assertEquals(listOf("forgetful:showed", "forgetful:dismissed", "silent:failed"), events.drop(2))
            } finally {
                if (previousUrl == null) System.clearProperty(XMediatorSdk.BACKEND_PROPERTY) else System.setProperty(XMediatorSdk.BACKEND_PROPERTY, previousUrl)
            }
        }
    }
}
