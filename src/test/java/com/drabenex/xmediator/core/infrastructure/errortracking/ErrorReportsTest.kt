package com.drabenex.xmediator.core.infrastructure.errortracking

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.di.ErrorTrackingDependencies
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository
import com.drabenex.xmediator.core.startedAgainst
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

/**
 * Error reports through the SDK's start: a native crash the platform recorded for an earlier run is sent to the
 * backend once the init answer came; other exits are not, and a crash once sent is not sent again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.infrastructure.errortracking"]) // an SDK sandbox of its own
class ErrorReportsTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun recordExit(reason: Int, timestamp: Long, description: String) =
        shadowOf(activity.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder().setProcessName(activity.packageName).setReason(reason)
                .setTimestamp(timestamp).setDescription(description).build()
        )

    @Test
    fun nativeCrashOfAnEarlierRunIsReportedOnce() {
        recordExit(ApplicationExitInfo.REASON_ANR, 1_700_000_000_000, "Input dispatching timed out")
        recordExit(ApplicationExitInfo.REASON_CRASH_NATIVE, 1_700_000_100_000, "SIGSEGV in libplayer.so")
        val backend = StandInBackend()
        val repository = AndroidNativeCrashesRepository(activity.application, activity.xMediatorDataStore, ErrorTrackingDependencies.errorReportFactory)
        startedAgainst(backend, activity) {
            // The report is sent, and the crash marked as reported.
            awaitOnMain { backend.requests.any { it.first == "/xmediator/error" }.takeIf { it && runBlocking { repository.findNotReported() }.isEmpty() } }
            val details = backend.requests.single { it.first == "/xmediator/error" }.second.getAsJsonObject("error_details")
            assertEquals(listOf("crash", "native", "SIGSEGV in libplayer.so", "1700000100"),
                listOf("type", "component", "message", "event_timestamp").map { details[it].asString })

            // The next start sends only the crash that came since.
            recordExit(ApplicationExitInfo.REASON_CRASH_NATIVE, 1_700_000_200_000, "SIGABRT")
            runBlocking { ErrorTrackingDependencies.sendErrors(activity.application, test = false, verbose = false).start().join() }
            assertEquals(listOf("SIGSEGV in libplayer.so", "SIGABRT"),
                backend.requests.filter { it.first == "/xmediator/error" }.map { it.second.getAsJsonObject("error_details")["message"].asString })
        }
    }
}
