/*
 * Builds one of thirty log messages on demand from two untyped values, an owner and an argument,
 * and the stored index decides what type each must be. Cases 0 to 27 cast both values and forward
 * them to a static formatter, while the last two build their text here. The casts run only inside
 * invoke, so the constructor accepts a mismatched pair, which then fails with ClassCastException
 * when the message is requested.
 */
package com.drabenex.xmediator.core.domain.banner;

import android.app.Activity;
import android.view.View;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.api.entities.MediationResult;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.cache.CacheStore;
import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.DetectCreativeCoroutine;
import com.drabenex.xmediator.core.domain.fullscreen.ExtractHtmlFromWebViewCoroutine;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenCreativeDetector;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenCreativeDetector.LifecycleCallbacks;
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetectorHelper;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.initialization.InitializeCoroutine;
import com.drabenex.xmediator.core.domain.initialization.NetworkInitializer;
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkRegistry;
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration;
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.native_.NativeAd;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchasesRepository;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchasesApi;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventSender;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadErrorMapper;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.GzipRequestBody;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.RequestCompressionInterceptor;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusService;
import com.drabenex.xmediator.mediation.applovin.internal.AdTagSource;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter;

import kotlin.jvm.functions.Function0;

import httpclient.ApiError;
import httpclient.AppOpenAdCore;
import httpclient.DatabaseClearTask;

public final class MultiActionSupplier implements Function0 {
    public final int index;
    /**
     * The type held here differs per case, and it is not always the object the message describes:
     * case 8 stores a WaterfallResult2 here and case 10 a LoadResult2.
     */
    public final Object owner;
    /**
     * Its type also depends on the case: a Function0 message supplier for 0, 1, 3 and 17, a String
     * for 2, 5, 10 and 15, and a Boolean for 8.
     */
    public final Object argument;

