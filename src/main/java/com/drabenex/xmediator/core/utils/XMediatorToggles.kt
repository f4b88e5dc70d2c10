/*
 * Holds the set of enabled feature names and answers each toggle by whether its name is in that
 * set. update swaps in a new set with one volatile write. Every toggle below re-reads the set on
 * each access, so callers see a change on their next read and nothing is cached. Until update runs
 * the set is empty and every toggle reads false. Names match exactly and case-sensitively, and a
 * name that no member checks has no effect.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Feature toggles of the SDK. The backend sends the names of the enabled toggles with the init
 * response ([update]); a toggle is on when its name is in [all].
 */
object XMediatorToggles {
    /**
     * Volatile so that a set written by update on one thread is seen by readers on other threads.
     * This object only replaces the set and never changes it in place.
     */
    @Volatile
    @get:JvmName("allToggles")
    var all: Set<String> = emptySet()
        /**
         * Only update can replace the set, so code outside this object cannot switch toggles.
         */
        private set

    /**
     * The property getter is renamed to allToggles on the JVM because a getter named getAll would
     * clash with this function's signature.
     */
    fun getAll(): Set<String> = all

    internal fun update(enabled: Collection<String>) {
        // toSet copies the input and drops duplicates, so later changes to the caller's collection
        // do not reach the toggles. An empty collection turns every toggle off.
        all = enabled.toSet()
    }

    /**
     * Looks the name up exactly, with case, in whichever set is current at the time of the call.
     */
    private fun on(name: String) = name in all

    /**
     * Each property is computed on every read, not stored. Its toggle name is the property name
     * spelled exactly.
     */
    val adRepositoryResetRetryOnClose get() = on("adRepositoryResetRetryOnClose")
    val adapterVersionsEnabled get() = on("adapterVersionsEnabled")
    val autorefreshNetworkSdkEnabled get() = on("autorefreshNetworkSdkEnabled")
    val bannerNetworkMissingImpression get() = on("bannerNetworkMissingImpression")
    val bannerRequestCancellingFixEnabled get() = on("bannerRequestCancellingFixEnabled")
    val carrierInfoEnabled get() = on("carrierInfoEnabled")
    val clearTimeControlCallbackOnCancel get() = on("clearTimeControlCallbackOnCancel")
    val contextDisableDefaultProvider get() = on("contextDisableDefaultProvider")
    val debuggingSuiteDeveloperSettings get() = on("debuggingSuiteDeveloperSettings")
    val detectStrictModeViolationsEnabled get() = on("detectStrictModeViolationsEnabled")
    val devicePropertiesEnabled get() = on("devicePropertiesEnabled")
    val excludeUnknownHostExceptionEnabled get() = on("excludeUnknownHostExceptionEnabled")
    val filterSkippedClientBids get() = on("filterSkippedClientBids")
    val forceTestDevice get() = on("forceTestDevice")
    val fullscreenCreativeDetector get() = on("fullscreenCreativeDetector")
    val fullscreenCreativeDetectorJson get() = on("fullscreenCreativeDetectorJson")
    val fullscreenCreativeDetectorWebView get() = on("fullscreenCreativeDetectorWebView")
    val fullscreenDetectorValidateActivity get() = on("fullscreenDetectorValidateActivity")
    val gdprAppliesByEconomicAreaEnabled get() = on("gdprAppliesByEconomicAreaEnabled")
    val hasConsentByHasUserConsentEnabled get() = on("hasConsentByHasUserConsentEnabled")
    val initCallbackWaitsForAdapters get() = on("initCallbackWaitsForAdapters")
    val isAllowBannerReloadingEnabled get() = on("isAllowBannerReloadingEnabled")
    val isAppDisabled get() = on("isAppDisabled")
    val isAdQualityEnabled get() = on("isAdQualityEnabled")
    val isApplicationErrorTrackingEnabled get() = on("isApplicationErrorTrackingEnabled")
    val isApplicationExitTrackingCrashReasonsEnabled get() = on("isApplicationExitTrackingCrashReasonsEnabled")
    val isApplicationExitTrackingEnabled get() = on("isApplicationExitTrackingEnabled")
    val isApplicationExitTrackingSystemExitReasonsEnabled get() = on("isApplicationExitTrackingSystemExitReasonsEnabled")
    val isApplicationExitTrackingUserExitReasonsEnabled get() = on("isApplicationExitTrackingUserExitReasonsEnabled")
    val isBannerBlockDescendantsFocusabilityEnabled get() = on("isBannerBlockDescendantsFocusabilityEnabled")
    val isCMPConsentStringEnabled get() = on("isCMPConsentStringEnabled")
    val isCMPEnabled get() = on("isCMPEnabled")
    val isCleanSavedIsChildDirectedEnabled get() = on("isCleanSavedIsChildDirectedEnabled")
    val isConsentInformationEnabled get() = on("isConsentInformationEnabled")
    val isDebuggerSuiteEnabled get() = on("isDebuggerSuiteEnabled")
    val isDebuggingSuiteEventViewerEnabled get() = on("isDebuggingSuiteEventViewerEnabled")
    val isFixConsecutiveInitializationEnabled get() = on("isFixConsecutiveInitializationEnabled")
    val isIafDelayBetweenAdsEnabled get() = on("isIafDelayBetweenAdsEnabled")
    val isIafV2BackgroundEnabled get() = on("isIafV2BackgroundEnabled")
    val isInstanceCachingEnabled get() = on("isInstanceCachingEnabled")
    val isNetworkAutorefreshConfigurationEnabled get() = on("isNetworkAutorefreshConfigurationEnabled")
    val isPurchasesNotificationEnabled get() = on("isPurchasesNotificationEnabled")
    val isPurchasesNotifyUnconvertedEnabled get() = on("isPurchasesNotifyUnconvertedEnabled")
    val isPurchasesSegmentationEnabled get() = on("isPurchasesSegmentationEnabled")
    val isRequestBodyCompressionEnabled get() = on("isRequestBodyCompressionEnabled")
    val isResendLoadCallbackEnabled get() = on("isResendLoadCallbackEnabled")
    val isStrongActivitiesFromTopActivity get() = on("isStrongActivitiesFromTopActivity")
    val isTrackCreativeTypeEnabled get() = on("isTrackCreativeTypeEnabled")
    val liveTestingEnabled get() = on("liveTestingEnabled")
    val mediationAdapterConfigurationEnabled get() = on("mediationAdapterConfigurationEnabled")
    val sendUserCustomPropertiesToAdapters get() = on("sendUserCustomPropertiesToAdapters")
    val softTimeoutFailureUpdatesLatency get() = on("softTimeoutFailureUpdatesLatency")
    val useTopActivity get() = on("useTopActivity")
    val viewabilityObstructionDisabled get() = on("viewabilityObstructionDisabled")
    val viewabilityTransparencyDisabled get() = on("viewabilityTransparencyDisabled")
    val viewabilityTransparencyRestrictiveEnabled get() = on("viewabilityTransparencyRestrictiveEnabled")
    val waterfallExtraTime get() = on("waterfallExtraTime")

