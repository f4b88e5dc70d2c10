/*
 * Stands in for many argument-free deferred calls through one Function0 class, choosing the target
 * solely from the stored index. Because nothing else is captured, two instances with the same
 * index behave identically, and the result is whatever the selected static method returns, passed
 * back as a raw Object.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory;

import com.drabenex.xmediator.core.domain.adprovider.WaterfallResultProvider;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.FullscreenAdPromise;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;

import kotlin.jvm.functions.Function0;

// Dispatches to the argument-less lambda body selected by index.
public final class FactoryInvoker implements Function0 {
    /**
     * The only state; it alone decides which target runs, so it must match the case number the
     * creator expects.
     */
    public final int index;

    /**
     * Any int is accepted; no range check is made here.
     */
    public FactoryInvoker(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indexes are grouped by owner: 0 to 2 FullscreenAdNotifier, 4 to 18
        // IAFFullscreenLoadable, 20 and 21 ActivityHelper, 24 onward WaterfallLoader; renumbering
        // any of them breaks existing creators.
        switch (this.index) {
            case 0:
                return FullscreenAdNotifier.showNotifiedLambda();
            case 1:
                return FullscreenAdNotifier.clickNotifiedLambda();
            case 2:
                return FullscreenAdNotifier.dismissNotifiedLambda();
            case 3:
                return IAFFullscreenAdRepositoryService.repositoryLambda();
            case 4:
                return IAFFullscreenLoadable.loadStartedLambda();
            case 5:
                return IAFFullscreenLoadable.loadSucceededLambda();
            case 6:
                return IAFFullscreenLoadable.loadFailedLambda();
            case 7:
                return IAFFullscreenLoadable.showRequestedLambda();
            case 8:
                return IAFFullscreenLoadable.showSucceededLambda();
            case 9:
                return IAFFullscreenLoadable.showFailedLambda();
            case 10:
                return IAFFullscreenLoadable.clickedLambda();
            case 11:
                return IAFFullscreenLoadable.dismissedLambda();
            case 12:
                return IAFFullscreenLoadable.impressionLambda();
            case 13:
                return IAFFullscreenLoadable.rewardLambda();
            case 14:
                return IAFFullscreenLoadable.expiredLambda();
            case 15:
                return IAFFullscreenLoadable.destroyedLambda();
            case 16:
                return IAFFullscreenLoadable.notReadyLambda();
            case 17:
                return IAFFullscreenLoadable.alreadyLoadingLambda();
            case 18:
                return IAFFullscreenLoadable.cappedLambda();
            case 19:
                return DefaultAdTimer.timerLambda();
            case 20:
                return ActivityHelper.activityFoundLambda();
            case 21:
                return ActivityHelper.activityMissingLambda();
            case 22:
                return FullscreenAdPromise.promiseLambda();
            case 23:
                return WaterfallResultProvider.resultLambda();
            case 24:
                return WaterfallLoader.waterfallStartedLambda();
            case 25:
                return WaterfallLoader.waterfallLoadedLambda();
            case 26:
                return WaterfallLoader.waterfallFailedLambda();
            case 27:
                return WaterfallLoader.waterfallTimeoutLambda();
            case 28:
                return WaterfallLoader.waterfallCachedLambda();
            // Index 29 and every value outside 0 to 28, including negatives, reach
            // waterfallFinishedLambda, so an unknown index silently runs this target instead of
            // failing.
            default:
                return WaterfallLoader.waterfallFinishedLambda();
        }
    }
}
