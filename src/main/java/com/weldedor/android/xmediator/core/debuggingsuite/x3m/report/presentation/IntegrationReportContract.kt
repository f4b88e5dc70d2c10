package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import kotlinx.coroutines.flow.Flow

/** What the integration report screen observes; onCleared stops the work behind it. */
internal interface IntegrationReportContract {
    val networkInfo: Flow<NetworkInfo>
    val shareInfo: Flow<NetworkInfo>
    fun onShareClicked()
    fun onCleared()
}
