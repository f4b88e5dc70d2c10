/*
 * Returns one value chosen by kind. Kinds 0, 1, 3, 4 and 5 give fixed Interstitial and Rewarded
 * event log strings, 2 gives an error text, 6 the current time, and the rest delegate to Moloco
 * SDK functions. Nothing is cached here, so each invoke recomputes or re-fetches its value.
 */
package com.drabenex.xmediator.mediation.yandex;

import com.moloco.sdk.adapter.AppInfoServiceKt;
import com.moloco.sdk.adapter.ConnectionStatusServiceKt;
import com.moloco.sdk.adapter.DeviceInfoServiceKt;
import com.moloco.sdk.internal.ortb.model.F_2;
import com.moloco.sdk.internal.ortb.model.u_2;
import com.moloco.sdk.internal.p_2;
import com.moloco.sdk.internal.q_2;
import com.moloco.sdk.internal.services.bidtoken.A_2;
import com.moloco.sdk.internal.services.bidtoken.n;
import com.moloco.sdk.internal.services.bidtoken.providers.l_2;

import kotlin.jvm.functions.Function0;

public final class YandexLazyValues implements Function0 {
    /**
     * Fixed at construction; invoke switches on it on every call.
     */
    public final int kind;

    public YandexLazyValues(int i2) {
        this.kind = i2;
    }

    /**
     * The raw Function0 type returns Object, so callers cast the result to what their kind
     * produces, e.g. String for 0 to 5 or Long for 6.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Interstitial.onAdShown";
            case 1:
                return "Interstitial.onAdClicked";
            case 2:
                {
                    Object instance = YandexRequestCreator.INSTANCE;
                    return "Ad unit id is null";
                }
            case 3:
                return "Rewarded.onAdShown";
            case 4:
                return "Rewarded.onAdDismissed";
            case 5:
                return "Rewarded.onAdClicked";
            case 6:
                // This boxed Long of wall-clock milliseconds is read anew on every invoke rather
                // than at construction.
                return Long.valueOf(System.currentTimeMillis());
            case 7:
                // Kinds 7 to 28 each return whatever the called Moloco function returns, so the
                // result type depends on that function.
                return com.moloco.sdk.acm.http.b_2.b();
            case 8:
                return com.moloco.sdk.acm.http.c_2.a();
            case 9:
                return AppInfoServiceKt.a();
            case 10:
                return ConnectionStatusServiceKt.a();
            case 11:
                return DeviceInfoServiceKt.a();
            case 12:
                return com.moloco.sdk.internal.d_2.c();
            case 13:
                return com.moloco.sdk.internal.h.b();
            case 14:
                return com.moloco.sdk.internal.ortb.d_2.b();
            case 15:
                return F_2.b();
            case 16:
                return u_2.b();
            case 17:
                return p_2.d();
            case 18:
                return p_2.e();
            case 19:
                return p_2.f();
            case 20:
                return p_2.b();
            case 21:
                return p_2.a();
            case 22:
                return p_2.c();
            case 23:
                return q_2.a();
            case 24:
                return A_2.a();
            case 25:
                return n.b();
            case 26:
                return l_2.a_2.b();
            case 27:
                return com.moloco.sdk.internal.services.encryption.b_2.f();
            case 28:
                return com.moloco.sdk.internal.services.encryption.b_2.e();
            // Any kind not listed, including negatives and values above 28, falls through to this
            // call.
            default:
                return com.moloco.sdk.internal.services.encryption.b_2.d();
        }
    }
}
