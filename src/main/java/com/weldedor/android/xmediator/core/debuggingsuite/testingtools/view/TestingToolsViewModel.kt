/*
 * Holds the available tools in a StateFlow. The list is fetched once, synchronously on the
 * constructing thread, during init, and later readers and collectors receive that list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.flow.MutableStateFlow

internal class TestingToolsViewModel(
    getAvailableTools: GetAvailableTools,
) {
    val testingTools = MutableStateFlow<List<TestingTool>>(emptyList())

    init {
        testingTools.value = getAvailableTools.execute()
    }

    fun onCleared() {
    }
}
