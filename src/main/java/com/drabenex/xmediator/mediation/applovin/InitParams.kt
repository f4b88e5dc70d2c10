/*
 * Parses a network's raw parameter map into the AppLovin SDK's start settings, giving either those
 * settings or a configuration error. The MAX parser fixes the provider, plugin version and log
 * category and hands the map to a generic reader that takes those three as arguments. The
 * companion holds mutable switches, one per ad format, that belong to no single instance.
 */
package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConstants

/**
 * The AppLovin SDK's start settings, read from a network's init parameters: the SDK key is
 * required, every switch is off unless its key says "true".
 */
data class InitParams(
    val sdkKey: String,
    val mediationProvider: String,
    val pluginVersion: String?,
    val logTag: Category,
    val testMode: Boolean = false,
    val showCreativeDebugger: Boolean = false,
    val verboseLogging: Boolean = false,
    val muted: Boolean = false,
    val blackScreenFixes: Boolean = false,
    val disableB2b: Boolean = false,
    val disableB2bAdUnitIds: String? = null,
    val useAdUnitIds: Boolean = false,
    val adUnitIds: List<String>? = null,
    val extraParameters: Map<String, String> = emptyMap(),
    val userIdentifier: String? = null,
    val skipReInitCheck: Boolean = false,
    val returnEarly: Boolean = false,
) {
    companion object {
        /** Whether MAX bids of each format load with the SDK's auto retries off. */
        var bannerFlag = false
        /**
         * Same meaning as bannerFlag, each for the format its name gives.
         */
        var interstitialFlag = false
        var rewardedFlag = false
        var appOpenFlag = false
        var nativeFlag = false
    }

    /**
     * parseConfig takes the provider, version and category as arguments, while parseInitParams
     * fixes them for MAX and takes the provider from "mediation_name".
     */
    object MaxConfigParser {
        /** The MAX network's settings: its SDK logs under the MAX category. */
        fun parseInitParams(params: Map<String, Any?>) =
            parseConfig(params["mediation_name"].toString(), "13.6.1.1", AdapterConstants.maxCategory, params)

        fun parseConfig(
            mediationProvider: String,
            pluginVersion: String?,
            logTag: Category,
            params: Map<String, Any?>,
        ): Either<AdapterLoadError, InitParams> {
            // The SDK key must be present as a String; a missing key or one of another type ends
            // parsing with InvalidConfiguration before any switch is read.
            val sdkKey = params["sdk_key"] as? String ?: return AdapterLoadError.InvalidConfiguration.error()
            // Reads a switch by its text form, ignoring case: a Boolean true or the text "TRUE"
            // gives true, while "yes", "1" or a missing key give false.
            fun flag(key: String) = params[key]?.toString()?.toBoolean() ?: false
            // Comma-separated ad unit ids are trimmed and blanks dropped, e.g. " a, ,b" becomes
            // [a, b]; extra parameters are kept only when the value is a Map, and each key and
            // value is turned into text, so a null value becomes "null".
            return InitParams(
                sdkKey, mediationProvider, pluginVersion, logTag,
                testMode = flag("test_mode"),
                showCreativeDebugger = flag("show_creative_debugger"),
                verboseLogging = flag("verbose_logging"),
                muted = flag("muted"),
                blackScreenFixes = flag("black_screen_fixes"),
                disableB2b = flag("disable_b2b"),
                disableB2bAdUnitIds = params["disable_b2b_ad_unit_ids"] as? String,
                useAdUnitIds = flag("use_ad_unit_ids"),
                adUnitIds = (params["ad_unit_ids"] as? String)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() },
                extraParameters = (params["extra_parameters"] as? Map<*, *>).orEmpty()
                    .entries.associate { (key, value) -> key.toString() to value.toString() },
                userIdentifier = params["user_id"] as? String,
                skipReInitCheck = flag("skip_reinit_check"),
                returnEarly = flag("return_early"),
            ).success()
        }
    }
}
