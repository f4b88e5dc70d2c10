package com.drabenex.xmediator.core.domain.segmentation.session

import android.app.Activity
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.appInFront
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase.SessionStatsDatabaseHolder
import com.drabenex.xmediator.core.startedAgainst
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Once the SDK is initialised, the segmentation session service stores the app's session and keeps its time while the app is in front. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.segmentation.session"]) // an SDK sandbox of its own
class SessionServiceStartTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun theAppsSessionIsCountedAndTimed() {
        val backend = StandInBackend().apply {
            segmentationSession = mapOf("maxRecords" to 10, "maxRetentionTimeSeconds" to 60, "reportTimeframesSeconds" to listOf(3_600), "intervalUpdateTimeMs" to 100)
        }
        appInFront()
        startedAgainst(backend, activity) {
            val dao = SessionStatsDatabaseHolder.getInstance(activity).sessionStatsDao()
            val session = CoreDependencies.sessionManager.session.id
            // One row for this session, whose time the updater moves on.
            awaitOnMain { runBlocking { dao.getReportForSession(session) }.toSessionStatsReport().takeIf { it.sessionCount == 1 && it.totalTime > 0 } }
        }
    }
}
