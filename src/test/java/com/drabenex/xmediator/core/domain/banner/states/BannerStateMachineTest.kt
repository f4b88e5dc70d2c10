/*
 * Drives a Banner object directly rather than through XMediatorAds. A first load and a second load
 * on the already loaded banner each report loaded, and a load after destroy reports "already
 * used". The listener records either loaded or the error message, so the list keeps the order of
 * outcomes.
 */
package com.drabenex.xmediator.core.domain.banner.states

import android.app.Activity
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.appInFront
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A banner's state machine: loading, shown, reloaded while shown, destroyed (a later load is refused). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.StateMachine"]) // an SDK sandbox of its own
class BannerStateMachineTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun aBannerLoadsReloadsAndRefusesALoadOnceDestroyed() {
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            appInFront()
            val events = mutableListOf<String>()
            val banner = Banner.create("states", Banner.Size.Phone)
            banner.listener = object : Banner.Listener {
                override fun onLoaded(loadResult: LoadResult) { events += "loaded" }
                override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { events += loadError.message }
            }
            banner.load()
            // Each wait ends when one more outcome has arrived, so the second load is issued only
            // after the first has reported.
            awaitOnMain { events.takeIf { it.size == 1 } }
            banner.load()
            awaitOnMain { events.takeIf { it.size == 2 } }
            banner.destroy()
            // No wait follows this load: the assertion expects the refusal to reach the listener
            // within the call.
            banner.load()
            assertEquals(listOf("loaded", "loaded", "already used"), events)
        }
    }
}
