/*
 * Maps a selector to one of thirty string-taking message or conversion helpers and applies it to
 * the captured value when invoke() runs. Cases 0 to 22 delegate to static helpers in
 * initialization, cache, host switching, waterfall caching and error tracking code, while 23
 * onward build log text inline around the value. The selector is fixed per instance, so one class
 * serves many distinct Kotlin Function0 values, and no message is built until it is asked for.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkRegistry;
import com.drabenex.xmediator.core.domain.segmentation.purchases.DefaultPurchaseEventService;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRoomRepository;
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityMapper;
import com.drabenex.xmediator.core.infrastructure.api.cache.CacheRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusService;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifierDefault;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.SwitchHostIfRequired;
import com.drabenex.xmediator.core.infrastructure.datastore.PreferencesWaterfallCache;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitMapper;
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors;
import com.drabenex.xmediator.core.infrastructure.repositories.RepositoryHelper;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdInspector;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdInspector.LifecycleCallbacks;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinConfig;

import kotlin.jvm.functions.Function0;

import util.StringBuilders;

public final class InitStringMessageSupplier implements Function0 {
    /**
     * Explicit cases cover 0 to 28; anything else, including negatives, takes the final default.
     */
    public final int selector;
    public final String value;

    public InitStringMessageSupplier(String value, int selector) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String str = value;
        switch (selector) {
            case 0:
                // Cases 0 and 1 stay in the initialization package; from 2 onward the calls reach
                // into mediation, segmentation, tracking and infrastructure classes.
                return InitializationRequestFactory.describeAddtlConsent(str);
            case 1:
                return InitResultBuilder.buildResult(str);
            case 2:
                return ConfigurableNetworkRegistry.unsupportedBuildMessage(str);
            case 3:
                return DefaultPurchaseEventService.sessionReportMessage(str);
            case 4:
                return PurchasesRoomRepository.reportForSessionMessage(str);
            case 5:
                return AdOpportunityMapper.toOpportunityName(str);
            case 6:
                // Cases 6 to 10 all go to CacheRepository, 11 to 13 to the host-switch
                // interceptors, and 14 to 17 to PreferencesWaterfallCache.
                return CacheRepository.removingCacheMessage(str);
            case 7:
                return CacheRepository.savingResponseMessage(str);
            case 8:
                return CacheRepository.cacheMissMessage(str);
            case 9:
                return CacheRepository.cachedResponseMessage(str);
            case 10:
                return CacheRepository.cacheEmptyMessage(str);
            case 11:
                return NetworkHostStatusService.tryingMainHostMessage(str);
            case 12:
                return SwitchHostIfRequired.keepHostMessage(str);
            case 13:
                return PingVerifierDefault.buildPingLogMessage(str);
            case 14:
                return PreferencesWaterfallCache.deserializeErrorMessage(str);
            case 15:
                return PreferencesWaterfallCache.alreadySavedMessage(str);
            case 16:
                return PreferencesWaterfallCache.serializedWaterfallMessage(str);
            case 17:
                return PreferencesWaterfallCache.savePlacementIdMessage(str);
            case 18:
                return AppExitMapper.traceTruncatedMessage(str);
            case 19:
                // Cases 19 to 21 call three different SendErrors helpers on the same string.
                return SendErrors.passThrough(str);
            case 20:
                return SendErrors.normalizeMessage(str);
            case 21:
                return SendErrors.normalizeTag(str);
            case 22:
                return RepositoryHelper.describeRepository(str);
            case 23:
                // Cases 23 and 24 share the instance-key prefix and differ only in the trailing
                // text.
                return StringBuilders.concat(new StringBuilder("MaxPreloadedAd: Instance Key: "), str, " removed");
            case 24:
                return StringBuilders.concat(new StringBuilder("MaxPreloadedAd: Instance Key: "), str, " added in use");
            case 25: {
                // Reading AppLovinConfig.INSTANCE initializes that class if it has not been
                // initialized yet; the local is never used, and the message is plain
                // concatenation.
                Object config = AppLovinConfig.INSTANCE;
                // For the value "banner" this returns "Custom ClassLoader set for banner"; a null
                // value yields "Custom ClassLoader set for null", because Java concatenation
                // prints null references as "null".
                return "Custom ClassLoader set for " + str;
            }
            case 26: {
                Object config = AppLovinConfig.INSTANCE;
                return "Applied initialization false for " + str;
            }
            case 27: {
                Object config = AppLovinConfig.INSTANCE;
                return "Applied status FAILURE for " + str;
            }
            case 28: {
                // Reading the static lifecycleCallbacks field initializes AppLovinAdInspector if
                // needed; the local itself is unused, and the text comes from
                // StringBuilders.concat.
                LifecycleCallbacks callbacks = AppLovinAdInspector.lifecycleCallbacks;
                return StringBuilders.concat(new StringBuilder(), str, " - injectIntoActivity: !active");
            }
            // Selectors 29 and above, or below 0, end here and produce the root == null variant of
            // the injectIntoActivity message.
            default: {
                LifecycleCallbacks callbacks = AppLovinAdInspector.lifecycleCallbacks;
                return StringBuilders.concat(new StringBuilder(), str, " - injectIntoActivity: root == null");
            }
        }
    }
}
