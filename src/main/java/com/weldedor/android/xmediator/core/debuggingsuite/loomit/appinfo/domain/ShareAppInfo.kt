package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI

/** The app info the share button sends, as JSON: the values the screen shows. */
internal data class ShareAppInfo(
    val appKey: String,
    val sdkVersion: String,
    val bundleId: String,
    val appVersion: String,
    val unityPackageVersion: String?,
    val ifa: String,
    val xIfa: String,
    val userId: String,
    val debugSetting: String,
) {
    companion object {
        fun from(appInfo: AppInfoUI) = with(appInfo) {
            ShareAppInfo(appKey, sdkVersion, bundleId, appVersion, unityPackageVersion, ifa, xIfa, userId, debugSetting)
        }
    }
}
