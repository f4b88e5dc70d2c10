package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain

/** Why the app's process last ended, as read from the platform's exit records. */
enum class ExitReason {
    CRASH, CRASH_NATIVE, ANR, LOW_MEMORY, EXCESSIVE_RESOURCE_USAGE, USER_REQUESTED, USER_STOPPED, DEPENDENCY_DIED,
    OTHER, SIGNALED, PERMISSION_CHANGE, INITIALIZATION_FAILURE, UNKNOWN, EMPTY,
}
