/*
 * Serves both fixed log texts and dependency lookups through one no-argument supplier, keyed only
 * by kind. Kinds 0 to 12 return messages, and kinds 13 and up call a CappingDependencies provider.
 * Because invoke returns Object, callers must cast to the type their kind yields.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.CappingDependencies;

import kotlin.jvm.functions.Function0;

public final class NativeDispatcher implements Function0 {
    /**
     * The only state. Values 0 to 9 ask Native for event texts, 10 to 12 return fixed strings, and
     * 13 to 28 each name one provider.
     */
    public final int kind;

    public NativeDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Any value above 28, or any negative value, reaches providePurchasesRepository.
        switch (this.kind) {
            case 0:
                return Native.loadMessage();
            case 1:
                return Native.showMessage();
            case 2:
                return Native.destroyMessage();
            case 3:
                return Native.clickMessage();
            case 4:
                return Native.impressionMessage();
            case 5:
                return Native.loadedMessage();
            case 6:
                return Native.expiredMessage();
            case 7:
                return Native.renderedMessage();
            case 8:
                return Native.failedMessage();
            case 9:
                return Native.dismissedMessage();
            case 10:
                // Kinds 10 to 12 return literal strings that carry no runtime values.
                return "Try to shot after autorefresh time without show configuration";
            case 11:
                return "Show autorefresh failed. Container is null";
            case 12:
                return "Cannot reconfigure autorefresh. Viewable is null";
            case 13:
                // The provider is called again on each invoke; this class keeps no copy of what it
                // returns.
                return CappingDependencies.provideCappingService();
            case 14:
                return CappingDependencies.provideCappingRepository();
            case 15:
                return CappingDependencies.provideImpressionCounter();
            case 16:
                return CappingDependencies.provideSessionTracker();
            case 17:
                return CappingDependencies.provideClock();
            case 18:
                return CappingDependencies.provideDataStore();
            case 19:
                return CappingDependencies.provideDatabase();
            case 20:
                return CappingDependencies.provideApiClient();
            case 21:
                return CappingDependencies.provideSettingsRepository();
            case 22:
                return CappingDependencies.provideStatsRepository();
            case 23:
                return CappingDependencies.provideEventLogger();
            case 24:
                return CappingDependencies.provideCoroutineScope();
            case 25:
                return CappingDependencies.provideDispatcher();
            case 26:
                return CappingDependencies.provideConfigRepository();
            case 27:
                return CappingDependencies.provideTimeProvider();
            case 28:
                return CappingDependencies.provideErrorTracker();
            // Reached by every unlisted kind, so a kind outside 0 to 28 silently yields the
            // purchases repository.
            default:
                return CappingDependencies.providePurchasesRepository();
        }
    }
}
