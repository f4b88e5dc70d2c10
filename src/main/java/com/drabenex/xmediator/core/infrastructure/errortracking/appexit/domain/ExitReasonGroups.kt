package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain

/**
 * Predefined groups of exit reasons.
 */
object ExitReasonGroups {
    /**
     * All exit reasons that indicate a crash or system failure.
     */
    val crashReasons = setOf(
        ExitReason.CRASH,
        ExitReason.CRASH_NATIVE,
        ExitReason.ANR,
        ExitReason.LOW_MEMORY,
        ExitReason.EXCESSIVE_RESOURCE_USAGE,
        ExitReason.DEPENDENCY_DIED,
        ExitReason.SIGNALED,
        ExitReason.INITIALIZATION_FAILURE
    )

    /**
     * Exit reasons that are initiated by the user.
     */
    val userReasons = setOf(
        ExitReason.USER_REQUESTED,
        ExitReason.USER_STOPPED
    )

    /**
     * Exit reasons that are neither crashes nor user-initiated.
     */
    val otherReasons = setOf(
        ExitReason.PERMISSION_CHANGE,
        ExitReason.OTHER
    )

    /**
     * Union of the crash, user and other exit reasons.
     */
    val allReasons = crashReasons + userReasons + otherReasons
}
