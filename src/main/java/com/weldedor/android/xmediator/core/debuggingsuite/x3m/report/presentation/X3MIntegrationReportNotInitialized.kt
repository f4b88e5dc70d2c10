package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/** The report before the SDK's dependencies exist: it says the SDK is not initialized and shares nothing. */
internal class X3MIntegrationReportNotInitialized : IntegrationReportContract {
    override val networkInfo: Flow<NetworkInfo> = flowOf(NetworkInfo.SdkNotInitialized)
    override val shareInfo: Flow<NetworkInfo> = emptyFlow()
    override fun onShareClicked() {}
    override fun onCleared() {}
}
