/*
 * Turns an int chosen at construction into one of thirty zero-argument calls, so a single
 * Function0 class can stand in for many lazily produced values. Indexes 0 to 9 fetch the fourth
 * group of CappingDependencies. Indexes 10 to 14 produce description messages. Indexes 15 to 19
 * create holder, promise, loadable and listener objects. The remaining indexes produce
 * IAFBackgroundActivity log messages. Nothing is cached, so each `invoke` repeats the call.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableLoadResult;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdapterHolder;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.FullscreenPromise;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.EmptyLoadable;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.ColorCancelListener;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IAFBackgroundActivity;

import kotlin.jvm.functions.Function0;

public final class AdRepositoryProvider implements Function0 {
    /**
     * Valid selectors run from 0 to 28. Any other value, including 29, negatives and large
     * numbers, falls to the default branch, so a wrong index returns an unexpected value instead
     * of throwing.
     */
    public final int index;

    public AdRepositoryProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // For example, index 10 returns the no-configurations message, index 16 calls
        // `createPromise`, and index 40 returns `sequenceFinishedLogMessage`.
        switch (this.index) {
            case 0:
                // Cases 0 to 9 call `dependency4_n` with n equal to the index. For example, index
                // 3 calls `dependency4_3`.
                return CappingDependencies.dependency4_0();
            case 1:
                return CappingDependencies.dependency4_1();
            case 2:
                return CappingDependencies.dependency4_2();
            case 3:
                return CappingDependencies.dependency4_3();
            case 4:
                return CappingDependencies.dependency4_4();
            case 5:
                return CappingDependencies.dependency4_5();
            case 6:
                return CappingDependencies.dependency4_6();
            case 7:
                return CappingDependencies.dependency4_7();
            case 8:
                return CappingDependencies.dependency4_8();
            case 9:
                return CappingDependencies.dependency4_9();
            case 10:
                // Cases 10 to 14 return text produced by static describe or message methods rather
                // than objects.
                return AdRepositoryStarter.getNoConfigurationsMessage();
            case 11:
                return InterchangeableLoadResult.describeRewardedAsInterstitialSwapped();
            case 12:
                return InterchangeableLoadResult.describeInterstitialOriginal();
            case 13:
                return InterchangeableLoadResult.describeRewardedOriginal();
            case 14:
                return InterchangeableLoadResult.describeInterstitialAsRewardedSwapped();
            case 15:
                // Cases 15 to 19 call factory methods, so each `invoke` hands back whatever those
                // factories return on that call.
                return AdapterHolder.create();
            case 16:
                return FullscreenPromise.createPromise();
            case 17:
                return FullscreenPromise.createEmptyPromise();
            case 18:
                return EmptyLoadable.createEmpty();
            case 19:
                return ColorCancelListener.create();
            case 20:
                // Cases 20 to 28 and the default return IAFBackgroundActivity messages. They come
                // from the activity, its Companion, its BackPressedCallback and its
                // SequenceCollector.
                return IAFBackgroundActivity.readyMessage();
            case 21:
                return IAFBackgroundActivity.onClickMessage();
            case 22:
                return IAFBackgroundActivity.onCreateMessage();
            case 23:
                return IAFBackgroundActivity.Companion.prepareForLaunchMessage();
            case 24:
                return IAFBackgroundActivity.Companion.awaitReadyMessage();
            case 25:
                return IAFBackgroundActivity.Companion.awaitActivityFinishedMessage();
            case 26:
                return IAFBackgroundActivity.Companion.sequenceFinishedMessage();
            case 27:
                return IAFBackgroundActivity.BackPressedCallback.onBackPressedMessage();
            case 28:
                return IAFBackgroundActivity.SequenceCollector.collectJobStartedMessage();
            default:
                return IAFBackgroundActivity.SequenceCollector.sequenceFinishedLogMessage();
        }
    }
}
