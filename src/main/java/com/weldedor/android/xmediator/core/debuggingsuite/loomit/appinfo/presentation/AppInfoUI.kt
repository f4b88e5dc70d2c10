/*
 * Immutable snapshot of the app details the screen shows, with a factory for the case where
 * nothing is known yet.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.drabenex.xmediator.core.api.entities.ConsentInformation

internal data class AppInfoUI(
    val appKey: String,
    val sdkVersion: String,
    val bundleId: String,
    val appVersion: String,
    val unityPackageVersion: String?,
    val ifa: String,
    val xIfa: String,
    val userId: String,
    val consentInformation: ConsentInformation,
    val debugSetting: String
) {
    companion object {
        /**
         * Fills every string with "N/D", leaves unityPackageVersion null and builds
         * ConsentInformation from two nulls; both presenters start from this value.
         */
        internal fun noData(): AppInfoUI = AppInfoUI(
            appKey = "N/D",
            sdkVersion = "N/D",
            bundleId = "N/D",
            appVersion = "N/D",
            ifa = "N/D",
            xIfa = "N/D",
            userId = "N/D",
            consentInformation = ConsentInformation(null, null),
            debugSetting = "N/D",
            unityPackageVersion = null
        )
    }
}
