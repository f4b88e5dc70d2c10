/*
 * Wraps a no-argument Kotlin function and a kind, so the function can be handed on as another
 * Function0 while the kind chooses what runs around the call and what is returned. Most kinds
 * invoke the wrapped function once and return Unit, discarding its result. Kinds 5 and 6 log a
 * rewarded-ad message first.
 */
package app.actions;

import android.util.Log;


import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    /**
     * The wrapped function has no null check, so a null action throws NullPointerException for
     * each kind that calls it directly.
     */
    public final Function0 action;
    /**
     * Any int is accepted; values below 0 or above 12 use the default branch.
     */
    public final int kind;

    public DeferredAction(Function0 function0, int kind) {
        this.kind = kind;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        Function0 function0 = this.action;
        // Kinds 7 to 11 run the action and return its result. Every other
        // kind, including unknown values, invokes the action and returns Unit.
        switch (kind) {
            case 0:
                int i = ScanResultInfoActivity.RESULT_NONE;
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                int i2 = ScanResultInfoActivity.RESULT_NONE;
                function0.invoke();
                return Unit.INSTANCE;
            case 2:
                int i3 = ScanResultInfoActivityNew.DEFAULT_INT;
                function0.invoke();
                return Unit.INSTANCE;
            case 3:
                int i4 = ScanResultInfoActivityNew.DEFAULT_INT;
                function0.invoke();
                return Unit.INSTANCE;
            case 4:
                function0.invoke();
                return Unit.INSTANCE;
            case 5:
                // Kind 5 logs at debug level and kind 6 at error level, but both still run the
                // action and return Unit.
                Log.d("RewardedAdManager", "Rewarded ad loaded successfully");
                function0.invoke();
                return Unit.INSTANCE;
            case 6:
                Log.e("RewardedAdManager", "Rewarded ad not available to show after load (PRO)");
                function0.invoke();
                return Unit.INSTANCE;
            case 7:
                return function0.invoke();
            case 8:
                return function0.invoke();
            case 9:
                // Kinds 9 to 11 do not call the action in this class: they pass it to a helper and
                // return that helper's result unchanged.
                return com.drabenex.xmediator.core.utils.b_2.b(function0);
            case 10:
                return b_2$a.a(function0);
            case 11:
                return com.inmobi.media.d_2.b(function0);
            case 12:
                MainActivity mainActivity = MainActivity.instance;
                function0.invoke();
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = MainActivity.instance;
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
