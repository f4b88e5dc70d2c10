/*
 * Sends app analytics events to several backends: Amplitude through IntegrationSDK.logToAmplitude,
 * Firebase Analytics, AppsFlyer, and a background pulse post through
 * IntegrationSDK.postEventPulse, with a private helper for Singular JSON events. Most public track
 * methods build a Bundle from a params object with a private create*Bundle helper, then log that
 * Bundle under an event name. The same Bundle is turned into a map for the pulse coroutine, and a
 * separate map, with null values removed, goes to AppsFlyer. Which backends get an event differs
 * per method, so check each one before adding a field. Ad revenue goes through the logAdRevenue
 * overloads, which do nothing until AppsFlyerEventTracker reports it is initialized.
 */
package com.talnevia.elysiumsdk.tracker

import com.singular.sdk.Singular
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.logAdRevenue
import com.appsflyer.MediationNetwork
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin object, so pulseScope and the nested key tables are single instances shared by every
 * caller in the process.
 */
object TalneviaEventTracker {

    private const val TAG = "SingularEventTracker"

    /**
     * The SupervisorJob keeps one failed pulse upload from cancelling the scope, so later
     * sendPulseEvent launches still run; Dispatchers.IO keeps the network posts off the caller's
     * thread.
     */
    private val pulseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Copies every key of the Bundle into a Map at call time. sendPulseEvent needs this because
     * the coroutine works on the map, not on the Bundle.
     */
    private fun bundleToMap(bundle: Bundle): Map<String, Any?> {
        return bundle.keySet().associateWith { key -> bundle.get(key) }
    }

    private fun createAdImpressionBundle(params: AdImpressionEventParams): Bundle {
        return Bundle().apply {
            putString("ad_unit", params.adUnit)
            putString("ad_network", params.adNetwork)
            putString("ad_format", params.adFormat.value)
            putDouble("value", params.revenueEur)
            putString("placement", params.placement)
        }
    }

    private fun createAdImpressionFailedBundle(params: AdImpressionFailedEventParams): Bundle {
        return Bundle().apply {
            putString("ad_unit", params.adUnit)
            putString("ad_network", params.adNetwork)
            putString("ad_format", params.adFormat.value)
            putString("error_code", params.errorCode)
            putString("error_message", params.errorMessage)
            putString("placement", params.placement)
        }
    }

    private fun createAdImpressionSessionBundle(params: AdImpressionSessionEventParams): Bundle {
        return Bundle().apply {
            putInt("impressions_count", params.impressionsCount)
            putDouble("ad_revenue_eur_session", params.adRevenueEurSession)
            putInt("banner_count", params.bannerCount)
            putInt("interstitial_count", params.interstitialCount)
            putInt("rewarded_count", params.rewardedCount)
            putInt("native_count", params.nativeCount)
            putInt("app_open_count", params.appOpenCount)
        }
    }

    private fun createCoreFeatureUseBundle(params: CoreFeatureUseEventParams): Bundle {
        return Bundle().apply {
            putString("feature_name", params.featureName)
            putBoolean("is_first_use", params.isFirstUse)
        }
    }

    /**
     * Builds the Firebase-style ad impression payload used only by trackAdImpression when
     * mediation is not AdMob. Its keys (ad_platform, ad_source, ad_unit_name, currency, value)
     * differ from createAdImpressionBundle, so the two bundles are not interchangeable.
     */
    private fun createFirebaseAdImpressionBundle(params: AdImpressionEventParams): Bundle {
        return Bundle().apply {
            putString("ad_platform", params.adMediation)
            putString("ad_source", params.adNetwork)
            putString("ad_format", params.adFormat.value)
            // ifBlank also covers whitespace: an adUnit of "" or "  " with placement "home_banner"
            // yields ad_unit_name "home_banner".
            putString("ad_unit_name", params.adUnit.ifBlank { params.placement })
            putString("currency", "USD")
            putDouble("value", params.revenueEur)
        }
    }

