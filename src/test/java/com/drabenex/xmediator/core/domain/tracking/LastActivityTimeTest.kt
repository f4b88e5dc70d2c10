package com.drabenex.xmediator.core.domain.tracking

import android.app.Activity
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An ad event saves the last activity time, in the SDK's data store and for the next event's lifetime stats. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.tracking"]) // an SDK sandbox of its own
class LastActivityTimeTest {
    @Test
    fun anAdEventSavesTheLastActivityTime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            fun <T> stored(key: Preferences.Key<T>) = runBlocking { activity.application.xMediatorDataStore.data.first()[key] }
            // The service has read what an earlier run stored (its start ends with the session count).
            CoreDependencies.globalStatService
            awaitOnMain { stored(intPreferencesKey("x3m_session_count")) }
            XMediatorAds.interstitial.load("home")
            val saved = awaitOnMain { stored(longPreferencesKey("x3m_last_activity_time")) }
            assertEquals(saved, CoreDependencies.globalStatService.lastActivityTime?.inWholeMilliseconds)
        }
    }
}
