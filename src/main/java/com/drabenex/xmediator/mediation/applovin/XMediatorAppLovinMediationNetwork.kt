/*
 * Builds AppLovin banner, interstitial and rewarded adapters keyed by a zone read from the init
 * data map, and runs SDK setup through ApplovinInitializer. Each create method applies consent
 * first. It then turns a missing zone_id into AdapterLoadError.InvalidConfiguration, and otherwise
 * wraps the zone in AppLovinLoadParams for that format's adapter. initialize and isInitialized
 * follow one path: child-directed validation, then MaxConfigParser parsing with the AppLovin
 * category, then an initializer call. The class holds no fields, so nothing is kept between calls
 * here.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConstants
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinLoadParams
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter
import java.lang.ref.WeakReference

/**
 * AppLovin mediation network.
 *
 * Loads ads by zone (`zone_id`).
 */
class XMediatorAppLovinMediationNetwork : MediationNetwork {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the zone check, so it runs even when the call then fails with
        // InvalidConfiguration.
        ApplovinInitializer.applyConsent(application, AdapterConstants.appLovinCategory, adapterInitData)
        // A missing key and an explicit null both give null here and lead to InvalidConfiguration;
        // a non-null value of another type makes this cast throw instead.
        val zoneId = adapterInitData["zone_id"] as String?
        val loadParams: Either<AdapterLoadError, AppLovinLoadParams> =
            if (zoneId == null) AdapterLoadError.InvalidConfiguration.error() else AppLovinLoadParams(zoneId).success()
        // The Error branch rewraps the same AdapterLoadError so the result type matches
        // BannerAdapter; the banner adapter is the only one here that also receives the requested
        // size.
        return when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> AppLovinBannerAdapter(loadParams.value, size).success()
        }
    }

    override suspend fun createInterstitialAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        ApplovinInitializer.applyConsent(application, AdapterConstants.appLovinCategory, adapterInitData)
        val zoneId = adapterInitData["zone_id"] as String?
        val loadParams: Either<AdapterLoadError, AppLovinLoadParams> =
            if (zoneId == null) AdapterLoadError.InvalidConfiguration.error() else AppLovinLoadParams(zoneId).success()
        // Unlike the banner and rewarded paths, the interstitial adapter also receives the
        // Application.
        return when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> AppLovinInterstitialAdapter(application, loadParams.value).success()
        }
    }

    override suspend fun createRewardedAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        ApplovinInitializer.applyConsent(application, AdapterConstants.appLovinCategory, adapterInitData)
        val zoneId = adapterInitData["zone_id"] as String?
        val loadParams: Either<AdapterLoadError, AppLovinLoadParams> =
            if (zoneId == null) AdapterLoadError.InvalidConfiguration.error() else AppLovinLoadParams(zoneId).success()
        // Same zone rule as the other formats: only a present, non-null String zone_id yields a
        // rewarded adapter.
        return when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> AppLovinRewardedAdapter(loadParams.value).success()
        }
    }

    override suspend fun initialize(
        adapterInitData: Map<String, Any?>,
        application: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Validation runs first, so a child-directed error returns before the config is parsed or
        // the SDK is touched; unlike the create methods and isInitialized, this path applies no
        // consent.
        val validation = ApplovinInitializer.validateChildDirected(adapterInitData)
        if (validation is Either.Error) return validation.error.error()
        // toString on a missing key gives the text "null" rather than failing, so parseConfig
        // always receives a non-null id.
        val mediationId = adapterInitData["mediation_name"].toString()
        val applovinParams = when (val parsed = InitParams.MaxConfigParser.parseConfig(mediationId, "13.6.1.1", AdapterConstants.appLovinCategory, adapterInitData)) {
            is Either.Error -> return parsed.error.error()
            is Either.Success -> parsed.value
        }
        // Reached only after a successful parse; its result is not inspected, so success is
        // reported as soon as this call returns.
        ApplovinInitializer.initialize(application, applovinParams)
        return Unit.success()
    }

    override suspend fun isInitialized(
        adapterInitData: Map<String, Any?>,
        application: Context
    ): Either<AdapterLoadError, Boolean> {
        val validation = ApplovinInitializer.validateChildDirected(adapterInitData)
        if (validation is Either.Error) return validation.error.error()
        val key = AdapterConstants.appLovinCategory
        // Consent is applied only after validation passes, and the Either from initializeSdk is
        // returned unchanged as the answer.
        ApplovinInitializer.applyConsent(application, key, adapterInitData)
        val mediationId = adapterInitData["mediation_name"].toString()
        return when (val parsed = InitParams.MaxConfigParser.parseConfig(mediationId, "13.6.1.1", key, adapterInitData)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> ApplovinInitializer.initializeSdk(application, parsed.value)
        }
    }
}
