/*
 * Exposes the A/B test list and the SDK initialization status to a debugging screen as flows
 * backed by state flows. Construction starts collecting the initialization status on the given
 * scope, and each Succeeded status triggers a fetch of the tests. forceGroup and resetABTest run
 * their action first and then refetch, so the list reflects the change. onCleared stops the status
 * collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ABTestViewModel(
    private val getInitializationStatus: GetInitializationStatus,
    private val getABTestsAction: GetABTests,
    private val forceABTestGroupAction: ForceABTestGroup,
    private val resetABTestGroupAction: ResetABTestGroup,
    coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().computation)
) : ABTestContract {
    /**
     * Starts empty, so collectors see an empty list until the first Succeeded status or a
     * force/reset call has fetched data.
     */
    private val _abTestsState = MutableStateFlow<List<ABTestUI>>(listOf())
    override val abTests: Flow<List<ABTestUI>> = _abTestsState

    /**
     * Holds SdkNotInitialized until the status flow emits its first value.
     */
    private val _initializationStatusState = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = _initializationStatusState

    private var statusJob: Job? = null

    init {
        statusJob = coroutineScope.launch {
            // Keeps collecting until the view model is cleared. The tests are refetched every time
            // Succeeded is emitted; other statuses leave the last list in place.
            getInitializationStatus.execute().collect { status ->
                _initializationStatusState.value = status
                if (status == InitializationStatus.Succeeded) {
                    getABs()
                }
            }
        }
    }

    /**
     * Replaces the whole list with the latest fetch. It is shared by the status collector and both
     * group actions, so the state always holds the most recent result.
     */
    private suspend fun getABs() {
        val abTests = getABTestsAction.execute()
        _abTestsState.value = abTests
    }

    override fun onCleared() {
        statusJob?.cancel()
    }

    /**
     * The refetch only starts once the action returns. If the action throws, getABs is skipped and
     * the exception reaches the caller.
     */
    override suspend fun forceGroup(abTestId: Int, groupName: String) {
        forceABTestGroupAction.execute(abTestId, groupName)
        getABs()
    }

    override suspend fun resetABTest(abTestId: Int) {
        resetABTestGroupAction.execute(abTestId)
        getABs()
    }
}
