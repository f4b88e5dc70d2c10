/*
 * Maps an integer index to one of thirty argument-free static calls in initialization,
 * segmentation, tracking, native refresh and waterfall code, and returns that call's result from
 * invoke(). Each instance keeps only the index, so one class can serve as many different Kotlin
 * Function0 values, and no call is made until invoke() runs.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.settings.InitSettingsProvider;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.segmentation.purchases.DefaultPurchaseEventService;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRoomRepository;
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService;
import com.drabenex.xmediator.core.domain.segmentation.stats.DefaultBehavioralStatsService;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.StatsDataStore;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase.SessionStatsDatabaseHolder;
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityTracker;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault.SetIdleTimerLambda;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime.ExtraTimeTimeoutWaiter;

import kotlin.jvm.functions.Function0;

public final class InitDependencyLookup implements Function0 {
    /**
     * Fixed at construction; explicit cases cover 0 to 28, and anything else selects the final
     * default branch.
     */
    public final int index;

    /**
     * There is no range check here, so an out-of-range index is accepted and only shows up as the
     * default result.
     */
    public InitDependencyLookup(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Callers hold bare numeric indexes, so inserting or reordering a case silently changes
        // what existing instances return.
        switch (index) {
            case 0:
                // Cases 0 to 3 run the four presence helpers of InitializationRequestFactory.
                return InitializationRequestFactory.tcStringPresent();
            case 1:
                return InitializationRequestFactory.gdprAppliesPresent();
            case 2:
                return InitializationRequestFactory.usPrivacyPresent();
            case 3:
                return InitializationRequestFactory.addtlConsentPresent();
            case 4:
                return InitializeCoroutine.initSuccessMessage();
            case 5:
                // Cases 5 to 7 and 19 return whatever InitSettingsProvider or StatsDataStore
                // produce; because invoke() is typed Object, callers must know which type their
                // index yields.
                return InitSettingsProvider.defaultSettings();
            case 6:
                return InitSettingsProvider.debugSettings();
            case 7:
                return InitSettingsProvider.testSettings();
            case 8:
                return NativeAutorefreshManager.autoloadMessage();
            case 9:
                return NativeAutorefreshManager.refreshingAdMessage();
            case 10:
                // Indexes 10 and 12 call same-named methods on two different classes, the purchase
                // service and the purchase repository.
                return DefaultPurchaseEventService.lifetimeReportMessage();
            case 11:
                return DefaultPurchaseEventService.unconvertedDisabledMessage();
            case 12:
                return PurchasesRoomRepository.lifetimeReportMessage();
            case 13:
                return PurchasesRoomRepository.purchasesWithoutUsdAmountMessage();
            case 14:
                // 14 to 16 go to DefaultSegmentationSessionService, and 17 and 18 to
                // DefaultBehavioralStatsService.
                return DefaultSegmentationSessionService.segmentationStartedMessage();
            case 15:
                return DefaultSegmentationSessionService.sessionUpdaterStoppingMessage();
            case 16:
                return DefaultSegmentationSessionService.sessionUpdaterStartingMessage();
            case 17:
                return DefaultBehavioralStatsService.generatingReportsMessage();
            case 18:
                return DefaultBehavioralStatsService.reportsAlreadyGeneratedMessage();
            case 19:
                return StatsDataStore.defaultStats();
            case 20:
                // Indexes 20 to 22 all go through SessionStatsDatabaseHolder: 20 for the database
                // name, 21 for the database itself and 22 for the database class.
                return SessionStatsDatabaseHolder.getDatabaseName();
            case 21:
                return SessionStatsDatabaseHolder.getDatabase();
            case 22:
                return SessionStatsDatabaseHolder.getDatabaseClass();
            case 23:
                return AdOpportunityTracker.trackingMessage();
            case 24:
                return BatchNotifierServiceDefault.conditionMetMessage();
            case 25:
                return SetIdleTimerLambda.finishedSleepingMessage();
            case 26:
                // Indexes 26 to 28 use WaterfallResolverExtraTime directly; the default uses its
                // nested ExtraTimeTimeoutWaiter.
                return WaterfallResolverExtraTime.extraTimeNullMessage();
            case 27:
                return WaterfallResolverExtraTime.extraTimeNoLoadersMessage();
            case 28:
                return WaterfallResolverExtraTime.noLoadersLeftMessage();
            // Reached for 29 and above and for any negative index; for example, new
            // InitDependencyLookup(-1).invoke() returns timeoutFinishedMessage().
            default:
                return ExtraTimeTimeoutWaiter.timeoutFinishedMessage();
        }
    }
}
