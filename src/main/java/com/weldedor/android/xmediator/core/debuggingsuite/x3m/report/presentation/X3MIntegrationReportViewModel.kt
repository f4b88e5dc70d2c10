/*
 * Holds the integration report for a screen. Construction starts collecting GetNetworksInfo into a
 * state flow that screens observe, and a share click re-sends the latest report on a separate
 * event flow. onCleared cancels the scope all of this runs in.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Loads the report from construction until onCleared; a share sends the report as it stands. */
internal class X3MIntegrationReportViewModel(
    getNetworksInfo: GetNetworksInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().dispatcher),
) : IntegrationReportContract {
    /**
     * Starts at null so observers see nothing until the first report arrives; filterNotNull hides
     * that initial null.
     */
    private val networkInfoState = MutableStateFlow<NetworkInfo?>(null)
    override val networkInfo: Flow<NetworkInfo> = networkInfoState.filterNotNull()
    /**
     * With no replay, a share emitted while no one collects shareInfo is lost. While collectors
     * exist, emit waits until each has taken it.
     */
    private val shareEvents = MutableSharedFlow<NetworkInfo>()
    override val shareInfo: Flow<NetworkInfo> = shareEvents

    init {
        coroutineScope.launch { getNetworksInfo.execute().collect { networkInfoState.value = it } }
    }

    override fun onShareClicked() {
        // Does nothing while no report has arrived yet.
        coroutineScope.launch { networkInfoState.value?.let { shareEvents.emit(it) } }
    }

    /**
     * The scope cannot restart after this: the report stops updating, and later share clicks
     * launch coroutines that never run.
     */
    override fun onCleared() = coroutineScope.cancel()
}
