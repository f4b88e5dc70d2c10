package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.ExitReason
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.ExitImportance
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.XMediatorApplicationExitInfo
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Mapper for converting Android [ApplicationExitInfo] to domain [XMediatorApplicationExitInfo].
 *
 * This object provides conversion methods to transform Android platform exit information
 * into the library's domain model.
 */
@RequiresApi(Build.VERSION_CODES.R)
object AppExitMapper {
    /**
     * Logging category shared by the truncation debug message and the read-failure warning.
     */
    private val TAG = Category("APP-EXIT-MAPPER")

    /**
     * Converts an Android [ApplicationExitInfo] to domain [XMediatorApplicationExitInfo].
     *
     * @param androidExitInfo The Android exit information to convert
     * @return Domain model representation of the exit information
     */
    fun toDomain(androidExitInfo: ApplicationExitInfo): XMediatorApplicationExitInfo =
        XMediatorApplicationExitInfo(
            reason = when (androidExitInfo.reason) {
                // Each listed platform reason maps to the same-named ExitReason; any other code
                // becomes UNKNOWN. EMPTY is never produced here.
                ApplicationExitInfo.REASON_ANR -> ExitReason.ANR
                ApplicationExitInfo.REASON_CRASH -> ExitReason.CRASH
                ApplicationExitInfo.REASON_CRASH_NATIVE -> ExitReason.CRASH_NATIVE
                ApplicationExitInfo.REASON_DEPENDENCY_DIED -> ExitReason.DEPENDENCY_DIED
                ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> ExitReason.EXCESSIVE_RESOURCE_USAGE
                ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> ExitReason.INITIALIZATION_FAILURE
                ApplicationExitInfo.REASON_LOW_MEMORY -> ExitReason.LOW_MEMORY
                ApplicationExitInfo.REASON_OTHER -> ExitReason.OTHER
                ApplicationExitInfo.REASON_PERMISSION_CHANGE -> ExitReason.PERMISSION_CHANGE
                ApplicationExitInfo.REASON_SIGNALED -> ExitReason.SIGNALED
                ApplicationExitInfo.REASON_USER_REQUESTED -> ExitReason.USER_REQUESTED
                ApplicationExitInfo.REASON_USER_STOPPED -> ExitReason.USER_STOPPED
                else -> ExitReason.UNKNOWN
            },
            timestamp = androidExitInfo.timestamp / 1000, // Convert to seconds
            description = androidExitInfo.description,
            importance = when (androidExitInfo.importance) {
                // Importance is matched on exact constant values only; a value between two
                // constants falls to UNKNOWN rather than to the nearest band.
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> ExitImportance.FOREGROUND
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> ExitImportance.FOREGROUND_SERVICE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> ExitImportance.VISIBLE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> ExitImportance.PERCEPTIBLE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> ExitImportance.TOP_SLEEPING
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE -> ExitImportance.CANT_SAVE_STATE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE -> ExitImportance.SERVICE
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED -> ExitImportance.CACHED
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE -> ExitImportance.GONE
                else -> ExitImportance.UNKNOWN
            },
            status = androidExitInfo.status,
            trace = readTrace(androidExitInfo)
        )

    /**
     * Returns the full trace text, a truncated copy, or null when the record has no trace stream
     * or reading it throws.
     */
    private fun readTrace(info: ApplicationExitInfo): String? {
        return try {
            // A null traceInputStream short-circuits the whole expression to null. The nested use
            // blocks close the reader and the stream even when readText throws.
            info.traceInputStream?.use { inputStream ->
                inputStream.bufferedReader().use { reader ->
                    val fullTrace = reader.readText()
                    // Length is counted in UTF-16 chars, not bytes. Example: a 12,000-char trace
                    // keeps its first 10,000 chars plus the 16-char marker, giving 10,016 chars,
                    // so a truncated result is slightly longer than MAX_TRACE_SIZE.
                    if (fullTrace.length > MAX_TRACE_SIZE) {
                        XMediatorLogger.debug(TAG) { traceTruncatedMessage(fullTrace) }
                        fullTrace.take(MAX_TRACE_SIZE) + "\n... [truncated]"
                    } else {
                        // Traces at or under the cap, including an empty one, are returned
                        // unchanged.
                        fullTrace
                    }
                }
            }
        } catch (e: Exception) {
            // Catching Exception also covers I/O errors raised while reading. The failure is
            // logged as a warning and the record keeps a null trace instead of failing the
            // mapping.
            XMediatorLogger.warning(TAG) { traceReadErrorMessage(e) }
            null
        }
    }

    // region Logging messages
    private const val MAX_TRACE_SIZE = 10000

    /**
     * Reports the original length and the cap, e.g. "from 12000 to 10000"; the appended marker is
     * not included in either number.
     */
    private fun traceTruncatedMessage(fullTrace: String) = "Trace size exceeded limit, truncating from ${fullTrace.length} to $MAX_TRACE_SIZE"

    /**
     * Uses the exception's toString, so the log shows its class name and its message if it has
     * one.
     */
    private fun traceReadErrorMessage(e: Exception) = "Failed to read trace input stream: $e"

    // endregion
}