    /** The log level a toggle asks for ("loggerLevel_DEBUG", ...), NONE when none does. */
    val loggerLevel: Level
        get() = Level.values().firstOrNull { on("loggerLevel_" + it.name) } ?: Level.NONE

    /**
     * Here the toggle name drops the get prefix: it checks bannerImpressionErrorEnabled.
     */
    fun getBannerImpressionErrorEnabled() = on("bannerImpressionErrorEnabled")
    fun isAdRepositoryForceBannerSizePhoneEnabled() = on("isAdRepositoryForceBannerSizePhoneEnabled")
    fun isCappingEnabled() = on("isCappingEnabled")
    fun isIAFV2Enabled() = on("isIAFV2Enabled")
    fun isNativeAdsEnabled() = on("isNativeAdsEnabled")
    /**
     * The network name is appended as given, so networkName "Foo" checks
     * trackNetworkSdkBannerImpression_Foo. There is one toggle per network, and case matters.
     */
    fun trackNetworkSdkBannerImpressionEnabled(networkName: String) = on("trackNetworkSdkBannerImpression_$networkName")

    /**
     * Sets the JVM method name of this internal function explicitly. Java or reflective callers
     * must use that exact name.
     */
    @JvmName("isAppLovinAdaptiveBannerEnabled\$com_weldedor_android_xmediator_core")
    internal fun isAppLovinAdaptiveBannerEnabled() = on("isAppLovinAdaptiveBannerEnabled")

    @JvmName("isAdMobAdaptiveBannerEnabled\$com_weldedor_android_xmediator_core")
    internal fun isAdMobAdaptiveBannerEnabled() = on("isAdMobAdaptiveBannerEnabled")
}
