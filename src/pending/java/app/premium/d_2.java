/*
 * Adapts a Moloco ad-creation result to a Kotlin Function2 callback that hands it to one of two
 * static handlers on MolocoMediationAdapter. Each constructor captures the adapter, the response
 * parameters and two more objects, and fixes the variant. invoke then casts its two arguments and
 * the stored objects to the types that variant expects, and calls j for an ad view or b for a
 * native ad.
 */
package app.premium;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

import kotlin.jvm.functions.Function2;

public final class d_2 implements Function2 {

    // 0: ad view creation, 1: native ad creation
    public final int b;
    public final MolocoMediationAdapter c;
    /**
     * The meaning of e and f depends on b: for variant 0, e is the MaxAdFormat and f the ad view
     * listener, while for variant 1, e is the native listener and f the Activity.
     */
    public final Object e;
    public final Object f;
    public final MaxAdapterResponseParameters d;

    public d_2(MolocoMediationAdapter molocoMediationAdapter, MaxNativeAdAdapterListener maxNativeAdAdapterListener, MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity) {
        this.b = 1;
        this.c = molocoMediationAdapter;
        this.e = maxNativeAdAdapterListener;
        this.d = maxAdapterResponseParameters;
        this.f = activity;
    }

    public d_2(MolocoMediationAdapter molocoMediationAdapter, MaxAdFormat maxAdFormat, MaxAdViewAdapterListener maxAdViewAdapterListener, MaxAdapterResponseParameters maxAdapterResponseParameters) {
        this.b = 0;
        this.c = molocoMediationAdapter;
        this.e = maxAdFormat;
        this.f = maxAdViewAdapterListener;
        this.d = maxAdapterResponseParameters;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object ad, Object error) {
        // Any value other than 0 takes the native path. The handler's return value is passed back
        // to the Function2 caller, and an argument of the wrong type for the variant throws
        // ClassCastException.
        int variant = this.b;
        MaxAdapterResponseParameters maxAdapterResponseParameters = this.d;
        MolocoMediationAdapter molocoMediationAdapter = this.c;
        switch (variant) {
            case 0:
                Banner banner = (Banner) ad;
                return MolocoMediationAdapter.j(molocoMediationAdapter, (MaxAdFormat) this.e, (MaxAdViewAdapterListener) this.f, maxAdapterResponseParameters, banner, (MolocoAdError.AdCreateError) error);
            default:
                NativeAd nativeAd = (NativeAd) ad;
                return MolocoMediationAdapter.b(molocoMediationAdapter, (MaxNativeAdAdapterListener) this.e, maxAdapterResponseParameters, (Activity) this.f, nativeAd, (MolocoAdError.AdCreateError) error);
        }
    }
}
