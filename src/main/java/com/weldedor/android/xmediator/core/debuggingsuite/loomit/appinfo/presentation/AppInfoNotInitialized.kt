/*
 * Inert presenter: it emits one all-"N/D" state, never emits share events, and ignores both
 * callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

internal class AppInfoNotInitialized : AppInfoContract {
    /**
     * flowOf completes after its single value, so collectors see noData exactly once.
     */
    override val appInfoUI: Flow<AppInfoUI> = flowOf(AppInfoUI.noData())
    override val shareAppInfo: Flow<ShareAppInfo> = emptyFlow()
    override fun onCleared() {}

    override fun onShareClicked() {}
}
