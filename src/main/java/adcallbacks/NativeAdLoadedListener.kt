package adcallbacks

import adsimpl.NativeAdManager
import android.widget.FrameLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.google.android.gms.ads.nativead.NativeAd

/** Keeps a loaded native ad and, when asked, shows it at once. */
class NativeAdLoadedListener(
    private val adManager: NativeAdManager,
    private val nativeAdId: String,
    private val showInContainer: Boolean,
    private val adLayout: FrameLayout?,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        adManager.loadedNativeAds.put(nativeAdId, ad)?.destroy()
        if (showInContainer && adLayout != null) adManager.showNativeAd(nativeAdId, R.layout.ac_native_ad, adLayout)
    }
}
