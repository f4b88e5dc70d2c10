/*
 * Configures the AppLovin SDK and starts it, keeping state in one shared object across calls.
 * initialize checks the new params against the cached ones and records them. Under a mutex it then
 * builds an initialization configuration and suspends until the SDK callback sets the initialized
 * flag. initializeSdk only applies settings and extra parameters to the SDK instance and reports
 * its status, without starting it. applyConsent and validateChildDirected read privacy flags from
 * a raw parameter map.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.InitParams
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal object ApplovinInitializer {

    /**
     * Set only from the SDK initialization callback. Once it is true, initialize returns success
     * without starting the SDK again, and initializeSdk no longer sets the b2b parameter.
     */
    private var initialized = false

    /**
     * Set by each initialize call that passes the check. Later calls must match its sdkKey and
     * mediationProvider unless they set skipReInitCheck.
     */
    private var cachedParams: InitParams? = null
    /**
     * Serializes SDK start-up, so a caller that waits behind a successful start returns early
     * instead of initializing twice.
     */
    private val mutex = Mutex()
    /**
     * Replaced by params.logTag on every initializeSdk call that passes the re-initialization
     * check.
     */
    private var logTag = AdapterConstants.tag

    /**
     * Fails with ReInitialization when the params conflict with the cached ones, but it never
     * updates cachedParams itself.
     */
    fun initializeSdk(context: Context, params: InitParams): Either<AdapterLoadError, Boolean> {
        checkReInitialization(params)?.let {
            return error(it)
        }

        logTag = params.logTag
        val sdk = AppLovinSdk.getInstance(context)

        if (params.blackScreenFixes) {
            sdk.settings.setExtraParameter("enable_black_screen_fixes", "true")
        }
        // The b2b ad-unit list is only applied before initialize has succeeded. A null list sets
        // nothing.
        if (!initialized && params.disableB2b) {
            params.disableB2bAdUnitIds?.let {
                XMediatorLogger.debug(logTag) { "Using disable_b2b_ad_unit_ids = $it" }
                sdk.settings.setExtraParameter("disable_b2b_ad_unit_ids", it)
            }
        }

        // An empty map is skipped entirely, so nothing is logged and no parameter is set.
        params.extraParameters.takeIf { it.isNotEmpty() }?.let {
            XMediatorLogger.debug(logTag) { "Using extra parameters: $it" }
            it.forEach { (key, value) -> sdk.settings.setExtraParameter(key, value) }
        }
        // Test mode alone also turns on the creative debugger. For example, testMode=true with
        // showCreativeDebugger=false gives true.
        sdk.settings.isCreativeDebuggerEnabled = params.testMode || params.showCreativeDebugger
        sdk.settings.isVerboseLogging = params.verboseLogging
        sdk.settings.isMuted = params.muted
        sdk.settings.setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(false)

        params.userIdentifier?.let {
            sdk.settings.setUserIdentifier(it)
        }

        // With returnEarly the result is this object's flag rather than the SDK's own state. An
        // SDK started by other code therefore still reports false here.
        if (params.returnEarly) {
            return success(initialized)
        }

        // A different key from an earlier start only produces a warning. The call does not fail.
        if (sdk.sdkKey != null && sdk.sdkKey != params.sdkKey) {
            XMediatorLogger.warning(logTag) {
                "Multiple AppLovin SDKs are not supported and this can lead to undesirable consequences." +
                    "AppLovinSdk has already been initialized with sdkKey = ${sdk.sdkKey}, " +
                    "and now you're trying to initialize it with sdkKey = ${params.sdkKey}." +
                    "Please, contact AppLovin support to learn how to correctly initialize multiple SDK instances."
            }
        }
        // Warns when the SDK is already up but was not started through initialize here.
        if (!initialized && sdk.isInitialized) {
            XMediatorLogger.warning(logTag) { "AppLovin SDK is already initialized" }
        }

        // Reports the SDK's own state, so this can be true while the initialized flag is still
        // false.
        return success(sdk.isInitialized)
    }

    fun validateChildDirected(params: Map<String, Any?>): Either<AdapterLoadError, Unit> {
        // Accepts a Boolean true or the string true in any letter case. A missing or different
        // value passes.
        if (params["com_weldedor_xmediator_is_child_directed"]?.toString()?.toBoolean() == true) {
            return error(
                AdapterLoadError.RequestFailed(100200, "coppa_not_supported", "Is child directed set to true but not supported by the network")
            )
        }
        return success(Unit)
    }

    /**
     * Returns ReInitialization when cached params exist and their sdkKey or mediationProvider
     * differs. The first call, with nothing cached, always passes.
     */
    private fun checkReInitialization(params: InitParams): AdapterLoadError.ReInitialization? {
        if (!params.skipReInitCheck) {
            if (cachedParams != null && cachedParams?.sdkKey != params.sdkKey) {
                return AdapterLoadError.ReInitialization
            }
            if (cachedParams != null && cachedParams?.mediationProvider != params.mediationProvider) {
                return AdapterLoadError.ReInitialization
            }
        }
        return null
    }

    fun applyConsent(context: Context, category: Category, params: Map<String, Any?>) {
        // A missing, non-string or non-numeric vendor id leaves consent unset, but the message is
        // still logged.
        val vendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
        buildString {
            append("Setting setHasUserConsent of vendorId:")
            vendorId?.let {
                append(" $it")
                // When hasAcConsent yields null, the SDK consent is left untouched.
                ConsentUtils.hasAcConsent(it)?.let { hasConsent ->
                    append(" with value: $hasConsent")
                    AppLovinPrivacySettings.setHasUserConsent(hasConsent, context)
                }
            }
        }.let { message -> XMediatorLogger.debug(category) { message } }

        // Only a real Boolean is applied. A string value such as true is ignored.
        params["com_drabenex_xmediator_do_not_sell"]?.let {
            (it as? Boolean)?.let { doNotSell ->
                XMediatorLogger.debug(category) { "Setting setDoNotSell: $doNotSell" }
                AppLovinPrivacySettings.setDoNotSell(doNotSell, context)
            }
        }
    }

    private suspend fun buildConfiguration(
        context: Context,
        params: InitParams
    ): AppLovinSdkInitializationConfiguration {
        val configurationBuilder = AppLovinSdkInitializationConfiguration.builder(params.sdkKey)
            .setMediationProvider(params.mediationProvider)
            .setTestDeviceAdvertisingIds(getTestAdvertisingIds(context, params.testMode))

        params.pluginVersion?.let {
            configurationBuilder.setPluginVersion(it)
        }

        // Ad unit ids are passed only when useAdUnitIds is on and the list is non-null.
        if (params.useAdUnitIds) {
            params.adUnitIds?.let {
                XMediatorLogger.debug(params.logTag) { "Using ad unit ids: ${params.adUnitIds}" }
                configurationBuilder.setAdUnitIds(it.toList())
            }
        }

        return configurationBuilder.build()
    }

    // The device's advertising id is read off the main thread and only when test mode is on
    private suspend fun getTestAdvertisingIds(context: Context, enabled: Boolean): List<String> {
        if (!enabled) return emptyList()
        // A null advertising id gives an empty list rather than a list holding null.
        return listOfNotNull(withContext(Dispatchers.IO) { context.getAdvertisingId() })
    }

    /**
     * Bridges the SDK's completion callback through wrapCallback. The callback stores the SDK
     * state in initialized before passing it on.
     */
    private suspend fun initApplovinSdk(context: Context, params: InitParams): Either<AdapterLoadError, Boolean> {
        XMediatorLogger.debug(params.logTag) { "Applovin Initializing..." }
        val configuration = buildConfiguration(context, params)
        val sdk = AppLovinSdk.getInstance(context)
        return wrapCallback(coroutineContext) { callback ->
            sdk.initialize(configuration) {
                // Stored before the callback runs, so a caller that resumes afterwards sees the
                // flag. A failed start leaves it false, and a later initialize call retries.
                initialized = sdk.isInitialized
                callback(success(sdk.isInitialized))
            }
        }
    }

    /**
     * Checks for conflicts before taking the lock, then caches params even when the SDK is already
     * initialized.
     */
    suspend fun initialize(context: Context, params: InitParams): Either<AdapterLoadError, Boolean> {
        checkReInitialization(params)?.let {
            return error(it)
        }

        // Cached before locking, so a second caller with the same key and provider passes the
        // check while the first is still starting.
        cachedParams = params
        mutex.withLock {
            // After a successful start this returns true whatever params were passed, and no new
            // configuration is applied.
            if (initialized) return success(true)
            return initApplovinSdk(context, params)
        }
    }
}
