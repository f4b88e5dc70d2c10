/*
 * Builds the list of tools to show. It keeps repository tools whose classname equals some
 * partner's className and whose class loads, in the repository's order, and lists each matching
 * tool once even if partners repeat a name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class TestingToolsService(
    private val networksRepository: X3MNetworkRepository,
    private val toolsRepository: TestingToolsRepository,
) {
    fun fetchTestingTools(): List<TestingTool> =
        networksRepository.getPartners()
            .map { it.className }
            .run { toolsRepository.get().filter { it.classname in this } }
            .filter { it.isAvailable() }
}
