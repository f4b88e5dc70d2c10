/*
 * Stateless function class that returns one of thirty shared log messages, tags or values, chosen
 * by an integer kind fixed at construction. The values come from waterfall, instance-caching, API
 * logging, host-switching, placement-blocking and remote-config code. Callers create the function
 * for one kind and invoke it later, so each value is fetched only when needed. Nothing is cached,
 * so every invoke calls the underlying static getter again.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;
import com.drabenex.xmediator.core.infrastructure.api.ApiCallLogger;
import com.drabenex.xmediator.core.infrastructure.api.cache.CacheRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusService;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.SwitchHostIfRequired;
import com.drabenex.xmediator.core.infrastructure.api.networking.PlacementBlockerDefault;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository;

import kotlin.jvm.functions.Function0;

public final class InitializerFunction implements Function0 {
    /**
     * Values 0 to 28 each have their own case; anything else, including negatives or numbers above
     * 28, returns the remote-config save-error message.
     */
    public final int kind;

    public InitializerFunction(int kind) {
        this.kind = kind;

    }

    // The kind selects which shared value is supplied.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: kind 3 returns DiscardedCachedInstancesRepository's add-empty message, while
        // kind 29 and kind -1 both fall through to the default branch.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 come from WaterfallAction, kinds 2 and 3 from the discarded cached
                // instances repository, and kinds 4 to 10 from NeverConfigurationCacheService.
                return WaterfallAction.emptyWaterfallMessage();
            case 1:
                return WaterfallAction.waterfallFinishedMessage();
            case 2:
                return DiscardedCachedInstancesRepository.getReportEmptyLogMessage();
            case 3:
                return DiscardedCachedInstancesRepository.getAddEmptyLogMessage();
            case 4:
                return NeverConfigurationCacheService.getAllTag();
            case 5:
                return NeverConfigurationCacheService.getAddTag();
            case 6:
                return NeverConfigurationCacheService.getAddSkippedMessage();
            case 7:
                return NeverConfigurationCacheService.getPopBestTag();
            case 8:
                return NeverConfigurationCacheService.getReportTag();
            case 9:
                return NeverConfigurationCacheService.getReportSkippedMessage();
            case 10:
                return NeverConfigurationCacheService.getReportNullEcpmMessage();
            case 11:
                // Kind 11 comes from the cache repository, kinds 12 to 21 from ApiCallLogger, and
                // kinds 22 to 27 from host storage, host status and host switching.
                return CacheRepository.clearCacheMessage();
            case 12:
                return ApiCallLogger.requestStartedMessage();
            case 13:
                return ApiCallLogger.requestSucceededMessage();
            case 14:
                return ApiCallLogger.requestFailedMessage();
            case 15:
                return ApiCallLogger.responseParsedMessage();
            case 16:
                return ApiCallLogger.emptyResponseMessage();
            case 17:
                return ApiCallLogger.retryingMessage();
            case 18:
                return ApiCallLogger.cancelledMessage();
            case 19:
                return ApiCallLogger.timeoutMessage();
            case 20:
                return ApiCallLogger.connectionErrorMessage();
            case 21:
                return ApiCallLogger.unexpectedErrorMessage();
            case 22:
                return DataStoreHostsRepository.saveCurrentHostErrorMessage();
            case 23:
                return DataStoreHostsRepository.retrieveHostsErrorMessage();
            case 24:
                return DataStoreHostsRepository.saveHostsErrorMessage();
            case 25:
                return NetworkHostStatusService.previousHostMessage();
            case 26:
                return NetworkHostStatusService.pacingMessage();
            case 27:
                return SwitchHostIfRequired.switchToNextMessage();
            case 28:
                // This case returns whatever PlacementBlockerDefault.nowMillis yields rather than
                // a message or tag, so a caller using kind 28 must handle a different result type.
                return PlacementBlockerDefault.nowMillis();
            default:
                return DataStoreRemoteConfigRepository.saveConfigErrorMessage();
        }
    }
}
