/*
 * Domain record of one error to report; the nullable fields let a source such as the native crash
 * scan leave out the stacktrace and other details.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.model

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest as AbTest

data class ErrorReport(
    val id: String,
    val type: String,
    val timestamp: Long,
    val component: String?,
    val message: String?,
    val threadCount: Int?,
    val stacktrace: String?,
    val toggles: Set<String>?,
    val abTests: List<AbTest>?
)
