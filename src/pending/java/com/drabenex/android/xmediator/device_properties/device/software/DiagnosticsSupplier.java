/*
 * Turns one caught exception into a log message on demand. The kind fixed at construction selects
 * among thirty formatters spread over storage, network, initialization and crash-reporting
 * classes, and invoke builds the text only when called. Kind 0 is built through ExceptionFormatter
 * with a fixed prefix, and each other case hands the exception to a class-specific method.
 */
package com.drabenex.android.xmediator.device_properties.device.software;

import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer;
import com.drabenex.xmediator.core.domain.initialization.settings.InitSettingsProvider;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRoomRepository;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.StatsDataStore;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.StatsSessionDataStore;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.infrastructure.api.ApiClientErrors;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository;
import com.drabenex.xmediator.core.infrastructure.datastore.PreferencesWaterfallCache;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitMapper;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitRepository;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository;

import kotlin.jvm.functions.Function0;

public final class DiagnosticsSupplier implements Function0<Object> {
    /**
     * Kinds 1 to 28 each map to one formatter; 29 and above, and any negative value, reach the
     * native-crash message.
     */
    public final int kind;
    public final Exception exception;

    /**
     * The exception comes first and the kind second; neither is checked, so a bad kind only shows
     * up as the default message.
     */
    public DiagnosticsSupplier(Exception exc, int i) {
        this.kind = i;
        this.exception = exc;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Exception exc = this.exception;
        // The kinds group by owner: 4 to 11 are impression storage, 12 to 15 purchases, 16 and 17
        // stats data stores, and 18 to 20 session stats.
        switch (i) {
            case 0:
                // A fresh builder is made on each call, so repeated invokes never accumulate the
                // prefix.
                return ExceptionFormatter.formatError(exc, new StringBuilder("Error retrieving webview info: "));
            case 1:
                return AdQualityServiceInitializer.failureMessage(exc);
            case 2:
                return InitSettingsProvider.errorMessage(exc);
            case 3:
                return InterstitialAdapter.showExceptionMessage(exc);
            case 4:
                // Kinds 4 to 11 all call RoomImpressionRepository but pick different operation
                // texts: add, update duration, eCPM sum, average viewing time, viewing time,
                // average eCPM, count and delete old.
                return RoomImpressionRepository.addImpressionErrorMessage(exc);
            case 5:
                return RoomImpressionRepository.updateDurationErrorMessage(exc);
            case 6:
                return RoomImpressionRepository.sumEcpmErrorMessage(exc);
            case 7:
                return RoomImpressionRepository.averageViewingTimeErrorMessage(exc);
            case 8:
                return RoomImpressionRepository.viewingTimeErrorMessage(exc);
            case 9:
                return RoomImpressionRepository.averageEcpmErrorMessage(exc);
            case 10:
                return RoomImpressionRepository.impressionsCountErrorMessage(exc);
            case 11:
                return RoomImpressionRepository.deleteOldImpressionsErrorMessage(exc);
            case 12:
                // Kinds 12 to 15 cover the purchase storage failures: add, report, lifetime report
                // and purchases without a USD amount.
                return PurchasesRoomRepository.addPurchaseErrorMessage(exc);
            case 13:
                return PurchasesRoomRepository.reportErrorMessage(exc);
            case 14:
                return PurchasesRoomRepository.lifetimeReportErrorMessage(exc);
            case 15:
                return PurchasesRoomRepository.purchasesWithoutUsdAmountErrorMessage(exc);
            case 16:
                // Kind 16 uses the session data store and kind 17 the general stats data store.
                return StatsSessionDataStore.errorMessage(exc);
            case 17:
                return StatsDataStore.errorMessage(exc);
            case 18:
                // Kinds 18, 19 and 20 each call a different RoomSegmentationSessionStatsRepository
                // method.
                return RoomSegmentationSessionStatsRepository.errorMessage(exc);
            case 19:
                return RoomSegmentationSessionStatsRepository.failureMessage(exc);
            case 20:
                return RoomSegmentationSessionStatsRepository.exceptionMessage(exc);
            case 21:
                return BatchNotifierServiceDefault.batchErrorMessage(exc);
            case 22:
                return ApiClientErrors.errorMessage(exc);
            case 23:
                // Kinds 23 and 24 both use DataStoreHostsRepository, but call formatException and
                // formatExceptionMessage respectively.
                return DataStoreHostsRepository.formatException(exc);
            case 24:
                return DataStoreHostsRepository.formatExceptionMessage(exc);
            case 25:
                return DataStoreRemoteConfigRepository.exceptionMessage(exc);
            case 26:
                return PreferencesWaterfallCache.exceptionMessage(exc);
            case 27:
                // Kinds 27 and 28 cover app-exit handling: 27 is the repository's unexpected
                // error, and 28 is the mapper's trace-read failure.
                return AppExitRepository.unexpectedErrorMessage(exc);
            case 28:
                return AppExitMapper.traceReadErrorMessage(exc);
            // The catch-all for every kind not listed above.
            default:
                return AndroidNativeCrashesRepository.unexpectedErrorMessage(exc);
        }
    }
}
