/*
 * Exposes the repository's initialization status through execute. It returns the repository's
 * result as is, without further processing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository

internal class GetInitializationStatus(
    private val debuggingSuiteRepository: DebuggingSuiteRepository
) {
    fun execute() = debuggingSuiteRepository.getInitializationStatus()
}
