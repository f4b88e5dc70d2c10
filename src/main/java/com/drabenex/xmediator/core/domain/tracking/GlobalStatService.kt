/*
 * Keeps lifetime usage stats in a Preferences DataStore and turns them into tracking events:
 * install time, last activity time, session count and first eCPMs per ad type. start() loads the
 * stored values into memory fields, registers the service as a session observer and counts one
 * session. Each later onComplete callback counts another session on a background scope.
 * buildStatsReport reads only the in-memory fields and measures durations against the current
 * clock. For SDK events it also launches a save of the activity time.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.domain.initialization.InitializationCallback2
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.ZERO
import kotlin.time.DurationUnit.MILLISECONDS
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class GlobalStatService(
    private val timeProvider: CoreServices,
    internal val dataStore: DataStore<Preferences>,
    private val sessionManager: SessionManager2,
    dispatchers: CoroutineDispatchers
) : InitializationCallback2 {
    /**
     * SupervisorJob keeps one failing save or increment from cancelling the scope's other
     * coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.background)
    /**
     * Stays ZERO until a stored install time loads, so an earlier report measures from the epoch.
     */
    private var installTime = ZERO
    /**
     * While null, reports give ZERO as the time since last activity.
     */
    internal var lastActivityTime: Duration? = null
    private var sessionCount = 0
    /**
     * Null until loadFirstEcpms runs, and reports pass that null through.
     */
    private var firstEcpms: ConcurrentHashMap<AdType, Float>? = null

    /**
     * Each call counts one more session.
     */
    suspend fun start() {
        sessionManager.observers.add(this)
        initInstallTime()
        loadLastActivityTime()
        loadFirstEcpms()
        incrementSessionCount()
    }

    fun buildStatsReport(reason: TrackingEvent.TrackingEventKind): TrackingEvent {
        // For example, a clock at 10_000 ms and an install time of 4_000 ms give 6 seconds.
        val timeSinceFirstActivity = timeProvider.currentTimeMillis().toDuration(MILLISECONDS) - installTime
        val timeSinceLastActivity = lastActivityTime?.run {
            timeProvider.currentTimeMillis().toDuration(MILLISECONDS) - this
        } ?: ZERO
        val statsReport =
            LifetimeStatsReport(timeSinceFirstActivity, timeSinceLastActivity, sessionCount, firstEcpms)

        // Only SDK events save the activity time, in the data store and in memory, so the next
        // report measures from this event.
        if (reason == TrackingEvent.TrackingEventKind.SDK_EVENT) { scope.launch { saveLastActivityTime() } }

        return TrackingEvent(statsReport)
    }

    /**
     * Looks up only enabled ad types, building each key from the type's value. Types with no
     * stored float are left out, and a missing preferences snapshot yields an empty map rather
     * than null.
     */
    private suspend fun loadFirstEcpms() {
        val preferences: Preferences? = dataStore.data.firstOrNull()
        val firstEcpms = ConcurrentHashMap<AdType, Float>()
        if (preferences != null) {
            val keys = AdType.entries
                .filter { it.isEnabled }
                .associateWith { floatPreferencesKey("x3m_fcpm_${it.value}") }

            keys.forEach {
                preferences[it.value]?.also { cpm -> firstEcpms[it.key] = cpm }
            }
        }
        this.firstEcpms = firstEcpms
    }

    private suspend fun initInstallTime() {
        val installTime = readTimestamp(installTimeKey)
        if (installTime != null) { this.installTime = installTime }
        else {
            @Suppress("UNCHECKED_CAST")
            dataStore.edit { SaveTimeInAction(this, installTimeKey, TrackingDispatchFunction(this, 1) as (Duration) -> Unit)(it) }
        }
    }

    override fun onComplete() {
        // Launched on the background scope, so the count changes after this callback returns.
        scope.launch { incrementSessionCount() }
    }

    private suspend fun loadLastActivityTime() {
        val lastActivityTime = readTimestamp(lastActivityTimeKey)
        if (lastActivityTime != null) { this.lastActivityTime = lastActivityTime }
    }

    /**
     * Returns null when the key has no value or the flow ends empty.
     */
    private suspend fun readTimestamp(key: Preferences.Key<Long>): Duration? =
        KeyMappedFlow(dataStore.data, key).firstOrNull()?.toDuration(MILLISECONDS)

    /**
     * Uses the stored count when present, otherwise the in-memory one, then stores the count plus
     * one. For example, a stored 4 becomes 5 in memory and on disk.
     */
    private suspend fun incrementSessionCount() {
        val preference = dataStore.data.map { it[sessionCountKey] }.firstOrNull()
        if (preference != null) { sessionCount = preference }
        sessionCount++
        dataStore.edit { it[sessionCountKey] = sessionCount }
    }

    private suspend fun saveLastActivityTime() = SaveLastActivityTimeAction(this)()

    private fun updateInstallTime(time: Duration) { installTime = time }

    companion object {
        private val installTimeKey = longPreferencesKey("x3m_install_time")
        internal val lastActivityTimeKey = longPreferencesKey("x3m_last_activity_time")
        private val sessionCountKey = intPreferencesKey("x3m_session_count")

        /** The saved install time, kept in memory (the tracking dispatch's kind 1). */
        @JvmStatic
        fun updateInstallTime(service: GlobalStatService, time: Any): Any = service.updateInstallTime(time as Duration)
    }
}
