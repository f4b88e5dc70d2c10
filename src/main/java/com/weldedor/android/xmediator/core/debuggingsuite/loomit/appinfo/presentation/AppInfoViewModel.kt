/*
 * Mirrors the GetAppInfo stream into a state flow and turns share clicks into ShareAppInfo events.
 * Collection starts in init on the injected scope, so the state begins as noData and updates as
 * values arrive. onShareClicked reads the latest state, so a click before the first value shares
 * the "N/D" snapshot. onCleared cancels the scope, after which nothing more is collected or
 * emitted.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class AppInfoViewModel(
    val getAppInfo: GetAppInfo,
    val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().dispatcher)
) :
    AppInfoContract {
    private val appInfoUIState: MutableStateFlow<AppInfoUI> = MutableStateFlow(AppInfoUI.noData())
    private val appInfoUIFlow: Flow<AppInfoUI> = appInfoUIState

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector takes it.
     */
    private val shareAppInfoEvents: MutableSharedFlow<ShareAppInfo> = MutableSharedFlow()
    private val shareAppInfoFlow: SharedFlow<ShareAppInfo> =
        shareAppInfoEvents.asSharedFlow()

    init {
        coroutineScope.launch {
            getAppInfo.execute().collect { appInfoUI ->
                appInfoUIState.value = appInfoUI
            }
        }
    }

    override val appInfoUI: Flow<AppInfoUI>
        get() = appInfoUIFlow

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override val shareAppInfo: Flow<ShareAppInfo>
        get() = shareAppInfoFlow

    override fun onShareClicked() {
        coroutineScope.launch {
            val appInfo = appInfoUIState.value
            shareAppInfoEvents.emit(ShareAppInfo.from(appInfo))
        }
    }
}
