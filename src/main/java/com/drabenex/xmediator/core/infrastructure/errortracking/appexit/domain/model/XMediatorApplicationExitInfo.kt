package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model

import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.ExitReason

/**
 * Represents information about an application exit.
 *
 * This class contains detailed information about why and when an application exited,
 * including the reason, timestamp, and any available description.
 *
 * @property reason The reason for the application exit
 * @property timestamp The time of the exit in seconds since epoch
 * @property description A human-readable description of the exit, if available
 */
data class XMediatorApplicationExitInfo(
    val reason: ExitReason,
    val timestamp: Long,
    val description: String?,
    val importance: ExitImportance,
    val status: Int,
    val trace: String?
) {
    // Lowercase key built from the reason's category, its detail and the importance
    fun getKey(): String {
        // This when has no else, so it must cover every ExitReason; a new enum value will not
        // compile until it gets a pair here. UNKNOWN and EMPTY fall under "exit".
        val type = when (reason) {
            ExitReason.CRASH -> "crash" to "jvm"
            ExitReason.CRASH_NATIVE -> "crash" to "native"
            ExitReason.ANR -> "anr" to "system"
            ExitReason.LOW_MEMORY -> "crash" to "low_memory"
            ExitReason.EXCESSIVE_RESOURCE_USAGE -> "crash" to "excessive_resource"
            ExitReason.USER_REQUESTED -> "exit" to "user_requested"
            ExitReason.USER_STOPPED -> "exit" to "user_stopped"
            ExitReason.DEPENDENCY_DIED -> "crash" to "dependency_died"
            ExitReason.OTHER -> "exit" to "other"
            ExitReason.SIGNALED -> "crash" to "signaled"
            ExitReason.PERMISSION_CHANGE -> "exit" to "permission_change"
            ExitReason.INITIALIZATION_FAILURE -> "crash" to "initialization_failure"
            ExitReason.UNKNOWN -> "exit" to "unknown"
            ExitReason.EMPTY -> "exit" to "empty"
        }
        // Example: CRASH_NATIVE with FOREGROUND importance gives "crash_native_foreground", and
        // ANR with VISIBLE gives "anr_system_visible".
        return "${type.first}_${type.second}_${importance.name}".lowercase()
    }
}
