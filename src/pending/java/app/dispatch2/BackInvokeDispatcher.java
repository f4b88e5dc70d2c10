/*
 * Back-invoked callback that holds an untyped target and a kind. On each back event it casts the
 * target to the type that kind implies and forwards the event to that receiver's back handling.
 * Kind and target type must be paired by the creator, because a mismatch shows up only as a
 * ClassCastException when the callback fires.
 */
package app.dispatch2;

import android.window.OnBackInvokedCallback;

import app.back.BackHandler;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.ironsource.sdk.controller.ControllerActivity;
import com.ogury.ad.internal.x3_2;
import com.ogury.ad.interstitial.ui.InterstitialActivity;

import yads.ka2;

/**
 * OnBackInvokedCallback, передающий нажатие «назад» получателю в зависимости от kind.
 */
public final class BackInvokeDispatcher implements OnBackInvokedCallback {

    public final Object target;
    public final int kind;

    public BackInvokeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        // Kinds 0 to 5 each expect a different receiver type, and any other kind treats the target
        // as an InMobiAdActivity. Kinds 1 and 4 call an instance method, and the rest call a
        // static helper that takes the target.
        switch (kind) {
            case 0:
                ka2.a((ka2) target);
                break;
            case 1:
                ((BackHandler) target).handleBack();
                break;
            case 2:
                x3_2.a((InterstitialActivity) target);
                break;
            case 3:
                ControllerActivity.b((ControllerActivity) target);
                break;
            case 4:
                ((com.mbridge.msdk.config.activity.backdispatcher.b_2) target).a();
                break;
            case 5:
                io.bidmachine.rendering.internal.a_2.b((io.bidmachine.rendering.internal.a_2) target);
                break;
            default:
                InMobiAdActivity.a((InMobiAdActivity) target);
                break;
        }

    }

}
