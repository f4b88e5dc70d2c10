/*
 * Builds the public ad-format objects and supporting services on demand. Each provide call creates
 * a fresh event notifier and hands that same instance both to the format object and to the wrapper
 * factory built for it, so events raised by the wrappers reach the listeners registered on that
 * format object. The three full-screen formats read their capping engine from CoreDependencies,
 * while the CMP service reuses one lazily created ContextHolder.
 */
package com.weldedor.android.xmediator.core.di

import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.cmp.CMPProviderFactory
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.utils.ContextHolder
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AppOpenFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.RewardedFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal object DIComponent {

    private fun createContextHolder() = ContextHolder()

    /**
     * Created on the first provideCMPProviderService call and then reused, so every
     * CMPProviderService built here gets the same ContextHolder instance.
     */
    private val cmpProviderLazy = lazy { createContextHolder() }

    fun provideBannerAds(): BannerAds {
        // Nothing is cached here: two calls give two BannerAds with separate notifiers, so
        // listeners on one never see events from the other's wrappers.
        val eventNotifier = BannerEventNotifier()
        return BannerAds(eventNotifier, BannerWrapperFactory(eventNotifier))
    }

    fun provideInterstitialAds(): InterstitialAds {
        val eventNotifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        // AutoLoadingAdFactory wraps the interstitial wrapper factory. The capping engine is read
        // from CoreDependencies, as in the rewarded and app-open builders below.
        return InterstitialAds(
            eventNotifier,
            FullscreenAds(
                AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(eventNotifier)),
                CoreDependencies.cappingEngine
            )
        )
    }

    fun provideRewardedAds(): RewardedAds {
        val eventNotifier = FullscreenEventNotifier<RewardedAds.Listener>()
        return RewardedAds(
            eventNotifier,
            FullscreenAds(
                AutoLoadingAdFactory(RewardedFullscreenWrapperFactory(eventNotifier)),
                CoreDependencies.cappingEngine
            )
        )
    }

    fun provideAppOpenAds(): AppOpenAds {
        val eventNotifier = FullscreenEventNotifier<AppOpenAds.Listener>()
        return AppOpenAds(
            eventNotifier,
            FullscreenAds(
                AutoLoadingAdFactory(AppOpenFullscreenWrapperFactory(eventNotifier)),
                CoreDependencies.cappingEngine
            )
        )
    }

    fun provideNativeAds(): NativeAds {
        val eventNotifier = NativeEventNotifier()
        return NativeAds(eventNotifier, NativeWrapperFactory(eventNotifier))
    }

    /**
     * Builds a new ContextHolder on each call rather than using the lazily held one. The tracker
     * runs in a scope with its own Job, so cancelling that Job stops only this tracker's
     * coroutines.
     */
    fun provideEventTracker(): EventTracker = EventTracker(
        CoroutineScope(Job() + ContextHolder().context.value),
        CoreDependencies.purchaseEventService,
        CoreDependencies.adOpportunityHandler
    )

    fun provideCMPProviderService(): CMPProviderService =
        CMPProviderService(CMPProviderFactory, cmpProviderLazy.value)
}
