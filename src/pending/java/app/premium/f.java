/*
 * Forwards a Moloco initialization status to one of two mediation adapters, along with the adapter
 * and completion callback stored at construction. Variant 0 calls the AppLovin-side static method
 * g, and any other value calls the Google-side static method a.
 */
package app.premium;

import com.applovin.mediation.adapter.MaxAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;

public final class f implements MolocoInitializationListener {

    // 0: AppLovin adapter, otherwise the Google mediation adapter
    public final int a;
    /**
     * The adapter and callback are stored as Object and cast only at dispatch, so their runtime
     * types must match the variant or a ClassCastException is thrown.
     */
    public final Object b;
    public final Object c;

    public f(int variant, Object adapter, Object callback) {
        this.a = variant;
        this.b = adapter;
        this.c = callback;
    }

    @Override // com.moloco.sdk.publisher.MolocoInitializationListener
    public final void onMolocoInitializationStatus(MolocoInitStatus status) {
        int variant = this.a;
        switch (variant) {
            case 0:
                MolocoMediationAdapter.g((MolocoMediationAdapter) this.b, (MaxAdapter.OnCompletionListener) this.c, status);
                return;
            default:
                com.google.ads.mediation.moloco.MolocoMediationAdapter.a((com.google.ads.mediation.moloco.MolocoMediationAdapter) this.b, (InitializationCompleteCallback) this.c, status);
                return;
        }
    }
}
