/*
 * Suspends while the IronSource ads SDK initializes and returns the outcome as an Either. An SDK
 * presence check runs first, then parameters are built from the context and adapter map. An error
 * from either step is returned directly and the SDK is never called. On success the mediation type
 * is set, and an init request is built for the banner, interstitial and rewarded legacy formats.
 * The shared interstitial and rewarded managers are registered as demand-only listeners, then the
 * call waits for IronSourceInitListener, which writes initParams back here on success.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.IronSourceInterstitialManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceRewardedManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.ironsourceads.LogLevel
import kotlin.coroutines.coroutineContext

internal class IronSourceInitializer {

    /**
     * IronSourceInitListener writes this after a successful init. It is null before that, and a
     * failed init leaves any earlier value in place.
     */
    var initParams: IronSourceInitParams? = null

    suspend fun initialize(
        adapterParams: Map<*, *>?,
        context: Context
    ): Either<AdapterLoadError, Unit> {
        // The check receives this class as its argument. An Error result short-circuits the whole
        // call, so no params are parsed.
        val checkResult =
            IronSourceSdkInitChecker.checkInit(IronSourceInitializer::class.java)

        return when (checkResult) {
            is Either.Error -> {
                checkResult.error.error()
            }

            is Either.Success -> {
                // Building the params returns an Either, so unusable adapter params produce an
                // Error that is returned unchanged as the result.
                when (
                    val maybeParams = IronSourceInitParams(context, adapterParams)
                ) {
                    is Either.Error -> {
                        maybeParams.error.error()
                    }

                    is Either.Success -> {
                        val initParams = maybeParams.value

                        // Mediation type is set before init
                        IronSource.setMediationType(initParams.mediationType)

                        // Build iron source init request
                        val request = InitRequest.Builder(
                            initParams.appKey
                        )
                            .withLegacyAdFormats(
                                listOf(
                                    IronSourceAds.AdFormat.BANNER,
                                    IronSourceAds.AdFormat.INTERSTITIAL,
                                    IronSourceAds.AdFormat.REWARDED
                                )
                            )
                            .withLogLevel(
                                if (initParams.verboseLogging) LogLevel.VERBOSE else LogLevel.NONE
                            )
                            .build()

                        // Register the interstitial and rewarded managers as demand only listeners
                        IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager.instance)
                        // Both listeners are set before IronSourceAds.init is called.
                        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager.instance)

                        // wrapCallback suspends this coroutine and gives the block a continuation.
                        // initialize therefore returns whatever the listener later resumes with,
                        // either success or AdapterLoadError.Initialization.
                        wrapCallback<Either<AdapterLoadError, Unit>>(coroutineContext) { continuation ->
                            IronSourceAds.init(
                                context,
                                request,
                                IronSourceInitListener(this@IronSourceInitializer, initParams, continuation)
                            )
                        }
                    }
                }
            }
        }
    }
}
