// Stand-in for a shrinker-named class of the Moloco ads SDK's Unity bridge: it keeps the
// interstitial the bridge created and loads it for the Unity side.
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

class a_2 {
    var interstitialAd: InterstitialAd? = null

    companion object {
        /** The interstitial was created (or not): load it with [bidResponse] and report on [handler]. */
        @JvmStatic
        fun a(
            handler: Handler?, bridge: a_2?, adUnitId: String?, bidResponse: String?,
            callback: MolocoUnityLoadCallback?, ad: InterstitialAd?, error: MolocoAdError.AdCreateError?,
        ) {
            val post: (() -> Unit) -> Unit = { block -> handler?.post(block) ?: block() }
            if (ad == null) {
                post { callback?.onLoadFailed(adUnitId, error?.description ?: "no ad") }
                return
            }
            bridge?.interstitialAd = ad
            ad.load(bidResponse.orEmpty(), object : AdLoad.Listener {
                override fun onAdLoadSuccess(molocoAd: MolocoAd) = post { callback?.onLoad(adUnitId) }
                override fun onAdLoadFailed(molocoAdError: MolocoAdError) =
                    post { callback?.onLoadFailed(adUnitId, molocoAdError.errorType.description) }
            })
        }
    }
}
