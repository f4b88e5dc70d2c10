/*
 * Builds the after-call screen's banner views, which start loading as soon as they are created,
 * and renders native ads kept in loadedNativeAds into a container. NativeAdStateListener reports
 * each native request to the screen as a Boolean and logs failures through the manager's logger. A
 * native ad can be shown only after it has been put into loadedNativeAds under its id.
 */
package adsimpl

import ads.NativeAdManagerHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import logging.AppLogger
import session.SessionConfiguration
import util.Helpers

/** Loads the after-call screen's banner and native ads and keeps the loaded native ads by id. */
class NativeAdManager(
    @JvmField val logger: AppLogger,
    @JvmField val sessionConfiguration: SessionConfiguration,
) : NativeAdManagerHolder {

    @JvmField
    var adLoader: AdLoader? = null

    /**
     * Insertion-ordered map from native ad id to its loaded ad; storing a second ad under the same
     * id replaces the first.
     */
    @JvmField
    val loadedNativeAds = LinkedHashMap<String, NativeAd>()

    /**
     * Returns a standard-size banner that is already loading; the listener hears the result, and
     * the caller must add the view to a layout for it to appear.
     */
    fun createBannerView(context: Context, bannerAdId: String, listener: AdListener): View =
        AdView(context).apply {
            adUnitId = bannerAdId
            adSize = AdSize.BANNER
            adListener = listener
            loadAd(AdRequest.Builder().build())
        }

    /** Shows a loaded native ad in [container], inflated from [layoutRes]. */
    fun showNativeAd(nativeAdId: String, layoutRes: Int, container: FrameLayout) {
        // An id with no loaded ad leaves the container unchanged.
        val ad = loadedNativeAds[nativeAdId] ?: return
        // The container is passed only to supply layout params; the view is attached below, after
        // the old content has been cleared.
        val view = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
        (Helpers.findChildViewById(R.id.ac_native_headline, view) as? TextView)?.text = ad.getHeadline()
        container.removeAllViews()
        container.addView(view)
        logger.debug("show Native Ad: $nativeAdId", Helpers.describe(this))
    }
}

/** Tells the screen how a native ad request went. */
class NativeAdStateListener(
    private val adManager: NativeAdManager,
    private val nativeAdId: String,
    private val callback: (Boolean) -> Unit,
) : AdListener() {
    /**
     * Reports true only; this listener never puts the ad into loadedNativeAds.
     */
    override fun onAdLoaded() = callback(true)

    override fun onAdFailedToLoad(error: LoadAdError) {
        adManager.logger.failure("Native Ad $nativeAdId failed: ${error.message}", Helpers.describe(adManager))
        callback(false)
    }
}
