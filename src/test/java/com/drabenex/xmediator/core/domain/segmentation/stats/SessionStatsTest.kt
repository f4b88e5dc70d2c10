/*
 * Seeds the SDK's stores before start: a saved session configuration that reports over one
 * 86400-second timeframe, and one finished session with an interstitial impression and close.
 * After startedAgainst, the report under key 86400 is read from the body of the first
 * /xmediator/init request. The backend's segmentationSession answer, with a 3600-second timeframe,
 * is then expected to replace the saved configuration. The seeding runs in runBlocking before the
 * SDK starts, so the init request can already see it.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import android.app.Activity
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.domain.initialization.session.Session
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionConfigurationRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase.SessionStatsDatabaseHolder
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.startedAgainst
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Session stats through the SDK's start: the sessions a previous run stored (Room) are reported with the
 * init request over the stored timeframes, and the init answer's session configuration is kept for the next start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.segmentation.stats"]) // an SDK sandbox of its own
class SessionStatsTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun previousSessionIsReportedWithTheInitRequest() {
        // Uses the same xMediatorDataStore as the SDK, so what is saved here is what the start
        // reads, and the later load sees what the SDK wrote.
        val configuration = SegmentationSessionConfigurationRepository(activity.xMediatorDataStore)
        val sessions = RoomSegmentationSessionStatsRepository(SessionStatsDatabaseHolder.getInstance(activity).sessionStatsDao())
        val now = System.currentTimeMillis()
        runBlocking {
            configuration.save(SessionConfiguration.DEFAULT.copy(reportTimeframesSeconds = listOf(86_400L)))
            // Started two hours ago and ended one hour ago: 7,200,000 minus 3,600,000 gives the
            // 3,600,000 ms asserted as totalTime.
            val previous = Session("previous", now - 7_200_000, now - 3_600_000)
            sessions.addNewSession(previous)
            // One impression at eCPM 2.5, expected as impressions 1 and sumEcpm 2.5.
            sessions.trackImpression(previous, AdType.INTERSTITIAL, 2.5f)
            // One close of 30,000 ms, expected as closes 1 and sumDuration 30000.
            sessions.trackClose(previous, AdType.INTERSTITIAL, 30_000)
            sessions.trackClose(previous, AdType.BANNER, 1_000) // banners have no closes: nothing is written
        }
        val backend = StandInBackend().apply {
            segmentationSession = mapOf("maxRecords" to 10, "maxRetentionTimeSeconds" to 60, "reportTimeframesSeconds" to listOf(3_600), "intervalUpdateTimeMs" to 1_000)
        }
        startedAgainst(backend, activity) {
            // first picks the earliest init request. Its reports are keyed by timeframe in seconds
            // as a string, here 86400 from the seeded configuration and not 3600 from the answer,
            // because the answer only arrives after that request.
            val report = backend.requests.first { it.first == "/xmediator/init" }.second.getAsJsonObject("behavioralStatsReportTimeSeries")
                .getAsJsonObject("reports").getAsJsonObject("86400").getAsJsonObject("sessionReport")
            assertEquals(1, report["sessionCount"].asInt)
            assertEquals(3_600_000L, report["totalTime"].asLong)
            val interstitial = report.getAsJsonObject("adTypeStats").getAsJsonObject("INTERSTITIAL")
            // The expected literals use the same boxed types as the reads (Int, Double, Int,
            // Long), since an Int never equals a Long and the list comparison would fail.
            assertEquals(listOf(1, 2.5, 1, 30_000L), listOf(interstitial["impressions"].asInt, interstitial["sumEcpm"].asDouble, interstitial["closes"].asInt, interstitial["sumDuration"].asLong))
            // The answer's configuration is kept for the next start.
            assertEquals(listOf(3_600L), awaitOnMain { runBlocking { configuration.load() }.reportTimeframesSeconds.takeIf { it != listOf(86_400L) } })
        }
    }
}
