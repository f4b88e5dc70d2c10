/*
 * Supplies log and status values on demand, chosen by an integer variant. Variants 0–21, 24–28 and
 * the default return fixed text, such as callback names, adapter call notices and steps of an ecpm
 * calculation. Variant 22 instead constructs an object through r_2 and returns its result. Variant
 * 23 queries the Google Mobile Ads SDK's initialization status when invoked and formats it per
 * adapter.
 */
package com.drabenex.xmediator.mediation.chartboost;

import lazy.LazyValue2;

import com.drabenex.xmediator.mediation.google_ads.internal.AdtechConfig;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.messaging.r_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import http.HttpComponent;

public final class ChartboostMessage implements Function0 {
    /**
     * Selects one branch of invoke(); 29 and above, or any negative value, fall to the "onLoad
     * with bidResponse" text.
     */
    public final int variant;

    public ChartboostMessage(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return "onImpressionRecorded";
            case 1:
                return "onAdLoaded";
            case 2:
                return "onShowed";
            case 3:
                return "onAdShown";
            case 4:
                return "onAdDismiss";
            case 5:
                return "onRewardEarned";
            case 6:
                return "Initialization success";
            case 7:
                return "onInneractiveSuccessfulAdRequest: spot not ready";
            case 8:
                return "onAdImpression";
            case 9:
                return "onAdDismissedFullScreenContent";
            case 10:
                return "onAdShowedFullScreenContent";
            case 11:
                return "Adapter destroy() called";
            case 12:
                return "Adapter load() called";
            case 13:
                return "Adapter show() called";
            case 14:
                return "onAdOpened";
            case 15:
                return "onAdClosed";
            case 16:
                // Differs from variant 12 only in the added note that loading goes through
                // getBids(), which variant 17 reports.
                return "Adapter load() called. It should not be called, only load through getBids()";
            case 17:
                return "Adapter getBids() called";
            case 18:
                return "Attempted to show already attached banner.";
            case 19:
                return "Banner biddable ad view is null.";
            case 20:
                return "Interstitial biddable ad view is not ready.";
            case 21:
                return "onUserEarnedReward";
            case 22:
                // Reads AdtechConfig's static lazyValue, then configures the builder with a base
                // address and a new HttpComponent. The return value is not a String, unlike the
                // other branches.
                LazyValue2 lazyValue2 = AdtechConfig.lazyValue;
                r_2 builder = new r_2(25);
                builder.q("https://ads-backend.example/");
                builder.c = new HttpComponent();
                return builder.s();
            case 23:
                GoogleAdsInitializer googleAdsInitializer = GoogleAdsInitializer.INSTANCE;
                StringBuilder sb = new StringBuilder("Mediation initialization status map: ");
                // Fetched on every invoke(), so the text shows the SDK's current state. A null
                // status or a null map skips the loop below.
                InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
                List arrayList = null;
                Map adapterStatusMap = initializationStatus != null ? initializationStatus.getAdapterStatusMap() : null;
                if (adapterStatusMap != null) {
                    // Presized to the map's entry count. Each entry becomes name=state, for
                    // example an adapter "A" in state READY gives "A=READY".
                    arrayList = new ArrayList(adapterStatusMap.size());
                    Iterator it = adapterStatusMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        arrayList.add(((String) entry.getKey()) + '=' + ((AdapterStatus) entry.getValue()).getInitializationState());
                    }
                }
                // Without a status map, the empty list is passed on rather than null, so the
                // prefix is still followed by the g0 result.
                if (arrayList == null) {
                    arrayList = EmptyList.INSTANCE;
                }
                // Passes the list to CollectionsKt.g0 with ",", "[" and "]" plus the remaining
                // arguments, and appends what it returns after the prefix.
                sb.append(CollectionsKt.g0(arrayList, ",", "[", "]", null, 56));
                return sb.toString();
            case 24:
                // Variants 24–28 report an ecpm calculation: a start line, then which approach
                // (exhaustive, format, strategy 2 or strategy 1) is in use.
                return "Starting calculation of ecpm:";
            case 25:
                return "Using exhaustive calculation...";
            case 26:
                return "Using format calculation...";
            case 27:
                return "Using strategy 2...";
            case 28:
                return "Using strategy 1...";
            default:
                return "onLoad with bidResponse";
        }
    }
}
