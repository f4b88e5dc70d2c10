package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * What one waterfall instance of the Google networks asks for: the ad unit, how to request it and the
 * consent the core added. Flags are read through toString().toBoolean(); a missing ad unit is an
 * invalid configuration.
 */
internal data class AdLoadParams(
    val adUnitId: String,
    val placementId: String?,
    val subNetworkName: String?,
    val lineItemId: String?,
    val consent: Consent2,
    val testDevicesEnabled: Boolean,
    /** Impressions come from paid events (true) or from the SDK's impression callback (false). */
    val trackNetworkImpression: Boolean,
    val requestAgent: String?,
    val adFormat: String?,
    val useActivity: Boolean,
    val blockDescendantFocus: Boolean,
    val requestExtras: Map<String, String>?,
    val targeting: Map<String, Any?>?,
    val adString: String? = null,
    val url: String? = null,
    val placementReqId: String? = null,
    val customKeyvals: Map<String, String>? = null,
    val stringifyOtherValues: Boolean = false,
    /** The loaded ad's eCPM is estimated and reported with its load. */
    val reportEcpm: Boolean = false,
    /** A loaded banner's eCPM is read off the main thread before its load is reported. */
    val asyncEcpm: Boolean = false,
    /** The network's impression callbacks are not passed on. */
    val suppressNetworkImpression: Boolean = false,
    /** A native ad's AdChoices corner and media aspect ratio, as the backend numbers them. */
    val adChoicesPlacement: Number? = null,
    val mediaAspectRatio: Number? = null,
) {
    val networkImpressionAware: Boolean get() = trackNetworkImpression
    // The names the AdMob network's interstitial and rewarded adapters read these settings by.
    val trackImpressions: Boolean get() = trackNetworkImpression
    val impressionInfo: Boolean get() = trackNetworkImpression
    val ecpmEnabled: Boolean get() = reportEcpm
    val customTargeting: Map<String, Any?>? get() = targeting
    val blockFocus: Boolean get() = blockDescendantFocus

    /** The client-bidding network's positional form: a bid slot's request, whose other settings stay off. */
    constructor(
        adUnitId: String, testDevicesEnabled: Boolean, placementId: String?, lineItemId: String?, subNetworkName: String?,
        adString: String?, url: String?, placementReqId: String?, customKeyvals: Map<String, String>?, consent: Consent2,
        requestAgent: String?, isTest: Boolean, targeting: Map<String, Any?>?, trackNetworkImpression: Boolean,
        useActivity: Boolean, blockDescendantFocus: Boolean, stringifyOtherValues: Boolean, asyncEcpm: Boolean, reportEcpm: Boolean,
        suppressNetworkImpression: Boolean, adFormat: String?, requestExtras: Map<String, String>?, bannerSize: Any?,
    ) : this(
        adUnitId, placementId, subNetworkName, lineItemId, consent, testDevicesEnabled, trackNetworkImpression, requestAgent,
        adFormat, useActivity, blockDescendantFocus, requestExtras, targeting, adString, url, placementReqId, customKeyvals,
        stringifyOtherValues, reportEcpm, asyncEcpm, suppressNetworkImpression,
    )

    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, AdLoadParams> {
            val adUnitId = (params["ad_unit_id"] ?: params["placement_id"]) as? String
                ?: return AdapterLoadError.InvalidConfiguration.error()
            fun flag(key: String) = params[key]?.toString()?.toBoolean() ?: false
            return AdLoadParams(
                adUnitId = adUnitId,
                placementId = params["placement_id"] as? String,
                subNetworkName = params["sub_network_name"] as? String,
                lineItemId = params["line_item_id"] as? String,
                consent = GoogleInitParams.fromMap(params).consent,
                testDevicesEnabled = flag("test"),
                trackNetworkImpression = flag("track_network_impression"),
                requestAgent = params["request_agent"] as? String,
                adFormat = params["ad_format"] as? String,
                useActivity = flag("use_activity"),
                blockDescendantFocus = flag("block_descendants_focusability"),
                requestExtras = (params["request_extras"] as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value.toString() },
                targeting = (params["custom_targeting"] as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value },
                adString = params["ad_string"] as? String,
                reportEcpm = flag("report_ecpm"),
                asyncEcpm = flag("async_ecpm"),
                suppressNetworkImpression = flag("suppress_network_impression"),
                adChoicesPlacement = params["ad_choices_placement"]?.toString()?.toIntOrNull(),
                mediaAspectRatio = params["media_aspect_ratio"]?.toString()?.toIntOrNull(),
            ).success()
        }
    }
}
