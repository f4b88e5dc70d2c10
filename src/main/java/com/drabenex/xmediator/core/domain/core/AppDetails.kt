/*
 * Holds an app's identity and SDK setup, with platform and sdkVersion defaulted so callers pass
 * only the rest.
 */
package com.drabenex.xmediator.core.domain.core

data class AppDetails(
    val appKey: String,
    val platform: String = "android",
    val sdkVersion: String = "1.150.2",
    val bundleId: String,
    val appVersion: String,
    val clientVersion: String?,
    val adapterVersions: LinkedHashMap<String, String>
) {
    /**
     * Lists every property in declaration order; a null clientVersion prints as null.
     */
    override fun toString(): String {
        return "AppDetails(" +
                "appKey=$appKey, " +
                "platform=$platform, " +
                "sdkVersion=$sdkVersion, " +
                "bundleId=$bundleId, " +
                "appVersion=$appVersion, " +
                "clientVersion=$clientVersion, " +
                "adapterVersions=$adapterVersions" +
                ")"
    }
}