    /**
     * Unlike the other suppliers, this constructor takes the index first, followed by the owner
     * and the argument.
     */
    public MultiActionSupplier(int i, Object obj, Object obj2) {
        this.index = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A null owner or argument gets through the casts, because casting null succeeds, and
        // reaches the formatter as null; only case 28 and the default dereference them directly.
        switch (this.index) {
            case 0:
                // 0 to 3 wrap timer and cache-store messages, and three of them pass a nested
                // Function0 along without invoking it here.
                return RefreshTimer.logPrefixedMessage((RefreshTimer) this.owner, (Function0) this.argument);
            case 1:
                return Timer2.logMessage((Timer2) this.owner, (Function0) this.argument);
            case 2:
                return CacheStore.keyMessage((CacheStore) this.owner, (String) this.argument);
            case 3:
                return AppVisibilityAwareTimer.formatLogMessage((AppVisibilityAwareTimer) this.owner, (Function0) this.argument);
            case 4:
                // 4 to 10 are Fullscreen messages; 8 and 10 take a result object in place of the
                // Fullscreen, and 9 pairs the Fullscreen with its ShowAdapterListener.
                return Fullscreen.loadFailedMessage((Fullscreen) this.owner, (LoadError) this.argument);
            case 5:
                return Fullscreen.showCalledMessage((Fullscreen) this.owner, (String) this.argument);
            case 6:
                return Fullscreen.requestFailedMessage((Fullscreen) this.owner, (HttpError) this.argument);
            case 7:
                return Fullscreen.viewThresholdMessage((Fullscreen) this.owner, (ViewabilityConfiguration) this.argument);
            case 8:
                return Fullscreen.dismissedMessage((WaterfallResult2) this.owner, (Boolean) this.argument);
            case 9:
                return Fullscreen.ShowAdapterListener.dismissCallback((Fullscreen) this.owner, (Fullscreen.ShowAdapterListener) this.argument);
            case 10:
                return Fullscreen.ShowAdapterListener.untrackedImpressionMessage((LoadResult2) this.owner, (String) this.argument);
            case 11:
                // 11, 12, 14 and 15 take a FullscreenCreativeDetector owner paired with a Class,
                // Activity, View or String, and 13 takes an EventDetectorHelper with its detected
                // event.
                return FullscreenCreativeDetector.messageNoJsonField((FullscreenCreativeDetector) this.owner, (Class) this.argument);
            case 12:
                return LifecycleCallbacks.messageActivityResumed((FullscreenCreativeDetector) this.owner, (Activity) this.argument);
            case 13:
                return EventDetectorHelper.eventMessage((EventDetectorHelper) this.owner, (EventDetectorHelper.DetectedEvent) this.argument);
            case 14:
                return DetectCreativeCoroutine.messageDetectingFor((FullscreenCreativeDetector) this.owner, (View) this.argument);
            case 15:
                return ExtractHtmlFromWebViewCoroutine.describeCreative((FullscreenCreativeDetector) this.owner, (String) this.argument);
            case 16:
                // In 16 and 18 the roles are crossed: 16 takes a MediationResult with a
                // NetworkInitializer, and 18 takes a configuration with the registry as its
                // argument.
                return InitializeCoroutine.verbosePropertiesFormatted((MediationResult) this.owner, (NetworkInitializer) this.argument);
            case 17:
                return InterstitialAdapter.logMessage((InterstitialAdapter) this.owner, (Function0) this.argument);
            case 18:
                return ConfigurableNetworkRegistry.updateMessage((MediationAdapterConfiguration) this.owner, (ConfigurableNetworkRegistry) this.argument);
            case 19:
                // 19 and 20 both take a NativeAd owner, with either a NativeView or an
                // Either.Error.
                return NativeAd.viewMessage((NativeAd) this.owner, (NativeView) this.argument);
            case 20:
                return NativeAutorefreshManager.loadAutorefreshFailureMessage((NativeAd) this.owner, (Either.Error) this.argument);
            case 21:
                // 21 and 22 format failures: a purchases repository with an exception, and a batch
                // request with an HttpError.
                return PurchasesApi.failureMessage((PurchasesRepository) this.owner, (Exception) this.argument);
            case 22:
                return BatchEventSender.SendEventsLambda.failureMessage((BatchRequest) this.owner, (HttpError) this.argument);
            case 23:
                // 23 to 25 describe waterfall instance results; 24 and 25 share an InstanceSuccess
                // owner and differ only in whether load info or impression info is attached.
                return WaterfallInstanceResult.propertyUpdatedMessage((WaterfallInstanceResult) this.owner, (MediationAdapterProperty.Updated) this.argument);
            case 24:
                return LoadErrorMapper.loadInfoMessage((InternalInstanceResult.InstanceSuccess) this.owner, (AdapterLoadInfo) this.argument);
            case 25:
                return LoadErrorMapper.impressionInfoMessage((InternalInstanceResult.InstanceSuccess) this.owner, (AdapterImpressionInfo) this.argument);
            case 26:
                // 26 and 27 pair httpclient types with interceptor formatters, one for a
                // compressed request body and one for an API error.
                return RequestCompressionInterceptor.compressionLogMessage((DatabaseClearTask) this.owner, (GzipRequestBody) this.argument);
            case 27:
                return NetworkHostStatusService.noHostsHeaderMessage((AppOpenAdCore) this.owner, (ApiError) this.argument);
            case 28:
                // Built inline from the tag, the fixed text and the ad unit id, so tag "X" with
                // unit "u1" gives "X onAdBlocked for adUnit: u1"; a null owner or argument throws
                // NullPointerException here.
                return ((AdTagSource) this.owner).tag() + " onAdBlocked for adUnit: " + ((AdQualityAdInfo) this.argument).getAdUnitId();
            default:
                // Every index above 28 or below 0 lands here. The text handed to buildLogMessage
                // uses the exception's simple class name and its message, which concatenation
                // prints as "null" when there is none: an IllegalStateException with message
                // "boom" gives "Render view failed: Exception: IllegalStateException | message
                // boom".
                return ((ApplovinNativeAdapter) this.owner).buildLogMessage("Render view failed: Exception: " + ((Exception) this.argument).getClass().getSimpleName() + " | message " + ((Exception) this.argument).getMessage());
        }
    }
}
