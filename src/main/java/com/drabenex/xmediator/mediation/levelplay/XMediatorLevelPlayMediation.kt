/*
 * Connects the LevelPlay SDK to the mediation layer as a configurable network. Initialization and
 * its status check both parse the same init params and rely on the app key held by
 * LevelPlayInitializer, so a second key is refused rather than starting the SDK again. Each of the
 * four adapter factories follows one order: apply consent, parse the load params, push the user's
 * custom properties as a segment, then build the format adapter. Configuration updates only
 * forward a changed, non-empty user ID.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerAdapter
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import java.lang.ref.WeakReference

class XMediatorLevelPlayMediation : ConfigurableMediationNetwork, MediationNetwork {

    override fun update(configuration: MediationAdapterConfiguration) {
        // Only an Updated property carries a new value, and any other state leaves the dynamic
        // user ID untouched.
        when (val value = configuration.userId) {
            is MediationAdapterProperty.Updated -> {
                val userId = value.value
                // A null or empty ID is ignored, so no call reaches the SDK.
                if (!userId.isNullOrEmpty()) {
                    XMediatorLogger.debug(Category.levelPlay) { "Setting dynamic user ID: $userId" }
                    LevelPlay.setDynamicUserId(userId)
                }
            }
            else -> Unit
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // A parse failure is returned as it is, without touching the SDK. On success, the start-up
        // and its result come from LevelPlayInitializer.
        return LevelPlayInitParams.fromParams(params).fold(
            {
                it.error()
            },
            {
                LevelPlayInitializer.initLevelPlay(
                    initParams = it,
                    activityRef = currentActivity,
                    context = context
                )
            }
        )
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return LevelPlayInitParams.fromParams(params).fold(
            { it.error() },
            {
                val initializedAppKey = LevelPlayInitializer.appKey
                // Example: with key A already initialized, asking about key B yields
                // ReInitialization and asking about A yields true. Before any initialization the
                // result is false.
                if (initializedAppKey != null && initializedAppKey != it.appKey) {
                    AdapterLoadError.ReInitialization.error()
                } else {
                    (LevelPlayInitializer.appKey != null).success()
                }
            }
        )
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the params are parsed, so it reaches the SDK even when parsing
        // fails and the call returns an error.
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.fromParams(params).fold(
            { it.error() },
            {
                // The segment is set before the adapter is built and returned, so the targeting
                // data is in place ahead of any load through this adapter. LevelPlaySegmentSetter
                // skips the SDK call when the data is unchanged.
                LevelPlaySegmentSetter.applySegment(it.userCustomProperties)
                // Banner adapters receive the application as their context, along with the
                // requested size.
                LevelPlayBannerAdapter(
                    context = application,
                    size = size,
                    loadParams = it
                ).success()
            }
        )
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same order as for banners: consent first, then parsing, then the segment.
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.fromParams(params).fold(
            { it.error() },
            {
                LevelPlaySegmentSetter.applySegment(it.userCustomProperties)
                // Interstitial and rewarded adapters are built from the load params alone.
                LevelPlayInterstitialAdapter(
                    loadParams = it
                ).success()
            }
        )
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.fromParams(params).fold(
            { it.error() },
            {
                LevelPlaySegmentSetter.applySegment(it.userCustomProperties)
                LevelPlayRewardedAdapter(
                    loadParams = it
                ).success()
            }
        )
    }

    override suspend fun createNativeAdapter(
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> {
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.fromParams(params).fold(
            { it.error() },
            {
                LevelPlaySegmentSetter.applySegment(it.userCustomProperties)
                // Like banners, the native adapter gets the application as its context.
                LevelPlayNativeAdapter(
                    context = application,
                    loadParams = it
                ).success()
            }
        )
    }
}
