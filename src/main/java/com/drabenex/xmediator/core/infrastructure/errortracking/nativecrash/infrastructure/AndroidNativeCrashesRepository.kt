/*
 * Finds native crashes that the device recorded as process exit reasons for this app and that are
 * not yet marked as reported, and turns each into an ErrorReport. findNotReported filters the exit
 * infos against a set kept in DataStore, and setReported adds a report's timestamp to that set. A
 * crash comes back on every call until setReported is called with its report.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey as stringSetKey
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.ApiLevelCompat
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class AndroidNativeCrashesRepository(
    private val application: Application,
    private val dataStore: DataStore<Preferences>,
    private val errorReportFactory: ErrorReportFactory,
) {
    /**
     * Holds crash times in whole seconds as decimal strings; findNotReported and setReported both
     * rely on this format.
     */
    private val reportedKey = stringSetKey("reported_native_crashes")
    private val tag = Category("NATIVE-REPORTER")

    /**
     * @return -> Non reported crashes
     */
    suspend fun findNotReported(): List<ErrorReport> {

        // ApplicationExitInfo exists only from Android 11 (API 30), so older devices get an empty
        // list and ActivityManager is never queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            XMediatorLogger.debug(tag) { unsupportedVersionMessage() }

            return emptyList()
        }

        val allCrashes = getCrashExitInfos()

        val reportedErrors = getReportedErrors()

        // Exit info timestamps are in milliseconds, and dividing by 1000 gives the stored key,
        // e.g. 1700000123456 becomes "1700000123". Crashes in the same second share one key.
        val nonReportedCrashes = allCrashes.filterNot {
            reportedErrors.contains((it.timestamp / 1000).toString())
        }.map {
            // A new id is drawn on every call, so duplicates are found only by timestamp; the
            // timestamp stays in seconds so that setReported stores the matching key.
            ErrorReport(
                id = errorReportFactory.idProvider(),
                type = "crash",
                timestamp = it.timestamp / 1000,
                component = "native",
                message = it.description,
                threadCount = 0,
                stacktrace = null,
                toggles = emptySet(),
                abTests = AdapterRepository.abTests,
            )
        }

        XMediatorLogger.debug(tag) { returnedCountMessage(nonReportedCrashes) }

        return nonReportedCrashes
    }

    /**
     * Called only after the version check in findNotReported.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun getCrashExitInfos(): List<ApplicationExitInfo> {
        val activityManager =
            application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Security and other exceptions are logged as warnings and turned into an empty list, so
        // they do not reach findNotReported.
        return try {
            ApiLevelCompat.getProcessExitReasons(activityManager, application.packageName)
                .filter { it.reason == ApplicationExitInfo.REASON_CRASH_NATIVE }
        } catch (error: SecurityException) {
            XMediatorLogger.warning(tag) { securityErrorMessage(error) }
            emptyList()
        } catch (error: Exception) {
            XMediatorLogger.warning(tag) { unexpectedErrorMessage(error) }
            emptyList()
        }
    }

    /**
     * Reads the current stored set once; a missing key or an empty flow gives an empty set.
     */
    private suspend fun getReportedErrors(): Set<String> =
        dataStore.data.map { preferences ->
            preferences[reportedKey]
        }.firstOrNull() ?: emptySet()


    suspend fun setReported(errorReport: ErrorReport) {
        XMediatorLogger.debug(tag) { markReportedMessage(errorReport) }
        // Runs a read-modify-write inside edit; a missing key starts from an empty set, and adding
        // a timestamp that is already there leaves the set unchanged.
        dataStore.edit { preferences ->
            preferences[reportedKey] =
                preferences[reportedKey].orEmpty() + errorReport.timestamp.toString()
        }
    }

    companion object {
        fun unsupportedVersionMessage(): String =
            "Native crashes tracking not available for this Android version."

        fun returnedCountMessage(crashes: List<*>) = "Returning ${crashes.size} native crashes"

        @JvmStatic
        fun securityErrorMessage(error: SecurityException): String =
            "Unable to read historical process exit reasons: ${error.message} / ${error.localizedMessage}"

        fun unexpectedErrorMessage(error: Exception): String =
            "Unexpected error reading historical process exit reasons: $error"

        fun markReportedMessage(errorReport: ErrorReport) = "setReported: $errorReport"
    }
}
