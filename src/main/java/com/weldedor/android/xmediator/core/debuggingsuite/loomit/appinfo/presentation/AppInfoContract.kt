/*
 * Presenter contract for the app-info screen: a UI state flow, share events, and clear and
 * share-click callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import kotlinx.coroutines.flow.Flow

internal interface AppInfoContract {
    val appInfoUI: Flow<AppInfoUI>
    val shareAppInfo: Flow<ShareAppInfo>
    fun onCleared()
    fun onShareClicked()
}
