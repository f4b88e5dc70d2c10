/*
 * Supplies the fixed tool list, built once per repository instance. The service filters it without
 * sorting, so this order becomes the order of the buttons on screen.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository

internal class DefaultTestingToolsRepository : TestingToolsRepository {
    private val tools = listOf(
        TestingTool.GoogleTestingTool,
        TestingTool.MaxTestingTool,
        TestingTool.LevelPlayTestingTool,
        TestingTool.FairBidTestingTool,
    )

    override fun get(): List<TestingTool> = tools
}
