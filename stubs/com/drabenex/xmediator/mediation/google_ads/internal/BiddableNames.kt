// Shrinker-made names in the Google Ads adapter, as the app's kind-switch classes name them: the
// client-bidding ads (banner, interstitial, rewarded) with the fields those classes read, their
// load callbacks, the ad-string request builder and the SDK init state.
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** The placement a bidding ad loads, in the getter form the kind switches call. */
class BidPlacement(private val bidID: String) {
    fun getBidID(): String = bidID
}

/** The log of a bidding ad: it writes the lines it is handed. */
class BidLog {
    val lines = mutableListOf<String>()

    fun b(message: () -> String) {
        lines += message()
    }
}

/** The banner bidding ad: [o] is the view that loads, [k] the one that loaded. */
class I_2(var o: AdView? = null, var k: AdView? = null)

/** The interstitial bidding ad. */
class P_2(val f: Context, val g: BidPlacement, val i: BidLog = BidLog())

/** The rewarded bidding ad. */
class a0_2(val b: Context, val c: BidPlacement, val e: BidLog = BidLog())

/** The load callbacks: the loaded ad (or the error) resumes the waiting bid as (ad, error). */
class P {
    object b {
        @JvmStatic
        fun a(task: P_2, continuation: SafeContinuation<Pair<InterstitialAd?, Any?>>) = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) = continuation.resume(Pair(interstitialAd, null))
            override fun onAdFailedToLoad(loadAdError: LoadAdError) = continuation.resume(Pair(null, loadAdError))
        }
    }
}

class a0 {
    object b {
        @JvmStatic
        fun a(task: a0_2, continuation: SafeContinuation<Pair<RewardedAd?, Any?>>) = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) = continuation.resume(Pair(rewardedAd, null))
            override fun onAdFailedToLoad(loadAdError: LoadAdError) = continuation.resume(Pair(null, loadAdError))
        }
    }
}

/** The request of an ad string: [d] is the builder the string is set on. */
class b_2(val d: AdRequest.Builder = AdRequest.Builder())

/** Whether Google's mediation adapters are initialized with the SDK. */
class d0_2(val a: Boolean)

object m0_2 {
    /** A marker the kind-switch classes read before they initialize the SDK. */
    val a: Any? = null
}
