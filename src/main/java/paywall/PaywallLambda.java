package paywall;

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The paywall screen's deferred steps, chosen by kind: 0 reads whether an interstitial is to follow
 * this paywall's close (the "show_interstitial_on_close" extra); any other kind runs after that
 * interstitial closed and leaves for the main screen, once.
 */
@SuppressWarnings("rawtypes")
public final class PaywallLambda implements Function0 {
    private final PremiumActivity activity;
    private final int kind;

    public PaywallLambda(PremiumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return activity.getIntent().getBooleanExtra("show_interstitial_on_close", false);
        }
        activity.finishOnce();
        return Unit.INSTANCE;
    }
}
