/*
 * A Function1 that wraps an optional Function0. Selector 0 passes it, with the RewardedAds
 * argument, to ParentAdsManagerX.onRewardedAdsReady and returns that result. Any other selector
 * takes a Boolean, invokes the function if it is non-null, and returns Unit.
 */
package app.ads.tasks;

import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity;
import com.hm.admanagerx.ParentAdsManagerX;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RewardedAdTask implements Function1 {
    public final Function0 callback;
    public final int selector;

    public RewardedAdTask(Function0 function0, int i) {
        this.selector = i;
        this.callback = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        Function0 function0 = this.callback;
        switch (this.selector) {
            case 0:
                return ParentAdsManagerX.onRewardedAdsReady(function0, (RewardedAds) obj);
            default:
                ((Boolean) obj).booleanValue();
                int i = BCardEditorActivity.ZERO;
                // A null callback is skipped, so this path returns Unit even when there is nothing
                // to run.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.a;
        }
    }
}
