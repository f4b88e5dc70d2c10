/*
 * Packs one captured object and an index into a single Function0, so many one-argument deferred
 * calls from different packages can share this class. Nothing runs at construction; invoke picks a
 * target by index, casts the stored argument to that target's parameter type and returns the
 * target's result unchanged. The creator must pair each index with an argument of the matching
 * type, because a mismatch surfaces only later as a ClassCastException inside invoke. Index values
 * are part of that contract, so renumbering a case breaks every place that builds an instance with
 * the old number.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer;
import com.drabenex.xmediator.core.domain.banner.BannerLoadableListener;
import com.drabenex.xmediator.core.domain.banner.RefreshPolicy;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker3;
import com.drabenex.xmediator.core.domain.cache.WaterfallCacheKeys;
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingDecision;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult.AutomationStatus;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationService;
import com.drabenex.xmediator.core.domain.consent.DataStoreConsentInformationRepository;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.domain.initialization.InitResultBuilder;
import com.drabenex.xmediator.core.domain.initialization.InitialSetupLambda;
import com.drabenex.xmediator.core.domain.initialization.InitializeNetworksLambda;
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity;
import com.drabenex.xmediator.core.domain.initialization.entities.InitConfigurations;
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkInitBatch;
import com.drabenex.xmediator.core.domain.initialization.session.Session;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRepository;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifierRepository;
import com.drabenex.xmediator.core.domain.segmentation.session.CreateNewSessionCoroutine;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault.SendEventsLambda;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest;
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefault;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefaultLambda;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefaultLambda.ClientBidResultsLambda;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdapterResult.SuccessAdapterResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult.InstanceSuccess;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallPhaseResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2;
import com.drabenex.xmediator.core.infrastructure.api.WaterfallResultApi;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.PacingInterceptor;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifierDefault;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.naming.ClassNameFormatter;
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO;

import network.HttpResponse;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

// Dispatches to the lambda body selected by index, passing the captured argument.
public final class ReferenceInvoker implements Function0 {
    /**
     * Typed as Object so any case's parameter fits; its real type is fixed only by the index
     * chosen alongside it.
     */
    public final Object argument;
    /**
     * Read on every invoke; it is final, so it is set once and cannot change after construction.
     */
    public final int index;

    /**
     * Nothing checks that argument matches index here; both are stored as given, and a null
     * argument passes through the cast unchanged, since casting null never throws.
     */
    public ReferenceInvoker(Object argument, int index) {
        this.index = index;
        this.argument = argument;
    }

    /**
     * The result is a raw Object because Function0 is used without type arguments, so callers must
     * cast it to what their chosen target returns.
     */
    @Override
    public final Object invoke() {
        // The switch is evaluated on each call, so invoking the same instance twice runs the
        // target twice; nothing is cached.
        switch (this.index) {
            // Cases 0, 6, 20 and 27 pass an instance of the very class whose static method is
            // called, so the captured object belongs to the owning class itself.
            case 0:
                return NativeAdPromise.promiseLambda((NativeAdPromise) this.argument);
            case 1:
                return AdRepositoryFillerServiceDefault.observeAndFillEachPlacement$lambda$0((AdPlacementConfiguration) this.argument);
            case 2:
                return WaterfallLoader.phaseResultLambda((WaterfallPhaseResult) this.argument);
            case 3:
                return WaterfallInstanceResolver.successResultLambda((SuccessAdapterResult) this.argument);
            case 4:
                return AdQualityServiceInitializer.configurationLambda((AdQualityServiceConfiguration) this.argument);
            case 5:
                return BannerLoadableListener.onAutorefreshLoadError$lambda$4((AdapterLoadError) this.argument);
            case 6:
                return ImpressionTracker3.trackerLambda((ImpressionTracker3) this.argument);
            case 7:
                return WaterfallCacheKeys.actionLambda((WaterfallAction) this.argument);
            case 8:
                return CMPAutomationService.automationStatusLambda((AutomationStatus) this.argument);
            case 9:
                return DataStoreConsentInformationRepository.mapWithUserOverride$lambda$0((ConsentInformation) this.argument);
            // Cases 10 and 11 both target Fullscreen but expect different argument types, so
            // swapping their indexes would fail the cast rather than call the other method.
            case 10:
                return Fullscreen.waterfallResultLambda((WaterfallResult2) this.argument);
            case 11:
                return Fullscreen.cappingDecisionLambda((CappingDecision) this.argument);
            case 12:
                return InitialSetupLambda.settingsInitializerLambda((DefaultSettingsInitializer) this.argument);
            case 13:
                return InitializeNetworksLambda.configurationsLambda((InitConfigurations) this.argument);
            // As with 10 and 11, the two InitResultBuilder targets are told apart only by index;
            // the argument type does not select between them.
            case 14:
                return InitResultBuilder.networkBatchLambda((NetworkInitBatch) this.argument);
            case 15:
                return InitResultBuilder.httpErrorLambda((HttpError) this.argument);
            case 16:
                return NativeAutorefreshManager.refreshPolicyLambda((RefreshPolicy) this.argument);
            case 17:
                return PurchaseNotifierRepository.purchaseRepositoryLambda((PurchaseRepository) this.argument);
            case 18:
                return CreateNewSessionCoroutine.sessionLambda((Session) this.argument);
            case 19:
                return RoomSegmentationSessionStatsRepository.adTypeLambda((AdType) this.argument);
            // Cases 20 and 21, like 24 and 25, pair an outer class with its nested lambda holder,
            // each taking its own argument type.
            case 20:
                return BatchNotifierServiceDefault.notifierServiceLambda((BatchNotifierServiceDefault) this.argument);
            case 21:
                return SendEventsLambda.batchRequestLambda((BatchRequest) this.argument);
            case 22:
                return UserPropertiesService.userPropertiesLambda((UserProperties) this.argument);
            case 23:
                return WaterfallResolverExtraTime.instanceSuccessLambda((InstanceSuccess) this.argument);
            case 24:
                return GetBidsDefaultLambda.getBidsLambda((GetBidsDefault) this.argument);
            case 25:
                return ClientBidResultsLambda.bidderLambda((BidderEntity) this.argument);
            case 26:
                return WaterfallResultApi.requestLambda((WaterfallResultRequestDTO) this.argument);
            case 27:
                return PacingInterceptor.interceptorLambda((PacingInterceptor) this.argument);
            // HttpResponse here is the one imported from the network package, so the creator must
            // pass that exact response type.
            case 28:
                return PingVerifierDefault.responseLambda((HttpResponse) this.argument);
            // Any index outside 0 to 28, including negatives, lands here; it is not rejected and
            // fails only if the argument isn't a KClass.
            default:
                return ClassNameFormatter.get((KClass) this.argument);
        }
    }
}
