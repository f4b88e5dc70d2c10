/*
 * Connects Unity Ads to the mediation interface. Each create call parses the extra params into
 * load params and wraps them in a banner or fullscreen adapter. `initialize` runs `InitAction` as
 * a suspending call. Only on success does it store the init params in `singleInit` and copy the
 * unique-request-id flag into `testMode`. Fullscreen adapters created after that read `testMode`,
 * and `isInitialized` compares the stored game id against the one it is given.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.core.doOnSuccess
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.unity3d.ads.UnityAds
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorUnityMediationNetwork : MediationNetwork {
    /**
     * Its params stay unset until an initialize succeeds; `isInitialized` reads them to spot a
     * request for a different game id.
     */
    private val singleInit = SingleInit()
    /**
     * Stays false until a successful initialize, and each fullscreen adapter captures it when
     * built, so adapters created before initialization keep `useObjectId` false.
     */
    private var testMode: Boolean = false

    /**
     * If parsing fails, the error from `UnityLoadParams.parse` is returned unchanged and no
     * adapter is built; banners ignore `testMode`.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        extraParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> =
        extraParams.orEmpty().let { extras ->
            UnityLoadParams.parse(extras).map { loadParams ->
                UnityBannerAdapter(
                    bannerSize = size,
                    loadParams = loadParams,
                    activityWeakReference = activity
                )
            }
        }

    override suspend fun createInterstitialAdapter(
        extraParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> =
        extraParams.orEmpty().let { extras ->
            UnityLoadParams.parse(extras).map { loadParams ->
                UnityFullscreenAdapter(
                    loadParams = loadParams,
                    useObjectId = testMode,
                )
            }
        }

    /**
     * Rewarded ads reuse the interstitial adapter class with the same flag.
     */
    override suspend fun createRewardedAdapter(
        extraParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> =
        extraParams.orEmpty().let { extras ->
            UnityLoadParams.parse(extras).map { loadParams ->
                UnityFullscreenAdapter(
                    loadParams = loadParams,
                    useObjectId = testMode
                )
            }
        }

    override suspend fun initialize(
        initParams: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> =
        UnityInitParams.parse(initParams).flatMap { params ->
            val initAction = InitAction()
            // Suspends until `InitAction` resumes the continuation with either success or an
            // error.
            wrapCallback { continuation ->
                initAction.initialize(context, params, continuation)
            }.doOnSuccess {
                // Runs only on success, so a failed initialize leaves the earlier flag and params
                // in place.
                testMode = params.unityFullscreenUniqueRequestIdEnabled
                singleInit.params = params
            }
        }

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // Consent is applied on every status check before the params are parsed, so even
        // unparsable params still update consent.
        Consent.update(params)

        Consent.setConsentMetaData(context, params)

        return UnityInitParams.parse(params).map { loadParams ->
            singleInit.params?.let {
                // For example, initializing with game A and then checking with game B returns
                // `ReInitialization` instead of the SDK state; the `return` leaves `isInitialized`
                // itself, not just the lambda.
                if(it.gameId != loadParams.gameId) {
                    return error(AdapterLoadError.ReInitialization)
                }
            }
            // Reached when no init params are stored yet or the game ids match.
            UnityAds.isInitialized()
        }
    }
}
