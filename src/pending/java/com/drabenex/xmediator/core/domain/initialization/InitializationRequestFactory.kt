/*
 * Assembles the configuration sent at SDK initialization. It combines flags and app details fixed
 * at construction with live values read from the device, app status, consent, user properties,
 * session, tracking, behavioral stats and A/B test sources. While build() gathers these in one
 * pass, it logs each consent field that is set. The logging uses extension helpers in the
 * companion, and their message text comes from small string builders in the same companion.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.domain.consent.ConsentStatus
import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.initialization.entities.InitConfigurations
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsSource
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

/**
 * Builds the init configuration from the injected sources, so every field reflects their state at
 * the moment build() runs.
 */
internal class InitializationRequestFactory(
    private val debugMode: Boolean,
    private val testMode: Boolean,
    private val appDetails: AppDetails,
    private val deviceProvider: DeviceProvider,
    private val appStatusProvider: AppStatusProvider,
    private val consentRepository: LocalCMPEnrichedConsentRepository,
    private val userPropertiesService: UserPropertiesService,
    private val sessionManager: SessionManager2,
    private val globalStatsReporter: GlobalStatService,
    private val behavioralStatsService: SessionStatsSource,
    private val abTestService: ABTestService,
) {

    /**
     * Nothing is cached: each call reads every source again, so two calls can return different
     * configurations.
     */
    suspend fun build(): InitConfigurations {
        // Named arguments are evaluated in the order written. So the user ID is read first, and
        // the consent logs are written before the tracking event is created.
        return InitConfigurations(
            userID = sessionManager.userProperties.id,
            debugMode = debugMode,
            testMode = testMode,
            userProperties = userPropertiesService.userProperties,
            appDetails = appDetails,
            deviceInfo = deviceProvider.deviceInfo(),
            appStatus = appStatusProvider.get(),
            consent = consentRepository.consentStatus().apply {
                // The four fields are logged in this order. A field that is null writes nothing at
                // all.
                logGdprApplies()
                logTcString()
                logUsPrivacy()
                logAddtlConsent()
            },
            trackingContext = globalStatsReporter.createEvent(TrackingEvent.Type.SDK_EVENT),
            behavioralStatsContext = behavioralStatsService.getCurrentSession(),
            abTestDebugging = abTestService.debugging,
        )
    }

    /**
     * These helpers live in the companion, so the log text can be built and checked without a
     * factory instance.
     */
    companion object {
        /**
         * Info level only records that a field is present. The raw value goes to debug level.
         */
        fun ConsentStatus.logAddtlConsent() {
            // A null field skips both log lines, so the info entry and the debug entry for a field
            // appear together or not at all.
            consent.addtlConsent?.let {
                XMediatorLogger.info(Category.initialization) { addtlConsentPresent() }
                XMediatorLogger.debug(Category.initialization) { describeAddtlConsent(it) }
            }
        }

        fun ConsentStatus.logGdprApplies() {
            // A stored gdprApplies of 0 is not null. It still counts as present and logs
            // "IABTCF_gdprApplies contents: 0".
            consent.gdprApplies?.let {
                XMediatorLogger.info(Category.initialization) { gdprAppliesPresent() }
                XMediatorLogger.debug(Category.initialization) { describeGdprApplies(it) }
            }
        }

        fun ConsentStatus.logTcString() {
            // Only the presence line is info level, so a TC string value reaches the log only when
            // debug output is enabled.
            consent.tcString?.let {
                XMediatorLogger.info(Category.initialization) { tcStringPresent() }
                XMediatorLogger.debug(Category.initialization) { describeTcString(it) }
            }
        }

        fun ConsentStatus.logUsPrivacy() {
            // Follows the same null-skip and two-level pattern as the other three consent loggers.
            consent.usPrivacy?.let {
                XMediatorLogger.info(Category.initialization) { usPrivacyPresent() }
                XMediatorLogger.debug(Category.initialization) { describeUsPrivacy(it) }
            }
        }

        /**
         * This annotation covers only describeAddtlConsent. From Java, the other builders must be
         * reached through the Companion object.
         */
        @JvmStatic
        fun describeAddtlConsent(value: String) = "IABTCF_AddtlConsent contents: $value"
        /**
         * gdprApplies is carried as an Int, not a Boolean, so the logged value is the stored
         * number.
         */
        fun describeGdprApplies(flag: Int) = "IABTCF_gdprApplies contents: $flag"
        /**
         * Each describer puts the storage key name before the raw value; for example,
         * describeTcString("X") yields "IABTCF_TCString contents: X".
         */
        fun describeTcString(value: String) = "IABTCF_TCString contents: $value"
        fun describeUsPrivacy(value: String) = "IABUSPrivacy_String contents: $value"
        /**
         * Presence messages carry only the key name and never the value, which keeps consent
         * contents out of info-level entries.
         */
        fun addtlConsentPresent() = "IABTCF_AddtlConsent is present"
        fun gdprAppliesPresent() = "IABTCF_gdprApplies is present"
        fun tcStringPresent() = "IABTCF_TCString is present"
        fun usPrivacyPresent() = "IABUSPrivacy_String is present"
    }
}