    /**
     * Builds a three-key paywall close payload from plain strings instead of a params object.
     */
    private fun createPaywallCloseBundle(paywallName: String, placement: String, source: String): Bundle {
        return Bundle().apply {
            putString("paywall_name", paywallName)
            putString("placement", placement)
            putString("source", source)
        }
    }

    private fun createPaywallCtaClickBundle(params: PaywallCtaClickEventParams): Bundle {
        return Bundle().apply {
            putString("placement", params.placement)
            putString("paywall_variant", params.paywallVariant)
            putString("cta_label", params.ctaLabel)
            putBoolean("has_trial_offer", params.hasTrialOffer)
            putString("paywall_type", params.paywallType.value)
            putString("product_selected", params.productSelected)
            putDouble("price", params.price)
            putString("currency", params.currency)
            putInt("time_on_paywall_ms", params.timeOnPaywallMs)
        }
    }

    private fun createPaywallDismissBundle(params: PaywallDismissEventParams): Bundle {
        return Bundle().apply {
            putString("placement", params.placement)
            putString("paywall_variant", params.paywallVariant)
            putBoolean("has_trial_offer", params.hasTrialOffer)
            putDouble("price", params.price)
            putString("currency", params.currency)
            putString("paywall_type", params.paywallType.value)
            putString("product_id", params.productId)
            putString("period", params.period.value)
            putString("dismiss_method", params.dismissMethod.value)
            putInt("time_on_paywall_ms", params.timeOnPaywallMs)
        }
    }

    private fun createPaywallViewBundle(params: PaywallViewEventParams): Bundle {
        return Bundle().apply {
            putString("placement", params.placement.value)
            putString("paywall_variant", params.paywallVariant)
            putBoolean("has_trial_offer", params.hasTrialOffer)
            // price is written as a String here, while the CTA click and dismiss bundles write it
            // with putDouble, so the same key has different types across paywall events.
            putString("price", params.price)
            putString("currency", params.currency)
            putString("paywall_type", params.paywallType.value)
            putString("product_id", params.productId)
            putString("period", params.period)
        }
    }

    /**
     * Keys whose optional params are null are left out of the Bundle, not written as null, so
     * receivers must treat rating_value and share_result as possibly absent.
     */
    private fun createVelveNoBundle(params: VelveNoEventParams): Bundle {
        return Bundle().apply {
            putString("result", params.result.value)
            // ratingValue is converted with toInt before it is stored, so the Bundle always holds
            // an Int under rating_value.
            params.ratingValue?.let { putInt("rating_value", it.toInt()) }
            params.shareResult?.let { putString("share_result", it.value) }
        }
    }

