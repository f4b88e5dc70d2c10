package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * A network that mediation loads by class name and that creates one adapter per ad to load. The
 * parameters come from the waterfall instance, with consent and user properties added by the core.
 * A network that does not serve a format answers UnsupportedType.
 */
interface MediationNetwork : com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork {
    suspend fun createBannerAdapter(
        size: BannerSize,
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter>

    suspend fun createInterstitialAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter>

    suspend fun createRewardedAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter>

    suspend fun createAppOpenAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> = AdapterLoadError.UnsupportedType.error()

    suspend fun createNativeAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> = AdapterLoadError.UnsupportedType.error()
}
