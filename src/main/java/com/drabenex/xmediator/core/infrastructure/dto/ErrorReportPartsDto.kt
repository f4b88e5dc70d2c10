/*
 * Gson writes each field under the key in its SerializedName, so renaming a Kotlin property leaves
 * the JSON keys unchanged; "version" appears in two types without clashing because each type is
 * its own object.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatus
import com.google.gson.annotations.SerializedName

/** The parts of an error report's payload (ErrorReportPayload): the app, the SDK, the app's state, the device and an A/B test. */
internal data class AdFormatDto(
    @SerializedName("app_key") val appKey: String,
    @SerializedName("bundle_id") val bundleId: String,
    @SerializedName("version") val version: String,
)

/**
 * The SDK part: platform and version, plus the client version when one is set.
 */
internal data class AdFormatInfoDto(
    @SerializedName("platform") val platform: String,
    @SerializedName("version") val version: String,
    @SerializedName("client_version") val clientVersion: String?,
)

/**
 * The app-state part; a null loaded-networks list is left out by Gson's default handling of nulls.
 */
internal data class AppStatusDto(@SerializedName("loaded_networks") val loadedNetworks: List<String>?) {
    companion object {
        fun fromModel(appStatus: AppStatus) = AppStatusDto(appStatus.loadedNetworks)
    }
}

/**
 * The device part; only country is required, and any other field may be null.
 */
internal data class EventTypeDto(
    @SerializedName("make") val make: String?,
    @SerializedName("model") val model: String?,
    @SerializedName("os") val os: String?,
    @SerializedName("osv") val osv: String?,
    @SerializedName("country") val country: String,
)

/**
 * The A/B test part: the numeric test id, its name, and the user's group.
 */
internal data class AbTestDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("group") val group: String,
)