    /**
     * Java-callable static overload for the common case: CUSTOM_MEDIATION and no extra parameters,
     * delegating to the full logAdRevenue at the end of the object.
     */
    @JvmStatic
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double
    ) {
        // Kotlin resolves this call to the five-argument version because the fifth argument is
        // passed explicitly, so there is no recursion into this overload.
        logAdRevenue(
            monetizationNetwork,
            currency,
            amount,
            MediationNetwork.CUSTOM_MEDIATION,
            null
        )
    }

    /**
     * Same as the overload above, but lets the caller choose the MediationNetwork; extra
     * parameters are still null.
     */
    @JvmStatic
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork
    ) {
        logAdRevenue(monetizationNetwork, currency, amount, mediation, null)
    }

    /**
     * AppsFlyer event names and parameter keys in one table. APP_OPEN is "session_start", so the
     * app open event reaches AppsFlyer and Amplitude under that name and not under "app_open".
     */
    object AfAttributeKeys {
        const val APP_OPEN = "session_start"
        const val SCREEN = "af_att_screen"
        const val PAYWALL_ID = "af_att_paywall_id"
        const val VARIATION_ID = "af_att_variation_id"
        const val PRODUCT_ID = "af_att_product_id"
        const val PAYWALL_CLOSE = "paywall_close"
        const val CONSENT_GAINED = "consent_response"
        const val PAYWALL_NAME = "paywall_name"
        const val STATUS = "status"
        const val CTA_CLICK = "cta_click"
        const val NEXT_SCREEN = "next_screen"
        const val ONBOARDING_START = "onboarding_start"
        const val ONBOARDING_COMPLETE_AF = "onboarding_complete"
        const val CONSENT_TYPE = "consent_type"
        const val CONSENT_SOURCE = "af_source"
        const val HAS_TRIAL = "af_att_has_trial"
        const val PLACEMENT = "af_att_placement"
        const val VARIANT = "af_att_variant"
        const val PAYWALL_DISMISS = "paywall_dismiss"
        const val ONBOARDING_VARIANT = "onboarding_variant_name"
        const val PAYWALL_VIEW = "paywall_view"
        const val TOTAL_STEPS = "total_steps"
        const val STEP = "step"
        const val LAUNCH_SOURCE = "launch_source"
        const val SCREEN_NAME = "screen_name"
        const val PUSH_PROVIDER = "push_provider"
        const val NOTIFICATION_ID = "notification_id"
        const val AD_IMPRESSION_SESSIONS = "ad_impression_sessions"
        const val AD_IMPRESSION_FAILED = "ad_impression_failed"
        const val CORE_FEATURE_USED = "core_feature_used"
        const val REVIEW_GATING = "review_gating"
    }

    /**
     * Parameter keys shared by the Bundle and map builders. The sng_att_ prefixed entries are
     * Singular-style keys. The rest are plain keys, several of which repeat values from
     * AfAttributeKeys.
     */
    object AttributeKeys {
        const val ACTION = "sng_att_action"
        const val NEXT_SCREEN = "sng_att_next_screen"
        const val PAYWALL_ID = "sng_att_paywall_id"
        const val VARIATION_ID = "sng_att_variation_id"
        const val PRODUCT_ID = "sng_att_product_id"
        const val PLACEMENT = "sng_att_placement"
        const val PAYWALL_NAME = "sng_att_paywall_name"
        const val STATUS = "sng_att_status"
        const val CTA_TEXT = "sng_att_cta_text"
        const val CTA_POSITION = "sng_att_cta_position"
        const val ERROR_CODE = "sng_att_error_code"
        const val ERROR_MESSAGE = "sng_att_error_message"
        const val ONBOARDING_VARIANT = "onboarding_variant_name"
        const val TOTAL_STEPS = "total_steps"
        const val STEP = "step"
        const val APP_VERSION = "app_version"
        const val DEVICE_MODEL = "device_model"
        const val OS_VERSION = "os_version"
        const val LAUNCH_SOURCE = "launch_source"
        const val SCREEN_NAME = "screen_name"
        const val PUSH_PROVIDER = "push_provider"
        const val NOTIFICATION_ID = "notification_id"
        const val PRICE = "sng_att_price"
        const val CURRENCY = "sng_att_currency"
        const val SUBSCRIPTION_PLAN = "sng_att_subscription_plan"

        /**
         * This Firebase event name is "ad_impression_trigger". It is distinct from the literal
         * "ad_impression" logged by trackAdImpression for non-AdMob mediation, so one impression
         * can produce two Firebase events.
         */
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION = "ad_impression_trigger"
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED = "ad_impression_failed"

        const val CONSENT_GRANTED = "consent_granted"
    }

    /**
     * Event names kept as constants. The track methods below mostly pass string literals instead,
     * so changing a value here does not rename those events.
     */
    object EventNames {
        const val APP_OPEN = "app_open"
        const val PAYWALL_CLOSE = "paywall_on_close"
        const val PAYWALL_DISMISS = "paywall_dismiss"
        const val ONBOARDING_COMPLETE = "onboarding_complete"
        const val PAYWALL_PURCHASE = "paywall_purchase"
        const val PAYWALL_VIEW = "sng_paywall_viewed"
        const val ONBOARDING_PROCESS = "onboarding_process"
        const val AD_IMPRESSION = "ad_impression"
        const val AD_IMPRESSION_SESSIONS = "ad_impression_sessions"
        const val AD_IMPRESSION_FAILED = "ad_impression_failed"
        const val CORE_FEATURE_USE = "core_feature_used"
        const val REVIEW_GATING = "review_gating"
    }

    /**
     * AppsFlyerEventTracker.logEvent takes non-null values. filterValues drops null entries first,
     * which makes the unchecked cast to Any hold for every remaining value.
     */
    private fun sendAppsFlyerEvent(eventName: String, params: Map<String, Any?>) {
        AppsFlyerEventTracker.logEvent(eventName, params.filterValues { it != null }.mapValues { it.value as Any })
    }

    /**
     * Wraps Singular.eventJSON so that any Exception from the SDK is logged with the event name
     * and not passed to the caller.
     */
    private fun sendEvent(eventName: String, attributes: JSONObject) {
        try {
            Singular.eventJSON(eventName, attributes)
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error sending event '$eventName': ${e.message}", e)
        }
    }

    /**
     * The map is built before launch, so the coroutine does not read the Bundle later. Only
     * applicationContext and packageName are handed to the background post, not the caller's
     * Context itself.
     */
    private fun sendPulseEvent(context: Context, eventName: String, params: Bundle) {
        val dataMap = bundleToMap(params)

        pulseScope.launch {
            // Null values are removed before the cast to Any, for the same reason as in
            // sendAppsFlyerEvent.
            IntegrationSDK.postEventPulse(context.applicationContext, context.packageName, eventName, dataMap.filterValues { it != null }.mapValues { it.value as Any })
        }
    }


    /**
     * Detects a version change between launches using the "last_version" entry in "app_settings".
     * Example: stored "1.2" and installed "1.3" logs app_update_event with previous_version "1.2",
     * new_version "1.3" and the current time, then stores "1.3". A first run stores the version
     * without logging anything, and an equal version does nothing.
     */
    fun checkAppUpdate(context: Context?) {
        // With a null context every value below is null, so the first branch runs and the
        // null-safe edit is skipped; the call becomes a no-op.
        val sharedPref = context?.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val packageInfo = context?.packageManager?.getPackageInfo(context.packageName, 0)
        val currentVersion = packageInfo?.versionName
        val savedVersion = sharedPref?.getString("last_version", null)

        when {
            savedVersion == null -> {
                sharedPref?.edit { putString("last_version", currentVersion) }
            }

            savedVersion != currentVersion -> {
                val bundle = bundleOf(
                    "previous_version" to savedVersion,
                    "new_version" to currentVersion,
                    "update_timestamp" to System.currentTimeMillis()
                )

                IntegrationSDK.logToAmplitude(bundle, "app_update_event")
                // The new version is saved only after the Amplitude call, so the next launch
                // compares against it and the update is reported once per change.
                sharedPref?.edit { putString("last_version", currentVersion) }
            }
        }
    }

    /**
     * Puts each pair into a new JSONObject in order, so a repeated key keeps the last value.
     * org.json throws JSONException for a non-finite Double such as NaN, which this method passes
     * on to the caller.
     */
    @Throws(JSONException::class)
    fun createAttributes(vararg pairs: Pair<String, Any>): JSONObject {
        val json = JSONObject()
        for ((key, value) in pairs) {
            json.put(key, value)
        }
        return json
    }

    /**
     * Reports one ad impression to Firebase, pulse and AppsFlyer ad revenue, then feeds
     * AdImpressionSessionTracker so session totals include it.
     */
    fun trackAdImpression(params: AdImpressionEventParams, context: Context) {
        val bundle = createAdImpressionBundle(params)
        FirebaseAnalytics.getInstance(context).logEvent(AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION, bundle)

        // contains is case-sensitive: "admob" matches, "AdMob" does not, so a differently cased
        // mediation name also gets the extra Firebase "ad_impression" event.
        if (!params.adMediation.contains("admob")) {
            FirebaseAnalytics.getInstance(context).logEvent("ad_impression", createFirebaseAdImpressionBundle(params))
        }

        // The pulse event reuses the ad_impression_trigger name and Bundle, not the Firebase-style
        // bundle.
        sendPulseEvent(context, AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION, bundle)
        AppsFlyerEventTracker.logAdRevenue(
            monetizationNetwork = params.adNetwork,
            currency = "USD",
            amount = params.revenueEur,
            additionalParameters = mapOf(
                "ad_unit" to params.adUnit,
                "ad_format" to params.adFormat.value,
                "placement" to params.placement
            )
        )
        // Recorded last, after every backend call above has been made for this impression.
        AdImpressionSessionTracker.record(params)
    }

    /**
     * Sends the failure to Amplitude, Firebase, pulse and AppsFlyer. Amplitude and AppsFlyer use
     * the literal "ad_impression_failed", which equals the Firebase constant.
     */
    fun trackAdImpressionFailed(params: AdImpressionFailedEventParams, context: Context) {
        val bundle = createAdImpressionFailedBundle(params)
        IntegrationSDK.logToAmplitude(bundle, "ad_impression_failed")
        FirebaseAnalytics.getInstance(context).logEvent(AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED, bundle)
        sendPulseEvent(context, AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED, bundle)

        sendAppsFlyerEvent(
            "ad_impression_failed", mapOf(
                "ad_unit" to params.adUnit,
                "ad_network" to params.adNetwork,
                "ad_format" to params.adFormat.value,
                "error_code" to params.errorCode,
                "error_message" to params.errorMessage,
                "placement" to params.placement
            )
        )

    }

    /**
     * Session totals go only to Amplitude and pulse; Firebase and AppsFlyer are not called here.
     */
    fun trackAdImpressionSessions(params: AdImpressionSessionEventParams, context: Context) {
        val bundle = createAdImpressionSessionBundle(params)
        IntegrationSDK.logToAmplitude(bundle, "ad_impression_sessions")
        sendPulseEvent(context, "ad_impression_sessions", bundle)
    }

    /**
     * Logs a consent answer as "consent_response" to Amplitude and AppsFlyer with keys
     * consent_type and consent_granted. Neither Firebase nor pulse receives it.
     */
    fun trackAfConsentGained(consentType: String, consent_granted: Boolean) {
        val bundle = Bundle().apply {
            putString(AfAttributeKeys.CONSENT_TYPE, consentType)
            putBoolean(AttributeKeys.CONSENT_GRANTED, consent_granted)
        }
        IntegrationSDK.logToAmplitude(bundle, "consent_response")

        sendAppsFlyerEvent(
            "consent_response", mapOf(
                AfAttributeKeys.CONSENT_TYPE to consentType,
                AttributeKeys.CONSENT_GRANTED to consent_granted
            )
        )
    }

    /**
     * Convenience form for callers without an Intent; AppLaunchSourceTracker.resolve then gets
     * null.
     */
    fun trackAppOpen(screenName: String, context: Context) {
        trackAppOpen(screenName, context, null)
    }

    /**
     * Resolves how the app was launched and logs "session_start". Amplitude gets screen, app
     * version, device model, OS version and launch fields. AppsFlyer gets only the screen and
     * launch fields.
     */
    fun trackAppOpen(screenName: String, context: Context, launchIntent: Intent?) {
        val launch = AppLaunchSourceTracker.resolve(launchIntent)
        // The enum constant name is lowercased, so the value sent matches the constant name in
        // lower case.
        val launchSourceValue = launch.source.name.lowercase()
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val appVersion = packageInfo.versionName
        val deviceModel = Build.MODEL
        val osVersion = Build.VERSION.RELEASE

        val bundle = Bundle().apply {
            putString(AttributeKeys.SCREEN_NAME, screenName)
            putString(AttributeKeys.APP_VERSION, appVersion)
            putString(AttributeKeys.DEVICE_MODEL, deviceModel)
            putString(AttributeKeys.OS_VERSION, osVersion)
            putString(AttributeKeys.LAUNCH_SOURCE, launchSourceValue)
            // Push provider and notification id are added only when the resolved launch has them,
            // so ordinary launches carry neither key.
            launch.pushProvider?.let { putString(AttributeKeys.PUSH_PROVIDER, it) }
            launch.notificationId?.let { putString(AttributeKeys.NOTIFICATION_ID, it) }
        }

        val afParams = mutableMapOf<String, String>().apply {
            put(AttributeKeys.SCREEN_NAME, screenName)
            put(AttributeKeys.LAUNCH_SOURCE, launchSourceValue)
            launch.pushProvider?.let { put(AttributeKeys.PUSH_PROVIDER, it) }
            launch.notificationId?.let { put(AttributeKeys.NOTIFICATION_ID, it) }
        }
        sendAppsFlyerEvent(AfAttributeKeys.APP_OPEN, afParams)
        IntegrationSDK.logToAmplitude(bundle, AfAttributeKeys.APP_OPEN)
    }


    /**
     * Logs "core_feature_used" with the same Bundle to Amplitude, Firebase and pulse, and a
     * matching map to AppsFlyer.
     */
    fun trackCoreFeatureUse(params: CoreFeatureUseEventParams, context: Context) {
        val bundle = createCoreFeatureUseBundle(params)
        IntegrationSDK.logToAmplitude(bundle, "core_feature_used")
        FirebaseAnalytics.getInstance(context).logEvent("core_feature_used", bundle)
        sendPulseEvent(context, "core_feature_used", bundle)

        sendAppsFlyerEvent(
            "core_feature_used", mapOf(
                "feature_name" to params.featureName,
                "is_first_use" to params.isFirstUse
            )
        )
    }

    /**
     * Logs "onboarding_complete" to AppsFlyer first, then to Amplitude, Firebase and pulse, with
     * total_steps and onboarding_variant_name.
     */
    fun trackOnboardingComplete(totalSteps: Int, onboardingVariantName: String, context: Context) {
        val bundle = Bundle().apply {
            putInt(AttributeKeys.TOTAL_STEPS, totalSteps)
            putString(AttributeKeys.ONBOARDING_VARIANT, onboardingVariantName)
        }
        sendAppsFlyerEvent(
            "onboarding_complete", mapOf(
                AttributeKeys.TOTAL_STEPS to totalSteps,
                AttributeKeys.ONBOARDING_VARIANT to onboardingVariantName
            )
        )
        IntegrationSDK.logToAmplitude(bundle, "onboarding_complete")
        FirebaseAnalytics.getInstance(context).logEvent("onboarding_complete", bundle)
        sendPulseEvent(context, "onboarding_complete", bundle)
    }

    /**
     * Despite the method name, every backend receives the event as "onboarding_process", carrying
     * the current step and variant name.
     */
    fun trackOnboardingStart(step: Int, onboarding_variant_name: String, context: Context) {
        val bundle = Bundle().apply {
            putInt(AttributeKeys.STEP, step)
            putString(AttributeKeys.ONBOARDING_VARIANT, onboarding_variant_name)
        }

        sendAppsFlyerEvent(
            "onboarding_process", mapOf(
                AttributeKeys.STEP to step,
                AttributeKeys.ONBOARDING_VARIANT to onboarding_variant_name
            )
        )
        IntegrationSDK.logToAmplitude(bundle, "onboarding_process")
        FirebaseAnalytics.getInstance(context).logEvent("onboarding_process", bundle)
        sendPulseEvent(context, "onboarding_process", bundle)
    }

    /**
     * Amplitude, Firebase and pulse receive "trial_cta_click", while AppsFlyer receives
     * "cta_click". The AppsFlyer map also carries period, which createPaywallCtaClickBundle does
     * not write.
     */
    fun trackPaywallCtaClick(params: PaywallCtaClickEventParams, context: Context) {
        val bundle = createPaywallCtaClickBundle(params)
        IntegrationSDK.logToAmplitude(bundle, "trial_cta_click")
        FirebaseAnalytics.getInstance(context).logEvent("trial_cta_click", bundle)
        sendPulseEvent(context, "trial_cta_click", bundle)
        sendAppsFlyerEvent(
            "cta_click", mapOf(
                "placement" to params.placement,
                "paywall_variant" to params.paywallVariant,
                "cta_label" to params.ctaLabel,
                "has_trial_offer" to params.hasTrialOffer,
                "paywall_type" to params.paywallType.value,
                "product_selected" to params.productSelected,
                "price" to params.price,
                "currency" to params.currency,
                "time_on_paywall_ms" to params.timeOnPaywallMs,
                "period" to params.period
            )
        )
    }

    /**
     * Sends the same ten dismiss fields to all four backends under "paywall_dismiss". Enum-typed
     * fields are sent as their value strings.
     */
    fun trackPaywallDismiss(params: PaywallDismissEventParams, context: Context) {
        val bundle = createPaywallDismissBundle(params)
        IntegrationSDK.logToAmplitude(bundle, "paywall_dismiss")
        FirebaseAnalytics.getInstance(context).logEvent("paywall_dismiss", bundle)
        sendPulseEvent(context, "paywall_dismiss", bundle)
        sendAppsFlyerEvent(
            "paywall_dismiss", mapOf(
                "placement" to params.placement,
                "paywall_variant" to params.paywallVariant,
                "has_trial_offer" to params.hasTrialOffer,
                "price" to params.price,
                "currency" to params.currency,
                "paywall_type" to params.paywallType.value,
                "product_id" to params.productId,
                "period" to params.period.value,
                "dismiss_method" to params.dismissMethod.value,
                "time_on_paywall_ms" to params.timeOnPaywallMs
            )
        )
    }

    /**
     * Sends "paywall_view" to Amplitude, Firebase, pulse and AppsFlyer. placement is an enum here,
     * so its value string is sent in both the Bundle and the map.
     */
    fun trackPaywallView(params: PaywallViewEventParams, context: Context) {
        val bundle = createPaywallViewBundle(params)
        IntegrationSDK.logToAmplitude(bundle, "paywall_view")
        FirebaseAnalytics.getInstance(context).logEvent("paywall_view", bundle)
        sendPulseEvent(context, "paywall_view", bundle)
        sendAppsFlyerEvent(
            "paywall_view", mapOf(
                "placement" to params.placement.value,
                "paywall_variant" to params.paywallVariant,
                "has_trial_offer" to params.hasTrialOffer,
                "price" to params.price,
                "currency" to params.currency,
                "paywall_type" to params.paywallType.value,
                "product_id" to params.productId,
                "period" to params.period
            )
        )
    }


    /**
     * Logs "review_gating" to Amplitude and pulse only, with the optional rating and share fields
     * omitted when null.
     */
    fun trackVelveNo(params: VelveNoEventParams, context: Context) {
        val bundle = createVelveNoBundle(params)
        IntegrationSDK.logToAmplitude(bundle, "review_gating")
        sendPulseEvent(context, "review_gating", bundle)
    }

    /**
     * Forwards the caller's Bundle to Amplitude unchanged under the caller's event name; no other
     * backend is called.
     */
    fun trackShareEvent(context: Context, name: String, params: Bundle) {
        IntegrationSDK.logToAmplitude(params, name)
    }

    /**
     * Full ad revenue call that the two overloads above delegate to. It returns early when
     * AppsFlyer is not initialized, substitutes "Unknown" for a null network, and catches and logs
     * any exception, so callers never see a failure.
     */
    @JvmStatic
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any?>? = null
    ) {
        // Without this check, revenue reported before AppsFlyer initialization would be sent to an
        // unready SDK. Here it is logged as skipped and dropped, not queued.
        if (!AppsFlyerEventTracker.isInitialized) {
            android.util.Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }
        try {
            val adRevenueData = AFAdRevenueData(
                monetizationNetwork ?: "Unknown",
                mediation,
                currency,
                amount
            )
            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)
            android.util.Log.d(TAG, "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }
}
