/*
 * Declares the source the testing tools are read from, as a list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool

internal interface TestingToolsRepository {
    fun get(): List<TestingTool>
}
