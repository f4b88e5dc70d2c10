/*
 * Turns the untyped mediation parameter map into a LevelPlayInitParams value, failing with
 * InvalidConfiguration only when the app key is missing. fromParams reads each setting by its key
 * and converts values with toString, so inputs that are not strings are accepted. Every flag
 * defaults to false when its key is absent, and consent is parsed from the same map. Besides its
 * constructor fields, the class exposes read-only aliases computed from those fields.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

/**
 * Properties declared in the body are not constructor fields, so they take no part in equals,
 * hashCode, toString or copy. copy recomputes them from the new constructor values.
 */
internal data class LevelPlayInitParams(
    val verbose: Boolean,
    val appKey: String,
    val userId: String?,
    val enableIntegrationTestSuite: Boolean,
    val autoReloadFullscreenDisabled: Boolean,
    val automaticRewardedDisabled: Boolean,
    val enableDebugLogs: Boolean,
    val useNewRewardedAPI: Boolean,
    val consent: Consent,
    val priceFloor: Double?,
    val adaptersCanBeDisabled: Boolean,
    val adaptersDisabled: Set<String>?,
    val userCustomProperties: Map<String, Any?>,
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val b get() = appKey
    val c get() = userId
    val k get() = adaptersCanBeDisabled
    val l get() = adaptersDisabled

    /** The adapters to disable, under the field name the init log message reads. */
    @JvmField
    val adaptersToDisable: Set<String>? = adaptersDisabled

    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayInitParams> {
            // A value of any type is accepted and converted with toString. Only an absent key or a
            // null value fails.
            val appKey = params["app_key"]?.toString() ?: return error(AdapterLoadError.InvalidConfiguration)
            // toBoolean is true only for the text "true" in any letter case, so "1", "yes" or a
            // missing key all give false.
            val verbose = params["verbose"]?.toString()?.toBoolean() == true
            val userId = params["adapter_user_id"]?.toString()
            // A value that does not parse as a Double, such as "abc", yields null rather than an
            // error.
            val priceFloor = (params["_pf"]?.toString()?.toDoubleOrNull())
            val enableIntegrationTestSuite = params["adapter_levelplay_test_suite"]?.toString()?.toBoolean() == true
            val autoReloadFullscreenDisabled =
                params["adapter_levelplay_reload_fullscreen_disabled"]?.toString()?.toBoolean() == true
            val automaticRewardedDisabled =
                params["adapter_levelplay_auto_rewarded_disabled"]?.toString()?.toBoolean() == true
            val enableDebugLogs = params["adapter_irs_debug_logs"]?.toString()?.toBoolean() == true
            // This flag is inverted: the new rewarded API is used unless the ..._disabled key
            // reads true, and an absent key gives true.
            val useNewRewardedAPI = params["adapter_levelplay_new_rewarded_api_disabled"]?.toString()?.toBoolean() != true
            // Only the key's presence matters here, so an entry whose value is "false" or null
            // still enables disabling.
            val adaptersCanBeDisabled = params.containsKey("adapter_levelplay_adapters_can_be_disabled")
            // Keeps the single-word names left after stripping the prefix and the "_disabled" suffix
            val adaptersDisabled =
                if (adaptersCanBeDisabled) {
                    // Trace: adapter_levelplay_unityads_disabled becomes unityads and is kept.
                    // adapter_levelplay_test_suite becomes test_suite and
                    // adapter_levelplay_adapters_can_be_disabled becomes adapters_can_be, and both
                    // are dropped for their underscore. Only keys are inspected, so entry values
                    // have no effect.
                    params
                        .filter { it.key.startsWith("adapter_levelplay_") }
                        .mapKeys { it.key.removePrefix("adapter_levelplay_").removeSuffix("_disabled") }
                        .keys
                        .filterNot { it.contains("_") }
                        .toSet()
                } else {
                    null
                }
            val userCustomProperties: Map<String, Any?> =
                if (params["adapter_levelplay_user_custom_properties_enabled"]?.toString()?.toBoolean() == true) {
                    // The cast checks only that the value is a Map. A value of any other type
                    // falls back to an empty map.
                    params["adapter_user_custom_properties"] as? Map<String, Any?>
                        ?: emptyMap()
                } else {
                    emptyMap()
                }

            return success(
                LevelPlayInitParams(
                    verbose,
                    appKey,
                    userId,
                    enableIntegrationTestSuite,
                    autoReloadFullscreenDisabled,
                    automaticRewardedDisabled,
                    enableDebugLogs,
                    useNewRewardedAPI,
                    Consent.fromParams(params),
                    priceFloor,
                    adaptersCanBeDisabled,
                    adaptersDisabled,
                    userCustomProperties,
                ),
            )
        }
    }
}
