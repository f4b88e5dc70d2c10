package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model

/** How important the process was when it ended. */
enum class ExitImportance {
    FOREGROUND, FOREGROUND_SERVICE, VISIBLE, PERCEPTIBLE, TOP_SLEEPING, CANT_SAVE_STATE, SERVICE, CACHED, GONE, UNKNOWN,
}
