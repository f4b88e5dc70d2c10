package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A destroyed fullscreen ad refuses a later load with "already used" (LoadErrorAlreadyUsedCallback). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.fullscreen.Fullscreen"]) // an SDK sandbox of its own
class DestroyedFullscreenTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aDestroyedInterstitialRefusesALoad() {
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            val events = mutableListOf<String>()
            val interstitial = Interstitial.create("reused")
            interstitial.listener = object : Interstitial.Listener {
                override fun onLoaded(loadResult: LoadResult) { events += "loaded" }
                override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { events += loadError.message }
            }
            interstitial.load()
            awaitOnMain { events.takeIf { it.size == 1 } }
            interstitial.destroy()
            interstitial.load()
            assertEquals(listOf("loaded", "already used"), events)
        }
    }
}
